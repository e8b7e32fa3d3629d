/*
 * Binds each GroupBusinessModel to a list row showing the shop name, business district, number of
 * reviews, a star image and a logo. It extends BaseObjectListAdapter, whose context and list
 * fields getView reads. A recycled row finds its view holder in the row's tag. Every field is
 * rewritten on each bind, including the logo, so no data from a previous shop remains.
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
import com.garlebex.qysmartcity.domain.GroupBusinessModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 集团下商家列表适配器
 *
 */
public class GroupBusinessListAdapter extends BaseObjectListAdapter<GroupBusinessModel> {

    /**
     * One image loader per adapter, obtained from BitmapHelper with the small list-item drawable.
     */
    private BitmapUtils bitmapUtils;

    public GroupBusinessListAdapter(Context context, List<GroupBusinessModel> list) {
        super(context, list);
        bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupBusinessViewHolder holder = null;
        // Inflates and injects only when no recycled row is offered; the holder is then kept in
        // the tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_groupbusinessshoplist_item, null);
            holder = new GroupBusinessViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupBusinessViewHolder) convertView.getTag();
        }

        GroupBusinessModel model = list.get(position);
        // Appends the review suffix to the raw count, e.g. 12 becomes "12人评价".
        holder.evaluateNumView.setText(model.getSh_evaluateNum() + "人评价");
        // The star image is a background resource chosen by StringUtils2.starRatingDrawable from
        // the average score.
        holder.starView.setBackgroundResource(StringUtils2.starRatingDrawable(model.getSh_scoreAvg()));
        holder.nameView.setText(model.getSh_name());
        String quarterName = model.getSh_quartername();
        holder.quarterNameView.setText(quarterName);

        String shoplogo = model.getSh_pic();
        // A URL that passes isImageUrl is loaded. Any other value loads a bundled asset icon
        // instead, so a recycled row never keeps another shop's logo.
        if (StringUtils2.isImageUrl(shoplogo))
            bitmapUtils.display(holder.logoView, shoplogo);
		else
			bitmapUtils.display(holder.logoView, "assets/images/qy_business_list_item_default_icon.png");


        return convertView;
    }

    class GroupBusinessViewHolder {
        /**
         * 标题
         */
        @ViewInject(R.id.tv_businessshop_recommend_list_name)
        private TextView nameView;
        /**
         * 商圈
         */
        @ViewInject(R.id.tv_businessshop_recommend_list_sh_quartername)
        private TextView quarterNameView;
        /**
         * 评价人数
         */
        @ViewInject(R.id.tv_businessshop_recommend_list_evaluateNum)
        private TextView evaluateNumView;
        /**
         * logo
         */
        @ViewInject(R.id.iv_businessshop_recommend_businesslogo)
        private ImageView logoView;

        @ViewInject(R.id.iv_businessshop_recommend_list_star)
        private ImageView starView;

    }
}
