/*
 * Receives broadcasts from the GeTui push service and turns pass-through payloads into stored
 * messages and status-bar notifications. onReceive dispatches on the integer "action" extra:
 * payload bytes go to showPushMessage, a client id is saved through PushPreferences, and online
 * state is only logged. showPushMessage restores the user session from the cache, saves the parsed
 * message through PushMessageDao to get its row id, then builds a target Intent by opentype and
 * passes it through a PendingIntent to the notification from NotificationFactory. The fields
 * intent, notifyEnabled and app carry state between these steps within one call.
 */
package com.garlebex.qysmartcity.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.PushMessageModel;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.pushdb.PushMessageDao;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;
import com.garlebex.qysmartcity.shop.orderbill.QY_Bill_MyRequestOtherPersonPayInfo;
import com.garlebex.qysmartcity.shop.orderbill.QY_Bill_OtherPersonPayInfo;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;
import com.garlebex.qysmartcity.util.CacheStore;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class GeTuiPushMessageReceiver extends BroadcastReceiver {
	public static final String LOG_TAG = GeTuiPushMessageReceiver.class
			.getSimpleName();

	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Replaced by the saved message id before each notify, so every stored message gets its own
	 * notification slot instead of replacing the previous one.
	 */
	private int notificationId = 1;
	private Intent intent;
	private PendingIntent pendingIntent;
	public QYLifeApplication app;// 全局Application
	/**
	 * Cleared by branches that have no screen to open; checked together with the user's push
	 * switch and login state before a notification is posted.
	 */
	private boolean notifyEnabled = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// 10001 carries a byte payload, 10002 a client id and 10007 an online flag; any other
		// action value is ignored.
		switch (bundle.getInt("action")) {
		case 10001:// 透传消息
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// 解析消息内容
				String data = new String(payload);
				Log.i(LOG_TAG, "接收到的透传消息================== : " + data);

				showPushMessage(context, data);
			}
			break;
		case 10002:// 获取clientid
			String clientid = bundle.getString("clientid");
			Log.i(LOG_TAG, "个推=======clientid======" + clientid);
			if (StringUtils.isNotEmpty(clientid)) {
				// Keys are prefixed with the client type, so this writes "GeTuipush_user_id" =
				// "getui" and "GeTuipush_channel_id" = the client id, then "GeTuibind_flag" =
				// "ok".
				PushPreferences.saveRegistration(context, "GeTui", "getui", clientid);
				PushPreferences.setBound(context, "GeTui", true);
			}
			break;
		case 10007:// 在线状态
			final boolean online = bundle.getBoolean("onlineState");
			Log.i(LOG_TAG, "个推========online============ " + online);
			break;
		default:
			break;
		}
	}

	// 状态栏消息推送
	private void showPushMessage(Context context, String data) {
		// 页面未初始化，重新赋值ID，PhoneNO
		restoreUserSession(context);
		// Must follow restoreUserSession, because that call may set AppConfig.isLoggedIn and the
		// phone number from the cache when the app UI has not started.
		PushMessageDao messageDao = new PushMessageDao(context);
		PushMessageModel messageModel = JsonParse.parsePushMessage(data);

		// The phone number is stored only for a logged-in user; QYMessage filters user messages by
		// this number.
		if (AppConfig.isLoggedIn) {
			// 存放消息时设置手机号
			messageModel.setPhoneNO(app.getPhoneno());
		}
		// 保存并返回消息ID
		int messageId = messageDao.saveAndGetLastId(messageModel);
		// The returned row id is reused below as the "ID" extra, the notification id and the
		// PendingIntent request code.
		switch (messageModel.getOpentype()) {
		case 101:
		case 102:// 订单推送
			// Orders open the order list only when logged in; otherwise no notification is shown.
			if (AppConfig.isLoggedIn) {
				intent = new Intent(context, QY_Shop_OrderListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				notifyEnabled = false;
			}
			break;
		case 105:// 内置浏览器
			String url = JsonParse.parsePushMessage105(messageModel.getMsg());
			// An empty or missing URL leaves no page to open, so the notification is suppressed.
			if (StringUtils.isNotEmpty(url)) {
				intent = new Intent(context, ProgressWebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				intent.putExtra("ID", messageId);
				intent.putExtra("URL", url);
				intent.putExtra("Title", messageModel.getTitle());

			} else {
				notifyEnabled = false;
			}
			break;
		//本地推送
		case 106:
			//获取所有参数
			HashMap map = JsonParse.parsePushMessage106(messageModel.getMsg());
			// Each value is read with toString and parseInt, so a missing key throws
			// NullPointerException and a non-numeric value throws NumberFormatException.
			int tr_model = Integer.parseInt(map.get("tr_model").toString());
			int sh_id = Integer.parseInt(map.get("sh_id").toString());
			String sh_name = map.get("sh_name").toString();
			String tr_id = map.get("tr_id").toString();
			//判断跳转到哪个页面
			//将参数放入到bundle中
			Bundle bundle = new Bundle();
			bundle.putInt("sh_id", sh_id);
			bundle.putString("sh_name", sh_name);
			bundle.putString("tr_id", tr_id);

			// tr_model picks the shop page: 1 food, 2 retail, 3 service, 4 service-and-retail, 5
			// group detail; 6 and any other value open the common service page.
			switch (tr_model) {
			case 1:
				//跳转到QY_Shop_Foods_BusinessInfo_Activity
				intent=new Intent(context, QY_Shop_Foods_BusinessInfo_Activity.class);
				break;
			case 2:
				//跳转到QY_Shop_LingShou_BusinessInfo_Activity
				intent=new Intent(context, QY_Shop_LingShou_BusinessInfo_Activity.class);
				break;
			case 3:
				//跳转到QY_Shop_ServiceShopDetailActivity
				intent=new Intent(context, QY_Shop_ServiceShopDetailActivity.class);
				break;
			case 4:
				//跳转到QY_Shop_ServiceAndRetailShopDetailActivity
				intent=new Intent(context, QY_Shop_ServiceAndRetailShopDetailActivity.class);
				break;
			case 5:
				intent=new Intent(context, QY_GroupDetail.class);
				break;
			case 6:
				intent=new Intent(context, QY_Shop_CommonService.class);
				break;
			default:
				intent=new Intent(context, QY_Shop_CommonService.class);
				break;
			}
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
			// context, not from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);

			break;
		case 107:// 商品
			//获取所有参数
			HashMap map3 = JsonParse.parsePushMessage107(messageModel.getMsg());
			int sku_id = Integer.parseInt(map3.get("sku_id").toString());
			int sh_id3 = Integer.parseInt(map3.get("sh_id").toString());
			map3.get("sh_name").toString();
			String tr_id3 = map3.get("tr_id").toString();
			int tr_mode = Integer.parseInt(map3.get("tr_mode").toString());
			int sht_model = Integer.parseInt(map3.get("sht_model").toString());
			//将参数放入到bundle中
			Bundle bundle3 = new Bundle();
			bundle3.putInt("sku_id", sku_id);
			bundle3.putInt("sh_id", sh_id3);
			bundle3.putString("tr_id", tr_id3);
			bundle3.putInt("tr_mode", tr_mode);
			bundle3.putInt("sht_model", sht_model);
			bundle3.putString("sht_origin", "normal");
			// Same product extras as QYMessage passes, with "sht_origin" fixed to "normal".
			intent = new Intent(context, QY_Shop_ProductInfo_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle3);
			break;
		case 108:
		case 1085:
			//获取所有参数
			HashMap map2 = JsonParse.parsePushMessage108(messageModel.getMsg());
			int og_id = Integer.parseInt(map2.get("og_id").toString());
			int og_type = Integer.parseInt(map2.get("og_type").toString());
			//将参数放入到bundle中
			Bundle bundle2 = new Bundle();
			bundle2.putInt("og_id", og_id);
			bundle2.putInt("og_type", og_type);
			// Both 108 and 1085 open group detail with og_id and og_type.
			intent=new Intent(context, QY_GroupDetail.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle2);
			break;
		case 1011:
		case 1012:
		case 1013:
		case 1014:
			//获取所有参数
			HashMap map1 = JsonParse.parsePushMessage1011(messageModel.getMsg());
			int pip_id = Integer.parseInt(map1.get("pip_id").toString());
			int pip_type = Integer.parseInt(map1.get("pip_type").toString());
			//判断跳转到哪个页面
			//将参数放入到bundle中
			Bundle bundle1 = new Bundle();
			bundle1.putInt("pip_id", pip_id);

			// pip_type 1 opens the page for a payment the user requested; any other value opens
			// the other-person payment page.
			if (pip_type == 1) {
				intent=new Intent(context, QY_Bill_MyRequestOtherPersonPayInfo.class);
			}else{
				intent=new Intent(context, QY_Bill_OtherPersonPayInfo.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle1);
			break;
		default:
			notifyEnabled = false;
			break;
		}

		// 获取是否推送
		boolean isPush = PushPreferences.isMessagePushEnabled(context);
		// 发送状态栏消息
		if (notifyEnabled && isPush && AppConfig.isLoggedIn && messageModel != null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 自定义状态栏通知
			notification = NotificationFactory.createNotification(context,
					messageModel.getTitle());

			notificationId = messageId;
			// The message id as request code keeps each notification's extras its own.
			pendingIntent = PendingIntent.getActivity(context, messageId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// 设置标题、内容
			notification.setLatestEventInfo(context, messageModel.getTitle(),
					messageModel.getSummary(), pendingIntent);
			// 显示消息
			notificationManager.notify(notificationId, notification);
		}
	}

	private void restoreUserSession(Context context) {
		// Reads the cached "UserMode"; when none is cached, the session id, phone number and login
		// flag keep their current values.
		app = QYLifeApplication.getInstance();
		UserMode userMode = (UserMode) CacheStore.getInstance(context).getAsObject("UserMode");
		if (userMode != null) {
			app.setSessionid(userMode.getMes_id());
			app.setPhoneno(userMode.getMe_mobile());
			AppConfig.isLoggedIn = true;
		}
	}
}
