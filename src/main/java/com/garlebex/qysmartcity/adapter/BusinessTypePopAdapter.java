/*
 * Fills a list with business type rows, each showing a name and an icon loaded through xUtils
 * BitmapUtils, with a placeholder drawable set up by BitmapHelper. When built as editable, the
 * adapter also marks one row by its background: the row at selectedPosition is white and every
 * other row is light gray. Callers move the mark with setSelectedPosition, which redraws the list.
 * In a list that is not editable, backgrounds are left as the layout defines them.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.util.BitmapHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BusinessTypePopAdapter extends BaseAdapter {

	private List<BusinessTypeItemModel> models;
	private Context context;
	private BitmapUtils imageLoader;
	private boolean editable;
	/**
	 * Starts at -1, which matches no position, so no row is marked until setSelectedPosition is
	 * called.
	 */
	private int selectedPosition = -1;
	
	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public BusinessTypePopAdapter(Context context,List<BusinessTypeItemModel> models,boolean editable) {	
		this.context = context;
		imageLoader = BitmapHelper.getBitmapUtils(context, R.drawable.qy_shoptypes_lv_title_title_icon);
		this.models = models;
		this.editable = editable;
	}

	@Override
	public int getCount() {
		return models.size();
	}
	
    public BusinessTypeItemModel getModel(int position){
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
		// The list is redrawn so that both the previously marked row and the newly marked row
		// repaint.
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopItemViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_businessshop_businesstype_pop_item, null);
			holder = new PopItemViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (PopItemViewHolder) convertView.getTag();
		}
		final BusinessTypeItemModel model = models.get(position);
		holder.typeNameView.setText(model.getTr_name());
		String iconUrl = model.getTr_icon();
		// A null or empty URL clears the icon instead of loading it. Without this branch, a
		// recycled row would keep the icon of the item it showed before.
		if(StringUtils.isNotEmpty(iconUrl)){
			imageLoader.display(holder.iconView, iconUrl);
		}else{
			holder.iconView.setImageDrawable(null);
		}
		
		// Both colours are set explicitly because rows are recycled. For example, with
		// selectedPosition 2, only row 2 turns white and a reused view that was white turns gray
		// again.
		if(editable){
			if(selectedPosition == position){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.littlegray));
			}
		}
		return convertView;
	}
		
	private class PopItemViewHolder{
		@ViewInject(R.id.tv_businessshop_businesstype_pop_typeName)
		private TextView typeNameView;
		@ViewInject(R.id.iv_businessshop_businesstype_pop_icon)
		private ImageView iconView;
	}
}
