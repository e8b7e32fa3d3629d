/*
 * Fragment base class that mirrors BaseActivity. onCreateView calls initData, then returns the
 * view built by initLayout. onActivityCreated restores the cached login user, then runs initUI,
 * then requestData, and reads the screen metrics last. Because of that order, mScreenWidth,
 * mScreenHeight and mDensity are still 0 inside initUI and requestData. The navigation helpers
 * work like the activity versions but use the host activity as the context, so they need the
 * fragment to be attached.
 */
package com.garlebex.qysmartcity.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.me.LoginActivity;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends HandleFragment {
	protected int						mScreenWidth;
	protected int						mScreenHeight;
	protected float						mDensity;
	protected UserMode userMode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)

	{
		// initData runs before any view exists; the view that initLayout returns becomes the
		// fragment's root view.
		initData();
		return initLayout(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The login user is restored before initUI and requestData, so both can read userMode and
		// the session values.
		getLoginUserInfo();
		initUI();
		requestData();
		// Runs last; code in initUI or requestData that reads the screen fields sees zeros.
		getScreenInfo();
	}

	/**
	 * 获取用户信息
	 */
	private void getLoginUserInfo() {
		// Same rule as in BaseActivity: only a cached UserMode sets the session, phone and
		// AppConfig.isLoggedIn.
		userMode = (UserMode) mCache.getAsObject("UserMode");
		if (userMode!=null){
			application.setSessionid(userMode.getMes_id());
			application.setPhoneno(userMode.getMe_mobile());
			AppConfig.isLoggedIn=true;
		}
	}


	/*初始类数据*/
	public abstract void initData();

	/*初始化布局*/
	public abstract View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void initUI();

	public abstract void requestData();

	/**
	 *跳转到cls，如果没登陆跳转到登陆界面
	 * @param cls  class
	 * */
	protected void startActivityConfirmLogin(Class<?> cls) {
		startActivityConfirmLogin(cls, null);
	}
	/**
	 *跳转到cls，如果没登陆跳转到登陆界面
	 * @param cls  class
	 * @param bundle
	 * */
	protected void startActivityConfirmLogin(Class<?> cls,Bundle bundle) {
		Intent intent = new Intent();
		// getActivity supplies the context, so this needs an attached fragment.
		intent.setClass(getActivity(),cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// When logged out, LoginActivity opens instead, and the target and its bundle are dropped.
		if(AppConfig.isLoggedIn){
			startActivity(intent);
		}else{
			startActivity(LoginActivity.class);
		}
	}

	protected void startActivity(Class<?> cls) {

		startActivity(cls, null);
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {

		Intent intent = new Intent();
		// A null bundle adds no extras.
		intent.setClass(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void startActivity(String action) {

		startActivity(action, null);
	}

	protected void startActivity(String action, Bundle bundle) {

		Intent intent = new Intent();
		intent.setAction(action);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	// 获取屏幕信息
	private void getScreenInfo() {

		DisplayMetrics metrics = new DisplayMetrics();
		// Metrics come from the host activity's display.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		mDensity = metrics.density;
	}

}
