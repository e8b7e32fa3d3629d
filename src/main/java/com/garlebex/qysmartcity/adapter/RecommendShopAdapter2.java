/*
 * Renders recommended shop rows: name, address, evaluation count, star rating image, distance,
 * logo, group-buy discount and a row of feature icons. Each feature icon follows one numeric field
 * of ShopModel and is shown when that field is non-zero, hidden when it is zero. Distance text
 * comes from DistanceFormatter, and the row hides the distance view when that text is empty. Logos
 * load through an xUtils bitmap loader. When the logo string is not an image URL, the loader is
 * given a path to an image under assets instead.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.DistanceFormatter;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RecommendShopAdapter2 extends BaseObjectListAdapter<ShopModel> {

    private int mode;

    private BitmapUtils bitmapUtils;

    public RecommendShopAdapter2(Context context, List<ShopModel> list, int mode) {
        super(context, list);
        this.mode = mode;
        // The loader is built once with the small default drawable and shared by all rows.
        bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendShopViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_businessshop_recommendlist, null);
            holder = new RecommendShopViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendShopViewHolder) convertView.getTag();
        }
        final ShopModel shop = list.get(position);
        // The count is concatenated as returned, so 15 evaluations show 15人评价.
        holder.evaluateCountText.setText(shop.getSh_evaluateNum() + "人评价");
        // starRatingDrawable maps the average score to a drawable resource, which is set as the
        // view's background rather than its image.
        holder.starIcon.setBackgroundResource(StringUtils2.starRatingDrawable(shop.getSh_scoreAvg()));
        holder.nameText.setText(shop.getSh_name());
        // A distance that defaultIfEmpty replaces is parsed as -1. Any other non-numeric text
        // makes parseDouble throw NumberFormatException.
        String distance = DistanceFormatter.formatDistance(Double.parseDouble(StringUtils2.defaultIfEmpty(shop.getDistance(), "-1")));
        // An empty result from the formatter hides the distance view. The VISIBLE branch is needed
        // so a recycled row shows the distance again.
        if (StringUtils.isNotEmpty(distance)) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(distance);
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }
        holder.addressText.setText(shop.getSh_addr());
        String imgUrl = shop.getSh_pic();
        if (StringUtils2.isImageUrl(imgUrl)) {
            bitmapUtils.display(holder.logoImage, imgUrl);
        } else {
            // The fallback is an assets path handed to the same loader, unlike the other adapters,
            // which set the default drawable resource directly.
            String defaultImg = "assets/images/qy_business_list_item_default_icon.png";
            bitmapUtils.display(holder.logoImage, defaultImg);
        }
        // StringUtils.isNotEmpty treats both null and the empty string as absent, and in that case
        // the whole discount layout is hidden, not just its text.
        if (StringUtils.isNotEmpty(shop.getOg_discount())) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(shop.getOg_discount());
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }
        // This and each following check compares one value with 0, so any non-zero value,
        // including a negative one, shows its icon.
        if (shop.getGoldCount() == 0) {
            holder.goldIcon.setVisibility(View.GONE);
        } else {
            holder.goldIcon.setVisibility(View.VISIBLE);
        }
        if (shop.getSilverCount() == 0) {
            holder.silverIcon.setVisibility(View.GONE);
        } else {
            holder.silverIcon.setVisibility(View.VISIBLE);
        }
        if (shop.getNormalCount() == 0) {
            holder.normalIcon.setVisibility(View.GONE);
        } else {
            holder.normalIcon.setVisibility(View.VISIBLE);
        }
        if (shop.getSecondkillCount() == 0) {
            holder.secondKillIcon.setVisibility(View.GONE);
        } else {
            holder.secondKillIcon.setVisibility(View.VISIBLE);
        }
        if (shop.getOgCount() == 0) {
            holder.groupIcon.setVisibility(View.GONE);
        } else {
            holder.groupIcon.setVisibility(View.VISIBLE);
        }
        // isSend follows the same rule as the counts: any value other than 0 shows the express
        // icon.
        if (shop.getIsSend() == 0) {
            holder.expressIcon.setVisibility(View.GONE);
        } else {
            holder.expressIcon.setVisibility(View.VISIBLE);
        }
        // Both branches of every icon check run on each bind, which resets icons on recycled rows.
        if (shop.getStoredCount() == 0) {
            holder.storedIcon.setVisibility(View.GONE);
        } else {
            holder.storedIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Fields are filled by ViewUtils.inject from their ViewInject ids. Each id must exist in the
     * qy_businessshop_recommendlist layout for its field to be set.
     */
    class RecommendShopViewHolder {
        @ViewInject(R.id.tv_businessshop_recommend_list_name)
        private TextView nameText;
        @ViewInject(R.id.iv_businessshop_recommend_list_gold)
        private ImageView goldIcon;
        @ViewInject(R.id.iv_businessshop_recommend_list_silver)
        private ImageView silverIcon;
        @ViewInject(R.id.iv_businessshop_recommend_list_normal)
        private ImageView normalIcon;
        @ViewInject(R.id.iv_businessshop_recommend_list_secondkill)
        private ImageView secondKillIcon;
        @ViewInject(R.id.iv_businessshop_recommend_list_group)
        private ImageView groupIcon;
        @ViewInject(R.id.iv_businessshop_recommend_list_express)
        private ImageView expressIcon;
        @ViewInject(R.id.iv_businessshop_recommend_list_stored)
        private ImageView storedIcon;
        @ViewInject(R.id.tv_businessshop_recommend_list_sh_addr)
        private TextView addressText;
        @ViewInject(R.id.tv_businessshop_recommend_list_distance)
        private TextView distanceText;
        @ViewInject(R.id.iv_businessshop_recommend_businesslogo)
        private ImageView logoImage;
        @ViewInject(R.id.iv_businessshop_recommend_list_star)
        private ImageView starIcon;
        @ViewInject(R.id.tv_businessshop_recommend_list_evaluateNum)
        private TextView evaluateCountText;
        @ViewInject(R.id.ll_businessshop_recommend_list_og_discount)
        private LinearLayout discountLayout;
        @ViewInject(R.id.tv_businessshop_recommend_list_og_discount)
        private TextView discountText;
    }
}
