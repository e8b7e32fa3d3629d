/*
 * Reads and writes push settings in two stores: registration data and bind flags in the default
 * SharedPreferences, with keys prefixed by a push client type such as "GeTui", and the user's
 * push, ring and vibrate switches in a private file named "config". GeTuiPushMessageReceiver
 * writes registration and the bind flag when a client id arrives and reads the push switch;
 * NotificationFactory reads the ring and vibrate switches. Every switch reads as true until it is
 * first set.
 */
package com.garlebex.qysmartcity.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class PushPreferences {
	public static String defaultValue = "";

	/**
	 * 判断绑定标识是否为true
	 * 
	 * @param context
	 * @return true 已绑定，false 未绑定
	 */
	public static boolean isBound(Context context, String pushClientType) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The key is the client type joined to "bind_flag", e.g. "GeTuibind_flag"; a missing key
		// reads as "" and so as not bound.
		String flag = prefs.getString(pushClientType + "bind_flag", "");
		// Only "ok", in any letter case, counts as bound.
		if ("ok".equalsIgnoreCase(flag)) {
			return true;
		}
		return false;
	}

	/**
	 * 设置绑定标识
	 * 
	 * @param context
	 * @param flag
	 *            true 已绑定，false 未绑定
	 */
	public static void setBound(Context context, String pushClientType,
			boolean flag) {
		// false is stored as "not", which isBound reads as not bound.
		String flagStr = "not";
		if (flag) {
			flagStr = "ok";
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(pushClientType + "bind_flag", flagStr);
		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * 存储推送注册信息
	 * 
	 * @param context
	 * @param pushUserId
	 * @param pushChannelId
	 */
	public static void saveRegistration(Context context,
			String pushClientType, String pushUserId, String pushChannelId) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(pushClientType + "push_user_id", pushUserId);
		editor.putString(pushClientType + "push_channel_id", pushChannelId);
		editor.commit();
	}

	/**
	 * 获取推送注册信息
	 * 
	 * @param context
	 * @return 注册信息
	 */
	public static Map<String, String> getRegistrationInfo(Context context,
			String pushClientType) {
		// The returned map uses unprefixed keys; a missing value comes back as an empty string.
		Map<String, String> initItems = new HashMap<String, String>();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		initItems.put("push_user_id",
				prefs.getString(pushClientType + "push_user_id", ""));
		initItems.put(
				"push_channel_id",
				prefs.getString(pushClientType + "push_channel_id",
						""));
		return initItems;
	}
	
	//消息推送配置*************************************************************************************************************************************
	
	/**
	 * 设置消息推送标识
	 * @param context 上下文
	 * @param flag 是否接收推送消息
	 */
	public static void setMessagePushEnabled(Context context, boolean flag) {
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Stored in the private "config" file, apart from the registration data.
		config.edit().putBoolean("MessagePushState", flag).commit();
	}
	/**
	 * 是否接收推送消息
	 * @param context 上下文
	 * @return true - 接收，false - 不接收
	 */
	public static boolean isMessagePushEnabled(Context context) {
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Defaults to true, so push stays on until the user turns it off.
		return config.getBoolean("MessagePushState", true);
	}
	/**
	 * 设置接收消息时是否响铃
	 * @param context 上下文
	 * @param flag 是否接收消息的时候响铃
	 */
	public static void setRingEnabled(Context context, boolean flag) {
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		config.edit().putBoolean("QYPushRing", flag).commit();
	}
	/**
	 * 是否接接收消息时响铃
	 * @return true - 是，false - 否
	 */
	public static boolean isRingEnabled(Context context) {
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return config.getBoolean("QYPushRing", true);
	}
	/**
	 * 设置接收消息时是否震动
	 * @param context 上下文
	 * @param flag 是否在接收消息的时候震动
	 */
	public static void setVibrateEnabled(Context context, boolean flag) {
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		config.edit().putBoolean("QYPushVibrate", flag).commit();
	}
	/**
	 * 是否接收消息时震动
	 * @return true - 是，false - 否
	 */
	public static boolean isVibrateEnabled(Context context) {
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return config.getBoolean("QYPushVibrate", true);
	}
}
