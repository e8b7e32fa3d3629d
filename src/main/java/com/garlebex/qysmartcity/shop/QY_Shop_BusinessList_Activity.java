/*
 * Shows a paged, filterable list of shops for one business type or for a shop-name search.
 * initLayout reads the intent extras and restores the last location and area codes from AppConfig.
 * It then requests the shop list, the trade areas and the business types. Each filter bar opens a
 * popup, and a choice rewrites the query fields, resets paging and requests page 1 again. Results
 * are read in handleMsg, which builds or extends the adapter. Locating the user or choosing a city
 * writes AppConfig and reloads through loadSavedLocation, so that method must run before each
 * reload request.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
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
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter2;
import com.garlebex.qysmartcity.api.AreaBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.baidumap.BaiduLocationHelper;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaItemModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.main.CityListActivity;
import com.garlebex.qysmartcity.popup.BusinessTypePopup;
import com.garlebex.qysmartcity.popup.CityTradeAreaPopup;
import com.garlebex.qysmartcity.util.ShopNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 商圈内商家列表的Activity
 */
public class QY_Shop_BusinessList_Activity extends BaseActivity implements OnClickListener,OnItemClickListener {

	/**商家类型的ID*/
	private String trId = "";
	
	/**商家类型模式，为5时显示全部*/
	private int trMode;
	
	/**提交到后台的查询方式*/
	private int methodType;
	
	/**
	 * Intent extras read once in initLayout; assumed non-null there.
	 */
	private Bundle extras;
	
	/**
	 * Shared request helpers; each request first hands them mHandler, and handleMsg later reads
	 * their result fields.
	 */
	private ShopRequestBLL shopRequest;
	private AreaBLL areaRequest;
	
	/**可以回退的列表*/
	@ViewInject(R.id.lv_businesshop_list) 
	private PullToRefreshListView shopListView;
	
	/**列表的适配器*/
	private RecommendShopAdapter2 shopAdapter;
	
	/**
	 * Shown instead of the list when page 1 comes back empty or fails with no adapter yet.
	 */
	@ViewInject(R.id.ll_businessshop_list_noData) 
	private LinearLayout noDataLayout;			//无数据时显示的布局
	
	@ViewInject(R.id.rl_businessshop_list_mylocation) 
	private RelativeLayout myLocationLayout;	//当前位置点击 布局
	@ViewInject(R.id.tv_businessshop_list_mylocation) 
	private TextView myLocationText;			//当前位置文本
	
	@ViewInject(R.id.pb_businessshop_list_loadding) 
	private ProgressBar loadingProgress;		//定位加载圈
	
	@ViewInject(R.id.ibtn_businessshop_list_location) 
	private ImageButton locationButton;			//定位按钮
	
	
	/**
	 * The four filter bars; clicks on each open a popup anchored to that bar.
	 */
	@ViewInject(R.id.rl_businessshop_list_areaType)
	private RelativeLayout areaTypeLayout;	//点击显示商圈 布局
	@ViewInject(R.id.tv_businessshop_list_areaType) 
	private TextView areaTypeText;			//商圈 名字
	
	
	@ViewInject(R.id.rl_businessshop_list_businessType)
	private RelativeLayout businessTypeLayout;	//点击显示商家类型 布局
	@ViewInject(R.id.tv_businessshop_list_businessType) 
	private TextView businessTypeText;			//商家类型 名字
	
	
	@ViewInject(R.id.rl_businessshop_list_goodsType)
	private RelativeLayout goodsTypeLayout;	//点击显示商品类型 布局
	@ViewInject(R.id.tv_businessshop_list_goodsType) 
	private TextView goodsTypeText;			//商品类型 名字
	
	
	@ViewInject(R.id.rl_businessshop_list_userType)
	private RelativeLayout userTypeLayout;	//点击显示消费类型 布局
	@ViewInject(R.id.tv_businessshop_list_userType) 
	private TextView userTypeText;			//消费类型 名字
	
	/**
	 * Parent rows and their children for the trade-area popup, filled by the 17068 case; null
	 * until then, which the area click uses to decide whether to request first.
	 */
	private List<CityTradeAreaItemModel> tradeAreaList;
	private HashMap<String, List<CityTradeAreaItemModel>> tradeAreaChildMap;
	
	/**
	 * Sort options rebuilt by initGoodsTypes and initUserTypes on every click.
	 */
	private List<CityTradeAreaItemModel> goodsTypeList;
	private List<CityTradeAreaItemModel> userTypeList;
	
	/**
	 * Filled by the 17029 case; a null businessTypeModel makes the business-type click request
	 * data first.
	 */
	private BusinessTypeModel businessTypeModel;
	private List<BusinessTypeItemModel> businessTypeList;
	private HashMap<Integer, List<BusinessTypeItemModel>> businessTypeChildMap;
	
	private CityTradeAreaPopup tradeAreaPopup;
	private BusinessTypePopup businessTypePopup;
	
	
	/**
	 * Business-type context from the intent; trParentId, when non-zero, picks which parent row the
	 * business-type popup highlights.
	 */
	private String trName;
	private int trParentId;
	/**
	 * Label shown in the area bar; replaced by the cached district name when
	 * AppConfig.pcaModelCache is set.
	 */
	private String defaultAreaName="未知";
	
	@ViewInject(R.id.iv_back)
	private ImageView backButton;
	
	@ViewInject(R.id.iv_businessshop_list_areaType)
	private ImageView areaTypeArrow;
	
	@ViewInject(R.id.iv_businessshop_list_goodsType)
	private ImageView goodsTypeArrow;
	
	@ViewInject(R.id.iv_businessshop_list_businessType)
	private ImageView businessTypeArrow;
	
	@ViewInject(R.id.iv_businessshop_list_userType)
	private ImageView userTypeArrow;
	
	/**
	 * Arrows indexed by initArrowViews so showArrow and hideArrows can show only the one under the
	 * open filter.
	 */
	private List<ImageView> arrowViews;
	
	
	//查询条件变量
	/**行政区域*/
	private String areaCode = "4101";
	
	/**
	 * City code taken from AppConfig.pcaModel and sent with the trade-area request.
	 */
	private String cityCode = "";
	
	/**店铺名称，侧边栏搜索使用*/
	private String shName="";
	
	/**商圈类型  任意商圈为0*/
	private String tradeAreaCode="";
	
	/**商圈类型  任意商圈为0*/
	private String subTradeAreaCode="";
	
	/**商品排序 条件*/
	private int goodsSortType = 1;
	
	/**消费排序 条件*/
	private int userSortType = 1;
	
	/**纬度*/
	private String latitudeText = "0";
	/**经度*/
	private String longitudeText = "0";
	
	/**页码*/
	private int pageIndex = 1;
	/**每页条数*/
	private int pageSize = 12;
	
	/**是否第一次加载*/
	private boolean firstLoad = true;
	
	/**点击的是哪一个选项*/
	private int selectedFilter = 0;
	
	/**商家类型id */
	private int businessTypeId = 0;
	
	/**商家类型弹框中选中的大类位置*/
	private int fatherBusinessTypePosition = 0;
	
	/**是否请求  商区接口*/
	private boolean areaDialogRequested = false;
	/**是否请求  商家类型接口*/
	private boolean businessTypeDialogRequested = false;

	/**
	 * Only fetches the request singletons; the views are not injected until initLayout.
	 */
	@Override
	public void initData() {
		shopRequest = ShopRequestBLL.getInstance();
		areaRequest = AreaBLL.getInstance();
	}

	@Override
	public void clearData() {
	}

	@Override
	public String initTitle() {
		return "商家列表";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		// Must run before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qy_businessshop_list);
		// Fills every @ViewInject field; the view fields below are null before this call.
		ViewUtils.inject(this);
		
		// A non-empty sh_name means a search, so the business-type extras are skipped and the bar
		// keeps its layout text.
		extras = getIntent().getExtras();
		shName = extras.getString("sh_name");//获取搜索的店铺的名称
		methodType = extras.getInt("method_type");

		fatherBusinessTypePosition = extras.getInt("fatherBusinessTypePosition", 0);
		
		//判断是否搜索  如果搜索那么不执行 下面的函数
		if(StringUtils.isEmpty(shName)){
			//取出值
			trId = extras.getString("tr_id");
			// 商家类型信息
			trName = extras.getString("tr_name");
			// Mode 5 labels the business type as all and, in initArrowViews, hides the consumer
			// filter.
			trMode = extras.getInt("tr_mode");
			if(trMode == 5){
				trName = "全部";
			}
			trParentId = extras.getInt("tr_parentId",0);
			// 商家类型名称写入文本框中
			businessTypeText.setText(trName);
			// Cleared only on this branch; a null sh_name extra would otherwise reach the request
			// as null.
			shName="";
		}
		// 初始化点击事件
		bindListeners();
		
		//预先加载箭头
		initArrowViews();
		
		//预先加载最后一次定位
		loadSavedLocation();
		
		//显示商家列表
		requestShopList();
		
		//显示商圈
		requestTradeAreas();
		
		//显示商家分类
		requestBusinessTypes();
	}
	
	/**
	 * 初始化点击事件
	 */
	private void bindListeners() {
		// 返回
		backButton.setOnClickListener(this);
		// listview点击 事件
		shopListView.setOnItemClickListener(this);
		// listView滑动刷新
		shopListView.setOnRefreshListener(new RefreshListener());
		// 当前位置
		myLocationLayout.setOnClickListener(this);
		// Both the row and its text relocate the user, handled by one shared case in onClick.
		myLocationText.setOnClickListener(this);
		
		// 商圈分类
		areaTypeLayout.setOnClickListener(this);
		// 商家类型
		businessTypeLayout.setOnClickListener(this);
		// 商品类型
		goodsTypeLayout.setOnClickListener(this);
		// 消费类型
		userTypeLayout.setOnClickListener(this);
		
		//定位
		locationButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each filter case records selectedFilter before opening the shared trade-area popup,
		// because that popup's listener reads it when the user picks an item.
		switch (v.getId()) {
		
		case R.id.iv_back:
			// Back closes this screen only.
			finish();
			break;
			
		case R.id.ibtn_businessshop_list_location:
			//选择城市
			Intent cityIntent = new Intent(this, CityListActivity.class);
			// Request code 11 is the one onActivityResult checks to reload after a city is picked.
			startActivityForResult(cityIntent, 11);
			break;
			
		case R.id.rl_businessshop_list_areaType:
			// If no trade areas have loaded yet, the flag makes the 17068 handler open the popup
			// once the data arrives. The handler then clears the flag, so later 17068 results
			// do not open it.
			if(tradeAreaList != null){
				// Area bar is filter 0.
				selectedFilter = 0;
				//显示箭头
				showArrow(areaTypeArrow);
				
				//显示商区级联框
				int popupHeight = mScreenHeight * 3/5;
				// With a screen height of 1920, the popup gets 1920 * 3 / 5 = 1152 pixels.
				showTradeAreaPopup(areaTypeLayout, tradeAreaList, tradeAreaChildMap, popupHeight);
			}else{
				//设置商区级联框请求状态
				areaDialogRequested = true;
				//如果没有数据，就重新请求数据
				requestTradeAreas();
			}
			break;
			
		case R.id.rl_businessshop_list_businessType:
			// Mirrors the area case: without data it sets the flag so the 17029 handler opens the
			// popup when types arrive.
			if(businessTypeModel != null){
				//显示商家类型
				showBusinessTypePopup();
			}else{
				//设置商家类型请求状态
				businessTypeDialogRequested = true;
				//如果没有数据，就重新请求数据
				requestBusinessTypes();
			}
			break;
			
		case R.id.rl_businessshop_list_goodsType:
			selectedFilter = 1;
			//显示箭头
			showArrow(goodsTypeArrow);
			
			// The sort list is rebuilt on each click, and no child map is passed, so the popup
			// shows a single level.
			initGoodsTypes();
			//显示商品排序
			showTradeAreaPopup(goodsTypeLayout, goodsTypeList, null, ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
			
		case R.id.rl_businessshop_list_userType:
			selectedFilter = 2;
			//显示箭头
			showArrow(userTypeArrow);
			
			initUserTypes();
			//显示消费排序
			showTradeAreaPopup(userTypeLayout, userTypeList, null, ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
			
		case R.id.rl_businessshop_list_mylocation:
		case R.id.tv_businessshop_list_mylocation:
			//定位当前位置
			locateCurrent();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示商区级联框
	 * @param anchorView
	 */
	private void showTradeAreaPopup(View anchorView, List<CityTradeAreaItemModel> tradeAreaList, 
			HashMap<String, List<CityTradeAreaItemModel>> tradeAreaChildMap, int popupHeight){
		// A new popup is built on every call, so the anchor, data and listener always match the
		// bar just clicked.
		tradeAreaPopup = new CityTradeAreaPopup(QY_Shop_BusinessList_Activity.this, 
				tradeAreaList, tradeAreaChildMap, popupHeight);
		tradeAreaPopup.toggle(anchorView);
		tradeAreaPopup.setOnSelectedListener(new CityTradeAreaPopup.OnCityTradeAreaSelectedListener() {

			@Override
			public void onAreaSelected(CityTradeAreaItemModel selectedModel) {
				//隐藏所有箭头
				hideArrows();
				
				// selectedFilter was set by the click that opened this popup and decides which
				// query field the chosen item changes.
				switch (selectedFilter) {
				case 0:
					// 父类编码
					String parentCode = selectedModel.getAqp_parent_code();
					// Three shapes of item: parent "0" selects a district, or the city for the
					// nearby row; parent "nearby" selects a trade area in the city; any other
					// parent selects a sub-area under that district.
					if ("0".equals(parentCode)) {
						// 子项内容均为一级编码，父类编码为0，行政区域代码为子项编码
						if ("nearby".equals(selectedModel.getAqp_code())) {
							//行政区域为城市  编码
							areaCode = selectedModel.getAp_code();
						} else {
							// For a district row, the row's own code becomes the area code and
							// both trade-area codes are cleared.
							areaCode = selectedModel.getAqp_code();
						}
						tradeAreaCode = "";
						subTradeAreaCode = "";
						
					} else if ("nearby".equals(parentCode)) {
						// 子项内容均为二级编码，父类编码为nearby，商圈代码为子项编码
						areaCode = selectedModel.getAp_code();
						subTradeAreaCode = "";
						tradeAreaCode = selectedModel.getAqp_code();
						
					} else {
						// 子项内容均为三级编码，父类编码为二级编码，行政区域代码为父类编码，子商圈代码为子项编码
						areaCode = parentCode;
						tradeAreaCode = "";
						subTradeAreaCode = selectedModel.getAqp_code();
					}
					areaTypeText.setText(selectedModel.getAqp_name());
					break;
					
				case 1:
					// Codes here come from initGoodsTypes ("1" to "3"), so parseInt gets a digit
					// string; choosing "成交量" sets goodsSortType to 2.
					goodsSortType = Integer.parseInt(selectedModel.getAqp_code());
					goodsTypeText.setText(selectedModel.getAqp_name());
					break;
					
				case 2:
					// Same pattern with the codes from initUserTypes.
					userSortType = Integer.parseInt(selectedModel.getAqp_code());
					userTypeText.setText(selectedModel.getAqp_name());
					break;

				default:
					break;
				}
				
				//设置查询方式
				
				methodType = 1;
				
				//重置列表状态
				resetListState();
				//重新加载列表
				requestShopList();
			}
			
		});
	}
	
	/**
	 * 显示商家类型
	 */
	private void showBusinessTypePopup(){
		//有商家类型id时，定位到对应的大类
		if(StringUtils.isNotEmpty(trId)){
			// Finds the parent row to open on: trId 12 with trParentId 3 searches for the parent
			// whose tr_id is 3, while trParentId 0 searches for 12 itself.
			int selectedBusinessTypeId = Integer.parseInt(trId);
			if(trParentId!=0){
				selectedBusinessTypeId = trParentId;
			}
			for(int i =0;i<businessTypeList.size();i++){
				//当前点的是那个大类
				if(selectedBusinessTypeId==businessTypeList.get(i).getTr_id()){
					// If no parent matches, the previous position, first set from the intent, is
					// kept.
					fatherBusinessTypePosition = i;
					break;
				}
			}
		}
		//显示箭头
		showArrow(businessTypeArrow);
		
		// Mode 5 passes false to the popup; every other mode passes true.
		boolean isShopdetails = false;
		if(trMode==5){
			isShopdetails = false;
		}else{
			isShopdetails = true;
		}
		
		businessTypePopup = new BusinessTypePopup(QY_Shop_BusinessList_Activity.this, businessTypeList, businessTypeChildMap, 
				mScreenHeight * 3/5,fatherBusinessTypePosition,isShopdetails);
		//当popupWindow显示的时候，点击，消失popupWindow
		businessTypePopup.toggle(businessTypeLayout);
		businessTypePopup.setOnSelectedListener(new BusinessTypePopup.OnBusinessTypeSelectedListener() {
			
			@Override
			public void onItemSelected(BusinessTypeItemModel selectedItem,int index) {
				//隐藏所有箭头
				hideArrows();
				// Remembered so the next opening starts on the same parent, unless trId then
				// points to another parent.
				fatherBusinessTypePosition = index;
				// A parent row (parent id 0) queries with method 0, and a child row with method 1.
				if(selectedItem.getTr_parentId()==0){
					//大标题  点击
					methodType = 0;
				}else{
					//小分类  点击
					methodType = 1;
				}
				//商家类型id
				trId = Integer.toString(selectedItem.getTr_id());
				businessTypeText.setText(selectedItem.getTr_name());
				//重置列表状态
				resetListState();
				//重新加载列表
				requestShopList();
			}
			
		});
	}

	/**
	 * 列表child的监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped shop's id, name and model are passed to the detail screen, with an empty trId
		// sent as 0.
		ShopModel shop = shopAdapter.getItem(position);
		//获取相应的店铺id
		int shopId = shop.getSh_id();
		//获取相应的店铺名称
		String shName = shop.getSh_name();
		int sh_mode =shop.getTr_model();	

		ShopNavigator.openShopDetail(shopId, shName, Integer.parseInt((StringUtils.isEmpty(trId)?"0":trId)), sh_mode);
	}
	
	/**
	 * 请求商家列表
	 */
	private void requestShopList(){
		// Each request assigns a fresh HttpUtils to the inherited httpUtils field, so only the
		// latest request is held there.
		httpUtils = new HttpUtils();
		// Hides the list and shows the progress dialog only on the first load after a reset, not
		// on later pages, so paging does not blank the list.
		if(pageIndex == 1 && firstLoad){
			shopListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			
			showProcessDialog(dismiss);
			
			firstLoad = false;
		}
		shopRequest.setHandler(mHandler);
		// All current filter fields are sent together, and latitude and longitude stay "0" until a
		// saved location is loaded.
		shopRequest.requestShopList(httpUtils, trId, areaCode, shName, tradeAreaCode, subTradeAreaCode, Integer.toString(goodsSortType), Integer.toString(userSortType),
				longitudeText, latitudeText, pageIndex, pageSize,methodType,trMode);
	}
	
	/**
	 * 请求商区
	 */
	private void requestTradeAreas(){
		httpUtils = new HttpUtils();
		// The dialog shows only when the user clicked the area bar before the data arrived, not
		// for the request made from initLayout.
		if(areaDialogRequested){
			showProcessDialog("获取商区", dismiss);
		}
		shopRequest.setHandler(mHandler);
		shopRequest.cityTradeAreaList(httpUtils,"1234123", cityCode);
	}
	
	/**
	 * 请求商家类型
	 */
	private void requestBusinessTypes(){
		httpUtils = new HttpUtils();
		// Same rule as requestTradeAreas, driven by businessTypeDialogRequested.
		if(businessTypeDialogRequested){
			showProcessDialog("获取商家类型", dismiss);
		}
		shopRequest.setHandler(mHandler);
		shopRequest.getTrade(httpUtils, businessTypeId);
	}
	
	/**
	 * 通过地区名称，请求指定的地区
	 */
	private void requestAreaByDistrict(String district){
		httpUtils = new HttpUtils();
		areaRequest.setHandler(mHandler);
		// Asks for the area matching the located district; its result is handled in the 750007
		// case.
		areaRequest.requestAreaCodeByName(httpUtils, district, "3");
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 17000: // 获得搜索内容
			List<ShopModel> shopList = shopRequest.nearbyShops;
			// Page 1 replaces the adapter with a new one; later pages append to the existing
			// adapter.
			if(pageIndex == 1){
				if(shopList != null && shopList.size()>0){
					shopListView.setVisibility(View.VISIBLE);
					shopAdapter = new RecommendShopAdapter2(QY_Shop_BusinessList_Activity.this, shopList,trMode);
					shopListView.setAdapter(shopAdapter);
				} else {
					shopListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if(shopList != null && shopList.size()>0){
					shopAdapter.addList(shopList);
					shopAdapter.notifyDataSetChanged();
				}else{
					// An empty later page undoes the pull-up increment: at page 3 a pull-up asks
					// for 4, and if it comes back empty pageIndex returns to 3.
					pageIndex--;
					// 显示加载数据完成，同时反馈“暂无更多数据”
					showToast("暂无更多数据");
				}
			}
			// Stops the pull indicator in every branch of the success case.
			shopListView.onRefreshComplete();
			break;
			
		case 17001: // 搜索失败
			// With rows already shown, a failure keeps them and only undoes the page step, never
			// below 1; with no adapter the empty layout is shown.
			if(shopAdapter != null){
				if(pageIndex > 1){
					pageIndex--;
				}
				showToast("暂无更多数据");
			}else{
				shopListView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
			shopListView.onRefreshComplete();
			break;
			
		case 17029:	// 请求商家类型成功
			businessTypeModel = shopRequest.businessTypes;
			businessTypeList = businessTypeModel.getFatherTypeList();
			businessTypeChildMap = businessTypeModel.getChildHashMap();
			// Opens the popup only for a click that arrived before the data did.
			if(businessTypeDialogRequested){
				showBusinessTypePopup();
			}
			break;
			
		case 17068: // 获取城区商圈
			CityTradeAreaModel cityTradeAreaModel = shopRequest.cityTradeArea;
			tradeAreaList = cityTradeAreaModel.getFatherList();
			tradeAreaChildMap = cityTradeAreaModel.getChildHashMap();
			// An empty or null parent list never opens the popup, even if it was requested.
			if(tradeAreaList != null && tradeAreaList.size()>0){
				if(areaDialogRequested){
					//设置箭头
					selectedFilter = 0;
					//显示箭头
					showArrow(areaTypeArrow);
					
					//显示商区级联框
					int popupHeight = mScreenHeight * 3/5;
					showTradeAreaPopup(areaTypeLayout, tradeAreaList, tradeAreaChildMap, popupHeight);
				}
			}
			// Cleared whatever the outcome, so later trade-area results do not open the popup.
			areaDialogRequested = false;
			break;
			
		case 750007:
			//获取根据区县名称查询地区信息的结果			
			PcaModel pcaModel1  = areaRequest.areaCode;
			//pcaModel保存到缓存中
			AppConfig.pcaModelCache = pcaModel1;
			PcaModel pcaModel = new PcaModel();
			pcaModel.setAp_name(pcaModel1.getAp_parent_name());
			pcaModel.setAp_code(pcaModel1.getAp_parent_code());
			//获取城市ap_code
			AppConfig.pcaModel = pcaModel;
			//再次加载
			AppConfig.homeNeedsReload = true;
			// Resets paging and rereads AppConfig so the new area and city codes reach both
			// requests below.
			resetListState();
			loadSavedLocation();
			//显示商圈
			requestTradeAreas();
			
			//显示商家列表
			requestShopList();
			break;

		default:
			break;
		}
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	/**
	 * 初始化商品分类列表
	 */
	private void initGoodsTypes() {
		// 初始化商户列表数据
		goodsTypeList = new ArrayList<CityTradeAreaItemModel>();

		// Each code doubles as the sort value parsed in the popup listener.
		CityTradeAreaItemModel type1 = new CityTradeAreaItemModel("1", "离我最近");
		CityTradeAreaItemModel type2 = new CityTradeAreaItemModel("2", "成交量");
		CityTradeAreaItemModel type3 = new CityTradeAreaItemModel("3", "好评");

		goodsTypeList.add(type1);
		goodsTypeList.add(type2);
		goodsTypeList.add(type3);
	}
	
	/**
	 * 初始化用户类型列表
	 */
	private void initUserTypes() {
		// 初始化用户列表数据
		userTypeList = new ArrayList<CityTradeAreaItemModel>();
		
		CityTradeAreaItemModel type1 = new CityTradeAreaItemModel("1", "普通用户");
		CityTradeAreaItemModel type2 = new CityTradeAreaItemModel("2", "银V");
		CityTradeAreaItemModel type3 = new CityTradeAreaItemModel("3", "金V");
		
		userTypeList.add(type1);
		userTypeList.add(type2);
		userTypeList.add(type3);
	}
	
	/**
	 * 定位
	 */
	private void locateCurrent(){
		// Shows progress until the callback returns, whether location succeeds or fails.
		loadingProgress.setVisibility(View.VISIBLE);
		
		myLocationText.setText("正在定位...");
		
		BaiduLocationHelper.getInstance().requestLocation(this, 1,
				new BaiduLocationHelper.LocationCallback() {
					
					@Override
					public void onLocationResult(boolean isOk, BDLocation location) {
						loadingProgress.setVisibility(View.GONE);
						if(isOk){
							//请求具体的地区 编码
							requestAreaByDistrict(location.getDistrict());
		        			
		        			//text座标值显示 当前位置 
		        			myLocationText.setText("当前位置："+location.getAddrStr());
						}else {
							// On failure the area label falls back to defaultAreaName and the city
							// picker opens with request code 11.
							myLocationText.setText("暂无法获取当前位置，请重试...");
							areaTypeText.setText(defaultAreaName);
							showToast("定位失败，请手动选择当前城市！");
							Intent cityIntent = new Intent(
									QY_Shop_BusinessList_Activity.this, CityListActivity.class);
							startActivityForResult(cityIntent, 11);
						}
					}
				});
	}
	
	/**
	 * 加载最后一次定位逻辑
	 */
	private void loadSavedLocation(){
		// Without a saved location, the progress stays as it was and the coordinates keep their
		// last values.
		if(AppConfig.lastLocation != null){
			loadingProgress.setVisibility(View.GONE);
			
			latitudeText = Double.toString(AppConfig.lastLocation.getLatitude());
			longitudeText = Double.toString(AppConfig.lastLocation.getLongitude());
			
			myLocationText.setText("当前位置：" + AppConfig.lastLocation.getAddrStr());
		}
		
		if(AppConfig.pcaModelCache != null){
			// Cached district wins over the default "4101" area code.
			areaCode = AppConfig.pcaModelCache.getAp_code();
			defaultAreaName = AppConfig.pcaModelCache.getAp_name();
		}
		
		//为choosecity赋值，商圈查询使用
		if(AppConfig.pcaModel != null){
			cityCode = AppConfig.pcaModel.getAp_code();
		}
		
		// Always rewrites the area label, so any earlier area choice is replaced by the cached
		// district name.
		areaTypeText.setText(defaultAreaName);
	}
	
	/**
	 * 重置列表状态
	 */
	private void resetListState(){
		// Dropping the adapter lets the 17000 case build a new one and the 17001 case treat
		// failure as an empty list.
		shopAdapter = null;
		pageIndex = 1;
		// Makes the next requestShopList hide the list and show the dialog again.
		firstLoad = true;
	}
	
	/**
	 * 初始化箭头列表
	 */
	private void initArrowViews(){
		// The order matches the four filter bars from left to right; showArrow and hideArrows loop
		// over all four.
		arrowViews = new ArrayList<ImageView>();
		arrowViews.add(areaTypeArrow);
		arrowViews.add(businessTypeArrow);
		arrowViews.add(goodsTypeArrow);
		arrowViews.add(userTypeArrow);
		
		if(trMode == 5){
			// Mode 5 hides the consumer filter, though its arrow stays in the list.
			userTypeLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏所有箭头
	 */
	private void hideArrows(){
		for(ImageView arrowView : arrowViews){
			arrowView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示指定箭头
	 */
	private void showArrow(ImageView arrow){
		for(ImageView arrowView : arrowViews){
			// Matches by view id, so each arrow must have its own id.
			if(arrowView.getId() == arrow.getId()){
				arrowView.setVisibility(View.VISIBLE);
			}else{
				arrowView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Pull-down reloads page 1 with the saved location, and pull-up asks for the next page.
	 */
	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Current time formatted with date, time and abbreviated names for the last-updated
			// label.
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System
							.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// 显示最后更新的时间
			refreshView.getLoadingLayoutProxy()
			.setLastUpdatedLabel("上次加载时间" + label);
			//重置列表状态
			resetListState();
			//重新定位
			loadSavedLocation();
			//重新加载列表
			requestShopList();
		}
		
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// The page number advances before the request is sent, and it is reverted when
			// that page comes back empty.
			pageIndex = pageIndex + 1;
			// Uses the same filters as the last request, so only the page changes.
			requestShopList();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11, from either the location button or a failed locate, triggers a
		// reload; the result code is not checked.
		super.onActivityResult(requestCode, resultCode, data);
		//选择城市之后，重新定位，重置列表
		if(requestCode == 11){
			resetListState();			
			// Picks up the city and area written to AppConfig before the trade-area and shop
			// requests read the fields.
			loadSavedLocation();
			//重新请求商区
			requestTradeAreas();
			//重新请求商家列表
			requestShopList();
		}
	}

}
