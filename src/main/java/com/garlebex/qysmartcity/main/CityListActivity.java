/*
 * Lets the user pick a city, either from the sorted city list, the hot-city grid, a search, the
 * area grid under the current city, or the position found by Baidu location. initLayout wires the
 * views, starts location and asks AreaBLL for the top-level list. Each AreaBLL call first installs
 * mHandler, so replies come back through handleMsg, which reads the matching AreaBLL field per
 * message code. The isShowingSearchResult flag decides which adapter the list and its click
 * listener use, and letterIndexMap lets the A-Z bar scroll the list. Every pick ends in
 * selectCity, which writes AppConfig, sets RESULT_OK and finishes.
 */
package com.garlebex.qysmartcity.main;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.AreaBLL;
import com.garlebex.qysmartcity.adapter.CityListAdapter;
import com.garlebex.qysmartcity.adapter.CityListAdapter2;
import com.garlebex.qysmartcity.adapter.CityGridAdapter;
import com.garlebex.qysmartcity.baidumap.BaiduLocationHelper;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.MyLetterListView;
import com.garlebex.qysmartcity.domain.PCAListModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * 城市切换和定位的页面Activity
 */
public class CityListActivity extends BaseActivity implements View.OnClickListener {

	// 顶部标题栏
	@ViewInject(R.id.iv_back)
	private ImageView backButton;// 返回按钮

	// 当前选定的城市
	@ViewInject(R.id.ll_cityList_topViewRoot)
	private LinearLayout topViewRoot;// 顶部View的根布局

	/**
	 * Hidden by updateSelectedCityText when no city is chosen yet, that is when AppConfig.pcaModel
	 * is null.
	 */
	@ViewInject(R.id.ll_cityList_selectedCity)
	private LinearLayout selectedCityBar;// 当前选中城市栏

	@ViewInject(R.id.tv_cityList_selectedCity)
	private TextView selectedCityText;// 当前选中城市

	@ViewInject(R.id.ll_cityList_selectArea)
	private LinearLayout selectAreaBar;// 选择地区颁布局

	/**
	 * Shows qy_share_down while the area grid is open and qy_share_right while it is closed.
	 */
	@ViewInject(R.id.iv_cityList_selectArea)
	private ImageView selectAreaArrow;// 选择切换地区

	/**
	 * Stays empty until the first area reply; handleMsg then puts areaGridView into it.
	 */
	@ViewInject(R.id.fl_cityList_selectArea)
	private FrameLayout selectAreaContainer;// 选择区域的View的容器

	@ViewInject(R.id.fl_cityList_hotCity)
	private FrameLayout hotCityContainer;// 热门城市的View的容器

	// 搜索区域
	@ViewInject(R.id.et_cityList_searchkey)
	private EditText searchKeyInput;// 搜索关键字输入框

	@ViewInject(R.id.btn_cityList_search)
	private Button searchButton;// 搜索按钮

	// 我的位置区域
	@ViewInject(R.id.qy_tv_cityList_myLocation)
	private TextView locationStatusText;// 当前定位的状态

	@ViewInject(R.id.qy_pb_cityList_myLocationl_loadding)
	private ProgressBar locationProgress;// 正在定位圈圈

	@ViewInject(R.id.qy_rl_cityList_myLocation)
	private RelativeLayout locationButton;// 定位按钮，定位错误点击后可重新定位

	@ViewInject(R.id.ll_cityList_myLocationCity)
	private LinearLayout locationCityBar;// 定位成功后可点击的区域

	@ViewInject(R.id.tv_cityList_myLocationCity)
	private TextView locationCityText;// 定位成功后的区域

	// 城市列表栏
	@ViewInject(R.id.lv_city_list)
	private ListView cityListView;// 城市列表

	@ViewInject(R.id.lv_cityLetter)
	private MyLetterListView letterListView;// A-Z列表

	/**
	 * Floating letter hint added straight to the WindowManager in initOverlay, not to the layout,
	 * so onDestroy has to remove it.
	 */
	private View overlayView;// 弹出的A-Z树形提示
	private TextView overlayText;
	/**
	 * Maps a pinyin value to the index of its first city in the sorted cityList; refreshCityList
	 * fills it and LetterTouchListener reads it.
	 */
	private HashMap<String, Integer> letterIndexMap;// 保存A-Z位置的HashMap
	/**
	 * Same length as cityList, but only indexes where a new pinyin group starts hold a value; the
	 * rest stay null.
	 */
	private String[] letterSections;// A-Z字母的索引
	private Handler overlayHandler;
	private HideOverlayTask hideOverlayTask;
	private List<PcaModel> cityList;// 城市列表
	private WindowManager windowManager;
	/**
	 * Set on a successful search reply and cleared by the cancel tap on the search button.
	 */
	private boolean isShowingSearchResult = false;// 控制逻辑的标记位：true--展示搜索结果列表，false--普通列表不是搜索结果；

	/**
	 * Filled from areaBLL.areaCode on message 750007; tapping the located-city text passes it to
	 * selectCity.
	 */
	private PcaModel locatedCity;// 定位的城市信息的固定结构
	private CityListAdapter2 cityListAdapter;// 城市的Adaper适配器
	private CityListAdapter searchResultAdapter;// 搜索结果的Adaper适配器

	private GridView areaGridView;// 区域选择的GridView
	private CityGridAdapter areaGridAdapter;// 区域选择的GridView的适配器

	private GridView hotCityGridView;// 热门城市的GridView
	private CityGridAdapter hotCityGridAdapter;// 热门城市的GridView的适配器

	private AreaBLL areaBLL;// 网络请求调度类

	@Override
	public void initData() {
		areaBLL = AreaBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "开通城市";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		// Must run before setContentView, since Android rejects window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.city_list);
		ViewUtils.inject(CityListActivity.this);

		View topView = LayoutInflater.from(this).inflate(R.layout.qy_citylist_topview, null);
		// Second inject binds the fields whose ids live in the header layout rather than in
		// city_list.
		ViewUtils.inject(CityListActivity.this,topView);
		// The header takes list position 0 and is not selectable, so item clicks subtract one to
		// reach the adapter index.
		cityListView.addHeaderView(topView, null, false);

		// Both grids are only inflated here; handleMsg places them into their containers once data
		// arrives.
		areaGridView = (GridView) AppUtils.inflateView(R.layout.qy_main_nav_gridview);
		areaGridView.setNumColumns(3);

		hotCityGridView = (GridView) AppUtils.inflateView(R.layout.qy_main_nav_gridview);
		hotCityGridView.setNumColumns(3);

		// 设置控件的监听
		backButton.setOnClickListener(this);// 返回按钮的监听

		selectAreaBar.setOnClickListener(this);// 选择区域按钮栏的监听
		locationStatusText.setOnClickListener(this);// 定位按钮的监听
		locationButton.setOnClickListener(this);// 定位按钮的监听
		searchButton.setOnClickListener(this);// 搜索按钮的监听
		locationCityText.setOnClickListener(this);// 定位的区域的监听

		// GridView的点击监听
		areaGridView.setOnItemClickListener(new AreaGridClickListener());// 选择区域GridView
		hotCityGridView.setOnItemClickListener(new HotCityClickListener());// 热门城市GridView

		// ListView的点击监听
		cityListView.setOnItemClickListener(new CityListItemClickListener());
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());

		// 设置显示透明提示数据
		initOverlay();

		// 更新选定的区域文字
		updateSelectedCityText();

		// 定位我的位置
		locateMyPosition();

		// 加载省份信息，根据省份获取下面的城市数据
		loadProvinces();

	}

	/**
	 * 
	 * updateSelectedCityText(更新顶部选定的城市栏)
	 * 
	 * void
	 *
	 */
	private void updateSelectedCityText() {
		// Example: with a chosen city the text reads 当前： plus its name, and a level-3 or 全城 cache
		// entry adds its own name after that.
		String cityStr = "当前：";
		if (AppConfig.pcaModel != null) {
			cityStr = "当前：" + AppConfig.pcaModel.getAp_name();
		} else {
			selectedCityBar.setVisibility(View.GONE);
		}
		// 判断下级别
		if (AppConfig.pcaModelCache != null && (AppConfig.pcaModelCache.getAp_level() == 3 || "全城".equals(AppConfig.pcaModelCache.getAp_name()))) {
			cityStr += AppConfig.pcaModelCache.getAp_name();
		}
		selectedCityText.setText(cityStr);
	}

	/**
	 * 
	 * loadProvinces(加载省份信息)
	 * 
	 * void
	 *
	 */
	private void loadProvinces() {

		// A fresh HttpUtils per request, kept in the inherited httpUtils field.
		httpUtils = new HttpUtils();
		// 显示进度框
		showProcessDialog("加载中...", dismiss);
		// 执行网络请求
		areaBLL.setHandler(mHandler);
		// handleMsg reads the list and hot list for this page from areaBLL.pcaList under message
		// 750005.
		areaBLL.requestAreaList(httpUtils, "0");
	}

	/**
	 * 
	 * loadChildCities(请求下级的城市区域)
	 * 
	 * void
	 *
	 */
	private void loadChildCities() {

		// 执行加载城市下级地区列表的方法
		if (AppConfig.pcaModel != null) {
			String cityCode = AppConfig.pcaModel.getAp_code();

			httpUtils = new HttpUtils();
			// 显示进度框
			showProcessDialog("加载中...", dismiss);
			// 执行网络请求
			areaBLL.setHandler(mHandler);
			// Asks for the children of the chosen city's code; handleMsg reads them from
			// areaBLL.areaList under 750003.
			areaBLL.requestAreaCode(httpUtils, cityCode, "2");

		} else {

			// Without a chosen city there is no code to query, so no request is sent.
			showToast("暂无上级城市区域信息，无法加载数据");

		}

	}

	/**
	 * 
	 * searchCity(根据关键字检索可用城市列表)
	 * 
	 * @param key
	 * 
	 *            void
	 *
	 */
	private void searchCity(String key) {

		httpUtils = new HttpUtils();
		// 显示进度框
		showProcessDialog("检索中...", dismiss);
		// 执行网络请求
		areaBLL.setHandler(mHandler);
		areaBLL.requestAreaByKeywords(httpUtils, key);

	}

	/**
	 * 
	 * searchCityInRegion(在某范围内，根据Code查询地域列表信息)
	 * 
	 * @param key
	 * @param code
	 * 
	 *            void
	 *
	 */
	private void searchCityInRegion(String key, String code) {

		httpUtils = new HttpUtils();
		// 执行网络请求
		areaBLL.setHandler(mHandler);
		// Unlike the other requests this one shows no progress dialog; handleMsg handles its reply
		// under 750007 or 750008.
		areaBLL.requestAreaCodeByName(httpUtils, key, code);

	}

	// Handler消息处理
	@Override
	public void handleMsg(Message msg) {
		// The base class handles its own messages before the codes below.
		super.handleMsg(msg);

		switch (msg.what) {

		// 搜索结果后获得的数据
		case 750001:
			List<PcaModel> searchResult = areaBLL.searchResult.getPcaList();
			// A null or empty result only shows a toast and leaves the current list in place.
			if (searchResult == null || searchResult.size() == 0) {
				showToast("暂无该地区");
			} else {
				// 设置城市列表
				searchResultAdapter = new CityListAdapter(CityListActivity.this, searchResult);
				cityListView.setAdapter(searchResultAdapter);

				// 重置搜索状态
				isShowingSearchResult = true;
				// The search button now acts as cancel until the next tap.
				searchButton.setText("取消");
				searchButton.setBackgroundDrawable(null);
				letterListView.setVisibility(View.GONE);
				
				// 设置顶部View为隐藏状态
				topViewRoot.setVisibility(View.GONE);
				
				// Re-attaches the existing grid adapters; either may still be null if its data has
				// not arrived.
				hotCityGridView.setAdapter(hotCityGridAdapter);
				areaGridView.setAdapter(areaGridAdapter);				
			}
			break;

		// 选择区域后获取的数据
		case 750003:

			List<PcaModel> areaList = areaBLL.areaList;
			// 设置区域选择GridView的Adapter
			areaGridAdapter = new CityGridAdapter(CityListActivity.this, areaList);
			areaGridView.setAdapter(areaGridAdapter);

			selectAreaContainer.setVisibility(View.VISIBLE);
			selectAreaArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.qy_share_down));
			// Clearing first detaches areaGridView from this container, since adding a view that
			// still has a parent throws.
			selectAreaContainer.removeAllViews();
			selectAreaContainer.addView(areaGridView);

			break;

		// 城市列表数据的获取
		case 750005:
			PCAListModel pcaListModel = areaBLL.pcaList;
			// Replaces the whole list; refreshCityList then sorts it and rebuilds the letter
			// index.
			cityList = pcaListModel.getList();

			// 为汉字列表和A-Z列表设置适配器
			refreshCityList();

			// 为热门城市设置适配器
			List<PcaModel> hotList = pcaListModel.getHotlist();
			hotCityGridAdapter = new CityGridAdapter(CityListActivity.this, hotList);
			hotCityGridView.setAdapter(hotCityGridAdapter);
			// Same reason as for the area container: the grid must be detached before it is added
			// again.
			hotCityContainer.removeAllViews();
			hotCityContainer.addView(hotCityGridView);

			break;
		case 750007:
			locatedCity = areaBLL.areaCode;

			// 将定位进度圈圈隐藏，定位按钮显示可点击
			locationProgress.setVisibility(View.GONE);
			locationCityBar.setVisibility(View.VISIBLE);

			locationStatusText.setText("定位区域");

			locationCityText.setText(locatedCity.getAp_name());

			// 如果没有选定城市，则将定位城市作为选择城市
			if (AppConfig.pcaModel == null) {
				selectCity(locatedCity, true);
				updateSelectedCityText();
			}

			break;

		case 750008:
			// Hides the spinner so the retry text shows; a tap on it calls locateMyPosition again.
			locationProgress.setVisibility(View.GONE);
			locationStatusText.setText("定位失败，请重试...");
			showToast("定位城市Code检索失败，请重新定位");
			break;
		}
	}

	// 单击事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_back:// 返回按钮
			finish();
			break;
		case R.id.btn_cityList_search:// 搜索按钮

			// In search mode the tap cancels: the normal adapter, letter bar and header come back.
			if (isShowingSearchResult) {
				isShowingSearchResult = false;
				searchButton.setText("");// 重置搜索按钮的状态
				searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.qy_search_icon));

				// The normal adapter is only missing if the city list never loaded; it is then
				// built from the current cityList.
				if (cityListAdapter == null) {
					cityListAdapter = new CityListAdapter2(CityListActivity.this, cityList);
				}

				cityListView.setAdapter(cityListAdapter);
				letterListView.setVisibility(View.VISIBLE);
				
				//设置顶部View为可见状态
				topViewRoot.setVisibility(View.VISIBLE);

				hotCityGridView.setAdapter(hotCityGridAdapter);
				areaGridView.setAdapter(areaGridAdapter);

			} else {

				String key = searchKeyInput.getText().toString();

				// StringUtils.isEmpty is true only for null or "", so text of spaces is still sent
				// as a key.
				if (StringUtils.isEmpty(key)) {
					showToast("请输入要搜索的城市或地区");
				} else {
					// 城市关键字存在，进行城市查询
					searchCity(key);
				}
			}
			break;

		case R.id.ll_cityList_selectArea:// 选择区域按钮的点击事件

			// The first tap loads the area list; later taps only open or close the already filled
			// container.
			if (areaGridAdapter == null) {
				loadChildCities();
			} else {
				if (selectAreaContainer.getVisibility() == View.GONE) {
					selectAreaContainer.setVisibility(View.VISIBLE);
					selectAreaArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.qy_share_down));
				} else {
					selectAreaContainer.setVisibility(View.GONE);
					selectAreaArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.qy_share_right));
				}

			}

			break;

		// Both the status text and its surrounding layout restart location.
		case R.id.qy_tv_cityList_myLocation:
		case R.id.qy_rl_cityList_myLocation:// 定位我的区域按钮的点击事件
			locateMyPosition();
			break;
		case R.id.tv_cityList_myLocationCity:// 定位成功后，点击切换城市
			selectCity(locatedCity, true);
			break;
		}
	};

	/**
	 * 
	 * refreshCityList(刷新城市列表)
	 * 
	 * void
	 *
	 */
	private void refreshCityList() {

		if (cityList != null) {

			// Relies on PcaModel's natural ordering so that equal pinyin values end up next to
			// each other.
			Collections.sort(cityList);

			letterIndexMap = new HashMap<String, Integer>();
			letterSections = new String[cityList.size()];
			String pre, now;
			// Example: sorted values A, A, B, C, C give letterIndexMap {A=0, B=2, C=3} and
			// letterSections [A, null, B, C, null].
			for (int i = 0; i < cityList.size(); i++) {
				// 当前汉语拼音首字母
				now = cityList.get(i).getAp_name_py();
				// 上一个汉语拼音首字母，如果不存在为“ ”
				if (i - 1 >= 0) {
					pre = cityList.get(i - 1).getAp_name_py();
				} else {
					// A blank string as the previous value makes the first city always start a
					// group unless its own value is blank.
					pre = " ";
				}
				if (!pre.equals(now)) {
					now = cityList.get(i).getAp_name_py();
					// 存入HashMap
					letterIndexMap.put(now, i);
					letterSections[i] = now;
				}
			}
			// 设置城市列表
			cityListAdapter = new CityListAdapter2(CityListActivity.this, cityList);
			cityListView.setAdapter(cityListAdapter);
		}
	}

	/**
	 * 
	 * initOverlay(显示字母的提示框)
	 * 
	 * void
	 *
	 */
	private void initOverlay() {
		// Starts empty so letter touches before the list loads find nothing and are ignored.
		letterIndexMap = new HashMap<String, Integer>();
		overlayHandler = new Handler();
		hideOverlayTask = new HideOverlayTask();

		overlayView = LayoutInflater.from(this).inflate(R.layout.qy_citylist_overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		overlayText = (TextView) overlayView.findViewById(R.id.tv_cityList_overLay);

		// Not focusable or touchable, so the floating hint never takes touches or keys from the
		// list below; TRANSLUCENT keeps its background see-through.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Stays attached for the life of the activity; it is shown and hidden by visibility only.
		windowManager.addView(overlayView, lp);
	}

	/**
	 * 
	 * locateMyPosition(定位我的位置)
	 * 
	 * void
	 *
	 */
	private void locateMyPosition() {

		// 将定位进度圈圈显示，暂时隐藏定位按钮
		locationProgress.setVisibility(View.VISIBLE);
		locationCityBar.setVisibility(View.GONE);
		locationStatusText.setText("正在定位...");

		// 重新定位当前所在位置
		BaiduLocationHelper.getInstance().requestLocation(CityListActivity.this, 1, new BaiduLocationHelper.LocationCallback() {

			@Override
			public void onLocationResult(boolean isSucc, BDLocation location) {

				if (isSucc) {
					// A located district name is looked up with level "3" to get its area code.
					searchCityInRegion(location.getDistrict(), "3");
				} else {
					locationStatusText.setText("定位失败，请重试...");
				}
			}
		});

	}

	/**
	 * 
	 * 从城市列表点击选中一个城市
	 * 
	 * @param data
	 *            点击的城市Model
	 * @param isClickCityListItem
	 *            是否是点击城市列表Item，true--位城市列表ListView点击，false--为切换区域GridView的子列表点击
	 */
	private void selectCity(PcaModel data, boolean isClickCityListItem) {

		// 切换城市，标记位：正在加载城市列表
		AppConfig.homeNeedsReload = true;

		// A district picked from the list or hot grid makes its parent the current city, built
		// from the parent code and name.
		if (data.getAp_level() == 3 && isClickCityListItem) {
			AppConfig.pcaModel = new PcaModel(data.getAp_parent_code(), data.getAp_parent_name());
		}

		// 如果选定的区域为“全城”，则同选定城市名称一致
		if (data.getAp_level() == 2 && !"全城".equals(data.getAp_name())) {
			AppConfig.pcaModel = data;
		}

		if ("全城".equals(data.getAp_name())) {
			// Renames the 全城 entry to the current city's name, so later reads of the cache show
			// the city name.
			data.setAp_name(AppConfig.pcaModel.getAp_name());
		}

		// The cache always holds the entry actually picked, which may be a district.
		AppConfig.pcaModelCache = data;
		// 设置返回值
		CityListActivity.this.setResult(RESULT_OK);
		CityListActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the floating hint window so it does not outlive the activity's window.
		windowManager.removeView(overlayView);
	}

	@Override
	public void clearData() {
		
	}

	// 选定区域GridView点击事件
	class AreaGridClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PcaModel data = areaGridAdapter.getItem(position);

			// Passes false because area-grid entries belong to the current city, which stays as it
			// is.
			selectCity(data, false);
		}

	}

	// 定义热门城市GridView点击事件
	class HotCityClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PcaModel data = hotCityGridAdapter.getItem(position);

			selectCity(data, true);
		}
	}

	// 定义城市列表ListView点击事件
	class CityListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PcaModel data;
			// 列表带有顶部HeaderView，位置需减一
			if (isShowingSearchResult) {
				// The header view stays in the list even while topViewRoot is hidden, so search
				// positions also shift by one.
				data = searchResultAdapter.getItem(position - 1);
			} else {
				data = cityListAdapter.getItem(position - 1);
			}

			selectCity(data, true);
		}
	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}

	// 隐藏字母提示框的Runnable
	private class HideOverlayTask implements Runnable {
		@Override
		public void run() {
			// Posted by LetterTouchListener to hide the hint after a delay.
			overlayView.setVisibility(View.GONE);
		}
	}

	// 定义右侧字母列表的监听事件
	private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no city in the list do nothing.
			if (letterIndexMap.get(s) != null) {
				int position = letterIndexMap.get(s);

				// 设置ListView列表滚动到对应的位置 (the header comes before the cities)
				cityListView.setSelection(position + cityListView.getHeaderViewsCount());
				// 设置透明的字母提示框内容
				CityListActivity.this.overlayText.setText(letterSections[position]);
				overlayView.setVisibility(View.VISIBLE);
				// 移除之前的透明字母提示框
				overlayHandler.removeCallbacks(hideOverlayTask);
				// 此次的透明字母提示框显示	1.5秒
				overlayHandler.postDelayed(hideOverlayTask, 1500);
			}

		}
	}

}
