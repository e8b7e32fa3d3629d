/*
 * Application object that installs multidex and starts the Baidu map SDK and iFlytek speech
 * utility at launch, then exposes process-wide state. onCreate stores the instance, a main-thread
 * Handler and the main thread id in static fields read by static getters, and creates the lock
 * pattern helper. It also keeps the current session id and phone number set by other classes.
 * exitApp clears the activity stack and then ends the process.
 */
package com.garlebex.qysmartcity.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.safelock.LockPatternHelper;
import com.zkw.qyeasechatui.QYEaseChatUIApplication;

/**
 * 生活通应用
 * 
 */
public class QYLifeApplication extends QYEaseChatUIApplication {
	private static String TAG = QYLifeApplication.class.getSimpleName();
	private static QYLifeApplication mInstance;
	private static Handler handler;
	private static int mMainThreadId;
	private LockPatternHelper mLockPatternUtils;

	@Override
	public void onCreate() {
		MultiDex.install(this);
		super.onCreate();
		mInstance = this;
		// Built in onCreate on the main thread, so work posted to it runs on the main thread.
		handler = new Handler();
		// Process.myTid here returns the main thread's id, which callers can compare against to
		// detect the main thread.
		mMainThreadId = Process.myTid();
		initBaiduMap();
		// 语音合成，识别
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.keda_speech_app_id));

		mLockPatternUtils = new LockPatternHelper(this);
	}

	/**
	 * 获取上下文对象
	 * 
	 * @return
	 */
	public static QYLifeApplication getInstance() {
		// Null until onCreate has run.
		return mInstance;
	}

	public static Handler getHandler() {
		return handler;
	}

	public LockPatternHelper getLockPatternUtils() {
		return mLockPatternUtils;
	}

	public static int getMainThreadId() {
		return mMainThreadId;
	}

	private void initBaiduMap() {
		SDKInitializer.initialize(this);
	}

	/**
	 * 程序退出，释放资源
	 */
	public void exitApp() {
		ActivityStack.getIns().popupAllActivity();
		int sdkVersion = Build.VERSION.SDK_INT;
		// On API level 7 or lower the package is restarted through ActivityManager; on newer
		// versions the app kills its own process by pid.
		if (sdkVersion <= 7) {
			String packageName = getPackageName();
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(packageName);
		} else {
			Process.killProcess(Process.myPid());
		}
	}

	// 当前登录用户sessionid
	private String sessionid;
	// 当前登录用户手机号
	private String phoneno;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so secondary dex files are installed before
		// other classes load.
		MultiDex.install(this);
	}

}
