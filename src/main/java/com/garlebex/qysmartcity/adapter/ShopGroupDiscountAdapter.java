/*
 * Binds group-discount items to rows showing the product name, a description, the time limit, the
 * quantity limit and the product picture. Each row's add-to-cart button passes its model and the
 * button's window coordinates to an optional listener. That listener is set through setListener
 * and read only when a click is dispatched. Rows are recycled through a view holder in the tag.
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
import com.garlebex.qysmartcity.domain.ShopGroupDiscountModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.DateUtils2;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 商家团购优惠列表适配器
 *
 */

public class ShopGroupDiscountAdapter extends
        BaseObjectListAdapter<ShopGroupDiscountModel> {
    /**
     * Image loader obtained once from BitmapHelper with the small list-item drawable.
     */
    private BitmapUtils bitmapUtils;

    public ShopGroupDiscountAdapter(Context context,
                                    List<ShopGroupDiscountModel> list) {
        super(context, list);
        bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopGroupDiscountViewHolder holder = null;

        // Inflates and injects only for a new row; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_shop_groupdiscountlist_item,
                    null);
            holder = new ShopGroupDiscountViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShopGroupDiscountViewHolder) convertView.getTag();
        }

        final ShopGroupDiscountModel model = list.get(position);
        holder.skuNameView.setText(model.getSku_name());

        holder.pointView.setText(model.getSpod_point());

        // Only the value 1 means time-limited, giving "限时 " + start + "至" + end with both
        // formatted by DateUtils2. Every other value shows "不限时".
        if (1 == model.getSpod_isLimitTime()) {

            String fromTime = DateUtils2.formatDateTimeMinute(model.getSpod_begin());
            String endTime = DateUtils2.formatDateTimeMinute(model.getSpod_end());

            holder.limitTimeView.setText("限时 " + fromTime + "至" + endTime);
        } else {
            holder.limitTimeView.setText("不限时");
        }

        // Prefixes the quantity, e.g. 50 becomes "限量 50".
        holder.numberView.setText("限量 " + model.getSpod_number());
        String skuPic = model.getSku_pic();

        // A URL that fails isImageUrl resets the view to the placeholder, so a recycled row does
        // not keep the previous picture.
        if (StringUtils2.isImageUrl(skuPic)) {
            bitmapUtils.display(holder.skuPicView, skuPic);
        } else {
            holder.skuPicView.setImageResource(R.drawable.qy_business_list_item_small_default);
        }

        // A new listener is attached on every bind and captures this row's final model, replacing
        // the handler left on a recycled button.
        holder.addToCartView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getLocationInWindow fills a two-element array with the x and y of the view's
                // top-left corner.
                int[] location = new int[2];
                v.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标

                dispatchAddToCart(model, location);
            }
        });
        return convertView;
    }

    /**
     * Stays null until setListener is called; there is one listener for all rows.
     */
    private ShopGroupDiscountListener listener;

    public void setListener(ShopGroupDiscountListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener, add-to-cart taps are silently dropped.
     */
    private void dispatchAddToCart(ShopGroupDiscountModel model, int[] location) {
        if (listener != null)
            listener.onAddToCart(model, location);
    }

    /**
     * Callback receiving the tapped item and the button's {x, y} position in the window.
     */
    public interface ShopGroupDiscountListener {
        void onAddToCart(ShopGroupDiscountModel model, int[] location);
    }

    class ShopGroupDiscountViewHolder {
        /**
         * 商品图片
         */
        @ViewInject(R.id.iv_shop_groupdiscountlist_item_sku_pic)
        private ImageView skuPicView;
        /**
         * 商品标题
         */
        @ViewInject(R.id.tv_shop_groupdiscountlist_item_sku_name)
        private TextView skuNameView;
        /**
         * 商品描述
         */
        @ViewInject(R.id.tv_shop_groupdiscountlist_item_spod_point)
        private TextView pointView;
        /**
         * 限制时间
         */
        @ViewInject(R.id.tv_shop_groupdiscountlist_item_limitTime)
        private TextView limitTimeView;
        /**
         * 限制数量
         */
        @ViewInject(R.id.tv_shop_groupdiscountlist_item_spod_number)
        private TextView numberView;
        /**
         * 添加购物车
         */
        @ViewInject(R.id.iv_shop_groupdiscountlist_item_addShoppingCart)
        private ImageView addToCartView;
    }
}
