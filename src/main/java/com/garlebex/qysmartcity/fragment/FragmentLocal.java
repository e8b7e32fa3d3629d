/*
 * Shows a paged, pull-to-refresh list of nearby shops, filtered by area, business type, sort order
 * and user category. requestData loads business types and starts a location lookup. The district
 * found is turned into an area code by a request, and the 750007 case of handleMsg then fills city
 * info and loads the areas and the first page of shops. Each network call reports to fHandler, and
 * handleMsg reads the result from fields on the request singletons, so the fragment's current
 * pageNum decides how a response is used. Every filter change or refresh calls resetList before
 * loadShops, so the load starts again at page one with a new adapter.
 */
package com.garlebex.qysmartcity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.AreaBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter2;
import com.garlebex.qysmartcity.baidumap.BaiduLocationHelper;
import com.garlebex.qysmartcity.base.BaseFragment;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaItemModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.popup.BusinessTypePopup;
import com.garlebex.qysmartcity.popup.CityTradeAreaPopup;
import com.garlebex.qysmartcity.main.CityListActivity;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentLocal extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Singletons obtained in initData; each loader gives them fHandler before sending, and
	 * handleMsg later reads their result fields.
	 */
	private ShopRequestBLL shopRequest;// 请求
	private AreaBLL cityRequest;

	private View rootView;

	// 城市区域数据
	private CityTradeAreaPopup areaPopup;// 选择区域PopupWindow
	/**
	 * Top-level area items from the 17068 result; null until areas arrive, and passed to the area
	 * popup as is.
	 */
	private List<CityTradeAreaItemModel> areaFatherList;
	/**
	 * Child area items keyed by a string code; the sort and user popups pass null here instead.
	 */
	private HashMap<String, List<CityTradeAreaItemModel>> areaChildMap;
	// 商家排序数据
	private List<CityTradeAreaItemModel> goodsTypeList;
	// 用户类别数据
	private List<CityTradeAreaItemModel> userTypeList;

	// 所有分类数据
	private BusinessTypePopup businessTypePopup;// 选择业务类型PopupWindow
	/**
	 * Filled by the 17029 result and handed to BusinessTypePopup when it is next built.
	 */
	private List<BusinessTypeItemModel> businessFatherList;
	private HashMap<Integer, List<BusinessTypeItemModel>> businessChildMap;

	// listview
	private RecommendShopAdapter2 shopAdapter;

	@ViewInject(R.id.rl_local_express)
	private RelativeLayout expressLayout;
	@ViewInject(R.id.lv_local_businesshopList)
	private PullToRefreshListView shopListView;
	@ViewInject(R.id.ll_local_businesshopList_noData)
	private LinearLayout noDataLayout;

	// title
	@ViewInject(R.id.rl_businessshop_list_mylocation)
	private RelativeLayout myLocationLayout;
	@ViewInject(R.id.tv_businessshop_list_mylocation)
	private TextView myLocationText;
	@ViewInject(R.id.pb_businessshop_list_loadding)
	private ProgressBar locateProgress;
	@ViewInject(R.id.rl_businessshop_list_areaType)
	private RelativeLayout areaTypeLayout;
	@ViewInject(R.id.tv_businessshop_list_areaType)
	private TextView areaTypeText;
	@ViewInject(R.id.rl_businessshop_list_businessType)
	private RelativeLayout businessTypeLayout;
	@ViewInject(R.id.tv_businessshop_list_businessType)
	private TextView businessTypeText;
	@ViewInject(R.id.rl_businessshop_list_goodsType)
	private RelativeLayout goodsTypeLayout;
	@ViewInject(R.id.tv_businessshop_list_goodsType)
	private TextView goodsTypeText;
	@ViewInject(R.id.rl_businessshop_list_userType)
	private RelativeLayout userTypeLayout;
	@ViewInject(R.id.tv_businessshop_list_userType)
	private TextView userTypeText;
	// 下拉框 type icon
	@ViewInject(R.id.iv_businessshop_list_areaType)
	private ImageView areaTypeIcon;
	@ViewInject(R.id.iv_businessshop_list_goodsType)
	private ImageView goodsTypeIcon;
	@ViewInject(R.id.iv_businessshop_list_businessType)
	private ImageView businessTypeIcon;
	@ViewInject(R.id.iv_businessshop_list_userType)
	private ImageView userTypeIcon;

	/**
	 * Holds the four filter arrows; selectIcon shows the one whose view id matches, and resetIcons
	 * hides them all.
	 */
	private List<ImageView> typeIcons;

	/* 保存当前位置信息 */
	private PcaModel currentPca;
	/**
	 * Built from currentPca's parent name and code; loadCityInfo prefers it over
	 * AppConfig.pcaModel for cityCode.
	 */
	private PcaModel cityPca;

	private boolean expressSelected = false;

	private int tradeFlag = 1;// 商家类别标志 (1二级 0一级)
	/**
	 * Filter values start empty and are sent unchanged until a popup selection or loadCityInfo
	 * sets them.
	 */
	private String businessTypeId = "";
	private String areaProvinceCode = "";
	private String cityCode = "";
	private String tradeCode = "";
	/**
	 * The area popup sets either nearbyCode or areaCode and clears the other, so at most one is
	 * non-empty after a pick.
	 */
	private String nearbyCode = "";// 附近
	private String areaCode = "";// 片区
	/**
	 * Parsed from the picked item's code; the initial 1 equals the first entry of initGoodsTypes
	 * and initUserTypes.
	 */
	private int goodsSort = 1;// 商家排序
	private int userSort = 1;// 用户类别

	/**
	 * Kept as strings and stay "0" until loadCityInfo copies AppConfig.lastLocation.
	 */
	private String latitude = "0";
	private String longitude = "0";

	/**
	 * One-based. A pull-up increments it before loading, and an empty later page steps it back,
	 * e.g. page 3 empty leaves 2, so the next pull-up asks for page 3 again.
	 */
	private int pageNum = 1;
	private int pageSize = 12;// 分页加载一页数据的数量

	/**
	 * Tells the shared area-popup callback which value to set: 0 area, 1 sort, 2 user type; it
	 * must be set before showAreaPopup.
	 */
	private int selectedFilter = 0;
	/**
	 * Only a first-page load while this is true hides the list and shows the dialog;
	 * fragmentChangePage reloads only while it is true.
	 */
	private boolean needReload = true; // 是否需要重新请求
	/**
	 * Passed unchanged to both the shop request and the adapter.
	 */
	int shopType;

	@Override
	public void initData() {
		shopRequest = ShopRequestBLL.getInstance();
		cityRequest = AreaBLL.getInstance();
	}

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qy_fragment_local, container,
				false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void initUI() {
		setListeners();
		initIcons();
	}

	@Override
	public void requestData() {
		// Both calls are asynchronous; shops are not loaded here but only after the location
		// resolves to an area code (750007).
		loadBusinessTypes();
		locate();
	}

	private void setListeners() {
		expressLayout.setOnClickListener(this);
		shopListView.setOnItemClickListener(this);

		// OnRefreshListener2 gives separate pull-down and pull-up callbacks.
		shopListView.setOnRefreshListener(new RefreshListener());

		myLocationLayout.setOnClickListener(this);
		myLocationText.setOnClickListener(this);
		areaTypeLayout.setOnClickListener(this);
		businessTypeLayout.setOnClickListener(this);
		goodsTypeLayout.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);
	}

	// 获取附近的商家
	private void loadShops() {
		// Each call uses a new HttpUtils stored in the inherited httpUtils field.
		httpUtils = new HttpUtils();
		if (pageNum == 1 && needReload) {
			shopListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
		}
		shopRequest.setHandler(fHandler);
		// goodsSort and userSort are sent as decimal strings, and the coordinates as the strings
		// loadCityInfo stored.
		shopRequest.requestShopList(httpUtils, businessTypeId, areaProvinceCode,
				tradeCode, nearbyCode, areaCode, Integer.toString(goodsSort),
				Integer.toString(userSort), longitude, latitude, pageNum,
				pageSize, tradeFlag, shopType);
	}

	// 获取该城市的所有片区
	private void loadAreas() {
		httpUtils = new HttpUtils();
		shopRequest.setHandler(fHandler);
		// Uses cityCode, so loadCityInfo must run first or the empty default is sent.
		shopRequest.cityTradeAreaList(httpUtils, "1234123", cityCode);
	}

	// 获取商家类别
	private void loadBusinessTypes() {
		httpUtils = new HttpUtils();
		shopRequest.setHandler(fHandler);
		shopRequest.getTrade(httpUtils, 1);
	}

	/**
	 * 获地区码
	 * 
	 * @param district
	 *            区名
	 */
	private void loadLocationCity(String district) {
		httpUtils = new HttpUtils();
		cityRequest.setHandler(fHandler);
		// The answer comes back to handleMsg as 750007 on success or 750008 on failure.
		cityRequest.requestAreaCodeByName(httpUtils, district, "3");
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 17000:// 获取请求成功
			// 商家列表
			List<ShopModel> nearbyShops = shopRequest.nearbyShops;
			if (pageNum == 1) {
				if (nearbyShops != null && nearbyShops.size() > 0) {
					shopListView.setVisibility(View.VISIBLE);
					// Cleared only when the first page has rows, so an empty first page keeps it
					// true and a later tab switch retries.
					needReload = false;
					shopAdapter = new RecommendShopAdapter2(getActivity(),
							nearbyShops, shopType);
					shopListView.setAdapter(shopAdapter);
				} else {
					shopListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
				shopListView.onRefreshComplete();
			} else {
				// A later page with no rows undoes the increment made by the pull-up.
				if (nearbyShops == null || nearbyShops.size() <= 0) {
					pageNum--;
					showToast("没有更多的商家数据");
				} else if (shopAdapter != null) {
					// 追加到之前的列表，刷新
					shopAdapter.addList(nearbyShops);
					shopAdapter.notifyDataSetChanged();
				}
				shopListView.onRefreshComplete();
			}
			break;
		case 17001:// 商家列表无数据
			// Same rollback for later pages; on page one the empty view is shown instead.
			if (pageNum > 1) {
				pageNum--;
			} else {
				shopListView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
			shopListView.onRefreshComplete();
			break;
		case 17029:// 获取商家类别成功
			BusinessTypeModel businessTypes = shopRequest.businessTypes;
			businessFatherList = businessTypes.getFatherTypeList();
			businessChildMap = businessTypes.getChildHashMap();
			// Dropped so the next open of the business popup is built with the new lists.
			businessTypePopup = null;
			break;
		case 17068:// 获取片区
			CityTradeAreaModel cityTradeArea = shopRequest.cityTradeArea;
			areaFatherList = cityTradeArea.getFatherList();
			areaChildMap = cityTradeArea.getChildHashMap();
			break;
		case 750007:// 定位区完成
			currentPca = cityRequest.areaCode;
			// The located district's parent becomes the city: its name and code are copied into a
			// new cityPca.
			cityPca = new PcaModel();
			cityPca.setAp_name(currentPca.getAp_parent_name());// areaName
			cityPca.setAp_code(currentPca.getAp_parent_code());// areaCode
			// 开始加载数据
			resetList();
			loadCityInfo();
			loadAreas();
			loadShops();
			break;
		case 750008:// 定位区失败
			showToast("获取定位信息失败，请重新定位");
			// Ends a pull-down refresh that started this lookup.
			shopListView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Area and business popups use three fifths of the screen height, e.g. 1920 gives 1152;
		// the sort and user popups use WRAP_CONTENT.
		int popupHeight = 0;
		switch (v.getId()) {
		case R.id.rl_local_express:
			expressSelected = !expressSelected;
			// The flag only switches the background here; the list is then reloaded from page one.
			if (expressSelected) {
				expressLayout
						.setBackgroundResource(R.drawable.qy_businesslist_expresstitle_press_bg);
			} else {
				expressLayout
						.setBackgroundResource(R.drawable.qy_businesslist_expresstitle_normal_bg);
			}
			resetList();
			loadShops();
			break;
		case R.id.rl_businessshop_list_mylocation:
		case R.id.tv_businessshop_list_mylocation:
			locate();
			break;
		case R.id.rl_businessshop_list_areaType:
			popupHeight = mScreenHeight * 3 / 5;

			// Set before showing so the selection callback updates the area filter; the business
			// popup has its own callback and leaves it unchanged.
			selectedFilter = 0;

			selectIcon(areaTypeIcon);
			showAreaPopup(areaTypeLayout, areaFatherList, areaChildMap,
					popupHeight);

			break;
		case R.id.rl_businessshop_list_businessType:
			popupHeight = mScreenHeight * 3 / 5;

			selectIcon(businessTypeIcon);
			showBusinessTypePopup();
			break;
		case R.id.rl_businessshop_list_goodsType:
			selectedFilter = 1;

			selectIcon(goodsTypeIcon);
			initGoodsTypes();
			showAreaPopup(goodsTypeLayout, goodsTypeList, null,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			break;
		case R.id.rl_businessshop_list_userType:
			selectedFilter = 2;

			selectIcon(userTypeIcon);
			initUserTypes();
			showAreaPopup(userTypeLayout, userTypeList, null,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			break;
		}
	}

	private void showAreaPopup(final View v,
			final List<CityTradeAreaItemModel> fatherList,
			final HashMap<String, List<CityTradeAreaItemModel>> childHashMap,
			int popupHeight) {
		// A new popup is built on each call, so the lists passed now are the ones shown.
		areaPopup = new CityTradeAreaPopup(getActivity(), fatherList,
				childHashMap, popupHeight);
		areaPopup.toggle(v);
		areaPopup
				.setOnSelectedListener(new CityTradeAreaPopup.OnCityTradeAreaSelectedListener() {

					@Override
					public void onAreaSelected(CityTradeAreaItemModel model) {
						resetIcons();

						// selectedFilter is read when the item is picked, not when the popup is
						// built.
						switch (selectedFilter) {
						case 0:// 片区
							// Items whose parent code is "nearby" fill nearbyCode; any other item
							// fills areaCode.
							if ("nearby".equals(model.getAqp_parent_code())) {
								nearbyCode = model.getAqp_code();
								areaCode = "";
							} else {
								nearbyCode = "";
								areaCode = model.getAqp_code();
							}
							areaTypeText.setText(model.getAqp_name());
							break;
						case 1:// 排序
							// parseInt throws NumberFormatException on a non-numeric code; the
							// sort and user lists use codes "1" to "3".
							goodsSort = Integer.parseInt(model.getAqp_code());
							goodsTypeText.setText(model.getAqp_name());
							break;
						case 2:// 用户类别
							userSort = Integer.parseInt(model.getAqp_code());
							userTypeText.setText(model.getAqp_name());
							break;
						}

						// Any area, sort or user pick returns the business filter to the
						// second-level flag.
						tradeFlag = 1;
						resetList();
						loadShops();
					}
				});
	}

	private void showBusinessTypePopup() {
		// The business popup is built once per business type result and keeps those lists. The area
		// popup, by contrast, is rebuilt on every click.
		if (businessTypePopup == null) {
			businessTypePopup = new BusinessTypePopup(getActivity(),
					businessFatherList, businessChildMap,
					mScreenHeight * 3 / 5, 0, true);
		}
		businessTypePopup.toggle(businessTypeLayout);
		businessTypePopup
				.setOnSelectedListener(new BusinessTypePopup.OnBusinessTypeSelectedListener() {

					@Override
					public void onItemSelected(BusinessTypeItemModel model,
							int top) {
						resetIcons();

						// 在一级分类中标志位为一级
						if (model.getTr_parentId() == 0) {// 一级目录
							tradeFlag = 0;
						} else {
							tradeFlag = 1;
						}
						// Also put into the Bundle sent to detail screens in onItemClick.
						businessTypeId = Integer.toString(model.getTr_id());
						businessTypeText.setText(model.getTr_name());
						resetList();
						loadShops();
					}
				});
	}

	class RefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Label shows the abbreviated current date and time.
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the label
			// 刷新，下拉加载
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次加载时间" + label);
			// Resets paging before relocating; on success the lookup leads to 750007, which
			// reloads the list and ends the refresh through 17000 or 17001.
			resetList();
			// 重新定位
			BaiduLocationHelper.getInstance().requestLocation(
					getActivity(),
					1,
					new BaiduLocationHelper.LocationCallback() {

						@Override
						public void onLocationResult(boolean success,
								BDLocation location) {
							if (success) {
								loadLocationCity(location.getDistrict());
								myLocationText.setText("您当前位置："
										+ location.getAddrStr());
							} else {
								// No request follows a failed lookup, so the refresh spinner is
								// stopped here.
								shopListView.onRefreshComplete();
								onLocateFailed();
							}
						}
					});
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Incremented before loading; handleMsg steps it back if the page is empty.
			pageNum++;
			loadShops();// 加载，上拉刷新
		}
	}

	// 分类（商品，用户）选择数据

	/**
	 * 分类 （商品）选择
	 */
	private void initGoodsTypes() {
		// Rebuilt on each open; each code is the goodsSort value it sets.
		goodsTypeList = new ArrayList<CityTradeAreaItemModel>();
		goodsTypeList.add(new CityTradeAreaItemModel("1", "离我最近"));// 默认选择
		goodsTypeList.add(new CityTradeAreaItemModel("2", "成交量"));
		goodsTypeList.add(new CityTradeAreaItemModel("3", "好评"));
	}

	/**
	 * 用户类别选择
	 */
	private void initUserTypes() {
		// Rebuilt on each open; each code is the userSort value it sets.
		userTypeList = new ArrayList<CityTradeAreaItemModel>();
		userTypeList.add(new CityTradeAreaItemModel("1", "普通用户"));// 默认选择
		userTypeList.add(new CityTradeAreaItemModel("2", "银V"));
		userTypeList.add(new CityTradeAreaItemModel("3", "金V"));
	}

	private void locate() {
		locateProgress.setVisibility(View.VISIBLE);
		myLocationText.setText("正在定位...");
		BaiduLocationHelper.getInstance().requestLocation(getActivity(),
				1,
				new BaiduLocationHelper.LocationCallback() {

					@Override
					public void onLocationResult(boolean success,
							BDLocation location) {
						// The progress bar is hidden for both outcomes.
						locateProgress.setVisibility(View.GONE);
						if (success) {
							loadLocationCity(location.getDistrict());
							myLocationText.setText("您当前位置："
									+ location.getAddrStr());
						} else {
							onLocateFailed();
						}
					}
				});
	}

	/**
	 * Each value falls back to an AppConfig cache when the located one is null; if neither exists
	 * the old value stays, and the area label is set to an empty string.
	 */
	private void loadCityInfo() {
		String areaName = "";
		if (AppConfig.lastLocation != null) {
			latitude = AppConfig.lastLocation.getLatitude() + "";
			longitude = AppConfig.lastLocation.getLongitude() + "";
		}
		if (currentPca != null) {
			areaProvinceCode = currentPca.getAp_code();// areaCode
			areaName = currentPca.getAp_name();// areaName
		} else if (AppConfig.pcaModelCache != null) {
			areaProvinceCode = AppConfig.pcaModelCache.getAp_code();
			areaName = AppConfig.pcaModelCache.getAp_name();
		}

		if (cityPca != null) {
			cityCode = cityPca.getAp_code();
		} else if (AppConfig.pcaModel != null) {
			cityCode = AppConfig.pcaModel.getAp_code();
		}

		areaTypeText.setText(areaName);// 显示地区
	}

	/**
	 * Changes no views; it only makes the next loadShops a first page with the loading dialog, and
	 * drops the adapter so page one replaces it.
	 */
	private void resetList() {
		shopAdapter = null;
		pageNum = 1;
		needReload = true;
	}

	private void onLocateFailed() {
		myLocationText.setText("暂无法获取您当前位置，请重试...");
		showToast("定位失败，请手动选择当前城市！");
		// Opens the city list for a result with request code 11.
		resetList();
		// 失败，手动选择城市
		startActivityForResult(new Intent(getActivity(), CityListActivity.class), 11);
	}

	private void initIcons() {
		typeIcons = new ArrayList<ImageView>();
		typeIcons.add(areaTypeIcon);
		typeIcons.add(businessTypeIcon);
		typeIcons.add(goodsTypeIcon);
		typeIcons.add(userTypeIcon);
	}

	private void resetIcons() {
		for (ImageView imageView : typeIcons) {
			imageView.setVisibility(View.GONE);
		}
	}

	private void selectIcon(ImageView selectedIcon) {
		for (ImageView imageView : typeIcons) {
			if (imageView.getId() == selectedIcon.getId())
				imageView.setVisibility(View.VISIBLE);
			else
				imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void httpUtilsOnDismiss() {
	};

	/**
	 * When index is 1 and a reload is pending, runs the same city-info, areas and shops sequence
	 * as after a location result, without resetting paging.
	 */
	@Override
	public void fragmentChangePage(int index) {
		if (1 == index) {
			if (needReload) {
				loadCityInfo();
				loadAreas();
				loadShops();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 进入具体的商家页面
		ShopModel clickShop = (ShopModel) parent.getItemAtPosition(position);
		int shopId = clickShop.getSh_id();// 商家id
		String name = clickShop.getSh_name();// 商家名称
		int tr_model = clickShop.getTr_model();// 商家分类：1餐饮，2零售，3服务，4服务&零售，5团购商家，6其他类别商家

		Bundle b = new Bundle();
		b.putInt("sh_id", shopId);
		b.putString("sh_name", name);
		// Sends the current business filter, which is empty until a business type is picked.
		b.putString("tr_id", businessTypeId);

		// 根据类别进入不同的详细页面
		switch (tr_model) {
		case 1:// 餐饮
			startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, b);
			break;
		case 2:// 零售
			startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class, b);
			break;
		case 3:// 服务
			startActivity(QY_Shop_ServiceShopDetailActivity.class, b);
			break;
		case 4:// 服务&零售
			startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class, b);
			break;
		case 5:// 团购
			startActivity(QY_GroupDetail.class, b);
			break;
		case 6:// 其他类别
			startActivity(QY_Shop_CommonService.class, b);
			break;
		// Unknown models open the same screen as model 6.
		default:// 其他
			startActivity(QY_Shop_CommonService.class, b);
			break;
		}
	}
}
