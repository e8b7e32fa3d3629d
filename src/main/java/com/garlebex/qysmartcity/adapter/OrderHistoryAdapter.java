/*
 * Shows the line items of a finished order as table rows of SKU name, original price and quantity.
 * Each row's views are found once through xUtils injection into a view holder, and the holder is
 * reused whenever the list recycles the row.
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
import com.garlebex.qysmartcity.domain.OrderHistoryItemModel;

import java.util.List;

public class OrderHistoryAdapter extends BaseObjectListAdapter<OrderHistoryItemModel> {

	public OrderHistoryAdapter(Context context, List<OrderHistoryItemModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHistoryViewHolder holder = null;
		// The holder is created and stored as the view's tag only on first inflation. Recycled
		// rows read it back from the tag, so that tag must always hold an OrderHistoryViewHolder.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_shop_finishorderdetail_table_item, null);
			holder = new OrderHistoryViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderHistoryViewHolder) convertView.getTag();
		}
		OrderHistoryItemModel itemModel = list.get(position);
		// Each value from the model is passed directly to setText, with no prefix or formatting.
		holder.skuNameText.setText(itemModel.getSku_name());
		holder.oriPriceText.setText(itemModel.getOri_price());
		holder.oriNumText.setText(itemModel.getOri_num());
		return convertView;
	}

	class OrderHistoryViewHolder {
		@ViewInject(R.id.tv_shop_finishorderdetail_sku_name)
		private TextView skuNameText;
		@ViewInject(R.id.tv_shop_finishorderdetail_ori_price)
		private TextView oriPriceText;
		@ViewInject(R.id.tv_shop_finishorderdetail_ori_num)
		private TextView oriNumText;
	}
}
