/*
 * Builds the status-bar Notification used for push messages: launcher icon, ticker text, the
 * current time, auto-cancel on tap, and sound and vibration chosen from the ring and vibrate
 * switches in PushPreferences.
 */
package com.garlebex.qysmartcity.push;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import com.garlebex.qysmartcity.R;

/**
 * 统一消息推送,工厂类
 */
public class NotificationFactory {

	/**
	 * 创建自定义Notification对象
	 * 
	 * @param context
	 *            上下文对象
	 * @param tickerText
	 *            标题
	 * @return Notification对象
	 */
	public static Notification createNotification(Context context,
			String tickerText) {
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;// 设置小图标

		notification.tickerText = tickerText;// 可以有，也可以没有
		notification.when = when;// 立即发生此通知
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击了通知后通知自动消失
		// 从配置文件中读取是否有声音和震动的设置
		boolean hasSound = PushPreferences.isRingEnabled(context);
		boolean vibrate = PushPreferences.isVibrateEnabled(context);
		if (hasSound) {
			// The sound points at a resource inside this app's package, addressed by its numeric
			// id.
			notification.sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131165185"); // 设置自定义的声音
		}
		if (vibrate) {
			// 震动
			notification.defaults = Notification.DEFAULT_VIBRATE;
		}
		if (hasSound && vibrate) {
			// Assigning defaults, rather than OR-ing, leaves DEFAULT_SOUND unset, so the custom
			// sound Uri is what plays alongside vibration.
			notification.defaults = Notification.DEFAULT_VIBRATE;
			// 自定义声音
			notification.sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131165185");
		}
		return notification;
	}
}
