/*
 * Renders pay records with the payer's nickname and avatar, the amount, a state label, a
 * pay-status label and the creation time. The colour of the state label depends on pip_state,
 * while its text comes from a separate name field. Avatars fall back to the small default drawable
 * when the head string is not an image URL.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.InsteadPayModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class InsteadPayListAdapter extends BaseObjectListAdapter<InsteadPayModel> {

	private BitmapUtils bitmapUtils;

	public InsteadPayListAdapter(Context context, List<InsteadPayModel> list) {
		super(context, list);
		bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsteadPayViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_billlist_item, null);
			holder = new InsteadPayViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (InsteadPayViewHolder) convertView.getTag();
		}
		InsteadPayModel pay = list.get(position);
		holder.nicknameText.setText(pay.getMe_nickname());
		// The amount is concatenated as returned, with no formatting; an amount of 25 gives —￥25.
		holder.amountText.setText("—￥" + pay.getPj_amount());
		// States 2, 3 and 4 fall through to gray, and every other value, including unknown codes,
		// shows red. Because the colour is set on every bind, a recycled row never keeps a stale
		// colour.
		switch (pay.getPip_state()) {
		case 2:
		case 3:
		case 4:
			holder.typeText.setTextColor(context.getResources().getColor(R.color.gray));
			break;

		default:
			holder.typeText.setTextColor(context.getResources().getColor(R.color.red));
			break;
		}
		// The text comes from pip_state_name, so the label and its colour are driven by two
		// different fields of the model.
		holder.typeText.setText(pay.getPip_state_name());
		holder.payStatusText.setText(pay.getPj_payStatus_name());
		holder.createTimeText.setText(pay.getPip_createTime());
		String head = pay.getMe_head();
		if (StringUtils2.isImageUrl(head)) {
			bitmapUtils.display(holder.avatarImage, head);
		} else {
			// Needed for recycled rows, which would otherwise keep another payer's avatar.
			holder.avatarImage.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		return convertView;
	}

	class InsteadPayViewHolder {
		@ViewInject(R.id.iv_billlist_item_userImage)
		private ImageView avatarImage;
		@ViewInject(R.id.tv_billlist_item_nickname)
		private TextView nicknameText;
		@ViewInject(R.id.tv_billlist_item_amount)
		private TextView amountText;
		@ViewInject(R.id.tv_billlist_item_type)
		private TextView typeText;
		@ViewInject(R.id.tv_billlist_item_payStatusName)
		private TextView payStatusText;
		@ViewInject(R.id.tv_billlist_item_createTime)
		private TextView createTimeText;
	}
}
