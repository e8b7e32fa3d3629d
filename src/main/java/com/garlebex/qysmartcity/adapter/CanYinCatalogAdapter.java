/*
 * Lists catalogue entries by scc_name, drawing the selected entry in orange-red text and the
 * others in white. The selection is not stored in the adapter but in each model's selected flag,
 * which selectById rewrites across the whole list before redrawing.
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
import com.garlebex.qysmartcity.domain.CanYinCatalogModel;

import java.util.List;

public class CanYinCatalogAdapter extends BaseObjectListAdapter<CanYinCatalogModel> {

	public CanYinCatalogAdapter(Context context, List<CanYinCatalogModel> list) {
		super(context, list);
	}

	/**
	 * Sets the flag on each entry whose scc_id equals the argument and clears it on every other
	 * entry, then redraws. For ids "1", "2", "3" and the argument "2", only the second entry is
	 * selected. If two entries share the id, both are selected. A null argument clears all flags,
	 * but an entry with a null scc_id throws.
	 */
	public void selectById(String scc_id){
		for(CanYinCatalogModel o:list){
			if(o.getScc_id().equals(scc_id)){
				o.setSelected(true);
			}else{
				o.setSelected(false);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CatalogViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_business_food_foodtypes_listview_item, null);
			holder = new CatalogViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (CatalogViewHolder) convertView.getTag();
		}
		final CanYinCatalogModel model = list.get(position);
		holder.nameView.setText(model.getScc_name());
		// The colour is set in both branches because a recycled row would otherwise keep the
		// previous item's colour.
		if(model.isSelected()){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.orangered));
		}else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	class CatalogViewHolder{
		@ViewInject(R.id.tv_business_food_foodtypes_listview_foodTypeName)
		private TextView nameView;
	}
}
