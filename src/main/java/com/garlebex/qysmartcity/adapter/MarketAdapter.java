/*
 * Binds each MarketModel to one market list row showing its name, its entered-shop count, an
 * entity or virtual category label and a logo, with the member count view hidden. A single xUtils
 * BitmapUtils loader is built in the constructor and shared by every getView call. Row views are
 * reused through a holder that ViewUtils fills from annotations and that is stored as the row's
 * tag.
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
import com.garlebex.qysmartcity.domain.MarketModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class MarketAdapter extends BaseObjectListAdapter<MarketModel> {

    private BitmapUtils imageLoader;

    public MarketAdapter(Context context, List<MarketModel> list) {
        super(context, list);
        // The loader gets the small default drawable, which the row also sets directly when the
        // logo URL fails the image-URL check.
        this.imageLoader = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_shop_market_marketmain_list_item, null);
            holder = new MarketHolder();
            // ViewUtils fills the holder's @ViewInject fields from the inflated row, so every id
            // in the holder must exist in this layout.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MarketHolder) convertView.getTag();
        }
        MarketModel model = list.get(position);
        holder.name.setText(model.getMg_name());	//商圈名称
        // A count of 12, for example, renders as "入驻(12)".
        holder.countShop.setText("入驻("+model.getCountshop()+")");	//入驻商家数量
        // Only an Mg_isEntity of exactly 1 gives the entity label; 0 or any other value gives the
        // virtual one.
        String value = model.getMg_isEntity() == 1 ? "实体市场" : "虚拟市场";
        holder.ogcName.setText("类别：" + value);
        holder.memberCount.setVisibility(View.GONE);
        String logourl = model.getMg_logo();
        // A URL that fails the check falls back to the default image, which also replaces any logo
        // a recycled row still shows from an earlier market.
        if (StringUtils2.isImageUrl(logourl))
            imageLoader.display(holder.logo, logourl);
        else
            holder.logo.setImageResource(R.drawable.qy_business_list_item_small_default);

        return convertView;
    }

    class MarketHolder {
        @ViewInject(R.id.iv_market_marketmain_list_item_logo)
        private ImageView logo;
        @ViewInject(R.id.tv_market_marketmain_list_item_name)
        private TextView name;
        @ViewInject(R.id.tv_market_marketmain_list_item_countShop)
        private TextView countShop;
        @ViewInject(R.id.tv_market_marketmain_list_item_ogc_name)
        private TextView ogcName;
        @ViewInject(R.id.tv_market_marketmain_list_item_memberCount)
        private TextView memberCount;
    }


}
