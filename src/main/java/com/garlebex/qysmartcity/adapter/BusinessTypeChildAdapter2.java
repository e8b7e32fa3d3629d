/*
 * Supplies a list with one text row per BusinessTypeItemModel, showing its tr_name. A row view is
 * inflated once and then reused through a holder kept in the view's tag; xUtils ViewUtils fills
 * the holder's field from its ViewInject annotation. The adapter keeps the caller's list
 * reference, so later changes to that list appear after notifyDataSetChanged.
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
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;

import java.util.List;

public class BusinessTypeChildAdapter2 extends BaseAdapter {

	private List<BusinessTypeItemModel> models;
	private Context context;
	
	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public BusinessTypeChildAdapter2(Context context,List<BusinessTypeItemModel> models) {	
		this.context = context;
		this.models = models;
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
		// The position serves as the id, so ids follow the list order and are not tied to the
		// items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		// Only a new row is inflated and injected. A recycled row already carries its holder in
		// its tag, so the view lookup is skipped.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_businessshop_businesstype_pop_childitem, null);
			holder = new ChildViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final BusinessTypeItemModel model = models.get(position);
		// The text is set on every bind, so a recycled row never keeps the previous item's name.
		holder.typeNameView.setText(model.getTr_name());
		return convertView;
	}
		
	private class ChildViewHolder{
		@ViewInject(R.id.tv_businessshop_businesstype_childpop_typeName)
		public TextView typeNameView;
	}
}
