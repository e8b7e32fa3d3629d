/*
 * Base activity that turns handler messages into toasts and links dialog dismissal to an abstract
 * hook. Code posts a message to mHandler, and handleMsg maps codes 1001 to 1006 to toasts, then
 * calls dismissProgress for every message, known or not. The dismiss listener forwards any dialog
 * close to httpUtilsOnDismiss.
 */
package com.garlebex.qysmartcity.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.util.CacheStore;

public abstract class HandleActivity extends DialogActivity {
	protected QYLifeApplication application;
	protected CacheStore mCache;
	protected HttpUtils httpUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the manifest's application class is not
		// QYLifeApplication.
		application = (QYLifeApplication) getApplication();
		mCache = CacheStore.getInstance(this);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, normally
	 * the main thread.
	 */
	public MsgHandler mHandler = new MsgHandler();

	@SuppressLint("HandlerLeak")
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
			// Code 1004 carries its text in msg.obj; a non-String obj throws ClassCastException
			// here.
			showToast((String) msg.obj);
			break;
		case 1005:
			showToast(R.string.date_encrypt_error);
			break;
		case 1006:
			showToast(R.string.date_decrypt_error);
			break;
		default:
			break;
		}
		// Runs after the switch, so unknown codes also close the progress dialog.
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

	protected abstract void changeLoginState();

	public abstract void httpUtilsOnDismiss();
}
