/*
 * Binds convenience-service entries to grid cells and sets what a tap on each cell does. The
 * model's type decides both: type 0 is greyed out and ignores taps. Type 1 opens the business list
 * screen with a bundle built from the model. Any other type opens ProgressWebViewActivity on the
 * model's URL. Cells are recycled through a view holder kept in the tag.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;

import java.util.List;

/**
 * 便民服务列表适配器
 *
 */
public class HomeServiceAdapter2 extends
        BaseObjectListAdapter<HomeServiceModel> {
    private BitmapUtils bitmapUtils;

    public HomeServiceAdapter2(Context context, List<HomeServiceModel> list) {
        super(context, list);
        bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeServiceViewHolder holder = null;

        // Inflates and injects only for a new cell; otherwise the holder stored in the tag is
        // reused.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.qy_main_home_service_girdview_item, null);

            holder = new HomeServiceViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeServiceViewHolder) convertView.getTag();
        }
        final HomeServiceModel model = list.get(position);
        // Type 0 gets grey text to match the click handler, which ignores taps on type 0.
        if (model.getType() == 0) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.titleView.setText(model.getName());

        // A new listener is set on every bind and replaces the one on a recycled cell, so the tap
        // always acts on the model captured for this position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (model.getType() != 0) {
                    if (1 == model.getType()) {
                        // The id goes in as a string under "tr_id", and fixed values go under
                        // "method_type" and "tr_mode" next to the name and parent id.
                        Bundle bundle = new Bundle();
                        bundle.putString("tr_id", model.getId() + "");
                        bundle.putInt("method_type", 1);
                        bundle.putString("tr_name", model.getName());
                        bundle.putInt("tr_parentId", model.getParentid());
                        bundle.putInt("tr_mode", 6);
                        AppUtils.startActivityWithBundle(
                                QY_Shop_BusinessList_Activity.class, bundle);
                    } else {
                        Intent intent = new Intent(context, ProgressWebViewActivity.class);
                        // Required because context may not be an Activity, and starting an
                        // activity from a non-Activity context needs a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The web screen reads its URL, its title and a text size flag from these
                        // extras.
                        intent.putExtra("URL", model.getUrl());
                        intent.putExtra("Title", model.getName());
                        intent.putExtra("textSize", 1);
                        context.startActivity(intent);

                    }
                }
            }
        });

        return convertView;
    }


    class HomeServiceViewHolder {
        /**
         * 名称
         */
        @ViewInject(R.id.tv_main_home_service_name)
        private TextView titleView;


    }
}
