/*
 * Shows shop coupons with their cut amount, order minimum and validity span, and switches each row
 * between a claim label and a claimed image according to the model's geted flag. markCouponGot
 * flips that flag on the adapter's list and refreshes, so the matching rows redraw with the
 * claimed image.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.ShopCouponModel;
import com.garlebex.qysmartcity.util.DateUtils2;

import java.util.List;

public class CouponGetListAdapter extends BaseObjectListAdapter<ShopCouponModel>
{

	public CouponGetListAdapter(Context context, List<ShopCouponModel> list)
	{
		super(context, list);
	}

	/**
	 * Sets the flag on every item whose spc_id matches, not just the first, then notifies once. An
	 * id with no match changes nothing but still causes a refresh.
	 */
	public void markCouponGot(int spc_id)
	{
		for (ShopCouponModel item : list)
		{
			if (item.getSpc_id() == spc_id)
			{
				item.setGeted(true);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (null == convertView)
		{
			convertView = View.inflate(context, R.layout.qy_shop_coupon_getcouponlist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final ShopCouponModel model = list.get(position);
		holder.cutMoneyText.setText(model.getSpc_cutMoney());
		// The order minimum is placed inside the label text as-is; for example, 50 gives
		// "订单满50可用".
		holder.orderMoneyText.setText("订单满" + model.getSpc_orderMoney() + "可用");
		// Only a flag of exactly 1 shows the begin and end dates formatted by DateUtils2. Any
		// other value shows the unlimited-time text.
		if (1 == model.getSpc_isLimitCouponTime())
		{
			holder.validTimeText.setText("有效期：" + DateUtils2.formatDate(model.getSpc_couponBegin()) + "至"
					+ DateUtils2.formatDate(model.getSpc_couponEnd()));
		} else
		{
			holder.validTimeText.setText("有效期：不限时");
		}
		// Each branch sets both views' visibility, since a recycled row keeps whatever state the
		// previous coupon left on it.
		if (model.isGeted())
		{// 已领取
			holder.getCouponText.setVisibility(View.GONE);
			holder.alreadyCouponImage.setVisibility(View.VISIBLE);
		} else
		{
			holder.getCouponText.setVisibility(View.VISIBLE);
			holder.alreadyCouponImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder
	{
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_cutMoney)
		private TextView cutMoneyText;
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_orderMoney)
		private TextView orderMoneyText;
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_getCoupon)
		private TextView getCouponText;
		@ViewInject(R.id.iv_shop_coupon_getcouponlist_alreadyCoupon)
		private ImageView alreadyCouponImage;
		@ViewInject(R.id.tv_shop_coupon_getcouponlist_couponTimeSpan)
		private TextView validTimeText;

	}
}
