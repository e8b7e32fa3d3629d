/*
 * Registers a new member by phone number and SMS code, then signs them in and closes. A tap on the
 * code button sends the phone to MemberBLL, and the confirm button checks phone, code and both
 * passwords before submitting them. handleMsg drives the rest in order. The code reply reveals the
 * password area and starts a countdown, and the registration reply takes the member id and calls
 * login. The member-detail reply then stores the session, cache and preferences before finishing.
 * The fields phone, password and mesId carry values from the click handlers through to that last
 * step.
 */
package com.garlebex.qysmartcity.me;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.ClearEditText;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.receiver.GetPhoneVilidateCodeReceive;
import com.garlebex.qysmartcity.util.InputFormatUtil;
import com.garlebex.qysmartcity.util.PrefsUtil;
import com.garlebex.qysmartcity.util.SmsCodeTimer;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class QY_RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	/** 注册表单区域 */
	@ViewInject(R.id.ll_register_all)
	private LinearLayout registerLayout;

	@ViewInject(R.id.et_register_phoneNO)
	private ClearEditText phoneInput;

	@ViewInject(R.id.et_register_codeNO)
	private ClearEditText codeInput;

	@ViewInject(R.id.btn_register_getCodeNO)
	private Button getCodeButton;

	/** 密码输入区域 */
	@ViewInject(R.id.ll_register_pwd)
	private LinearLayout pwdLayout;

	@ViewInject(R.id.et_register_pwd)
	private ClearEditText pwdInput;

	@ViewInject(R.id.et_register_confirmPwd)
	private ClearEditText confirmPwdInput;

	@ViewInject(R.id.rl_register_userProtocol)
	private RelativeLayout protocolLayout;

	/** 确认注册并登陆 */
	@ViewInject(R.id.btn_register_confirm)
	private Button confirmButton;

	/**
	 * Read from the input on each button tap and reused later by login and saveCardNo.
	 */
	private String phone;

	private String verifyCode;

	/** 会员ID */
	private String mesId;

	/** 登陆密码 */
	private String password;

	private MemberBLL userApi;

	/**
	 * Created only after the 40001 reply, so it can still be null in onDestroy.
	 */
	private SmsCodeTimer countDownTimer;

	private GetPhoneVilidateCodeReceive codeReceiver;

	@Override
	public void initData() {
		userApi = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "注册会员";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_register);
		ViewUtils.inject(this);
		// The SMS code receiver is registered here and unregistered in onDestroy.
		registerCodeReceiver();

		getCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		protocolLayout.setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 */
	private void requestVerifyCode() {
		httpUtils = new HttpUtils();
		showProcessDialog("获取验证码", dismiss);
		// The handler is set on the shared userApi before each request so that its reply reaches
		// this activity's handleMsg.
		userApi.setHandler(mHandler);
		userApi.requestRegisterSmsCode(httpUtils, phone);
	}

	/**
	 * 验证并注册
	 */
	private void submitRegister() {
		httpUtils = new HttpUtils();
		showProcessDialog("提交申请...", dismiss);
		userApi.setHandler(mHandler);
		userApi.verifyRegisterSmsCode(httpUtils, phone, verifyCode, password);
	}

	/**
	 * 登录
	 */
	public void login() {
		// The form is hidden while the member detail loads, and the 40034 case shows it again.
		registerLayout.setVisibility(View.GONE);
		httpUtils = new HttpUtils();
		showProcessDialog("登录中...", dismiss);
		userApi.setHandler(mHandler);
		userApi.getMemberDetail(httpUtils, mesId, phone);
	}

	/**
	 * 将手机号保存到卡号列表首位
	 * 
	 * @param phone
	 *            手机号码
	 */
	private void saveCardNo(String phone) {
		// Moves the phone to the front of the saved card-number list, first removing an existing
		// entry: a stored [a, phone, b] becomes [phone, a, b]. The list is written back as
		// ArrayList.toString() text, and cardNOFlag is set to 1.
		String cacheCardNo = PrefsUtil.getString2(this, "cardNOList", "");
		ArrayList<String> list = InputFormatUtil.splitToList(cacheCardNo);
		if (InputFormatUtil.containsItem(list, phone)) {
			list.remove(phone);
		}
		list.add(0, phone);
		PrefsUtil.putInt2(this, "cardNOFlag", 1);
		PrefsUtil.putString2(this, "cardNOList", list.toString());
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40001:
			showToast("验证码获取成功");
			pwdLayout.setVisibility(View.VISIBLE);
			// The timer gets 60 seconds in one-second ticks and is handed the code button.
			countDownTimer = new SmsCodeTimer(60 * 1000, 1000, getCodeButton);
			countDownTimer.start();
			break;
		// 注册
		case 40003:
			showToast("恭喜，注册成功");
			// The member id from the registration reply is what login needs to fetch the member
			// detail.
			mesId = userApi.loginModel.getMes_id();
			login();
			break;
		// 登陆
		case 40033:
			UserMode user = userApi.userMode;
			// Caches the user, keeps the password only in encrypted form, sets session id, phone
			// and the logged-in flag, and puts the phone first in the saved card list. It then
			// removes LoginActivity's entry from ActivityStack before finishing.
			mCache.put("UserMode", user, mCache.cacheTime);
			PrefsUtil.putString2(this, "lockOfPwd", JsonParse.encrypt(password));
			application.setSessionid(mesId);
			application.setPhoneno(phone);
			AppConfig.isLoggedIn = true;
			saveCardNo(phone);
			ActivityStack.getIns()
					.removeActivity(LoginActivity.class.getName());
			finish();
			break;
		case 40034:
			registerLayout.setVisibility(View.VISIBLE);
			break;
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
		case R.id.btn_register_getCodeNO:
			// Only an empty phone is rejected before the code request.
			phone = phoneInput.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				phoneInput.setShakeAnimation();
				showToast("手机号不能为空");
				return;
			}
			requestVerifyCode();
			break;
		case R.id.rl_register_userProtocol:
			Intent intent_protocol = new Intent(QY_RegisterActivity.this,
					ProgressWebViewActivity.class);
			intent_protocol.putExtra(
					"URL",
					"http://portal.example/protocol/privacy.html");
			intent_protocol.putExtra("Title", "用户注册协议");
			startActivity(intent_protocol);
			break;
		case R.id.btn_register_confirm:
			// The checks run in the order phone, code, password, confirmation, then equality, and
			// the first failure shows a toast and stops without submitting.
			phone = phoneInput.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				phoneInput.setShakeAnimation();
				showToast("手机号不能为空");
				return;
			}
			verifyCode = codeInput.getText().toString();
			if (StringUtils.isEmpty(verifyCode)) {
				codeInput.setShakeAnimation();
				showToast("验证码不能为空");
				return;
			}
			/** 登陆密码 */
			password = pwdInput.getText().toString();
			if (StringUtils.isEmpty(password)) {
				pwdInput.setShakeAnimation();
				showToast("登录密码不能为空");
				return;
			}
			/** 确认登陆密码 */
			String confirmPassword = confirmPwdInput.getText().toString();
			if (StringUtils.isEmpty(confirmPassword)) {
				confirmPwdInput.setShakeAnimation();
				showToast("请输入确认登录密码");
				return;
			}

			if (!password.equals(confirmPassword)) {
				showToast("两次输入的密码不一致");
				return;
			}

			submitRegister();
			break;
		}
	}

	/*************** 监听广播 ***************/
	/**
	 * Broadcast Receiver 注册
	 */
	private void registerCodeReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				"com.garlebex.qysmartcity.phonevilidatecode.action");
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// The receiver is handed codeInput and listens only for the action in this filter.
		codeReceiver = new GetPhoneVilidateCodeReceive(codeInput);
		registerReceiver(codeReceiver, intentFilter);
	}

	/**
	 * Broadcast Receiver 注销
	 */
	private void unregisterCodeReceiver() {
		// The null check skips unregistering when the receiver was never created.
		if (codeReceiver != null) {
			unregisterReceiver(codeReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterCodeReceiver();
		// Cancelling the timer stops its ticks from touching the button after the activity is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
