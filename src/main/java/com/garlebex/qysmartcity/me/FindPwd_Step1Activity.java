/*
 * Collects the phone number for password recovery and asks the server to text a verification code
 * to it. The Next button calls requestCode, which strips spaces and then either rejects empty
 * input or sends the request through the shared MemberBLL with this screen's mHandler. On the
 * 40011 reply, where the sent toast is shown, the number is passed on to the second step.
 */
package com.garlebex.qysmartcity.me;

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
import com.garlebex.qysmartcity.util.InputFormatUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 找回登录密码--第一步
 */
public class FindPwd_Step1Activity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.et_findpwd_step1_cardNO) private ClearEditText cardNoInput;
	@ViewInject(R.id.btn_findpwd_step1_next) private Button nextButton;

	/**
	 * 网络请求
	 */
	private MemberBLL userService;
	/**
	 * Space-free number from the last request, kept so handleMsg can pass it to the second step
	 * under the "Phone" key.
	 */
	private String phone;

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
		setContentView(R.layout.activity_findpwd_step1);
		ViewUtils.inject(this);
		
		InputFormatUtil.addBankCardSpacing(cardNoInput);
		nextButton.setOnClickListener(this);
	}
	
	/**
	 * 下一步
	 */
	private void requestCode() {
		String cardNO = cardNoInput.getText().toString();
		// Removes every space, so input shown as "138 0000 0000" is sent as "13800000000"; input
		// of only spaces becomes empty and is rejected below.
		phone = cardNO.replace(" ", "");
		if (StringUtils.isEmpty(phone)) {
			cardNoInput.setShakeAnimation();
			showToast("请输入手机号");
		} else {
			httpUtils = new HttpUtils();
			showProcessDialog("获取验证码", dismiss);
			// The handler is set on the shared service before each request so that the reply
			// reaches this screen's handleMsg.
			userService.setHandler(mHandler);
			userService.requestRetrieveLoginPasswordSmsCode(httpUtils, phone);
		}
	}
	
	/**
	 * 处理验证码请求结果
	 */
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40011:
			showToast("验证码发送成功");
			Bundle extras = new Bundle();
			extras.putString("Phone", phone);
			startActivity(FindPwd_Step2Activity.class, extras);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_findpwd_step1_next:
			requestCode();
			break;
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

}
