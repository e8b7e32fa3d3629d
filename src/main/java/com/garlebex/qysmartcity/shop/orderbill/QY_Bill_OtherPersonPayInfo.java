package com.garlebex.qysmartcity.shop.orderbill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.InsteadPayBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.InsteadPayModel;
import com.garlebex.qysmartcity.shop.pay.QY_PayType;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import org.apache.commons.lang3.StringUtils;

public class QY_Bill_OtherPersonPayInfo extends BaseActivity
        implements android.view.View.OnClickListener {

	@ViewInject(R.id.tv_otherRequest_pipState)
	private TextView pipStateView;
	@ViewInject(R.id.tv_otherRequest_payStatus)
	private TextView payStatusView;
	@ViewInject(R.id.tv_otherRequest_nickName)
	private TextView nickNameView;
	@ViewInject(R.id.iv_otherRequest_userImage)
	private ImageView userImageView;
	@ViewInject(R.id.tv_otherRequest_amount)
	private TextView amountView;
	@ViewInject(R.id.tv_otherRequest_payTitle)
	private TextView payTitleView;
	@ViewInject(R.id.tv_otherRequest_payDesc)
	private TextView payDescView;
	@ViewInject(R.id.tv_otherRequest_message)
	private TextView messageView;
	@ViewInject(R.id.tv_otherRequest_createTime)
	private TextView createTimeView;
	@ViewInject(R.id.ll_otherRequest_phone)
	private LinearLayout phoneLayout;
	@ViewInject(R.id.btn_otherRequest_refuse)
	private Button refuseButton;
	@ViewInject(R.id.btn_otherRequest_pay)
	private Button payButton;

	private Bundle extras;

	private BitmapUtils imageLoader;
	private InsteadPayBLL billRequester;
	private InsteadPayModel payModel;

	private int pipId;
	private int requestType;

	public QY_Bill_OtherPersonPayInfo() {
		super();
		requestType = 2;
	}

	@Override
	public void initData() {
		billRequester = InsteadPayBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "他人代付申请";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_bill_otherpersonpayinfo);
		ViewUtils.inject(this);

		imageLoader = BitmapHelper.getBitmapUtils(this,
				R.drawable.qy_business_list_item_small_default);
		extras = getIntent().getExtras();

		phoneLayout.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		pipId = extras.getInt("pip_id");

		loadDetail();
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	private void loadDetail() {
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		billRequester.setHandler(mHandler);
		billRequester.requestInsteadPayInfo(httpUtils,
				application.getSessionid(), pipId, requestType);
	}

	private void refuseRequest() {
		httpUtils = new HttpUtils();
		showProcessDialog("拒绝代付",
				dismiss);
		billRequester.setHandler(mHandler);
		billRequester.requestRefuseInsteadPay(httpUtils, application.getSessionid(),
				payModel.getPip_id());
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);

		switch (msg.what) {
		case 7400011:
			payModel = billRequester.insteadPayInfo;
			fillViews();
			break;
		case 740009:
			showToast("代付已经拒绝");
			payButton.setVisibility(View.GONE);
			refuseButton.setVisibility(View.GONE);
			pipStateView.setText("代付已拒绝");
			break;
		}
	}

	private void fillViews() {
		pipStateView.setText(payModel.getPip_state_name());
		payStatusView.setText(payModel.getPj_payStatus_name());

		nickNameView.setText(payModel.getMe_nickname() + "("
				+ payModel.getMe_username() + ")");
		final String head = payModel.getMe_head();

		if (StringUtils2.isImageUrl(head)) {
			imageLoader.display(userImageView, head);
		}

		amountView.setText("—￥" + payModel.getPj_amount());
		payTitleView.setText("订单标题：" + payModel.getPj_payTitle());
		payDescView.setText(payModel.getPj_payDesc());
		messageView.setText(payModel.getPip_insteadpayRequest());
		createTimeView.setText("申请时间：" + payModel.getPip_createTime());

		switch (payModel.getPip_state()) {
		case 2:
		case 3:
		case 5:
			payButton.setVisibility(View.GONE);
			refuseButton.setVisibility(View.GONE);
			break;
		default:
			payButton.setVisibility(View.VISIBLE);
			refuseButton.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;

		switch (v.getId()) {
		case R.id.ll_otherRequest_phone:
			if (payModel != null
					&& StringUtils.isNotEmpty(payModel.getMe_username())) {
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + payModel.getMe_username()));
				startActivity(intent);
			}
			break;
		case R.id.btn_otherRequest_refuse:
			refuseRequest();
			break;

		case R.id.btn_otherRequest_pay:
			bundle = new Bundle();
			bundle.putInt("sh_id", 0);
			bundle.putString("pj_code", payModel.getPj_code());
			bundle.putString("sourcePage",
					"ShoppingCart");
			bundle.putInt("sht_model", 2);
			bundle.putInt("tr_mode", 4);
			bundle.putString("totalMoney", payModel.getPj_amount());// 应付金额
			bundle.putInt("insteadpay", 1);
			// 超级金额是否可用
			bundle.putInt("supermoney_available", payModel.getSupermoney_available());
			// 超级金额入账提示信息
			bundle.putString("supermoney_available_tip", payModel.getSupermoney_available_tip());

			startActivity(QY_PayType.class,
					bundle);
			break;

		default:
			break;
		}
	}
}
