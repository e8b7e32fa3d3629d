/*
 * Shows one bound bank card and lets the user unbind it or make it the default for payment.
 * initLayout takes the card from the "BankCardModel" parcelable extra, and showCardInfo fills the
 * texts and hides the default button when mbb_isDefaultPay is 1. Both actions send the card's
 * mbb_id and the session id through BankCardBLL, and the replies come to handleMsg. A success sets
 * RESULT_OK and closes, and QY_BankCardList reloads on that result; a failure shows a toast and
 * the screen stays open.
 */
package com.garlebex.qysmartcity.me.yibao;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.BankCardBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BankCardModel;

/**
 * 类描述：我的银行卡 - 银行卡详情
 */
public class QY_BankCardDetail extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.iv_common_back)
	private ImageView backButton;// 【返回】按钮
	@ViewInject(R.id.tv_bindbankcards_detail_bankNameAndType)
	private TextView bankNameText;
	@ViewInject(R.id.tv_bindbankcards_detail_bankNO)
	private TextView bankNoText;
	@ViewInject(R.id.btn_bindbankcards_detail_setOrRemoveDefault)
	private Button setDefaultButton;
	@ViewInject(R.id.btn_bindbankcards_detail_removeBindBankCard)
	private Button removeButton;

	private Bundle extras;
	private BankCardModel bankCard;// 该银行卡的信息
	private BankCardBLL bankCardApi;// 银行卡相关API

	@Override
	public void initData() {
		bankCardApi = BankCardBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "我的银行卡";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bindbankcards_detail);
		ViewUtils.inject(this);
		extras = this.getIntent().getExtras();
		// Needs extras holding a BankCardModel under "BankCardModel", as QY_BankCardList puts it.
		bankCard = (BankCardModel) extras.getParcelable("BankCardModel");

		showCardInfo();
	}

	/**
	 * 显示银行卡信息
	 */
	private void showCardInfo() {
		// Bank name and card type are joined with "—".
		bankNameText.setText(bankCard.getMbb_bankName() + "—" + bankCard.getMbb_bankCardType());
		bankNoText.setText(bankCard.getMbb_bankCardNO());

		// 是否是默认支付
		if (1 == bankCard.getMbb_isDefaultPay()) {// 默认支付，隐藏【设置为默认支付】按钮
			setDefaultButton.setVisibility(View.GONE);
		} else {
			setDefaultButton.setVisibility(View.VISIBLE);
		}

		// Listeners are attached only after the card data is on screen.
		backButton.setOnClickListener(this);
		setDefaultButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
	}

	/**
	 * 解除绑定
	 */
	private void removeBankCard() {
		httpUtils = new HttpUtils();
		showProcessDialog("解除绑定", dismiss);
		bankCardApi.setHandler(mHandler);
		// Replies come as 30012 on success or 30013 on failure.
		bankCardApi.unbindBankCard(httpUtils, application.getSessionid(), bankCard.getMbb_id());
	}
	
	/**
	 * 设置默认支付
	 */
	private void setDefaultCard(){
		httpUtils = new HttpUtils();
		showProcessDialog("修改默认支付", dismiss);
		bankCardApi.setHandler(mHandler);
		// Replies come as 30014 on success or 30015 on failure.
		bankCardApi.setDefaultPayBankCard(httpUtils, application.getSessionid(), bankCard.getMbb_id());
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void clearData() {

	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		// 解除绑定成功
		case 30012:
			// Both successes, unbind and default change, end with RESULT_OK and close this
			// screen.
			setResult(RESULT_OK);
			this.finish();
			break;
		// 解除绑定失败
		case 30013:
			// The screen stays open after a failure, so the action can be tried again.
			showToast("移除绑定银行卡失败");
			break;

		// 修改默认支付成功
		case 30014:
			setResult(RESULT_OK);
			this.finish();
			break;
		// 修改默认支付失败
		case 30015:
			showToast("设置默认支付银行卡失败");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:// 后退
			// Back closes without setResult, so the list's onActivityResult does nothing here.
			this.finish();
			break;
		case R.id.btn_bindbankcards_detail_removeBindBankCard:
			// 解除绑定
			removeBankCard();
			break;
		case R.id.btn_bindbankcards_detail_setOrRemoveDefault:
			// 设置默认支付
			setDefaultCard();
			break;

		default:
			break;
		}
	}
}
