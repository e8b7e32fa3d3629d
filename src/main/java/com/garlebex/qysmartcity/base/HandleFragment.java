/*
 * Base fragment that, once its activity exists, loads the cached login user, listens for a
 * page-change broadcast and maps handler message codes to toasts. onActivityCreated sets the
 * application and cache, registers the receiver, then restores the session id and phone number
 * from the cached UserMode into the application. The receiver passes a page number to
 * fragmentChangePage, and onDestroyView unregisters it. handleMsg calls dismissProgress after
 * every message.
 */
package com.garlebex.qysmartcity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.util.CacheStore;

public abstract class HandleFragment extends DialogFragment {
	/**
	 * Static, so all fragment instances share it; each onActivityCreated call overwrites it.
	 */
	protected static QYLifeApplication application;
	protected UserMode userMode;
	protected CacheStore mCache;
	protected HttpUtils httpUtils;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		application = (QYLifeApplication) getActivity().getApplication();
		mCache = CacheStore.getInstance(getActivity());
		// mCache must be set before getLoginUserInfo, which reads it; the receiver registered here
		// must be undone in onDestroyView.
		initFragmentChangeFilter();
		getLoginUserInfo();
	}

	/**
	 * 初始化登陆信息
	 */
	private void getLoginUserInfo() {
		// 判断缓存里是否保存有用户信息
		userMode = (UserMode) mCache.getAsObject("UserMode");
		// With no cached user, nothing is changed: AppConfig.isLoggedIn is not set back to false.
		if (null != userMode) {
			// 已登录
			application.setSessionid(userMode.getMes_id());
			application.setPhoneno(userMode.getMe_mobile());
			AppConfig.isLoggedIn = true;
		}
	}

	public MsgHandler fHandler = new MsgHandler();

	public class MsgHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	}

	public void handleMsg(Message msg) {
		switch (msg.what) {
		case 1001:
			showToast(R.string.network_not_connected);
			break;
		case 1002:
			showToast(R.string.date_format_error);
			break;
		case 1003:
			showToast(R.string.getdate_error);
			break;
		case 1004:
			showToast((String) msg.obj);
			break;
		case 1005:
			showToast(R.string.date_encrypt_error);
			break;
		case 1006:
			showToast(R.string.date_decrypt_error);
			break;
		}
		// There is no default case, yet unknown codes still reach this line.
		dismissProgress();
	}

	protected DialogInterface.OnDismissListener dismiss = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			httpUtilsOnDismiss();
		}
	};

	/**
	 * 处理通讯返回的错误码，默认不做处理
	 * 
	 * @param responseCode
	 */
	public void handleHttpResponseCode(int responseCode) {

	}

	/**
	 * Non-null only between registration in onActivityCreated and onDestroyView.
	 */
	protected FragmentChangeReceive fragmentChangeReceive;

	/**
	 * 初始化Fragment切换监听
	 */
	private void initFragmentChangeFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.garlebex.qysmartcity.action.fragmentchange");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		fragmentChangeReceive = new FragmentChangeReceive();
		getActivity().registerReceiver(fragmentChangeReceive, intentFilter);
	}

	/**
	 * 页面跳转广播接收器
	 * 
	 */
	private class FragmentChangeReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.garlebex.qysmartcity.action.fragmentchange".equals(intent.getAction())) {
				// -1 is the value returned when the extra is absent, so it marks 'no page'; any
				// other int, even another negative one, is passed on.
				int pageNo = intent.getIntExtra(
						"fragment_result_fragmentchange_pageno", -1);
				if (-1 != pageNo) {
					fragmentChangePage(pageNo);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check and reset keep a second onDestroyView from unregistering twice, which
		// would throw IllegalArgumentException.
		if (fragmentChangeReceive != null) {
			getActivity().unregisterReceiver(fragmentChangeReceive);
			fragmentChangeReceive = null;
		}
	}

	public abstract void fragmentChangePage(int pageNo);

	public abstract void httpUtilsOnDismiss();
}
