/*
 * Binds each recommended ShopModel to a row with name, a star-rating image, a formatted distance,
 * address and photo. Tapping the row opens a shop detail screen chosen by the shop's Tr_model,
 * passing sh_id, sh_name and tr_id as extras through AppUtils.startActivitySafely. The photo
 * loader is created once in the constructor, and rows are reused through an annotation-injected
 * holder in the view's tag.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.DistanceFormatter;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class RecommendShopAdapter extends BaseObjectListAdapter<ShopModel> {

    private BitmapUtils imageLoader;

    public RecommendShopAdapter(Context context, List<ShopModel> list) {
        super(context, list);
        // The default drawable given to the loader is also set directly when the photo URL is
        // rejected.
        imageLoader = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendShopHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_shop_recommendproduct_item, null);
            holder = new RecommendShopHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendShopHolder) convertView.getTag();
        }
        // The shop is final so the click listener created below can read it when the row is
        // tapped.
        final ShopModel shop = getItem(position);
        holder.name.setText(shop.getSh_name());
        // The average score is mapped to a star drawable by StringUtils2.starRatingDrawable.
        holder.commentStar.setBackgroundResource(StringUtils2.starRatingDrawable(shop.getSh_scoreAvg()));
        // A null or empty distance is replaced by "-1" before parsing, so the formatter receives
        // -1.0; a distance string "1234.5" reaches it as 1234.5.
        String distance = DistanceFormatter.formatDistance(Double.parseDouble(StringUtils2.defaultIfEmpty(shop.getDistance(), "-1")));
        holder.distance.setText(distance);
        holder.addr.setText(shop.getSh_addr());
        String logourl = shop.getSh_pic();
        // Rejected URLs reset the photo to the default, so a recycled row does not keep another
        // shop's picture.
        if (StringUtils2.isImageUrl(logourl))
            imageLoader.display(holder.pic, logourl);
        else
            holder.pic.setImageResource(R.drawable.qy_business_list_item_small_default);
        // A fresh listener is attached on every bind, replacing the one for the shop the recycled
        // row showed before.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int shopId = shop.getSh_id();
                String shopName = shop.getSh_name();
                int tradeModel = shop.getTr_model();
                // tr_id is sent as a String by appending "", so 7 becomes "7", while sh_id stays
                // an int extra; the receiving screens must read each extra with the matching type.
                String tradeId = shop.getTr_id() + "";
                // Tr_model values 1 to 4 each open a different detail activity with the same three
                // extras; any other value matches no case, so the tap does nothing.
                switch (tradeModel) {
                    case 1:
                        Intent intent1 = new Intent(context, QY_Shop_Foods_BusinessInfo_Activity.class);
                        intent1.putExtra("sh_id", shopId);
                        intent1.putExtra("sh_name", shopName);
                        intent1.putExtra("tr_id", tradeId);
                        AppUtils.startActivitySafely(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(context, QY_Shop_LingShou_BusinessInfo_Activity.class);
                        intent2.putExtra("sh_id", shopId);
                        intent2.putExtra("sh_name", shopName);
                        intent2.putExtra("tr_id", tradeId);
                        AppUtils.startActivitySafely(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(context, QY_Shop_ServiceShopDetailActivity.class);
                        intent3.putExtra("sh_id", shopId);
                        intent3.putExtra("sh_name", shopName);
                        intent3.putExtra("tr_id", tradeId);
                        AppUtils.startActivitySafely(intent3);
                        break;
                    case 4://选择服务和零售商家
                        Intent intent4=new Intent(context,QY_Shop_ServiceAndRetailShopDetailActivity.class);
                        intent4.putExtra("sh_id", shopId);
                        intent4.putExtra("sh_name", shopName);
                        intent4.putExtra("tr_id", tradeId);
                        AppUtils.startActivitySafely(intent4);
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * itemLayout is the tap target whose listener is replaced on each bind; the other fields are
     * only written to.
     */
    class RecommendShopHolder {
        @ViewInject(R.id.tv_shop_recommendlist_item_name)
        private TextView name;
        @ViewInject(R.id.iv_shop_recommendlist_item_commentAvgStar)
        private ImageView commentStar;
        @ViewInject(R.id.iv_shop_recommendlist_item_pic)
        private ImageView pic;
        @ViewInject(R.id.tv_shop_recommendlist_item_distance)
        private TextView distance;
        @ViewInject(R.id.tv_shop_recommendlist_item_addr)
        private TextView addr;
        @ViewInject(R.id.ll_shop_recommendlist_item)
        private LinearLayout itemLayout;
    }


}
