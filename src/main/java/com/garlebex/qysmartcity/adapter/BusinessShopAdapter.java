/*
 * Binds each MarketBusinessModel to a merchant list row, reusing rows through a holder kept in the
 * view tag and filled by xUtils injection. Each row shows the review count, a star drawable picked
 * from the average score, the name, the quarter name and a logo loaded through BitmapUtils. When
 * the model has no usable image URL, a packaged asset image is loaded instead.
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
import com.garlebex.qysmartcity.domain.MarketBusinessModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 商户商家列表adapter
 */
public class BusinessShopAdapter extends BaseObjectListAdapter<MarketBusinessModel> {
    private BitmapUtils bitmapUtils;

    public BusinessShopAdapter(Context context, List<MarketBusinessModel> marketBusinessModels) {
        super(context, marketBusinessModels);
        // The drawable given here is the placeholder BitmapUtils shows while a logo loads or when
        // loading fails.
        bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessShopViewHolder viewHolder;
        // Inflate and inject only when no recycled row is offered; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_groupbusinessshoplist_item, null);
            viewHolder = new BusinessShopViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BusinessShopViewHolder) convertView.getTag();
        }
        MarketBusinessModel marketBusinessModel = list.get(position);
        // Adding "" turns the numeric count into text; an int passed straight to setText would be
        // taken as a string resource id.
        viewHolder.evaluateCount.setText(marketBusinessModel.getSh_evaluateNum() + "");
        // 星星评分
        viewHolder.star.setBackgroundResource(StringUtils2.starRatingDrawable(marketBusinessModel.getSh_scoreAvg()));
        //商家名字
        viewHolder.name.setText(marketBusinessModel.getSh_name());
        //商家的象限
        viewHolder.quarterName.setText(marketBusinessModel.getSh_quartername());

        // Any value StringUtils2.isImageUrl rejects goes to the asset fallback below.
        String imgPath = marketBusinessModel.getSh_pic();
        // 设置图片
        if (StringUtils2.isImageUrl(imgPath)) {
            bitmapUtils.display(viewHolder.logo, imgPath);
        } else {
            // The fallback is also loaded through BitmapUtils, by an assets path instead of a
            // network URL, so a recycled row always gets its logo replaced.
            bitmapUtils.display(viewHolder.logo, "assets/images/qy_business_list_item_default_icon.png");
        }
        return convertView;
    }

    /**
     * Holder for one row's views, assigned by ViewUtils.inject from the annotated ids.
     */
    class BusinessShopViewHolder {
        //商家名字
        @ViewInject(R.id.tv_businessshop_recommend_list_name)
        private TextView name;
        //商家象限
        @ViewInject(R.id.tv_businessshop_recommend_list_sh_quartername)
        private TextView quarterName;
        // 商家图片
        @ViewInject(R.id.iv_businessshop_recommend_businesslogo)
        private ImageView logo;
        // 商家评级
        @ViewInject(R.id.iv_businessshop_recommend_list_star)
        private ImageView star;
        //评论人数
        @ViewInject(R.id.tv_businessshop_recommend_list_evaluateNum)
        private TextView evaluateCount;
    }
}
