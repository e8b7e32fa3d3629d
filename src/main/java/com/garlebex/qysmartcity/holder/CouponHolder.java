/*
 * Shows the coupon row of a payment screen and opens a coupon picker when the row is tapped.
 * refreshView hands the model to setCoupon, which records the shop id and shows either the cut
 * amount or a prompt. onClick bundles that shop id with the public fields the caller fills in
 * (order price, SKU id and the two id lists) and starts the picker with requestCode.
 */
package com.garlebex.qysmartcity.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_UseMyCouponList;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class CouponHolder extends BaseHolder implements View.OnClickListener{
	public int shopId;
	public int skuId;
	public String orderPrice;
	public ArrayList<Integer> shtIdList;
	public int selectedCount;
	@ViewInject(R.id.rl_payset_coupon)
	private RelativeLayout couponLayout;
	@ViewInject(R.id.tv_payset_couponAmount)
	private TextView couponAmountText;
	public int requestCode=102;
	/**
	 * Unlike shtIdList, which stays null until the caller sets it, this starts as an empty list,
	 * so the picker gets an empty list of already chosen coupons by default.
	 */
	public ArrayList<Integer> mcIdList=new ArrayList<>();

	@Override
	public void refreshView(Object data) {
		setCoupon((MyCouponModel)data);
	}

	@Override
	public View initView() {
		View view = AppUtils.inflateView(R.layout.qy_shop_payset_couponholder);
		ViewUtils.inject(this, view);
		couponLayout.setOnClickListener(this);
		return view;
	}
	
	public void setCoupon(MyCouponModel coupon){
		shopId=coupon.getSh_id();
		String couponAmount=coupon.getSpc_cutMoney();
		// A null or empty cut amount falls back to the prompt text instead of showing a zero
		// deduction.
		if(StringUtils.isNotEmpty(couponAmount)){
			couponAmountText.setText("减￥"+couponAmount);
		}else{
			couponAmountText.setText("使用优惠券");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_payset_coupon:
			//选择优惠券
			Bundle bundle=new Bundle();
			// shopId is only set in setCoupon, so a tap before any refresh sends 0.
			bundle.putInt("sh_id", shopId);
			bundle.putString("or_price", orderPrice);
			bundle.putInt("sku_id", skuId);
			bundle.putIntegerArrayList("sht_idList", shtIdList);
			bundle.putIntegerArrayList("mc_idList", mcIdList);//已选择的优惠券列表
			
			
			AppUtils.startActivityForResultWithBundle(QY_Shop_UseMyCouponList.class, bundle, requestCode);
			break;

		default:
			break;
		}
	}

}
