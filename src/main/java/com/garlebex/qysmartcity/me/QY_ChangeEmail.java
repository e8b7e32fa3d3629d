/*
 * Sets or changes the security email: shows the current address from userMode, requests an SMS
 * code for the logged-in account, and submits the new address together with that code. The session
 * id and phone come from the application. Replies arrive in handleMsg, where 40019 starts the
 * resend countdown and 40021 closes the screen. A broadcast receiver is given the code field
 * during layout setup and is unregistered in onDestroy.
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
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ClearEditText;
import com.garlebex.qysmartcity.receiver.GetPhoneVilidateCodeReceive;
import com.garlebex.qysmartcity.util.SmsCodeTimer;

import org.apache.commons.lang3.StringUtils;

public class QY_ChangeEmail extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.et_change_email_email)	private ClearEditText emailInput;
	@ViewInject(R.id.et_change_email_codeNO) private ClearEditText codeInput;
	@ViewInject(R.id.btn_change_email_getCodeNO) private Button getCodeButton;
	@ViewInject(R.id.btn_change_email_ok) private Button okButton;

	private MemberBLL userService;
	private SmsCodeTimer countDownTimer;
	private GetPhoneVilidateCodeReceive phoneCodeReceiver;

	@Override
	public void initData() {
		userService = MemberBLL.getInstance();
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_change_email);
		ViewUtils.inject(this);

		getCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// userMode is not assigned in this class and is dereferenced here, so it has to be
		// non-null by this point.
		emailInput.setText(userMode.getMe_email());
		
		IntentFilter filter = new IntentFilter("com.garlebex.qysmartcity.phonevilidatecode.action");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		phoneCodeReceiver = new GetPhoneVilidateCodeReceive(codeInput);
		registerReceiver(phoneCodeReceiver, filter);// 注册receiver
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_email_getCodeNO:
			requestVerifyCode();
			break;
		case R.id.btn_change_email_ok:
			submitEmail();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	public void requestVerifyCode() {
		httpUtils = new HttpUtils();
		showProcessDialog("获取验证码", dismiss);
		userService.setHandler(mHandler);
		// The code is requested for the account's session and phone, not for the address typed in
		// the field.
		userService.requestModifySecurityEmailSmsCode(httpUtils, application.getSessionid(), application.getPhoneno());
	}

	/**
	 * 填写邮箱后提交
	 */
	private void submitEmail() {
		String emailStr = emailInput.getText().toString();
		// The email is checked before the code. An empty field only shows its toast, and no
		// request is sent.
		if (StringUtils.isEmpty(emailStr)) {
			showToast("密保邮箱不能为空");
		} else {
			String smsCodeStr = codeInput.getText().toString();
			if(StringUtils.isEmpty(smsCodeStr)){
				showToast(R.string.codeNOEmpty);
			}else{
				httpUtils = new HttpUtils();
				showProcessDialog(dismiss);
				userService.setHandler(mHandler);
				userService.modifySecurityEmail(httpUtils,
						application.getSessionid(), application.getPhoneno(),
						smsCodeStr, emailStr);
			}
		}
	}

	@Override
	public String initTitle() {
		return "设置/修改密保邮箱";
	}

	/**
	 * handler消息处理
	 */
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40019:// 验证码发送成功
			showToast(R.string.codeNOSuccess);
			// Unlike the second recovery step, this countdown starts only after a successful send,
			// not when the screen opens.
			countDownTimer = new SmsCodeTimer(60000L, 1 * 1000, getCodeButton);
			countDownTimer.start();
			break;
		case 40021:// 邮箱修改成功
			showToast("修改成功");
			finish();
			break;
		}
	}

	/**
	 * 停止网络请求
	 */
	@Override
	public void httpUtilsOnDismiss() {
		// Stops the current request on the shared MemberBLL.
		userService.stopRequest();
	}

	@Override
	public void clearData() {
		userService.clear();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(phoneCodeReceiver);
	}

}
