/*
 * Supplies name rows for a filter pop-up from a list of ShopCustomCatalogItemModel whose reference
 * is kept from the constructor. getItem returns the same model as getModel, and item ids are just
 * positions. Each row shows only the model's scc_name in the pop-up item layout.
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
import com.garlebex.qysmartcity.domain.ShopCustomCatalogItemModel;

import java.util.List;

/**
 * 用于筛选的POP项Adapter
 */
public class TypesPopAdapter extends BaseAdapter
{
	private Context context;
	private List<ShopCustomCatalogItemModel> items;

	public TypesPopAdapter(Context context, List<ShopCustomCatalogItemModel> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// The count is read from the held list each time, so changes made to that list show after
		// the adapter is notified.
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.getModel(position);
	}

	public ShopCustomCatalogItemModel getModel(int position)
	{
		// List.get throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id equals the position, so ids move whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (null == convertView)
		{
			// Inflation and injection happen only for a new row. Recycled rows reuse the holder
			// from their tag.
			convertView = View.inflate(context, R.layout.qy_types_pop_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ShopCustomCatalogItemModel temp = items.get(position);
		holder.nameText.setText(temp.getScc_name());

		return convertView;
	}

	/**
	 * Item
	 */
	private class ViewHolder
	{
		/** 类型名称 */
		@ViewInject(R.id.tv_types_pop_typeName)
		public TextView nameText;

	}

}
