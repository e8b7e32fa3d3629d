/*
 * Turns each PcaModel in the list into one row of the city list layout, showing its Ap_keywords
 * text with the title view hidden. Rows are reused through a holder kept as the row's tag, so each
 * view lookup happens once per inflated row.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.PcaModel;

import java.util.List;

/** 城市列表Adapter */
public class CityListAdapter extends BaseObjectListAdapter<PcaModel> {

	/** 设置显示数据 */
	public CityListAdapter(Context context, List<PcaModel> list) {
		super(context, list);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityListHolder holder;
		// If the list passes no recycled row, inflate one and look up its two text views once; a
		// recycled row already carries its holder in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_citylist_item, null);
			holder = new CityListHolder();
			holder.title = (TextView) convertView.findViewById(R.id.qy_citylist_item_title);
			holder.name = (TextView) convertView.findViewById(R.id.qy_citylist_item_name);
			convertView.setTag(holder);
		} else 
			holder = (CityListHolder) convertView.getTag();
		

		PcaModel model = list.get(position);
		holder.name.setText(model.getAp_keywords());
		// The title is hidden on every bind, recycled rows included, so no row ever shows it.
		holder.title.setVisibility(View.GONE);

		return convertView;
	}

	private class CityListHolder {
        TextView title;
        TextView name;
    }
}
