/*
 * Feeds a pop-up list of trade areas from a CityTradeAreaItemModel list that it stores as given,
 * so the caller's later changes to that list appear after a data-set refresh. Each row shows only
 * the area's aqp_name and uses the recycled holder pattern with xUtils injection.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.CityTradeAreaItemModel;

import java.util.List;

/**
 * 商圈适配器
 */
public class TradeAreaAdapter extends BaseAdapter {
	
	private Context context;
	private List<CityTradeAreaItemModel> items;
	
	public TradeAreaAdapter(Context context, List<CityTradeAreaItemModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Delegates to getAreaItem, which returns the typed model so callers need no cast.
		return getAreaItem(position);
	}
	
	public CityTradeAreaItemModel getAreaItem(int position) {
		// Positions outside the list raise IndexOutOfBoundsException from List.get.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(null == view) {
			view = View.inflate(context, R.layout.qy_types_pop_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CityTradeAreaItemModel item = this.items.get(position);
		holder.nameView.setText(item.getAqp_name());
		return view;
	}
	
	private class ViewHolder {
		@ViewInject(R.id.tv_types_pop_typeName) public TextView nameView;
	}
}
