package com.garlebex.qysmartcity.shop.orderbill;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.InsteadPayBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.FlowLayout;
import com.garlebex.qysmartcity.domain.ContactModel;
import com.garlebex.qysmartcity.popup.ContactPopup;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.DensityUtils;
import com.garlebex.qysmartcity.util.DrawableFactory;
import com.garlebex.qysmartcity.util.ShopNavigator;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class QY_RequestOtherPersonPay extends BaseActivity
        implements android.view.View.OnClickListener {

	@ViewInject(R.id.tv_otherpersonpay_consumeType)
	private TextView consumeTypeView;
	@ViewInject(R.id.tv_otherpersonpay_payMoney)
	private TextView payMoneyView;
	@ViewInject(R.id.tv_otherpersonpay_requestPerson)
	private TextView requestPersonView;
	@ViewInject(R.id.et_otherpersonpay_message)
	private EditText messageInput;
	@ViewInject(R.id.et_otherpersonpay_phoneNO)
	private EditText phoneInput;
	@ViewInject(R.id.ll_otherpersonpay_phoneNO)
	private LinearLayout phoneLayout;
	private ContactPopup contactPopup;

	@ViewInject(R.id.ll_otherpersonpay_payHistory)
	private LinearLayout payHistoryLayout;
	@ViewInject(R.id.fl_otherpersonpay_payHistory)
	private FrameLayout historyContainer;
	@ViewInject(R.id.tv_otherpersonpay_clearHistory)
	private TextView clearHistoryView;
	@ViewInject(R.id.btn_otherpersonpay_ok)
	private Button okButton;

	private Bundle extras;
	private String sourcePage;

	private String pjCode;
	private int trMode;
	private String totalMoney;
	private String phoneNumber;
	private String requestMessage;

	private InsteadPayBLL billRequester;

	public QY_RequestOtherPersonPay() {
		super();
		sourcePage = "ShoppingCart";
	}

	@Override
	public void initData() {
		billRequester = InsteadPayBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "找人代付";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_otherpersonpay);
		ViewUtils.inject(this);

		extras = getIntent().getExtras();

		phoneLayout.setOnClickListener(this);
		clearHistoryView.setOnClickListener(this);
		okButton.setOnClickListener(this);

		pjCode = extras.getString("pj_code");
		trMode = extras.getInt("tr_mode");
		sourcePage = extras.getString("sourcePage");
		totalMoney = extras.getString("totalMoney");

		consumeTypeView.setText("消费类型：" + ShopNavigator.getShopTypeName(trMode));
		payMoneyView.setText("代付金额：￥" + totalMoney);

		String ownPhoneNO = StringUtils2.maskPhone(application.getPhoneno());
		String ownPhoneTitle = ownPhoneNO;

		if (userMode != null
				&& StringUtils.isNotEmpty(userMode.getMe_nickname())) {
			ownPhoneTitle = userMode.getMe_nickname() + "("
					+ StringUtils2.maskPhone(application.getPhoneno()) + ")";
		}

		requestPersonView.setText("代付申请人：" + ownPhoneTitle);

		loadHistory();
	}

	private void loadHistory() {
		payHistoryLayout.setVisibility(View.GONE);

		List<String> historyList = StringUtils2.getOtherPayMarks(mCache,
				application.getPhoneno());

		if (historyList != null && historyList.size() > 0) {
			if (historyList.size() > 9) {
				historyList = historyList.subList(0, 9);
			}
			payHistoryLayout.setVisibility(View.VISIBLE);
			renderHistory(historyList);
		}
	}

	private void sendRequest() {
		httpUtils = new HttpUtils();
		showProcessDialog("发送代付申请", dismiss);
		billRequester.setHandler(mHandler);
		billRequester.requestApplyInsteadPay(httpUtils,
				application.getSessionid(), pjCode, phoneNumber, requestMessage);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);

		switch (msg.what) {
		case 740005:
			StringUtils2.addOtherPayMark(mCache, phoneNumber, application.getPhoneno());
			showToast("代付申请已发成功提交");
			startActivity(QY_Shop_BillList.class);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_otherpersonpay_phoneNO:
			int popupWidth = mScreenWidth * 3 / 5;
			int popupHeight = mScreenHeight * 3 / 5;
			contactPopup = new ContactPopup(this, popupWidth, popupHeight);
			contactPopup.toggle(consumeTypeView);
			contactPopup
					.setOnSelectedListener(new ContactPopup.OnContactSelectedListener() {

						@Override
						public void onContactSelected(ContactModel contact) {
							if (contact != null) {
								phoneInput.setText(contact.getPhone());
							}

							contactPopup.dismiss();
						}
					});
			break;
		case R.id.tv_otherpersonpay_clearHistory:
			StringUtils2.clearOtherPayMarks(mCache, application.getPhoneno());

			payHistoryLayout.setVisibility(View.GONE);
			historyContainer.removeAllViews();
			break;
		case R.id.btn_otherpersonpay_ok:
			phoneNumber = phoneInput.getText().toString();

			if (StringUtils.isEmpty(phoneNumber)) {
				showToast("请输入代付人手机号");
				break;
			}

			requestMessage = messageInput.getText().toString();

			sendRequest();
			break;
		}
	}

	private void renderHistory(List<String> his) {
		FlowLayout flowLayout = new FlowLayout(this);
		int paddingSize = DensityUtils.dip2px(5.0F);
		flowLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
		flowLayout.setHorizontalSpacing(paddingSize);
		flowLayout.setVerticalSpacing(paddingSize);

		// 圆角半径
		final int radius = DensityUtils.dip2px(3.0F);

		GradientDrawable defaultShape = DrawableFactory.createRoundedDrawable(0xFFCECECE,
				0xFFCECECE, radius);

		new Random();

		for (int i = 0; i < his.size(); i++) {
			View view = AppUtils.inflateView(R.layout.qy_businesssearch_historyitem);

			RelativeLayout relativeLayout = (RelativeLayout) view
					.findViewById(R.id.rl_businesssearch_historyitem);
			TextView textView = (TextView) view
					.findViewById(R.id.tv_businesssearch_historyitem);

			int rgb = Color.rgb(255, 255, 255);

			GradientDrawable normalShape = DrawableFactory.createRoundedDrawable(rgb, rgb,
					radius);
			Drawable selectorShape = DrawableFactory.createPressedSelector(normalShape,
						defaultShape);

			relativeLayout.setBackgroundDrawable(selectorShape);

			final String w = his.get(i);
			textView.setText(w);
			textView.setTextColor(getResources().getColor(R.color.black));

			relativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					phoneInput.setText(w);
				}
			});

			flowLayout.addView(view);
		}

		historyContainer.removeAllViews();
		historyContainer.addView(flowLayout);
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}
}
