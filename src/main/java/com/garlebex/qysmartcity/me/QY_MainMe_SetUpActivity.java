/*
 * Settings screen whose switches mirror stored preferences. initLayout reads the safe-lock flag
 * SF_IsOpen through PrefsUtil and the push, ring and vibrate flags through PushPreferences, then
 * paints each switch icon on or off. onClick flips a push-related flag by re-reading its stored
 * value, inverting it, updating the icon and writing it back. The safe-lock switch changes only
 * after a password dialog built by createSafeLockDialog matches the stored lockOfPwd. The ring and
 * vibrate rows are shown only while message push is on, and the remaining rows open the user-data
 * and about screens or call PrefsUtil.clearAll.
 */
package com.garlebex.qysmartcity.me;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.main.QY_AboutPinShengHuoActivity;
import com.garlebex.qysmartcity.main.QY_UserData;
import com.garlebex.qysmartcity.push.PushPreferences;
import com.garlebex.qysmartcity.util.AesCrypto;
import com.garlebex.qysmartcity.util.AppInfoUtils;
import com.garlebex.qysmartcity.util.PrefsUtil;
import com.garlebex.qysmartcity.util.TextViewUtils;
import com.garlebex.qysmartcity.customview.dialog.CustomDialogBuilder;

import org.apache.commons.lang3.StringUtils;

/**@说明：设置页面
 * 
 *
 */
public class QY_MainMe_SetUpActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.rl_main_me_mydata)
	private RelativeLayout rl_mydata;
	@ViewInject(R.id.rl_main_me_setup_clearClientCache)
	private RelativeLayout rl_clearClientCache;
	@ViewInject(R.id.rl_main_me_aboutPinShengHuo)
	private RelativeLayout rl_aboutPinShengHuo;
	@ViewInject(R.id.rl_main_me_setup_safeLock)
	private RelativeLayout rl_safeLock;
	@ViewInject(R.id.iv_main_me_setup_safeLock)
	private ImageView iv_safeLock;
	/**
	 * These booleans are working copies: each click and each new dialog reloads them from storage
	 * before use, so the stored preference, not these defaults, decides the state.
	 */
	private boolean safeLockOpen = true; // 默认开启安全锁
	private boolean messageOpen = true;// 消息推送
	private boolean ringOpen = true;// 响铃
	private boolean vibrateOpen = true; // 震动
	@ViewInject(R.id.rl_main_me_messageSet)
	private RelativeLayout rl_messageSet;
	@ViewInject(R.id.rl_main_me_messageSet_ring)
	private RelativeLayout rl_messageSet_ring;
	@ViewInject(R.id.rl_main_me_messageSet_vibrate)
	private RelativeLayout rl_messageSet_vibrate;
	@ViewInject(R.id.iv_main_me_messageSet)
	private ImageView iv_messageSet;
	@ViewInject(R.id.iv_main_me_messageSet_ring)
	private ImageView iv_messageSet_ring;
	@ViewInject(R.id.iv_main_me_messageSet_vibrate)
	private ImageView iv_messageSet_vibrate;
	@ViewInject(R.id.ll_main_me_messageSet_ringAndVibrate)
	private LinearLayout ll_messageSet_ringAndVibrate;
	/**
	 * The activity itself, kept so the dialog's confirm listener can pass it to PrefsUtil.
	 */
	private Context context;

	@Override
	public void initData() {

	}

	@Override
	public String initTitle() {
		return "设置";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_main_me_setup);
		ViewUtils.inject(this);
		context = QY_MainMe_SetUpActivity.this;

		rl_clearClientCache.setOnClickListener(this);
		rl_aboutPinShengHuo.setOnClickListener(this);
		rl_safeLock.setOnClickListener(this);
		rl_mydata.setOnClickListener(this);
		rl_messageSet.setOnClickListener(this);
		rl_messageSet_ring.setOnClickListener(this);
		rl_messageSet_vibrate.setOnClickListener(this);
		// true is the fallback when SF_IsOpen has never been stored, so the lock shows as on by
		// default.
		safeLockOpen = PrefsUtil.getBoolean2(QY_MainMe_SetUpActivity.this,
				"SF_IsOpen", true);
		if (safeLockOpen) {
			iv_safeLock
					.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
		} else {
			iv_safeLock
					.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
		}
		// 消息推送
		messageOpen = PushPreferences
				.isMessagePushEnabled(QY_MainMe_SetUpActivity.this);
		if (messageOpen) {
			iv_messageSet
					.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
			// The ring and vibrate switches belong to push messages, so their container is hidden
			// whenever the push switch is off.
			ll_messageSet_ringAndVibrate.setVisibility(View.VISIBLE);
		} else {
			iv_messageSet
					.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
			ll_messageSet_ringAndVibrate.setVisibility(View.GONE);
		}
		ringOpen = PushPreferences.isRingEnabled(QY_MainMe_SetUpActivity.this);
		if (ringOpen) {
			iv_messageSet_ring
					.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
		} else {
			iv_messageSet_ring
					.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
		}
		vibrateOpen = PushPreferences
				.isVibrateEnabled(QY_MainMe_SetUpActivity.this);
		if (vibrateOpen) {
			iv_messageSet_vibrate
					.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
		} else {
			iv_messageSet_vibrate
					.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
		}
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_me_mydata:
			startActivity(QY_UserData.class);
			break;
		case R.id.rl_main_me_setup_safeLock:
			// A new dialog is built on every click, so its password field starts empty and
			// safeLockOpen is reloaded each time.
			final Dialog dialog = createSafeLockDialog();
			TextViewUtils.initDialogWindow(dialog.getWindow(),this);
			dialog.show();
			break;
		case R.id.rl_main_me_messageSet:
			// Reading the stored value instead of the field keeps the toggle in step with the
			// preference; e.g. stored true makes this click store false and hide the ring and
			// vibrate row.
			messageOpen = PushPreferences
					.isMessagePushEnabled(QY_MainMe_SetUpActivity.this);
			if (messageOpen) {
				iv_messageSet
						.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
				messageOpen = false;
				ll_messageSet_ringAndVibrate.setVisibility(View.GONE);
			} else {
				iv_messageSet
						.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
				messageOpen = true;
				ll_messageSet_ringAndVibrate.setVisibility(View.VISIBLE);
			}
			PushPreferences.setMessagePushEnabled(
					QY_MainMe_SetUpActivity.this, messageOpen);
			break;
		case R.id.rl_main_me_messageSet_ring:
			// Ring and vibrate follow the same read, invert and write steps, each independent of
			// the push flag's current value.
			ringOpen = PushPreferences
					.isRingEnabled(QY_MainMe_SetUpActivity.this);
			if (ringOpen) {
				iv_messageSet_ring
						.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
				ringOpen = false;
			} else {
				iv_messageSet_ring
						.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
				ringOpen = true;
			}
			PushPreferences.setRingEnabled(QY_MainMe_SetUpActivity.this,
					ringOpen);
			break;
		case R.id.rl_main_me_messageSet_vibrate:
			vibrateOpen = PushPreferences
					.isVibrateEnabled(QY_MainMe_SetUpActivity.this);
			if (vibrateOpen) {
				iv_messageSet_vibrate
						.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
				vibrateOpen = false;
			} else {
				iv_messageSet_vibrate
						.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
				vibrateOpen = true;
			}
			PushPreferences.setVibrateEnabled(QY_MainMe_SetUpActivity.this,
					vibrateOpen);
			break;
		case R.id.rl_main_me_setup_clearClientCache:
			// Icons on this screen are not repainted after clearing; they are set from storage
			// again only the next time initLayout runs.
			PrefsUtil.clearAll(this); // 清除所有配置信息
			showToast("清空缓存成功");
			break;
		case R.id.rl_main_me_aboutPinShengHuo:
			startActivity(QY_AboutPinShengHuoActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 创建设置安全锁对话框
	 */
	private Dialog createSafeLockDialog() {
		final CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(
				QY_MainMe_SetUpActivity.this);
		View view = View.inflate(QY_MainMe_SetUpActivity.this,
				R.layout.qy_set_safelock_dialog, null);
		EditText et_safeLock = (EditText) view.findViewById(R.id.et_set_safelock_passWord);
		// Reloaded here so the confirm handler toggles from the stored state at the moment the
		// dialog is built, not from the value read in initLayout.
		safeLockOpen = PrefsUtil.getBoolean2(QY_MainMe_SetUpActivity.this,
				"SF_IsOpen", true);
		// A final reference lets the anonymous confirm listener read the password field.
		final EditText passwordInput = et_safeLock;
		Dialog dialog = customDialogBuilder.setContentView(view)
				.setTitle("设置安全锁")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes before validation, so an empty or wrong password ends
						// with a toast and the user must tap the row again.
						dialog.dismiss();
						String pwd = passwordInput.getText().toString();
						if (TextUtils.isEmpty(pwd)) {
							Toast.makeText(
									getApplicationContext(),
									R.string.pwdEmpty,
									Toast.LENGTH_SHORT).show();
						} else {
							String lockOfPwd = PrefsUtil.getString2(context,
									"lockOfPwd", "");
							// With no stored lockOfPwd there is nothing to compare against, so the
							// switch cannot be changed from here.
							if (StringUtils.isEmpty(lockOfPwd)) {
								showToast(R.string.lockOfPwdEmpty);
							} else {
								try {
									AppInfoUtils.init();
									// The typed password is encrypted and compared as a string
									// with the stored value, so lockOfPwd must have been saved in
									// the same encrypted form.
									String pwdSuffix =  AesCrypto.encrypt(pwd);
									if (lockOfPwd.equals(pwdSuffix)) {// 表示密码正确
										// A matching password flips SF_IsOpen: stored true becomes
										// false with the off icon, stored false becomes true with
										// the on icon.
										if(safeLockOpen){//关闭安全锁
											PrefsUtil.putBoolean2(context,
													"SF_IsOpen", false);
											iv_safeLock
													.setBackgroundResource(R.drawable.qy_btn_switch_off_icon);
										}else{
											PrefsUtil.putBoolean2(context, "SF_IsOpen", true);
											iv_safeLock
													.setBackgroundResource(R.drawable.qy_btn_switch_on_icon);
										}
									} else {
										showToast(R.string.lockOfPwdWrong);
									}
								} catch (Exception e) {
									// An exception from init or encrypt is printed and swallowed,
									// leaving SF_IsOpen and the icon unchanged.
									e.printStackTrace();
								}
							}
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).create();
		return dialog;
	}
}
