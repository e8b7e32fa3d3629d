/*
 * Supplies name rows for a filter pop-up and can highlight one selected row. When built with
 * highlightSelected true, the row at selectedPosition gets the white colour resource and every
 * other row gets littlegray. When it is false, backgrounds are never changed by the adapter.
 * setSelectedPosition stores the index and calls notifyDataSetChanged, so visible rows rebind at
 * once.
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

public class TypesPopSelectAdapter extends BaseAdapter
{
	private Context context;
	private List<ShopCustomCatalogItemModel> items;
  /**
   * -1 matches no position, so with highlighting on, every row is littlegray until a selection is
   * made.
   */
  private int selectedPosition=-1;
	/**
	 * Fixed at construction, since no setter changes it later.
	 */
	private boolean highlightSelected;

	public TypesPopSelectAdapter(Context context, List<ShopCustomCatalogItemModel> items,boolean highlightSelected)
	{
		this.context = context;
		this.items = items;
		this.highlightSelected=highlightSelected;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.getModel(position);
	}

	public ShopCustomCatalogItemModel getModel(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so it shifts if items are inserted or removed.
		return position;
	}
	
	public void setSelectedPosition(int selectposition) {
		selectedPosition = selectposition;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (null == convertView)
		{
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
		
		// With highlighting off, the background is left as the layout inflated it. With it on,
		// both colours are set, so a recycled row never keeps an earlier selection's white.
		if(highlightSelected){
			if (selectedPosition == position)
			{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else
			{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.littlegray));
			}
		}

		return convertView;
	}

	private class ViewHolder
	{
		/** 名称 */
		@ViewInject(R.id.tv_types_pop_typeName)
		private TextView nameText;

	}

}
