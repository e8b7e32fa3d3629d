/*
 * Builds the home screen from six holder views placed in frame layouts, plus a recommendation
 * grid, and fills them from network requests. requestData starts a location fix. The district name
 * from that fix is looked up as an area code, and only that reply (750007) stores the area in
 * AppConfig and then loads ads and the shop list for it. Every request points its API singleton at
 * the inherited fHandler, so all replies come back through handleMsg, keyed by msg.what. Most
 * results are read from fields on those singletons rather than from the message.
 * AppConfig.homeNeedsReload decides whether resuming, or returning to page 0, reloads ads, shops
 * and promotions, and only a non-empty shop list clears it.
 */
package com.garlebex.qysmartcity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.CargoodsHotRecommendAdapter;
import com.garlebex.qysmartcity.api.AreaBLL;
import com.garlebex.qysmartcity.api.PushBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.baidumap.BaiduLocationHelper;
import com.garlebex.qysmartcity.base.BaseFragment;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.NoScrollGridView;
import com.garlebex.qysmartcity.domain.Advertisement;
import com.garlebex.qysmartcity.domain.CargoodsHotRecommendModel;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.domain.MainBusinessTypesModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.holder.AdvertisementHolder;
import com.garlebex.qysmartcity.holder.NavHolder;
import com.garlebex.qysmartcity.holder.PromotionHolder;
import com.garlebex.qysmartcity.holder.ServiceHolder;
import com.garlebex.qysmartcity.holder.ShopListHolder;
import com.garlebex.qysmartcity.holder.TitleHolder;
import com.garlebex.qysmartcity.main.CityListActivity;
import com.garlebex.qysmartcity.push.PushPreferences;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.DoubleMath;
import com.garlebex.qysmartcity.util.PrefsUtil;

import java.util.List;
import java.util.Map;

/**
 *  类说明  主页fragment
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = FragmentHome.class.getSimpleName();

	@ViewInject(R.id.tv_home_tujianlistRefresh)
	TextView refreshText;
	@ViewInject(R.id.gv_home_tujianlist)
	NoScrollGridView recommendGrid;

	@ViewInject(R.id.fl_fragment_home_title)
	private FrameLayout titleLayout;
	/**
	 * The holders are created in initUI, and handleMsg and updateLocationInfo use them, so initUI
	 * must have run before any reply arrives.
	 */
	private TitleHolder titleView;
	@ViewInject(R.id.fl_fragment_home_advertisement)
	private FrameLayout adsLayout;
	private AdvertisementHolder adsView;
	@ViewInject(R.id.fl_fragment_home_nav)
	private FrameLayout navLayout;
	private NavHolder navView;
	@ViewInject(R.id.fl_fragment_home_shopList)
	private FrameLayout shopLayout;
	private ShopListHolder shopView;
	@ViewInject(R.id.fl_fragment_home_promotion)
	private FrameLayout promotionLayout;
	private PromotionHolder promotionView;
	@ViewInject(R.id.fl_fragment_home_publicService)
	private FrameLayout serviceLayout;
	private ServiceHolder serviceView;
	CargoodsHotRecommendAdapter recommendAdapter;
	/**
	 * Area code sent with the ad and shop requests; it stays empty until updateLocationInfo finds
	 * AppConfig.pcaModelCache.
	 */
	private String apCode = "";
	/**
	 * Coordinates kept as strings, "0" until a location fix or AppConfig.lastLocation supplies
	 * them; the shop request and the push binding send these values.
	 */
	private String latitude = "0";
	private String longitude = "0";

	/**
	 * Nothing here changes the paging, so each shop load asks for page 1 with 10 items.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Singleton APIs; each request first sets the singleton's handler to fHandler so that its
	 * reply reaches handleMsg.
	 */
	private ShopRequestBLL homeApi;
	private PushBLL pushApi;
	private AreaBLL cityApi;

	public FragmentHome() {

	}

	@Override
	public void initData() {
		homeApi = ShopRequestBLL.getInstance();
		pushApi = PushBLL.getInstance();
		cityApi = AreaBLL.getInstance();
	}

	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.qy_fragment_home,
				container, false);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	public void initUI() {
		titleView = new TitleHolder();
		titleLayout.addView(titleView.getContentView());
		adsView = new AdvertisementHolder();
		adsLayout.addView(adsView.getContentView());
		navView = new NavHolder();
		navLayout.addView(navView.getContentView());
		promotionView = new PromotionHolder();
		promotionLayout.addView(promotionView.getContentView());
		serviceView = new ServiceHolder();
		serviceLayout.addView(serviceView.getContentView());
		shopView = new ShopListHolder();
		shopLayout.addView(shopView.getContentView());
		refreshText.setOnClickListener(this);
		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped position, looked up in the adapter set by the last non-empty
				// 17106 reply; before the first such reply the grid has no adapter.
				CargoodsHotRecommendModel model = recommendAdapter.getItem(arg2);
				AppUtils.startWebActivity(model.pd_tbklongUrl, "爆品推荐");
			}
		});
	}

	@Override
	public void requestData() {
		// Location goes first because the area lookup it triggers supplies the area code that the
		// ad and shop loads need; business types and the hot list do not depend on it.
		requestLocation();
		loadMainBusinessTypes();
		loadHotRecommend();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This reloads only while AppConfig.homeNeedsReload is true.
		refreshData();
	}

	// 加载首页广告
	private void loadAdvertisement() {
		// Copies the latest coordinates and area code into the fields before the request reads
		// apCode.
		updateLocationInfo();
		httpUtils = new HttpUtils();
		homeApi.setHandler(fHandler);
		homeApi.getAdIndexTop(httpUtils, apCode);
	}

	// 加载商户列表
	private void loadShopList() {
		updateLocationInfo();
		httpUtils = new HttpUtils();
		// The progress dialog appears only while a reload is still pending.
		if(AppConfig.homeNeedsReload) {
			showProcessDialog(dismiss);
		}
		homeApi.setHandler(fHandler);
		homeApi.getMainVipLevelShops(httpUtils, apCode, latitude, longitude, pageIndex, pageSize);
	}

	private void loadHotRecommend() {
		// The type comes from DoubleMath.randomInt(1, 90), so repeated loads can ask for a
		// different batch.
		int type = DoubleMath.randomInt(1, 90);
		httpUtils = new HttpUtils();
		homeApi.setHandler(fHandler);
		homeApi.getHotRecommend(httpUtils, type, 4);
	}

	private void loadCityDetail(String name) {
		httpUtils = new HttpUtils();
		cityApi.setHandler(fHandler);
		// The reply arrives as 750007 and is read from cityApi.areaCode.
		cityApi.requestAreaCodeByName(httpUtils, name, "3");
	}

	/**
	 * 加载主要行业
	 */
	private void loadMainBusinessTypes() {
		httpUtils = new HttpUtils();
		homeApi.setHandler(fHandler);
		// Two requests on one handler: the portal reply arrives as 17064 and the catalog as 17072.
		// The second gets its own HttpUtils, so the httpUtils field refers only to the first.
		homeApi.mainPortal(httpUtils, "0");
		homeApi.getServiceCatalog(new HttpUtils(), "0");
	}

	/**
	 * 上传推送绑定信息
	 */
	private void uploadPushRegistration(String longitude, String latitude) {
		// Binds only when the preferences report a "GeTui" binding and the user is logged in;
		// otherwise nothing is sent. The parameters hide the fields of the same names.
		if (PushPreferences.isBound(getActivity(), "GeTui")
				&& AppConfig.isLoggedIn) {
			Map<String, String> data = PushPreferences.getRegistrationInfo(
					getActivity(), "GeTui");
			// Registration
			httpUtils = new HttpUtils();
			pushApi.setHandler(fHandler);

			// Sends the session id together with the push user and channel ids read from the
			// stored map.
			pushApi.bindPush(httpUtils, application.getSessionid(),
					data.get("push_user_id"), data.get("push_channel_id"),
					longitude, latitude);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
// 加载首页广告图片成功
		case 2005: {
			String strJson = (String) msg.obj;
			List<Advertisement> ads = JsonParse.parseGetHomeAdsListRes(strJson);
			// A parsed list is cached under "HomeADS" and shown only when it is non-empty. An
			// empty or unparsable reply leaves the current ads in place, whereas 2006 clears them.
			if (ads != null && ads.size() > 0) {
				PrefsUtil.putString2(getActivity(), "HomeADS", strJson);
				adsView.setData(ads);
			}
			break;
		}
// 加载首页广告图片失败
		case 2006: {
			adsView.setData(null);
			break;
		}

// 加载商户列表成功
		case 17025: {
			List<ShopModel> shopList = homeApi.shopList;
			// Only a non-empty list clears homeNeedsReload. An empty list keeps the flag set, so
			// the next resume or switch to page 0 requests again.
			if (shopList.size() > 0) {
				shopView.setData(shopList);
				AppConfig.homeNeedsReload = false;
			} else {
				shopView.setData(null);
			}
			break;
		}

// 加载商户列表失败
		case 17026: {
			shopView.setData(null);
			break;
		}

// 获取主要行业成功
		case 17064: {
			List<MainBusinessTypesModel> mainBusinessTypesModels = homeApi.mainBusinessTypes;
			navView.setData(mainBusinessTypesModels);
			break;
		}

// 获取服务目录成功
		case 17072: {
			String strJson = (String) msg.obj;
			// The raw JSON is cached before the list is checked, so even a reply with an empty
			// index list replaces the cached response.
			mCache.put("ServiceCatalogResponse",
					strJson, mCache.cacheTime);
			List<HomeServiceModel> services = homeApi.serviceCatalog
					.getIndex_list_v2();
			if (services != null && services.size() > 0) {
				serviceView.setData(services);
			}
			break;
		}

// 加载城市区域编码成功
		case 750007: {
			PcaModel model = cityApi.areaCode;
			// The looked-up area (the district) goes into pcaModelCache, which updateLocationInfo
			// reads for apCode. pcaModel gets a new model holding the parent's name and code. For
			// example, a district whose parent is a city makes that city the current pcaModel,
			// while the title shows the district.
			AppConfig.pcaModelCache = model;
			
			PcaModel curCity = new PcaModel();
			curCity.setAp_name(model.getAp_parent_name());
			curCity.setAp_code(model.getAp_parent_code());
			AppConfig.pcaModel = curCity;
			
			titleView.setData(model.getAp_name());
			// Ads and shops load only after pcaModelCache is set, so the updateLocationInfo call
			// inside each of them picks up the new apCode.
			loadAdvertisement();
			loadShopList();
			break;
		}

// 加载爆品推荐列表成功
		case 17106: {
			List<CargoodsHotRecommendModel> list = homeApi.hotRecommendList;
			// A new adapter replaces the old one only for a non-empty list; otherwise the grid
			// keeps its previous items.
			if (null != list && list.size() > 0) {
				recommendAdapter = new CargoodsHotRecommendAdapter(
						getActivity(), list);
				recommendGrid.setAdapter(recommendAdapter);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void fragmentChangePage(int arg0) {
		// Index 0 is this home page; switching to any other page does nothing here.
		if (arg0 == 0) {
			refreshData();
		}
	}

	// 刷新数据
	private void refreshData() {

		if (AppConfig.homeNeedsReload) {
			loadAdvertisement();
			loadShopList();
			promotionView.refresh("");
		}
	}

	/**
	 * 更新定位信息
	 */
	private void updateLocationInfo() {
		// AppConfig.lastLocation overrides the coordinates stored by requestLocation; without it
		// the fields keep their earlier values.
		if (AppConfig.lastLocation != null) {
			latitude = Double.toString(AppConfig.lastLocation.getLatitude());
			longitude = Double.toString(AppConfig.lastLocation.getLongitude());
		}
		String cityStr = "未知";
		if (AppConfig.pcaModelCache != null) {
			apCode = AppConfig.pcaModelCache.getAp_code();
			cityStr = AppConfig.pcaModelCache.getAp_name();
		}

		// The title shows "未知" until an area has been cached.
		titleView.setData(cityStr);
	}

	private void requestLocation() {
		BaiduLocationHelper.getInstance().requestLocation(getActivity(),
				1,
				new BaiduLocationHelper.LocationCallback() {

					@Override
					public void onLocationResult(boolean isLocationSuccess,
							BDLocation location) {
						if (isLocationSuccess) {
							// The district name feeds the area lookup; the coordinates are stored
							// right after, before the push binding below reads them.
							loadCityDetail(location.getDistrict());
							longitude = location.getLongitude() + "";
							latitude = location.getLatitude() + "";
						} else {
							// On failure the user picks a city in CityListActivity (request code
							// 11), and the coordinates keep their earlier values, or "0" if none
							// were ever set.
							showToast("定位失败，请手动选择当前城市！");
							Intent citylist = new Intent(getActivity(),
									CityListActivity.class);
							startActivityForResult(citylist, 11);
						}
						// Runs for both outcomes, so a push binding is attempted even without a
						// fix.
						uploadPushRegistration(longitude, latitude);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_home_tujianlistRefresh:
			// Each tap fetches a new batch with a fresh random type.
			loadHotRecommend();
			break;

		default:
			break;
		}
	}

}
