/*
 * Binds each HomePromotionModel to a row with a title, a subtitle and an icon. The title colour
 * and the icon come from the model as resource ids, not values, so no images are loaded from the
 * network. Rows are recycled through a view holder kept in the row's tag.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.HomePromotionModel;

import java.util.List;

/**
 * 广告列表适配器
 *
 */

public class HomePromotionAdapter extends
        BaseObjectListAdapter<HomePromotionModel> {


    /**
     * Passes the context and list to BaseObjectListAdapter; no other setup is needed.
     */
    public HomePromotionAdapter(Context context, List<HomePromotionModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        HomePromotionViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_homepromotionlist_item,
                    null);
            holder = new HomePromotionViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomePromotionViewHolder) convertView.getTag();
        }

        HomePromotionModel model = list.get(position);

        holder.titleView.setText(model.getTitle());
        // getTitleColor must return a colour resource id, because getResources().getColor resolves
        // it and throws Resources.NotFoundException for an unknown id.
        holder.titleView.setTextColor(context.getResources().getColor(model.getTitleColor()));
        holder.subTitleView.setText(model.getSubTitle());

        // The icon is set as the view's background from a drawable resource id, not as its image.
        holder.iconView.setBackgroundResource(model.getIconRes());

        return convertView;
    }

    class HomePromotionViewHolder {
        /**
         * 标题
         */
        @ViewInject(R.id.tv_homepromotionlist_title)
        private TextView titleView;
        /**
         * 子标题
         */
        @ViewInject(R.id.tv_homepromotionlist_subTitle)
        private TextView subTitleView;
        /**
         * 图标
         */
        @ViewInject(R.id.iv_homepromotionlist_icon)
        private ImageView iconView;



    }
}
