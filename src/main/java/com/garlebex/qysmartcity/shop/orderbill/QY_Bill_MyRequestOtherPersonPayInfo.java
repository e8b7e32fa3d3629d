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
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import org.apache.commons.lang3.StringUtils;

public class QY_Bill_MyRequestOtherPersonPayInfo extends BaseActivity
        implements android.view.View.OnClickListener {

	@ViewInject(R.id.tv_myrequest_pipState)
	private TextView pipStateView;
	@ViewInject(R.id.tv_myrequest_payStatus)
	private TextView payStatusView;
	@ViewInject(R.id.tv_myrequest_nickName)
	private TextView nickNameView;
	@ViewInject(R.id.iv_myrequest_userImage)
	private ImageView userImageView;
	@ViewInject(R.id.tv_myrequest_amount)
	private TextView amountView;
	@ViewInject(R.id.tv_myrequest_payTitle)
	private TextView payTitleView;
	@ViewInject(R.id.tv_myrequest_payDesc)
	private TextView payDescView;
	@ViewInject(R.id.tv_myrequest_message)
	private TextView messageView;
	@ViewInject(R.id.tv_myrequest_createTime)
	private TextView createTimeView;
	@ViewInject(R.id.ll_myrequest_phone)
	private LinearLayout phoneLayout;
	@ViewInject(R.id.btn_myrequest_cancel)
	private Button cancelButton;

	private int pipId;
	private int requestType;

	private Bundle extras;

	private BitmapUtils imageLoader;

	private InsteadPayBLL billRequester;

	private InsteadPayModel payModel;

	public QY_Bill_MyRequestOtherPersonPayInfo() {
		super();
		requestType = 1;
	}

	@Override
	public void initData() {
		billRequester = InsteadPayBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "我的代付申请";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_bill_myrequestotherpersonpayinfo);
		ViewUtils.inject(this);

		imageLoader = BitmapHelper.getBitmapUtils(this,
				R.drawable.qy_business_list_item_small_default);
		extras = getIntent().getExtras();

		phoneLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		pipId = extras.getInt("pip_id");

		loadDetail();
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
			cancelButton.setVisibility(View.GONE);
			break;
		default:
			cancelButton.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.ll_myrequest_phone:
			if (payModel != null
					&& StringUtils.isNotEmpty(payModel.getMe_username())) {
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + payModel.getMe_username()));
				startActivity(intent);
			}
			break;

		case R.id.btn_myrequest_cancel:
			cancelRequest();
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

	private void loadDetail() {
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		billRequester.setHandler(mHandler);
		billRequester.requestInsteadPayInfo(httpUtils,
				application.getSessionid(), pipId, requestType);
	}

	private void cancelRequest() {
		httpUtils = new HttpUtils();
		showProcessDialog("取消申请",
				dismiss);
		billRequester.setHandler(mHandler);
		billRequester.requestCancelInsteadPay(httpUtils, application.getSessionid(),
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
		case 740007:
			showToast("您的代付申请已经取消");
			cancelButton.setVisibility(View.GONE);
			pipStateView.setText("代付已取消");
			break;
		}
	}
}
