/*
 * Lists province, city and district entries as a plain BaseAdapter that keeps its own context and
 * PcaModel list. getItem delegates to getModel, item ids are simply positions, and each row shows
 * one Ap_name through a recycled, annotation-injected holder.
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
import com.garlebex.qysmartcity.domain.PcaModel;

import java.util.List;

/** 省市区Adapter */
public class PcaAdapter extends BaseAdapter{


	private List<PcaModel> models;
	private Context context;


    /** 设置显示数据 */
    public PcaAdapter(Context context,List<PcaModel> models ) {
        this.models = models;
        this.context = context;
    }


    @Override
    public int getCount() {
			// The count is read from the list each time, so changes to the shared list show up
			// after the adapter is told to refresh.
			return models.size();
    }
    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    /**
     * Gives typed access to the same element getItem returns, and like List.get it throws for a
     * position outside zero to count minus one.
     */
    public PcaModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an entry's id changes when items before it are added or
        // removed.
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PcaHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_pca_list_item, null);
			holder = new PcaHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PcaHolder) convertView.getTag();
		}


		// Each row binds only the area name, read directly from the list.
		holder.areaName.setText(models.get(position).getAp_name());



		return convertView;
	}

    class PcaHolder {
        @ViewInject(R.id.qy_pca_list_areaName)
        private TextView areaName;
    }

}
