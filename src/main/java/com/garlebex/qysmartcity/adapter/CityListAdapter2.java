/*
 * Renders a city list with section titles. Each row shows the city's ap_keywords, and a title
 * shows the ap_name_py value only where that value differs from the previous row's. Holder fields
 * are filled by xUtils ViewUtils.inject from their @ViewInject ids, and the holder is kept in the
 * view tag for recycling.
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
import com.garlebex.qysmartcity.domain.PcaModel;

import java.util.List;

/**
 * 城市列表适配器
 */
public class CityListAdapter2 extends BaseObjectListAdapter<PcaModel> {

	public CityListAdapter2(Context context, List<PcaModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(null == view) {
			view = View.inflate(context, R.layout.qy_citylist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		PcaModel city = list.get(position);
		
		holder.nameView.setText(city.getAp_keywords());
		
		String currentTitle = city.getAp_name_py(); 
		
		// Position 0 has no previous row, so its title is compared with a single space and the
		// header shows unless the first title is itself a single space.
		String lastTitle = " ";
		
		if(position - 1 >= 0) {
			lastTitle = list.get(position - 1).getAp_name_py();
		}
		
		// Grouping only works if the list is ordered by ap_name_py. Example: titles A, A, B give a
		// visible header at rows 0 and 2 and a hidden one at row 1. GONE is set explicitly because
		// a recycled row may still carry a visible header.
		if(!lastTitle.equals(currentTitle)) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(currentTitle);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	private class ViewHolder {
		/** 城市名称 */
		@ViewInject(R.id.qy_citylist_item_name) TextView nameView;

		/** 标题 */
		@ViewInject(R.id.qy_citylist_item_title) TextView titleView;
	}
}
