/*
 * Binds each GroupModel to a mall row showing the name, the number of resident shops, the category
 * and a logo. The context and list come from BaseObjectListAdapter. Rows are recycled through a
 * view holder stored in the tag. Logos load through a BitmapUtils instance created once in the
 * constructor.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.GroupModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 集团下商场列表适配器
 *
 */

public class GroupMarketListAdapter extends BaseObjectListAdapter<GroupModel> {
    /**
     * Image loader obtained once from BitmapHelper with the small list-item drawable.
     */
    private BitmapUtils bitmapUtils;

    public GroupMarketListAdapter(Context context, List<GroupModel> list) {
        super(context, list);
        bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMarketViewHolder holder;
        // Inflates and injects only for a new row; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_shop_market_marketmain_list_item, null);
            holder = new GroupMarketViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupMarketViewHolder) convertView.getTag();
        }
        GroupModel model = list.get(position);

        holder.nameView.setText(model.getOg_name());
        // Wraps the shop count, e.g. 5 becomes "入驻(5)".
        holder.countShopView.setText("入驻(" + model.getCountshop() + ")");
        // StringUtils2.defaultIfEmpty supplies "暂无信息" when the category name is empty.
        holder.ogcNameView.setText("类别：" + StringUtils2.defaultIfEmpty(model.getOgc_name(), "暂无信息"));
        // Only the visibility of the member-count view is set here; its text is whatever the
        // layout holds.
        holder.memberCountView.setVisibility(View.VISIBLE);
        String shoplogo = model.getOg_logo();
        // The logo is loaded only when the URL is non-empty. Otherwise the image view is reset
        // to the placeholder.
        if (StringUtils2.isImageUrl(shoplogo))
            bitmapUtils.display(holder.logoView, shoplogo);
        else
            holder.logoView.setImageResource(R.drawable.qy_business_list_item_small_default);
        return convertView;
    }

    class GroupMarketViewHolder {

        /**
         * logo
         */
        @ViewInject(R.id.iv_market_marketmain_list_item_logo)
        private ImageView logoView;

        /**
         * 名称
         */
        @ViewInject(R.id.tv_market_marketmain_list_item_name)
        private TextView nameView;
        /**
         * 入驻店数
         */
        @ViewInject(R.id.tv_market_marketmain_list_item_countShop)
        private TextView countShopView;
        /**
         * 类别
         */
        @ViewInject(R.id.tv_market_marketmain_list_item_ogc_name)
        private TextView ogcNameView;
        /**
         * 成员数
         */
        @ViewInject(R.id.tv_market_marketmain_list_item_memberCount)
        private TextView memberCountView;
    }
}
