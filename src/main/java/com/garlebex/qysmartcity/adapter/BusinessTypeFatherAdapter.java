/*
 * Adapts a list of BusinessTypeItemModel to name rows and marks one row as selected by giving it a
 * white background, while every other row is transparent. The selected index lives in the adapter
 * and is read on each getView call. setSelectedPosition only stores it and does not refresh, so
 * the new highlight appears once rows are bound again.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;

import java.util.List;

public class BusinessTypeFatherAdapter extends BaseAdapter
{
	Context context;
	LayoutInflater inflater;
	List<BusinessTypeItemModel> items;
  /**
   * -1 matches no row, so until a position is set every row is drawn transparent.
   */
  private int selectedPosition=-1;

	public BusinessTypeFatherAdapter(Context context, List<BusinessTypeItemModel> items)
	{
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public BusinessTypeItemModel getModel(int position)
	{
		return items.get(position);
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition=selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A recycled row is expected to carry the ViewHolder that was set as its tag when it was
		// first inflated.
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.qy_shop_producttypes_fathertypes_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();
		
		//设置选中
		if(selectedPosition==position){
			convertView.setBackgroundColor(Color.WHITE);
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.nameText.setText(getModel(position).getTr_name());
		// The text colour is set on every bind, so all rows use black text whatever their
		// selection state.
		holder.nameText.setTextColor(Color.BLACK);
		return convertView;
	}

	public static class ViewHolder
	{
		@ViewInject(R.id.tv_shop_producttypes_fathertypes_name)
		private TextView nameText;
	}

}
