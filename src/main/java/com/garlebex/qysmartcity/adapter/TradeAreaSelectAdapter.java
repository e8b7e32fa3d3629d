/*
 * Lists trade areas in a filter pop-up and can mark one of them as selected. The caller sets the
 * selection through setSelectedPosition, which stores it and triggers a redraw. getView then
 * paints the selected row white and the rest light gray, but only when highlighting was enabled in
 * the constructor.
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
 * 筛选中的商圈适配器
 */
public class TradeAreaSelectAdapter extends BaseAdapter {
	
	private Context context;
	private List<CityTradeAreaItemModel> items;
	private boolean highlightSelected;		// 是否高亮显示选中项
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;		// 选中项
	
	public TradeAreaSelectAdapter(Context context, List<CityTradeAreaItemModel> items, boolean highlightSelected) {
		this.context = context;
		this.items = items;
		this.highlightSelected = highlightSelected;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAreaItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public CityTradeAreaItemModel getAreaItem(int position) {
		return items.get(position);
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// The refresh makes visible rows redraw with the new highlight. A position outside the
		// list leaves every row gray.
		this.notifyDataSetChanged();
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
		
		// Both branches set a color because a recycled view keeps its old background. Example:
		// after setSelectedPosition(2), row 2 is white and rows 0, 1 and 3 are gray. With
		// highlighting off, the background is left as inflated.
		if(highlightSelected) {
			if(selectedPosition == position) {
				view.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else {
				view.setBackgroundColor(context.getResources().getColor(R.color.littlegray));
			}
		}
		
		return view;
	}
	
	private class ViewHolder {
		@ViewInject(R.id.tv_types_pop_typeName) private TextView nameView;
	}
}
