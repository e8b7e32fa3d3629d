/*
 * Screen that shows a business location taken from the Intent extras, finds the user's own
 * position and plans a driving, transit or walking route between the two. onCreate sets up the map
 * and route search, starts a location request through the shared BaiduLocationHelper (2 attempts)
 * and places the business marker. A route button sends a search and records the kind in routeType.
 * The matching result callback turns route lines into RoutePlanLineModel entries, rebuilds the
 * bottom panel from them and draws the first line. Clicking a plan title in the panel redraws that
 * line and toggles the panel.
 */
package com.garlebex.qysmartcity.baidumap;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.baidumap.overlay.DrivingRouteOverlay;
import com.garlebex.qysmartcity.baidumap.overlay.OverlayManager;
import com.garlebex.qysmartcity.baidumap.overlay.TransitRouteOverlay;
import com.garlebex.qysmartcity.baidumap.overlay.WalkingRouteOverlay;
import com.garlebex.qysmartcity.customview.Panel;
import com.garlebex.qysmartcity.domain.RoutePlanLineModel;
import com.garlebex.qysmartcity.domain.RoutePlanNameViewModel;
import com.garlebex.qysmartcity.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 显示百度地图定位、导航，包含显示定位、导航的整个流程
 */
public class BaiduMap_RoutePlanActivity extends Activity implements View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	// ---------------------------------- 按钮控件 ----------------------------------------------------

	@ViewInject(R.id.iv_common_back)
	private ImageView backButton;// 页面返回按钮

	@ViewInject(R.id.tv_map_location_title)
	private TextView titleView;

	@ViewInject(R.id.btn_location_map_route_bus)
	private Button busButton;

	@ViewInject(R.id.btn_location_map_route_car)
	private Button carButton;

	@ViewInject(R.id.btn_location_map_route_foot)
	private Button footButton;

	@ViewInject(R.id.bottomPanel)
	private Panel bottomPanel; // 底部路线显示面板

	// ---------------------------------- 实例对象和变量 ---------------------------------------------

	private Dialog locatingDialog;// 进度框

	private Dialog routingDialog;// 路线规划中的进度框

	/**
	 * Read in showBusinessInfo under the keys BusinessName, BusinessAddress, BusinessLatitude and
	 * BusinessLongitude; the coordinates arrive as strings.
	 */
	private Bundle extras;

	private double userLatitude;// 用户纬度

	private double userLongitude;// 用户经度

	private String userAddress;// 用户位置

	private double businessLatitude;// 商家，选定商圈纬度

	private double businessLongitude;// 商家，选定商圈经度

	private String businessAddress;// 商家，选定商圈位置

	private String businessName;// 地址名称

	private UiSettings uiSettings;// 地图设置的相关类，例如指南针

	/**
	 * Stays null until a location succeeds; the route buttons refuse to plan a route while it is
	 * null.
	 */
	private LatLng userLatLng; // 用户经纬度

	private BitmapDescriptor startIcon; // 路线的起点图标

	private BitmapDescriptor endIcon; // 路线的终点图标

	/**
	 * Stays null when the extras lack either coordinate; both the route buttons and
	 * showUserAndBusinessMarkers check it.
	 */
	private LatLng businessLatLng; // 商家经纬度

	// ---------------------------------- 自定义RouteOverlay的起终点图标 ---------------------------------------------
	private class FootRouteOverlay extends WalkingRouteOverlay {

		/**
		 * All three overlay subclasses override only the start and end icons, and each call builds
		 * a new descriptor from the same pair of drawables.
		 */
		public FootRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_start_icon);
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_end_icon);
		}
	}

	private class CarRouteOverlay extends DrivingRouteOverlay {

		public CarRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_start_icon);
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_end_icon);
		}
	}

	private class BusRouteOverlay extends TransitRouteOverlay {

		public BusRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_start_icon);
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_end_icon);
		}
	}
	// -----------------------------------分割线----------------------------------------------------
	
	/** 百度地图显示的view */
	@ViewInject(R.id.bmapLocation)
	MapView mapView = null;

	/** 百度地图 */
	BaiduMap baiduMap = null;

	/** 规划路线相关的类 */
	private RoutePlanSearch routeSearch = null;

	/**
	 * The route line currently drawn on the map; it is cleared before each search and replaced
	 * when a plan title is clicked.
	 */
	private RouteLine selectedRoute = null;// 路线

	/*用于显示一个RouteOverly相关的图标。　　　　适用于步行/公交/驾车路线的展示，该类可以直接适用。*/
	private OverlayManager currentOverlay = null;

	private boolean hasRoute = false;// 是否规划好路线

	/**
	 * Set when a search is sent. Result callbacks drop any result whose kind differs from it, and
	 * addRouteLine, showRouteList and the plan click handlers use it to pick titles, icons and the
	 * overlay class.
	 */
	private int routeType = -1;//路线的类型，0代表开车，1代表公交，2代表步行

	/**
	 * Rebuilt by showRouteList with one entry per plan. Each entry's index is that plan's position
	 * in planLines, and the click handlers use it.
	 */
	private List<RoutePlanNameViewModel> nameViews;//路线描述view列表

	/**
	 * Replaced with a new list on each successful result, so plans from an earlier search are not
	 * shown again.
	 */
	private List<RoutePlanLineModel> planLines;//路线的描述面板，分汽车，公交，步行

	/**
	 * Used only by the transit search, which needs a city; driving and walking searches do not
	 * pass it.
	 */
	private String city="郑州市";//起始的城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_map_location);

		// Injection must happen before anything touches mapView, the buttons or bottomPanel,
		// because those fields are filled only by this call.
		ViewUtils.inject(this); // 使用ViewUtils注入控件

		// 获取参数,businessName,businessLatitude,businessLongitude,businessAddress
		extras = getIntent().getExtras();

		// 设置start,end图标
		endIcon = BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_end_icon);
		startIcon = BitmapDescriptorFactory.fromResource(R.drawable.baidumap_rouleline_start_icon);

		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(this);

		// 初始化搜索模块,注册事件监听
		routeSearch = RoutePlanSearch.newInstance();
		// This activity receives the results of all four route kinds through its
		// OnGetRoutePlanResultListener methods.
		routeSearch.setOnGetRoutePlanResultListener(this);

		// 响应事件,返回上一级界面
		backButton.setOnClickListener(this);

		// 响应事件,驾车,公交,步行
		busButton.setOnClickListener(this);
		carButton.setOnClickListener(this);
		footButton.setOnClickListener(this);

		// 获得该地图的操作对象
		uiSettings = baiduMap.getUiSettings();
		// 显示指南针
		uiSettings.setCompassEnabled(true);

		// 设置地图俯视角度
		MapStatus ms = new MapStatus.Builder().overlook(-30).build();
		// The map first animates a -30 overlook over 1000 ms; the zoom to level 15 is then set
		// directly.
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
		baiduMap.animateMapStatus(u, 1000);

		// 使用新的显示比例
		MapStatusUpdate newMapStatus1 = MapStatusUpdateFactory.zoomTo(15); // 要缩小的比例
		baiduMap.setMapStatus(newMapStatus1);

		// The panel starts hidden and is shown only when a route result succeeds.
		hidePanel();// 隐藏路线面板

		// Whichever of the location callback and showBusinessInfo runs second supplies the missing
		// point, because showUserAndBusinessMarkers returns without drawing while either point is
		// null.
		startLocating(); // 执行定位操作

		showBusinessInfo(); // 显示该商家名称, marker标记
	}

	private void showBusinessInfo() {
		// 获取参数,businessName,businessLatitude,businessLongitude,businessAddress
		businessName = extras.getString("BusinessName");
		businessAddress = extras.getString("BusinessAddress");
		// Both values are parsed with Double.parseDouble, which throws NumberFormatException for
		// text that is not a number.
		String busLatitude = extras.getString("BusinessLatitude");
		String busLongitude = extras.getString("BusinessLongitude");

		titleView.setText(businessName);// 显示商家的名称
		// The marker and map centring happen only when both coordinate strings are non-empty;
		// otherwise businessLatLng stays null.
		if (!StringUtils.isEmpty(busLatitude) && !StringUtils.isEmpty(busLongitude)) {
			businessLatitude = Double.parseDouble(busLatitude);
			businessLongitude = Double.parseDouble(busLongitude);
			// 创建经纬度对象
			businessLatLng = new LatLng(businessLatitude, businessLongitude);

			// 如果businessLatLng为空,则无法显示该商圈位置
			if (businessLatLng == null) {
				Toast.makeText(getApplicationContext(), "暂无该商家经纬度信息，无法显示商家位置", Toast.LENGTH_SHORT).show();
			} else {
				// 创建显示的marker
				MarkerOptions markerOptionEnd = new MarkerOptions().position(businessLatLng).icon(endIcon);
				// 在地图上显示该marker
				baiduMap.addOverlay(markerOptionEnd);
				// 设置中心点
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(businessLatLng);
				baiduMap.animateMapStatus(msu);
			}
		}
	}

	/**
	 * -------------------------------- 定位模块 start------------------------------------
	 * */

	/**
	 * 开始定位
	 */
	private void startLocating() {
		// 显示进度条
		locatingDialog = DialogUtils.createLoadingDialog(this, "正在定位...");
		// The dialog is cancelable, so the user can dismiss it; dismissing it does not stop the
		// location request.
		locatingDialog.setCancelable(true);
		locatingDialog.show();

		// 调用百度Map的定位功能
		BaiduLocationHelper.getInstance().requestLocation(this, 2, new BaiduLocationHelper.LocationCallback() {
			// The helper calls back with success and a location that has a non-empty city, or with
			// success false and a null location after its two attempts, so the location is read
			// only in the success branch.
			@Override
			public void onLocationResult(boolean success, BDLocation location) {
				dismissLocatingDialog(); // 取消对话框显示
				if (success) { // 定位成功,显示地址,获取经纬度
					userAddress = location.getAddrStr();
					userLatitude = location.getLatitude();
					userLongitude = location.getLongitude();
					// 更新用户经纬度对象
					userLatLng = new LatLng(userLatitude, userLongitude);
					// Drawing the markers here also fills userLatLng, which the route buttons
					// require.
					showUserAndBusinessMarkers(); // 显示该用户和商家位置
				} else { // 定位失败,显示失败
					DialogUtils.showShortToast(getApplicationContext(), "定位失败，无法定位到您当前的位置");
				}
			}
		});
	}

	private void dismissLocatingDialog() {
		if (locatingDialog != null) {
			locatingDialog.dismiss();
			locatingDialog = null;
		}
	}

	/**
	 * 显示该用户和商家位置
	 */
	private void showUserAndBusinessMarkers() {
		// Returns quietly until the user's location and the business coordinates are both known.
		if (baiduMap == null || userLatLng == null || businessLatLng == null) {
			return;
		}
		// 创建显示的marker
		MarkerOptions markerOptionsStart = new MarkerOptions().position(userLatLng).icon(startIcon);
		MarkerOptions markerOptionsEnd = new MarkerOptions().position(businessLatLng).icon(endIcon);
		
		if (markerOptionsStart == null || markerOptionsEnd == null) {
			return;
		}
		// 在地图上显示该marker
		baiduMap.addOverlay(markerOptionsStart);
		baiduMap.addOverlay(markerOptionsEnd);
		// 设置中心点
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(businessLatLng);
		baiduMap.animateMapStatus(msu);
	}
	/**
	 * -------------------------------- 定位模块 end-------------------------------------
	 * */
	
	/**
	 * -------------------------------- 页面点击事件 start--------------------------------
	 * */

	@Override
	public void onClick(View view) {
		// All three route buttons share one path: both coordinates must be known, then the search
		// is sent and the progress dialog shown.
		switch (view.getId()) {
		case R.id.iv_common_back: // 页面返回
			finish();
			break;
		case R.id.btn_location_map_route_car: // 驾车
		case R.id.btn_location_map_route_bus: // 公交
		case R.id.btn_location_map_route_foot: // 步行
			// 未获取到商家经纬度,无法规划路线
			if (businessLatLng == null) {
				DialogUtils.showShortToast(this, "暂未获取到商家位置！");
				break;
			}
			// 未获取到用户经纬度,无法规划路线
			if (userLatLng == null) {
				DialogUtils.showShortToast(this, "暂未获取到商家位置！");
				break;
			}
			// 按钮处理,浏览路线规划结果
			SearchButtonProcess(view);
			// 显示进度框
			routingDialog = DialogUtils.createLoadingDialog(this, "规划路线...");
			// The dialog is closed by the result callback whose kind matches routeType, or by
			// onDestroy.
			routingDialog.setCancelable(true);
			routingDialog.show();
			break;
		}
	}

	/**
	 * 按钮事件处理，用户选择自驾车、公交、步行开始检索 核心代码
	 */
	public void SearchButtonProcess(View v) {
		// Clears the previous route, its overlays and the markers from the map, and hides the
		// panel before the new search result arrives.
		selectedRoute = null;
		baiduMap.clear();
		hidePanel();// 每次点击的时候都隐藏面板
		// 进行路线规划

		PlanNode stNode = null;
		PlanNode enNode = null;
		
		stNode = PlanNode.withLocation(userLatLng);
		enNode = PlanNode.withLocation(businessLatLng);
		
		// Each button issues its own search kind and records the matching routeType: 0 driving, 1
		// transit, 2 walking.
		if (v.getId() == R.id.btn_location_map_route_car) {// 开车
			routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
			routeType=0;
		} else if (v.getId() == R.id.btn_location_map_route_bus) {// 公交
			routeSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(city).to(enNode));
			routeType=1;
		} else if (v.getId() == R.id.btn_location_map_route_foot) {// 步行
			routeSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
			routeType=2;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult results) {
		// Results of a different kind than the last search are ignored and leave the progress
		// dialog open.
		if (routeType != 2) {
			return; // 当前检索的不是步行路线
		}
		dismissRoutingDialog();  // 关闭进度
		
		// A null result or any error code ends with a toast, and the panel stays hidden.
		if (results == null || results.error != SearchResult.ERRORNO.NO_ERROR) {
			DialogUtils.showShortToast(this, "抱歉，未找到结果");
			return;
		}
		// 检索成功
		if (results.error == SearchResult.ERRORNO.NO_ERROR) {
			// 显示面板
			showPanel();
			// 获取规划路线,默认第一个路线,索引是0
			selectedRoute = results.getRouteLines().get(0);
			// 初始化路线显示的UI
			planLines = new ArrayList<RoutePlanLineModel>();
			// Walking adds only the first route line, so the panel shows a single plan.
			nameViews = new ArrayList<RoutePlanNameViewModel>();
			// 将当前路线显示
			addRouteLine(selectedRoute, selectedRoute.getDistance(), selectedRoute.getDuration());
			drawWalkingRoute(selectedRoute);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult results) {
		// Transit adds every returned route line as its own plan but draws only the first one on
		// the map.
		if (routeType != 1) {
			return; // 当前检索的不是公交路线
		}
		dismissRoutingDialog(); // 关闭进度
		
		if (results == null || results.error != SearchResult.ERRORNO.NO_ERROR) {
			DialogUtils.showShortToast(this, "抱歉，未找到结果");
			return;
		}
		// 检索成功
		if (results.error == SearchResult.ERRORNO.NO_ERROR) {
			// 显示面板
			showPanel();
			// 获取规划路线,默认第一个路线,索引是0
			selectedRoute = results.getRouteLines().get(0);
			// 初始化路线显示的UI
			planLines = new ArrayList<RoutePlanLineModel>();
			nameViews = new ArrayList<RoutePlanNameViewModel>();
			// 将所有路线显示
			for (TransitRouteLine line : results.getRouteLines()) {
				// Each call rebuilds the whole panel, so with three transit lines the panel is
				// rebuilt three times and ends with all three plans.
				addRouteLine(line, line.getDistance(), line.getDuration());
			}
			drawTransitRoute(selectedRoute);
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult results) {
		if (routeType != 0) {
			return; // 当前检索的不是驾车路线
		}
		dismissRoutingDialog();  // 关闭进度
		
		if (results == null || results.error != SearchResult.ERRORNO.NO_ERROR) {
			DialogUtils.showShortToast(this, "抱歉，未找到结果");
			return;
		}
		// 检索成功
		if (results.error == SearchResult.ERRORNO.NO_ERROR) {
			// 显示面板
			showPanel();
			// 获取规划路线,默认第一个路线,索引是0
			selectedRoute = results.getRouteLines().get(0);
			// 初始化路线显示的UI
			planLines = new ArrayList<RoutePlanLineModel>();// 每次更新都要重新加载,不然数据又重现
			nameViews = new ArrayList<RoutePlanNameViewModel>();
			// Like walking, driving adds only the first returned route line.
			addRouteLine(selectedRoute, selectedRoute.getDistance(), selectedRoute.getDuration());
			drawDrivingRoute(selectedRoute);
		}
	}

	/**
	 * 获取骑行路线后
	 */
	@Override
	public void onGetBikingRouteResult(BikingRouteResult results) {
	}

	// 绘制汽车路线
	private void drawDrivingRoute(RouteLine selectedRoute) {
		// The new overlay becomes the map's marker click listener and is kept in currentOverlay;
		// the previous overlay was removed by baiduMap.clear().
		CarRouteOverlay drivingOverlay = new CarRouteOverlay(baiduMap);
		currentOverlay = drivingOverlay;
		baiduMap.setOnMarkerClickListener(drivingOverlay);
		// The cast needs a DrivingRouteLine; callers choose this method from routeType, which
		// matches the kind of line stored in planLines.
		drivingOverlay.setData((DrivingRouteLine) selectedRoute);
		drivingOverlay.addToMap();// 将覆盖物添加到地图
		drivingOverlay.zoomToSpan();// 调整地图显示范围
	}

	// 绘制公交路线
	private void drawTransitRoute(RouteLine selectedRoute) {
		BusRouteOverlay transitOverlay = new BusRouteOverlay(baiduMap);// 公交车的图标
		baiduMap.setOnMarkerClickListener(transitOverlay);
		currentOverlay = transitOverlay;
		transitOverlay.setData((TransitRouteLine) selectedRoute);
		transitOverlay.addToMap();
		transitOverlay.zoomToSpan();
	}

	// 步行路线的绘制
	private void drawWalkingRoute(RouteLine selectedRoute) {
		FootRouteOverlay drivingOverlay = new FootRouteOverlay(baiduMap);
		baiduMap.setOnMarkerClickListener(drivingOverlay);
		currentOverlay = drivingOverlay;
		// The cast needs a WalkingRouteLine; zoomToSpan then fits the map to the drawn route.
		drivingOverlay.setData((WalkingRouteLine) selectedRoute); // 这个是加载路线数据
		drivingOverlay.addToMap();// 将覆盖物添加到地图
		drivingOverlay.zoomToSpan();// 调整地图显示范围
	}

	// 百度地图点击监听事件
	@Override
	public void onMapClick(LatLng point) {
		// Tapping the map closes any open info window.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	/**
	 * 添加路线视图
	 * @param routeLine
	 */
	private void addRouteLine(RouteLine routeLine,int distance,int duration) {
		// Builds one plan entry from a route line. Every step instruction becomes a row title, and
		// for transit the vehicle titles are joined with "—", so two buses titled A and B give the
		// name "A—B". Driving and walking then overwrite the name with a fixed label. The entry is
		// appended to planLines and the panel is rebuilt from scratch.
		String planName = "";// 规划路线的标题
		RoutePlanLineModel planLineViewModel = new RoutePlanLineModel();//保存所显示的路线数据
		planLineViewModel.setRouteLine(routeLine);
		planLineViewModel.setDistance(distance);//设置路线的距离
		planLineViewModel.setDuration(duration);//设置路线的时长
		List<String> nodeTitleList = new ArrayList<String>();
		// 遍历路线分段
		for (Object step : routeLine.getAllStep()) {
			// The step is checked against the step classes of all three route kinds, because
			// getAllStep returns an untyped list; the entrance location read in each branch is not
			// used.
			if (step instanceof DrivingRouteLine.DrivingStep) {//开车路线
				@SuppressWarnings("unused")
				LatLng getTrafficNode = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
				String nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
				nodeTitleList.add(nodeTitle);
			} else if (step instanceof WalkingRouteLine.WalkingStep) {//步行路线
				WalkingRouteLine.WalkingStep walkingStep = ((WalkingRouteLine.WalkingStep) step);
				@SuppressWarnings("unused")
				LatLng getTrafficNode = walkingStep.getEntrance().getLocation();
				String nodeTitle = walkingStep.getInstructions();
				nodeTitleList.add(nodeTitle);
			} else if (step instanceof TransitRouteLine.TransitStep) {//公交路线
				TransitRouteLine.TransitStep transitStep = ((TransitRouteLine.TransitStep) step);
				// 获得交通工具信息
				VehicleInfo busInfo = transitStep.getVehicleInfo();
				@SuppressWarnings("unused")
				LatLng getTrafficNode = transitStep.getEntrance().getLocation();
				String nodeTitle = transitStep.getInstructions();// 站点信息是走过多少站,通过什么坐车
				// A step without vehicle info, such as a walking stretch inside a transit route,
				// adds a row but no part to the name.
				if (busInfo != null) {
					if (planName != "" && !StringUtils.isEmpty(planName)) {
						planName += "—" + busInfo.getTitle();
					} else {
						planName += busInfo.getTitle();
					}
				}
				nodeTitleList.add(nodeTitle);
			}
		}
		// Only transit keeps the name built from vehicle titles; driving and walking get a fixed
		// name.
		switch (routeType) {
		case 0:// 开车
			planName = "驾车路线";
			break;
		case 1:// 公交
			break;
		case 2:// 步行
			planName = "步行路线";
			break;
		default:
			break;
		}

		planLineViewModel.setNodeTitleList(nodeTitleList);
		planLineViewModel.setPlanName(planName);
		planLines.add(planLineViewModel);

		// 添加路线到底部面板,并更新ui
		showRouteList();
	}

	//显示面板路线
	private void showRouteList() {
		// Existing rows and name entries are dropped first so that a rebuild does not duplicate
		// them.
		panelContent.removeAllViews();
		nameViews.clear();
		// 遍历路线
		for (int i = 0; i < planLines.size(); i++) {
			final RoutePlanLineModel rn = planLines.get(i);
			View planNameView = LayoutInflater.from(this).inflate(R.layout.qy_baidumap_routeplan_plus_fangan, null);
			TextView fanganNameTextView = (TextView) planNameView.findViewById(R.id.tv_baidumap_routeplan_fangan);
			String planName = rn.getPlanName();
			// Transit titles are numbered from 1 in list order, for example "公交方案1      A—B" for
			// the first plan.
			if (1 == routeType) {// 设置公交的标题
				planName = "公交方案" + (i+1) + "      " + planName;
			}

			fanganNameTextView.setText(planName);
			panelContent.addView(planNameView);
			RoutePlanNameViewModel nameItem = new RoutePlanNameViewModel();
			nameItem.setIndex(i);
			nameItem.setView(planNameView);
			nameViews.add(nameItem);
			// Each plan title is followed by one row per step instruction, with an icon chosen by
			// routeType.
			for (String text : rn.getNodeTitleList()) {
				View routeLineView = LayoutInflater.from(this).inflate(R.layout.qy_baidumap_routeplan_plus_luxian, null);
				TextView routeLineTextView = (TextView) routeLineView.findViewById(R.id.tv_baidumap_routeplan_luxian);
				ImageView routeLineImageView = (ImageView) routeLineView.findViewById(R.id.iv_baidumap_routeplan_luxianPic);

				routeLineTextView.setText(text);

				switch (routeType) {
				case 0:// 开车
					routeLineImageView.setBackgroundResource(R.drawable.qy_baidumap_routeline_car);
					break;
				case 1:// 公交
					routeLineImageView.setBackgroundResource(R.drawable.qy_baidumap_routeline_bus);
					break;
				case 2:// 步行
					routeLineImageView.setBackgroundResource(R.drawable.qy_baidumap_routeline_walk);
					break;
				default:
					break;
				}
				panelContent.addView(routeLineView);
			}
		}
		
		// Listeners must be bound after nameViews is complete, since they read its entries.
		bindRouteClickListeners();
	}

	@ViewInject(R.id.ll_location_map_route_panelContent)
	private LinearLayout panelContent;//底部存放子View的面板

	private void bindRouteClickListeners() {
		for (int i = 0; i < nameViews.size(); i++) {
			RoutePlanNameViewModel nameViewModel = nameViews.get(i);
			// The index is copied into a final local so that each click handler refers to its own
			// plan in planLines.
			final int index = nameViewModel.getIndex();
			View view = nameViewModel.getView();
			
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing the map removes the previously drawn route and the markers before
					// the chosen plan is drawn.
					baiduMap.clear();// 清除地图内所有覆盖物
					// 显示道路详情
					selectedRoute = planLines.get(index).getRouteLine();//先获取路线列表
					switch (routeType) {
					case 0:// 开车
						drawDrivingRoute(selectedRoute);
						break;
					case 1:// 公交
						drawTransitRoute(selectedRoute);
						break;
					case 2:// 步行
						drawWalkingRoute(selectedRoute);
						break;
					default:
						break;
					}

					// 切换面板的展开/收起状态
					bottomPanel.setOpen(!bottomPanel.isOpen(), true);
				}
			});
		}
	}
	
	/**
	 * 百度地图显示的周期的实现方法
	 */
	@Override
	protected void onResume() {
		// The MapView is forwarded the activity's resume and pause so that the map follows the
		// activity lifecycle.
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	// 注销相应的视图注销,最后的销毁
	@Override
	protected void onDestroy() {
		// The route search is destroyed and the shared helper's client is stopped, so neither
		// keeps working after the screen is gone; open dialogs are dismissed as well.
		routeSearch.destroy();
		mapView.onDestroy();
		// The helper is a shared singleton, so this stops whatever request it is running at the
		// time.
		BaiduLocationHelper.getInstance().stopLocation(); // 停止地图定位
		dismissLocatingDialog();
		dismissRoutingDialog();
		super.onDestroy();
	}

	private void dismissRoutingDialog() {
		if (routingDialog != null) {
			routingDialog.dismiss();
			routingDialog = null;
		}
	}

	private void hidePanel() {
		// Visibility is changed only from VISIBLE to GONE here, and showPanel changes it only from
		// GONE to VISIBLE.
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		}
	}

	private void showPanel() {
		if (bottomPanel.getVisibility() == View.GONE) {
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}
}
