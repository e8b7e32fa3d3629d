/*
 * Sends implicit broadcasts that carry one extra, either a string or an int, under the given
 * action with the default category.
 */
package com.garlebex.qysmartcity.util;

import android.content.Context;
import android.content.Intent;

/**
 * 广播发送操作封装
 */
public class BroadcastHelper {
	/**发送字符串广播 */
	public static void sendStringBroadcast(Context context,String action,String paramKey,String paramValue){
		Intent intent = new Intent();
		intent.setAction(action);
		// Both senders add CATEGORY_DEFAULT, so a receiver's intent filter must list that category
		// to match.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(paramKey, paramValue);
		context.sendBroadcast(intent);
	}

	public static void sendIntBroadcast(Context context,String action,String paramKey,int paramValue){
		Intent intent = new Intent();
		intent.setAction(action);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(paramKey, paramValue);
		context.sendBroadcast(intent);
	}

}
