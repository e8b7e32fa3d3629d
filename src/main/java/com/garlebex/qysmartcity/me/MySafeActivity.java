/*
 * Account security menu. It refetches member details on every resume and labels the pay-password
 * and single-payment-limit rows "设置" when the value is empty, or "修改" otherwise. The fetched
 * UserMode is kept and cached. The pay-password row uses it to choose between the set and change
 * screens, and the other rows open their screens directly.
 */
package com.garlebex.qysmartcity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.UserMode;

import org.apache.commons.lang3.StringUtils;

/**
 * 会员中心--账户安全
 */
public class MySafeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rl_mysafe_loginPwd) private RelativeLayout loginPwdLayout;
	@ViewInject(R.id.rl_mysafe_consumePwd) private RelativeLayout consumePwdLayout;
	@ViewInject(R.id.rl_mysafe_email) private RelativeLayout emailLayout;
	@ViewInject(R.id.rl_mysafe_paySingleMax) private RelativeLayout paySingleMaxLayout;
	@ViewInject(R.id.tv_mysafe_singlePayMax_tip) private TextView singlePayMaxTip;
	@ViewInject(R.id.tv_mysafe_consumePwd_tip) private TextView consumePwdTip;

	private UserMode userMode;
	private MemberBLL userService;
	/**
	 * True until the first 40033 reply, so the progress dialog appears only for the initial load
	 * and later resumes refresh silently.
	 */
	private boolean firstLoad = true;

	@Override
	public String initTitle() {
		return "账户安全";
	}

	@Override
	public void initData() {
		userService = MemberBLL.getInstance();
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mysafe);
		ViewUtils.inject(this);

		loginPwdLayout.setOnClickListener(this);
		consumePwdLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		paySingleMaxLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume makes the tips reflect the server data after returning from
		// the screens opened here.
		requestUserInfo();
	}

	private void requestUserInfo() {
		httpUtils = new HttpUtils();
		if (firstLoad) {
			showProcessDialog(dismiss);
		}
		userService.setHandler(mHandler);
		// Uses the session id and phone number that login stored on the application.
		userService.getMemberDetail(httpUtils, application.getSessionid(),
				application.getPhoneno());
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40033:// 会员信息加载成功
			firstLoad = false;
			userMode = userService.userMode;
			mCache.put("UserMode", userMode, mCache.cacheTime);
			refreshTips();
			break;
		}
	}

	private void refreshTips() {
		// Example: an empty pay password shows "设置"; any stored value shows "修改". The
		// single-payment limit row follows the same rule.
		String consumePwdTipText = StringUtils.isEmpty(userMode
				.getMe_payPassword()) ? "设置" : "修改";
		consumePwdTip.setText(consumePwdTipText);

		String singlePayMaxTipText = StringUtils.isEmpty(userMode
				.getMe_paySingleMax()) ? "设置" : "修改";
		singlePayMaxTip.setText(singlePayMaxTipText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mysafe_loginPwd:
			startActivity(Card_ChangeLoginPwdActivity.class);
			break;
		case R.id.rl_mysafe_consumePwd:
			// The click is ignored until details have loaded, because the choice between the set
			// and change screens depends on them.
			if (userMode == null) {
				break;
			}
			if (StringUtils.isEmpty(userMode.getMe_payPassword())) {
				startActivity(Card_SetPwdActivity.class);
			} else {
				startActivity(Card_ChangePwdActivity.class);
			}
			break;
		case R.id.rl_mysafe_paySingleMax:
			startActivity(new Intent(this, QY_ChangePaySingleMax.class));
			break;
		case R.id.rl_mysafe_email:
			startActivity(QY_ChangeEmail.class);
			break;
		}
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void clearData() {
	}

}
