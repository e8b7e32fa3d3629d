/*
 * Binds each MarketDetailTypesModel to one business-type item that shows its name with a shop
 * count and an icon. The icon comes through a BitmapUtils loader created once in the constructor
 * and shared by every row. Rows are recycled through an annotation-filled holder kept in the
 * view's tag.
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
import com.garlebex.qysmartcity.domain.MarketDetailTypesModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class MarketDetailTypesAdapter extends BaseObjectListAdapter<MarketDetailTypesModel> {

    private BitmapUtils imageLoader;

    public MarketDetailTypesAdapter(Context context, List<MarketDetailTypesModel> list) {
        super(context, list);
        // The default drawable passed here is the same one the row sets by hand when the icon URL
        // is not accepted.
        this.imageLoader = BitmapHelper.getBitmapUtils(context,
                R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketDetailTypesHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_shop_market_businesstypes_item, null);
            holder = new MarketDetailTypesHolder();
            // Injection maps the holder's two annotated fields onto views of the business-types
            // layout.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MarketDetailTypesHolder) convertView.getTag();
        }
        MarketDetailTypesModel model = list.get(position);
        // Name and count share one text view; a name "Food" with countshop 8 renders as "Food
        // (8)".
        holder.businessName.setText(model.getMgtr_name() + " (" + model.getCountshop() + ")");
        String logourl = model.getMgtr_icon();
        // Without the else branch, a recycled item whose new icon URL fails the check would keep
        // the previous type's icon.
        if (StringUtils2.isImageUrl(logourl))
            imageLoader.display(holder.businessIcon, logourl);
        else
            holder.businessIcon.setImageResource(R.drawable.qy_business_list_item_small_default);

        return convertView;
    }

    class MarketDetailTypesHolder {
        @ViewInject(R.id.iv_market_marketmain_businesstypes_icon)
        private ImageView businessIcon;
        @ViewInject(R.id.tv_market_marketmain_businesstypes_name)
        private TextView businessName;
    }


}
