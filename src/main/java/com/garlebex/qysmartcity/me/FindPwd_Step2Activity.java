/*
 * Second step of login password recovery: takes the SMS code and a new password for the phone
 * number passed from the first step, and submits them. A countdown on the get-code button starts
 * as soon as the screen opens, because the first step has just requested a code, and it restarts
 * after each successful resend. A broadcast receiver is given the code field when the layout is
 * set up and is unregistered in onDestroy. On the 40013 reply the first step is dropped from
 * ActivityStack and this screen finishes.
 */
package com.garlebex.qysmartcity.me;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ClearEditText;
import com.garlebex.qysmartcity.receiver.GetPhoneVilidateCodeReceive;
import com.garlebex.qysmartcity.util.SmsCodeTimer;

import org.apache.commons.lang3.StringUtils;

/**
 * 找回登录密码--第二步
 */
public class FindPwd_Step2Activity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.et_findpwd_step2_codeNO) private ClearEditText codeInput;
	@ViewInject(R.id.et_findpwd_step2_newPwd) private ClearEditText newPwdInput;
	@ViewInject(R.id.btn_findpwd_step2_getCodeNO) private Button getCodeButton;
	@ViewInject(R.id.btn_findpwd_step2_confirm) private Button confirmButton;
	
	/**
	 * 网络与工具
	 */
	private MemberBLL userService;
	private SmsCodeTimer countDownTimer;
	private GetPhoneVilidateCodeReceive phoneCodeReceiver;
	/**
	 * account holds the text of codeInput, not a user name, and is passed after phone to
	 * retrieveLoginPassword.
	 */
	private String account, newPassword, phone;
	private Bundle extras;

	@Override
	public void initData() {
		userService = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "找回登录密码";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_findpwd_step2);
		ViewUtils.inject(this);
		
		extras = getIntent().getExtras();
		
		confirmButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		
		// Reads the number that the first step stores under the "Phone" key; every request on this
		// screen uses it.
		phone = extras.getString("Phone");
		IntentFilter filter = new IntentFilter("com.garlebex.qysmartcity.phonevilidatecode.action");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		phoneCodeReceiver = new GetPhoneVilidateCodeReceive(codeInput);
		registerReceiver(phoneCodeReceiver, filter);// 注册receiver
		
		// Takes arguments of 60000 ms and 1000 ms and is bound to getCodeButton. It starts with no
		// request of its own, because the first step's request has already succeeded.
		countDownTimer = new SmsCodeTimer(60000L, 1 * 1000, getCodeButton);
		countDownTimer.start();
	}
	
	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		httpUtils = new HttpUtils();
		showProcessDialog("获取验证码", dismiss);
		userService.setHandler(mHandler);
		userService.requestRetrieveLoginPasswordSmsCode(httpUtils, phone);
	}
	
	private void resetPassword() {
		httpUtils = new HttpUtils();
		showProcessDialog("设置新密码", dismiss);
		userService.setHandler(mHandler);
		userService.retrieveLoginPassword(httpUtils, phone, account, newPassword,	"");
	}
	
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40011:
			showToast("验证码发送成功");
			// A fresh timer with the same arguments is created for each successful resend.
			countDownTimer = new SmsCodeTimer(60000L, 1 * 1000, getCodeButton);
			countDownTimer.start();
			break;
		case 40013:
			showToast("新密码设置成功");
			// Drops the first step from ActivityStack by class name before this screen finishes,
			// which ends the recovery flow.
			ActivityStack.getIns().removeActivity(FindPwd_Step1Activity.class.getName());
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_findpwd_step2_getCodeNO:
			requestVerifyCode();
			break;
		case R.id.btn_findpwd_step2_confirm:
			// The code is checked first, then the new password. An empty field shakes and shows
			// its toast, and resetPassword runs only when both fields are non-empty.
			account = codeInput.getText().toString();
			if (!StringUtils.isEmpty(account)) {
				newPassword = newPwdInput.getText().toString();
				if (StringUtils.isEmpty(newPassword)) {
					newPwdInput.setShakeAnimation();
					showToast("请设置您新的登录密码");
				} else {
					resetPassword();
				}
			} else {
				codeInput.setShakeAnimation();
				showToast("请输入验证码");
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(phoneCodeReceiver);
		// Cancels the current countdown so that it stops driving the button once the screen is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

}
