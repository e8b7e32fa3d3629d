/*
 * Runs an Alipay payment for the order code passed in the intent, then sends the user on after
 * success. initLayout reads the extras and calls requestPay, and when handleMsg gets code 7400013
 * the server's payment string goes to Alipay's PayTask on a background thread. PayTask's result
 * comes back to resultHandler as message 1002: status 9000 triggers a server query, 8000 shows a
 * pending toast, and anything else reveals the retry layout. Later server codes show that layout,
 * query again, or on success open the next screen chosen from from, insteadPay and sourcePage and
 * close this activity.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.InsteadPayBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.AliPayResultModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_BillList;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;
import com.garlebex.qysmartcity.util.AppUtils;

/**
 * 
 * Class: 支付宝支付处理
 */
public class QY_AliPay extends BaseActivity implements OnClickListener {
	private static final String TAG = QY_AliPay.class.getSimpleName();
	
	@ViewInject(R.id.ll_wxpay_pay_fail) private LinearLayout payFailLayout;
	@ViewInject(R.id.btn_wxpay_payAgain) private Button payAgainButton;
	
	private InsteadPayBLL payRequest;
	
	private Bundle extras;
	/**
	 * Order code sent with both the pay request and the result query.
	 */
	private String pjCode;
	// 支付来源页面
	private String sourcePage = "";
	// 是否是代付订单
	private int insteadPay = 0;
	// 从哪个页面进入
	private String from;
	// 返回页面地址
	private String returnUrl;
	
	/**
	 * Receives only the PayTask result posted from the payment thread. It is built with no Looper
	 * argument while the activity is constructed, so handleMessage runs on the UI thread and can
	 * touch views.
	 */
	@SuppressLint("HandlerLeak") private Handler resultHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1002:
				AliPayResultModel pResult = new AliPayResultModel((String) msg.obj);

				String result = pResult.getResult();
				String resultStatus = pResult.getResultStatus();
				// Status 9000 is checked with the server rather than acted on alone; the success
				// screen opens only when server code 170660 arrives.
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付确认
					queryPayResult();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(QY_AliPay.this, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
				} else {
					payFailLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initData() {
		payRequest = InsteadPayBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "支付宝支付";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_wxpay_result);
		ViewUtils.inject(this);
		
		extras = getIntent().getExtras();
		// Each key comes from the starting intent; an absent string key gives null, and insteadpay
		// defaults to 0.
		pjCode = extras.getString("pj_code");
		sourcePage = extras.getString("sourcePage");
		insteadPay = extras.getInt("insteadpay", 0);
		from = extras.getString("From");
		returnUrl = extras.getString("return_url");
		
        payAgainButton.setOnClickListener(this);
        // The retry layout starts hidden and is shown only on a failed pay result or server code
        // 170662.
        payFailLayout.setVisibility(View.GONE);
        
        requestPay();
	}
	
	// 提交支付
	private void requestPay() {
		httpUtils = new HttpUtils();
		
		showProcessDialog("提交支付...", dismiss);
		payRequest.setHandler(mHandler);
		// The reply reaches handleMsg, and code 7400013 carries the payment string in
		// payRequest.aliPayInfo.
		payRequest.requestAliPay(httpUtils, application.getSessionid(), pjCode, insteadPay);
	}
	
	// 支付查询
	private void queryPayResult() {
		httpUtils = new HttpUtils();
		
		showProcessDialog("支付查询...", dismiss);
		payRequest.setHandler(mHandler);
		payRequest.requestAliPayWaitFinish(httpUtils, application.getSessionid(), pjCode, insteadPay);
	}

	@Override
	public void handleMsg(Message mes) {
		super.handleMsg(mes);
		switch (mes.what) {
		case 7400013:	//发起支付成功
			// Copied into a final local so the payment thread uses the string received with this
			// reply.
			final String aliPayInfo = payRequest.aliPayInfo;
			
			// 开启线程调用支付接口
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(QY_AliPay.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(aliPayInfo, true);

					Message msg = new Message();
					msg.what = 1002;
					msg.obj = result;
					
					resultHandler.sendMessage(msg);
				}
			};

			// PayTask.pay runs off the UI thread, and its result returns through resultHandler
			// rather than mHandler.
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			
			break;
		case 170662:		//支付失败
			payFailLayout.setVisibility(View.VISIBLE);
			break;
		case 170661:	//查询支付结果
			// Code 170661 asks again, so queries can repeat until the server answers with success
			// or failure.
			queryPayResult();
			break;
			
		case 170660:	//支付成功
			// APP opens the bill list for instead-pay orders, or the order list unless sourcePage
			// is AnnualFee. webView reopens returnUrl in a web view, and any other from value only
			// closes this screen.
			if ("APP".equals(from)) {
				if (insteadPay == 1) {
					startActivityConfirmLogin(QY_Shop_BillList.class);
				} else if (!"AnnualFee".equals(sourcePage)) {
					startActivityConfirmLogin(QY_Shop_OrderListActivity.class);
				}
			} else if ("webView".equals(from)) {
				Intent intent = new Intent(AppUtils.getContext(), 
						ProgressWebViewActivity.class);
				intent.putExtra("URL", returnUrl);
				intent.putExtra("Title", "我要买单");
				intent.putExtra("textSize", 1);
				AppUtils.startActivitySafely(intent);
			}
			
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wxpay_payAgain:	// 重新支付
			// A retry starts over with a new pay request, not a query.
			requestPay();
			break;
		default:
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
