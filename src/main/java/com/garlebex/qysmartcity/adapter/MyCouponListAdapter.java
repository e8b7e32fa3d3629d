/*
 * Lists the user's coupons, each row showing the cut amount, the minimum order, the validity
 * window and an action label. The usable flag is fixed per adapter instance and is not read from
 * each coupon, so one adapter shows either all usable or all unusable coupons. Validity times are
 * formatted to the minute by DateUtils2.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.util.DateUtils2;

import java.util.List;

public class MyCouponListAdapter extends BaseObjectListAdapter<MyCouponModel> {

	// 是否显示可用的优惠券（1：可用；其他：不可用；默认：可用）
	private int usable = 1;

	/**
	 * The usable argument overrides the field default of 1. Passing any other value renders every
	 * row with the gray not-usable label.
	 */
	public MyCouponListAdapter(Context context, List<MyCouponModel> list, int usable) {
		super(context, list);
		this.usable = usable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_shop_coupon_mycouponlist_item, null);
			holder = new CouponViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		MyCouponModel itemModel = list.get(position);
		holder.cutMoneyText.setText(itemModel.getSpc_cutMoney());
		holder.orderMoneyText.setText("订单满" + itemModel.getSpc_orderMoney() + "可用");
		// Only a value of exactly 1 shows the begin and end times; any other value shows the
		// unlimited-time text.
		if (1 == itemModel.getSpc_isLimitCouponTime()) {
			holder.timeSpanText.setText("有效期：" + DateUtils2.formatDateTimeMinute(itemModel.getSpc_couponBegin()) + "至"
					+ DateUtils2.formatDateTimeMinute(itemModel.getSpc_couponEnd()));
		} else {
			holder.timeSpanText.setText("有效期：不限时");
		}
		// Both the label and its colour are set in each branch, so recycled rows never mix the two
		// states.
		if (usable == 1) {
			holder.getCouponButton.setText("使用此券");
			holder.getCouponButton.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			holder.getCouponButton.setText("不可用");
			holder.getCouponButton.setTextColor(context.getResources().getColor(R.color.gray));
		}
		return convertView;
	}

	class CouponViewHolder {
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_cutMoney)
		private TextView cutMoneyText;
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_orderMoney)
		private TextView orderMoneyText;
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_getCoupon)
		private TextView getCouponButton;
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_couponTimeSpan)
		private TextView timeSpanText;
	}
}
