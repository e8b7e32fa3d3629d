/*
 * Supplies GridView cells for a list of PcaModel regions. Each cell is inflated once, and its
 * child views are cached in a ViewHolder stored as the view's tag. Recycled cells only get their
 * name text rebound from the model at that position.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.PcaModel;

import java.util.List;

/**
 * 城市列表的GridView适配器
 */
public class CityGridAdapter extends BaseObjectListAdapter<PcaModel> {

	public CityGridAdapter(Context context, List<PcaModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		
		// A null view means no recycled cell is available, so the layout is inflated and its
		// children are looked up once; otherwise the cached holder is reused and no findViewById
		// calls are repeated.
		if(null == view) {
			view = View.inflate(context, R.layout.qy_citylist_gridview_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_citylist_gridview_cityName);
			holder.backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_citylist_gridview_bg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		PcaModel city = list.get(position);
		
		// The text comes from the region's ap_name.
		holder.nameView.setText(city.getAp_name());
		
		return view;
	}

	private class ViewHolder {
		
		/** 地区名称 */
		TextView nameView;
		
		/** 背景框样式 */
		RelativeLayout backgroundLayout;
	}
}
