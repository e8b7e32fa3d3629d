/*
 * Loads two annual-fee plans, lets the user pick a plan and a term, and hands the choice to
 * Card_AnnualFee_Buy_ByBankDetailActivity. initLayout starts loadAnnualFees; the reply 3100 copies
 * annualFeeList from the API object, and showFees fills both plan cards and starts on the 金V plan
 * (list index 1) with its first term. Clicking a plan swaps feeDetails, resets selectedDetail to
 * the first term and rebuilds the term row through buildYearItems. Clicking a term item changes
 * selectedDetail and the total. Confirm sends vipType and the chosen term's sign, title and value
 * in a Bundle.
 */
package com.garlebex.qysmartcity.me.yibao;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.PayOrderBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.YearItemView;
import com.garlebex.qysmartcity.domain.AnnualFeeDetailModel;
import com.garlebex.qysmartcity.domain.AnnualFeeModel;

import java.util.ArrayList;
import java.util.List;

public class Card_AnnualFeeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rl_card_annualfee_v1)
	private RelativeLayout v1Layout;
	@ViewInject(R.id.tv_card_annualfee_v1PricePerYear)
	private TextView v1PriceText;
	@ViewInject(R.id.tv_card_annualfee_v1PriceTip)
	private TextView v1TipText;
	@ViewInject(R.id.rb_card_annualfee_v1_check)
	private RadioButton v1CheckBox;

	@ViewInject(R.id.rl_card_annualfee_v2)
	private RelativeLayout v2Layout;
	@ViewInject(R.id.tv_card_annualfee_v2PricePerYear)
	private TextView v2PriceText;
	@ViewInject(R.id.tv_card_annualfee_v2PriceTip)
	private TextView v2TipText;
	@ViewInject(R.id.rb_card_annualfee_v2_check)
	private RadioButton v2CheckBox;

	@ViewInject(R.id.ll_card_annualfee_yearList)
	private LinearLayout yearListLayout;
	@ViewInject(R.id.tv_card_annualfee_totalMoney)
	private TextView totalMoneyText;
	@ViewInject(R.id.btn_card_annualfee_confirm)
	private Button confirmButton;

	/**
	 * Term item views, in the same order as feeDetails; replaced with a new list on each rebuild.
	 */
	private List<View> yearViews;
	/**
	 * Terms of the chosen plan: getV3List of feeModels[1] for 金V, getV2List of feeModels[0] for
	 * 银V.
	 */
	private List<AnnualFeeDetailModel> feeDetails;
	private List<AnnualFeeModel> feeModels;
	/**
	 * The term sent on confirm; reset to index 0 each time a plan is chosen.
	 */
	private AnnualFeeDetailModel selectedDetail;
	private PayOrderBLL annualFeeApi;
	/**
	 * Starts as "金V" to match showFees, which selects the index-1 plan first.
	 */
	private String vipType = "金V";

	@Override
	public String initTitle() {
		return "支付年费";
	}

	@Override
	public void initData() {
		annualFeeApi = PayOrderBLL.getInstance();
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_card_annualfee);
		ViewUtils.inject(this);

		v1Layout.setOnClickListener(this);
		v2Layout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		loadAnnualFees();
	}

	/**
	 * 加载年费价格列表
	 */
	private void loadAnnualFees() {
		httpUtils = new HttpUtils();
		showProcessDialog("加载资费", dismiss);
		annualFeeApi.setHandler(mHandler);
		// The reply arrives as message 3100 on mHandler.
		annualFeeApi.requestVipPrice(httpUtils, application.getSessionid());
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 3100:// 加载【银V/金V】年费
			// The list is read from the API object's field, not from msg.obj.
			feeModels = annualFeeApi.annualFeeList;
			showFees();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示加载完成的年费数据
	 */
	private void showFees() {
		// Index 0 fills the v2 (银V) card and index 1 the v1 (金V) card, so at least two plans are
		// needed.
		AnnualFeeModel v2FeeModel = feeModels.get(0);
		v2PriceText.setText(v2FeeModel.getPrice());
		v2TipText.setText(Html.fromHtml(v2FeeModel.getMemo()));

		AnnualFeeModel v1FeeModel = feeModels.get(1);
		v1PriceText.setText(v1FeeModel.getPrice());
		v1TipText.setText(Html.fromHtml(v1FeeModel.getMemo()));

		// 加载V1年费的年份列表
		feeDetails = v1FeeModel.getV3List();
		selectedDetail = feeDetails.get(0);
		// The fee value is put into the tv_money format string for the total line.
		totalMoneyText.setText(String.format(getResources().getString(R.string.tv_money), selectedDetail.getFeeValue()));

		if (feeDetails.size() > 0) {
			// 生成金V的年份列表
			buildYearItems();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_card_annualfee_v1:// 金V
			// 切换单选状态
			vipType = "金V";
			v1CheckBox.setChecked(true);
			v2CheckBox.setChecked(false);

			// 金V terms come from getV3List, while the 银V branch below uses getV2List of index 0.
			feeDetails = feeModels.get(1).getV3List();
			selectedDetail = feeDetails.get(0);
			totalMoneyText.setText(String.format(getResources().getString(R.string.tv_money), selectedDetail.getFeeValue()));

			if (feeDetails.size() > 0) {
				// 生成金V的年份列表
				buildYearItems();
			}
			break;
		case R.id.rl_card_annualfee_v2:// 银V
			// 切换单选状态
			vipType = "银V";
			v2CheckBox.setChecked(true);
			v1CheckBox.setChecked(false);

			feeDetails = feeModels.get(0).getV2List();
			selectedDetail = feeDetails.get(0);
			totalMoneyText.setText(String.format(getResources().getString(R.string.tv_money), selectedDetail.getFeeValue()));

			if (feeDetails.size() > 0) {
				// 生成银V的年份列表
				buildYearItems();
			}
			break;
		case R.id.btn_card_annualfee_confirm:// 确认
			Bundle bundle = new Bundle();
			bundle.putString("VipType", vipType);

			bundle.putString("Vipsign", selectedDetail.getVipsign());
			bundle.putString("FeeTitle", selectedDetail.getFeeTitle());
			bundle.putString("FeeValue", selectedDetail.getFeeValue());

			startActivity(Card_AnnualFee_Buy_ByBankDetailActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	/**
	 * 生成年份列表
	 */
	private void buildYearItems() {
		// Clearing first keeps the previous plan's items from staying in the row.
		yearListLayout.removeAllViews();
		yearViews = new ArrayList<View>();

		for (int i = 0; i < feeDetails.size(); i++) {
			AnnualFeeDetailModel feeDetail = feeDetails.get(i);
			View yearView = YearItemView.createView(this);
			RelativeLayout year_bg = (RelativeLayout) yearView.findViewById(R.id.rl_card_annualfee_item_year);

			// Only the first item is highlighted, matching selectedDetail being index 0.
			if (i == 0)
				year_bg.setBackgroundResource(R.drawable.qy_btn_select_block_selected);

			TextView year = (TextView) yearView.findViewById(R.id.tv_card_annualfee_item_year);
			year.setText(feeDetail.getFeeTitle());

			// The position is stored as the tag so the click listener can find the matching
			// feeDetails entry.
			yearView.setTag(i);
			yearViews.add(yearView);
		}

		// Each item gets its own listener instance, and all of them read the shared yearViews and
		// feeDetails.
		for (View v : yearViews) {
			yearListLayout.addView(v);
			// 年份列表项点击事件
			v.setOnClickListener(new YearItemClickListener());
		}
	}

	/**
	 * 年份列表项点击事件
	 */
	private class YearItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Example: clicking the item tagged 2 sets selectedDetail to feeDetails.get(2),
			// updates the total, and gives every other item the normal background.
			for (View view : yearViews) {
				RelativeLayout year_bg = (RelativeLayout) view.findViewById(R.id.rl_card_annualfee_item_year);
				// 根据点击的年份项切换选中状态
				if (view.getTag().equals(v.getTag())) {
					year_bg.setBackgroundResource(R.drawable.qy_btn_select_block_selected);
					// The Integer tag is turned back into an index through its string form.
					selectedDetail = feeDetails.get(Integer.parseInt(v.getTag().toString()));

					String feeValue = selectedDetail.getFeeValue();
					totalMoneyText.setText(String.format(getResources().getString(R.string.tv_money), feeValue));
				} else {
					year_bg.setBackgroundResource(R.drawable.qy_btn_select_block_normal);
				}
			}
		}
	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void clearData() {

	}
}
