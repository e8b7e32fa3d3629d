/*
 * Reports whether Wi-Fi or mobile data is connected. When only mobile data is up, it also copies
 * the preferred access point's proxy host and port into the static AppConfig fields so other code
 * can read them. isNetworkConnected checks each network type through isNetworkTypeConnected and
 * then calls loadApnProxy.
 */
package com.garlebex.qysmartcity.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.garlebex.qysmartcity.config.AppConfig;

/**
 * @类名：检查网络可用性
 */
public class NetworkChecker {

	/**
	 * Content Uri of the telephony provider's row for the preferred access point.
	 */
	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	// 判断是否有网络连接
	/**
	 * 测试网络够可用的api
	 */
	public static boolean isNetworkConnected(Context ctx) {
		boolean wifiConnected = NetworkChecker.isNetworkTypeConnected(ctx, ConnectivityManager.TYPE_WIFI);
		boolean mobileConnected = NetworkChecker.isNetworkTypeConnected(ctx, ConnectivityManager.TYPE_MOBILE);
		boolean result = wifiConnected || mobileConnected;
		// Proxy settings load only for mobile without Wi-Fi; while Wi-Fi is up, earlier AppConfig
		// values are left as they are.
		if (!wifiConnected && mobileConnected) {
			// 加载网络代理设置
			NetworkChecker.loadApnProxy(ctx);
		}
		return result;
	}

	/**
	 * 针对具体的一种网络类型进行测试
	 */
	public static boolean isNetworkTypeConnected(Context ctx, int type) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(type);
		// A network type the device does not have gives null info and so counts as not connected.
		return (info != null && info.isConnected());
	}

	/**
	 * 加载网络代理设置
	 */
	public static void loadApnProxy(Context ctx) {
		ContentResolver resolver = ctx.getContentResolver();
		Cursor cursor = null;
		try {
			// 查询首选接入点
			cursor = resolver.query(PREFERRED_APN_URI, null, null, null, null);
			// The proxy column goes into AppConfig.apnProxyHost and the port column into
			// AppConfig.apnProxyPort. With no preferred APN row, both stay unchanged.
			if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
				// 需要赋值全局代理设置
				AppConfig.apnProxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
				AppConfig.apnProxyPort = cursor.getInt(cursor.getColumnIndex("port"));
			}
		} catch (Exception e) {
			// Any exception from the query or the column reads is printed, not thrown, so callers
			// get no error signal.
			e.printStackTrace();
		} finally {
			// Closed in finally so the cursor is released after both success and failure.
			if (cursor != null)
				cursor.close();
		}
	}
}
