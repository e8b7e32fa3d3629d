/*
 * Wraps the Baidu location SDK in one shared instance that runs a single location request at a
 * time, with retries. requestLocation stores the context, attempt limit and callback, stops any
 * earlier client and starts a fresh one. Each fix arrives in LocationReceiver, which stops that
 * client and then either retries through retryLocation or reports through the callback. A fix is
 * reported only when its type is not among the retry codes and its city is non-empty; it is then
 * also stored in AppConfig.lastLocation. Because all fields are shared, a new request replaces the
 * callback and limit of any request still running.
 */
package com.garlebex.qysmartcity.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BaiduLocationHelper 
{
	/**
	 * 定位服务客户端
	 */
	private LocationClient locationClient = null;
	/**
	 * 定位监听
	 */
	private LocationReceiver listener = new LocationReceiver();

	/**
	 * Kept so that startLocation can build a new LocationClient on every attempt, including
	 * retries.
	 */
	private Context context;//上下文
	private int maxAttempts = 1;//最多定位次数
	/**
	 * Counts the attempts of the current request, starting at 1; retryLocation increments it and
	 * compares it with maxAttempts.
	 */
	private int attemptCount = 1;//定位次数
    private LocationCallback callback;//定位结果回调
    
    private static BaiduLocationHelper instance;
    /**
     * 当前只维持一个实例
     * @return
     */
    public synchronized static BaiduLocationHelper getInstance() {
        // The method is synchronized, so two threads calling it for the first time still end up
        // with one shared instance.
        if (instance == null) {
            instance = new BaiduLocationHelper();
        }
        return instance;
    }
    
	/**
	 * 请求定位信息
	 * @param context 上下文
	 * @param maxAttempts 最大尝试次数
	 * @param callback 请求结果回调
	 */
	public void requestLocation(Context context, int maxAttempts,
			LocationCallback callback) 
	{
		//初始化
		this.context = context;
		this.maxAttempts = maxAttempts;
		this.callback = callback;
		// Reset to 1 so that a new request gets its full number of attempts, even after an earlier
		// request used them all up.
		this.attemptCount = 1;
		// Stops the previous client first, so that it cannot deliver a late fix into the shared
		// listener, which now reports to the new callback.
		stopLocation();// 停止之前仍在进行的定位
		startLocation();
	}

	/**
	 * 开始请求定位
	 */
	private void startLocation()
	{
		// 初始化定位服务客户端
		locationClient = new LocationClient(context);
		// Every attempt builds a new client and registers the same listener on it; the old client
		// has already been stopped and dropped by stopLocation.
		locationClient.registerLocationListener(listener);

		configureOption(locationClient);
		// start() is used when the client is not yet running; otherwise requestLocation() asks the
		// running client for another fix.
		if (!locationClient.isStarted()) {
			locationClient.start();//开始定位
		} else {
			locationClient.requestLocation();
		}

		LogUtils.log("BaiduMapLocationUtils",
				"百度定位start  定位次数-------------------------" + attemptCount);
	}

	/**
	 * 重新尝试定位到结果
	 */
	private void retryLocation() 
	{
		// Example with maxAttempts 2: the first failure raises the count to 2, which is <= 2, so a
		// second attempt starts; a second failure raises it to 3 and the failure callback fires.
		++attemptCount;
		if (attemptCount <= maxAttempts) {// 尝试次数小于等于最大次数
			startLocation();// 开始定位
		} else {// 尝试次数大于最大次数
			// The failure callback carries a null location, so callers must read the location only
			// when success is true.
			callback.onLocationResult(false, null);
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() 
	{
		if (locationClient != null) 
		{
			locationClient.stop();
			// Setting the field to null makes a repeated stopLocation call do nothing, and it lets
			// startLocation always create a fresh client.
			locationClient = null;
		}
	}

	/**
	 * 配置定位选项
	 * @param client
	 */
	private void configureOption(LocationClient client) 
	{
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all"); // 返回地址信息
		option.setScanSpan(500); // 设置扫描间隔，单位是毫秒
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式 高精度
		option.setIsNeedAddress(true);
		client.setLocOption(option);
	}

	/**
	 * 需要重新定位的错误码
	 * @return 错误码List 
	 */
	private List<Integer> getRetryErrorCodes() {
		// A new list is built on every call; the codes are used exactly as listed here.
		List<Integer> codes = new ArrayList<Integer>();
		codes.add(62);
		codes.add(63);
		codes.add(162);
		codes.add(163);
		codes.add(164);
		codes.add(165);
		codes.add(166);
		codes.add(167);
		return codes;
	}

	/**
	 * 检查错误码是否需要重新定位
	 * @param code 错误码
	 * @return 布尔型,true(需要重定位),false(无须重定位)
	 */
	private boolean isRetryableError(int code) {
		List<Integer> codes = getRetryErrorCodes();// 获得重新定位的码表
		return codes.contains(code);
	}

	/**
	 * 定位结果回调接口
	 * 
	 */
	public interface LocationCallback 
	{
		public void onLocationResult(boolean success, BDLocation bdLocation);
	}

	/**
	 * 设置定位回调接收器
	 */
	private class LocationReceiver implements BDLocationListener 
	{
		@Override
		public void onReceiveLocation(BDLocation location) 
		{
			// The client is stopped before any retry or callback, so each attempt runs on its own
			// client and no older client is left running.
			stopLocation();// 无论成功与否，先停止本次定位服务

			if (location == null) { // 未所取到定位信息,则直接进行重试定位
				retryLocation();
			} else { // 获取到定位结果位置信息
				// 此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
				// 以下只列举部分获取经纬度相关（常用）的结果信息
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				// 获取定位时间
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				// 获取定位类型（gps定位结果、网络定位结果、离线定位结果）
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				// 获取纬度信息
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				// 获取经度信息
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				// 定位精度半径
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
					sb.append("\nspeed : ");
					// 速度 单位：km/h
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					// 卫星数目
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
					sb.append("\n省：");
					sb.append(location.getProvince());
					sb.append("\n市：");
					sb.append(location.getCity());
					sb.append("\n区/县：");
					sb.append(location.getDistrict());
					sb.append("\naddr : ");
					// 地址信息
					sb.append(location.getAddrStr());
				}
				LogUtils.log("BaiduMapLocationUtils", sb.toString());

				// The location type doubles as the error code checked against the retry list.
				int errorCode = location.getLocType();
				if (isRetryableError(errorCode)) {
					retryLocation();
				} else {
					// Only a result with a non-empty city is cached in AppConfig.lastLocation and
					// reported. Otherwise it is retried within maxAttempts.
					if (StringUtils.isNotEmpty(location.getCity())) 
					{
						// The result is cached process-wide before the caller is notified, so
						// other code can read the last good fix.
						AppConfig.lastLocation = location;
						callback.onLocationResult(true, location);//回调给请求方，获取到信息
					} else {
						retryLocation();
					}
				}
			}
		}
	}
}
