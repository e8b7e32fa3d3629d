/*
 * Runs a WeChat payment screen, starting from parameters read from the launching intent's extras.
 * If From is APP and a parameter model was passed, the request is built at once. Otherwise
 * PayOrderBLL fetches the parameters and reports back through handleMsg on mHandler. A result
 * object with a() equal to 5 and field a equal to 0 starts an order query through PayOrderBLL,
 * whose replies either navigate away and finish, query again, or show the failure panel. The retry
 * button restarts the fetch.
 */
package com.garlebex.qysmartcity.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.PayOrderBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.WXPAYParameterModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_BillList;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.LogUtils;
import com.tencent.b.a.f.a;
import com.tencent.b.a.f.b;
import com.tencent.b.a.f.d;

/**
 * 微信支付回调结果
 */
public class WXPayEntryActivity extends BaseActivity implements
		View.OnClickListener, b {

	/**
	 * Set in registerWxApi and used again by sendPayRequest and onNewIntent.
	 */
	private a wxApi;
	@ViewInject(R.id.ll_wxpay_pay_fail)
	private LinearLayout llPayFail;// 支付失败

	@ViewInject(R.id.btn_wxpay_payAgain)
	private Button btpayAgain;// 重新支付
	private Bundle extras;
	private String fromPage;
	private String pjCode;
	private PayOrderBLL payOrderBLL;
	private WXPAYParameterModel wxpayparam;
	private String sourcePage = "";// 来源界面
	/**
	 * Read from extras with default 0; the value 1 sends a successful query to QY_Shop_BillList.
	 */
	private int insteadPay = 0;
	private String returnUrl;

	@Override
	public void initData() {
		payOrderBLL = PayOrderBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "微信支付";
	}

	@Override
	public void initLayout(Bundle arg0) {
		setContentView(R.layout.qy_wxpay_result);

		// Fills the @ViewInject fields, so it must run before btpayAgain and llPayFail are used
		// below.
		ViewUtils.inject(this);

		// The launching intent must carry extras, since every read below dereferences them
		// directly.
		extras = this.getIntent().getExtras();
		registerWxApi();
		btpayAgain.setOnClickListener(this);
		llPayFail.setVisibility(View.GONE);
		fromPage = extras.getString("From");
		pjCode = extras.getString("pj_code");
		sourcePage = extras.getString("sourcePage");
		insteadPay = extras.getInt("insteadpay", 0);
		wxpayparam = extras
				.getParcelable("WXPAYParameterModel");
		returnUrl = extras.getString("return_url");
		// Both conditions are required; a webView caller or a missing model falls back to fetching
		// parameters from the server.
		if ("APP".equals(fromPage) && wxpayparam != null) {
			sendPayRequest();
		} else {
			startPay();
		}
	}

	// 注册微信应用api
	private void registerWxApi() {
		wxApi = d.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a("YOUR_WECHAT_APP_ID");
		wxApi.a(getIntent(), this);
	}

	// 开始支付
	private void startPay() {
		llPayFail.setVisibility(View.GONE);
		httpUtils = new HttpUtils();
		showProcessDialog("提交支付...", dismiss);
		// Points PayOrderBLL's replies at this activity's handler before each request.
		payOrderBLL.setHandler(mHandler);
		payOrderBLL.requestWxPay(httpUtils, application.getSessionid(), pjCode,
				insteadPay);
	}

	// 支付查询订单
	private void queryPayResult() {
		httpUtils = new HttpUtils();
		showProcessDialog("支付查询...", dismiss);
		payOrderBLL.setHandler(mHandler);
		payOrderBLL.requestWxPayWaitFinish(httpUtils, application.getSessionid(), pjCode,
				insteadPay);

	}

	// 消息传递
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 17056:// 获取支付参数成功
			// Takes the model PayOrderBLL stored, so sendPayRequest does not see the null model of
			// the fetch path.
			wxpayparam = payOrderBLL.wxPayModel;
			sendPayRequest();
			break;
		case 17057:// 获取支付参数失败
			llPayFail.setVisibility(View.VISIBLE);
			break;
		case 170660:// 支付查询成功
			// After code 170660, APP callers go to the bill list or order list, except AnnualFee,
			// which only finishes. webView callers reopen returnUrl in ProgressWebViewActivity.
			// Any other value only finishes.
			if ("APP".equals(fromPage)) {
				if (insteadPay == 1) {
					startActivityConfirmLogin(QY_Shop_BillList.class);
				} else {
					if (!"AnnualFee".equals(sourcePage)) {
						startActivityConfirmLogin(QY_Shop_OrderListActivity.class);
					}
				}
			} else if ("webView".equals(fromPage)) {
				

				Intent detailsIntent = new Intent(AppUtils.getContext(), ProgressWebViewActivity.class);
				detailsIntent.putExtra("URL", returnUrl);
				detailsIntent.putExtra("Title", "我要买单");
				detailsIntent.putExtra("textSize", 1);
				AppUtils.startActivitySafely(detailsIntent);
				
				
			}
			finish();
			break;
		case 170661:// 重新查询支付结果
			// Each 170661 reply issues a fresh query, so polling continues until another code
			// arrives.
			queryPayResult();
			break;
		case 170662:// 支付查询失败
			llPayFail.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 调取微信支付
	private void sendPayRequest() {
		// Copies each field of wxpayparam into the request; wxpayparam must be non-null by this
		// point.
		com.tencent.b.a.e.a request = new com.tencent.b.a.e.a();
		request.c_3 = "YOUR_WECHAT_APP_ID";
		request.d = wxpayparam.getPartnerid();
		request.e = wxpayparam.getPrepayid();
		request.h = wxpayparam.getPackageValue();
		request.f = wxpayparam.getNoncestr();
		request.g = wxpayparam.getTimestamp();
		request.i = wxpayparam.getSign();
		wxApi.a(request);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one.
		setIntent(intent);
		wxApi.a(intent, this);
	}

	// 微信回调实现接口回调方法
	@Override
	public void a(com.tencent.b.a.b.a arg0) {
	}

	// 微信支付结果回调
	@Override
	public void a(com.tencent.b.a.b.b resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.a);
		// Other values of a() are ignored; with 5, field a equal to 0 starts the order query and
		// any other value shows the failure panel.
		if (resp.a() == 5) {// 微信支付类型
			// 微信支付结果
			LogUtils.log("WXPayEntryActivity", "微信支付结果========================：" + resp.b_3
					+ ";code=" + resp.a);

			// 微信支付成功
			if (resp.a == 0) {
				queryPayResult();
			} else {
				llPayFail.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the retry button is handled; it runs the whole parameter fetch again.
		switch (v.getId()) {
		case R.id.btn_wxpay_payAgain:
			startPay();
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
