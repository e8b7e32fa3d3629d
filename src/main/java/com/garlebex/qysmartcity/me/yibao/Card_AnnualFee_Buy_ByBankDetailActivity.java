/*
 * Shows the annual fee chosen on the previous screen and lets the user choose bank (payType 2) or
 * WeChat (payType 4) payment before buying. fillFeeInfo reads VipType, Vipsign, FeeTitle and
 * FeeValue from the intent extras. Confirm calls submitPayment, which sends vipSign to
 * requestVipBuy. On reply 3102, handleMsg reads the order number from the API object, opens the
 * payment screen for payType, and finishes.
 */
package com.garlebex.qysmartcity.me.yibao;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.PayOrderBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.shop.pay.QY_StartPayment;
import com.garlebex.qysmartcity.wxapi.WXPayEntryActivity;

/**
 * 购买一步宝年费，确认信息与支付方式
 */
public class Card_AnnualFee_Buy_ByBankDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_annualfee_buy_byBankDetail_feeType)
	private TextView feeTypeText;
	@ViewInject(R.id.tv_annualfee_buy_byBankDetail_feeAmount)
	private TextView feeAmountText;
	@ViewInject(R.id.tv_annualfee_buy_byBankDetail_feeValue)
	private TextView feeValueText;

	// 选择支付方式
	@ViewInject(R.id.rl_card_annualfee_pay_bank)
	private RelativeLayout bankLayout;
	@ViewInject(R.id.rb_card_annualfee_pay_bankcheck)
	private RadioButton bankCheckBox;
	@ViewInject(R.id.rl_card_annualfee_pay_weixin)
	private RelativeLayout weixinLayout;
	@ViewInject(R.id.rb_card_annualfee_pay_weixincheck)
	private RadioButton weixinCheckBox;

	@ViewInject(R.id.btn_annualfee_buy_byBankDetail_confirm)
	private Button confirmButton;

	/**
	 * Only vipSign is sent to the server; the other texts are shown, and payCode holds the order
	 * number from the reply.
	 */
	private String vipType, vipSign, feeTitle, feeValue, payCode;
	private Bundle extras;

	private PayOrderBLL annualFeeApi;
	/**
	 * 2 selects the bank path and 4 the WeChat path; with no click, confirm takes the bank path.
	 */
	private int payType = 2;

	@Override
	public void initData() {
		annualFeeApi = PayOrderBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "确认支付";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_annualfee_buy_bybankdetail);
		ViewUtils.inject(this);

		extras = getIntent().getExtras();

		bankLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		fillFeeInfo();
	}

	/**
	 * 填充年费信息
	 */
	private void fillFeeInfo() {
		// These keys match the Bundle built by Card_AnnualFeeActivity, including the "Vipsign"
		// spelling.
		vipType = extras.getString("VipType");

		vipSign = extras.getString("Vipsign");
		feeTitle = extras.getString("FeeTitle");
		feeValue = extras.getString("FeeValue");

		feeTypeText.setText(vipType);
		feeAmountText.setText(feeTitle);
		// The same tv_money format the fee list screen uses for its total.
		feeValueText.setText(String.format(this.getResources().getString(R.string.tv_money), feeValue));
	}

	/**
	 * 向服务端提交购买申请
	 */
	private void submitPayment() {
		httpUtils = new HttpUtils();
		showProcessDialog("提交支付", dismiss);
		annualFeeApi.setHandler(mHandler);
		// payType is not sent here; it only decides which screen opens after the reply.
		annualFeeApi.requestVipBuy(httpUtils, application.getSessionid(), vipSign);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 3102:// 年费购买
			// The order number is read from the API object's field after the 3102 reply.
			payCode = annualFeeApi.orderNo;
			Bundle payBundle = new Bundle();
			// The payment screen gets the order number as pj_code, plus sourcePage "AnnualFee" and
			// From "APP".
			payBundle.putString("pj_code", payCode);
			// 年费
			payBundle.putString("sourcePage", "AnnualFee");
			payBundle.putString("From", "APP");
			
			//使用银联
			if(payType == 2)
				startActivity(QY_StartPayment.class, payBundle);
			//使用微信
			else if(payType == 4)
				startActivity(WXPayEntryActivity.class, payBundle);
			
			// Closes whichever payment screen was started.
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_card_annualfee_pay_bank://银联
			payType = 2;
			// Both boxes are cleared before one is checked so that only the chosen method shows as
			// checked.
			clearPayChecks();
			bankCheckBox.setChecked(true);
			break;
		case R.id.rl_card_annualfee_pay_weixin:
			payType = 4;
			clearPayChecks();
			weixinCheckBox.setChecked(true);
			break;
		case R.id.btn_annualfee_buy_byBankDetail_confirm:
			submitPayment();
			break;

		default:
			break;
		}
	}

	@Override
	public void clearData() {

	}

	/**
	 *  清除所有支付方式的选中状态
	 */
	private void clearPayChecks() {
		bankCheckBox.setChecked(false);
		weixinCheckBox.setChecked(false);
	}

	@Override
	public void httpUtilsOnDismiss() {

	}
}
