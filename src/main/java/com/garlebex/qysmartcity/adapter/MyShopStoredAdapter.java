/*
 * Binds each MyShopStoredModel to a row showing shop name, stored balance, creation time and a
 * shop picture. The picture is loaded through a BitmapUtils created once in the constructor and
 * shared by every row. Rows are reused via an annotation-injected holder kept as the view's tag.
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
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class MyShopStoredAdapter extends BaseObjectListAdapter<MyShopStoredModel> {

    private BitmapUtils imageLoader;

    public MyShopStoredAdapter(Context context, List<MyShopStoredModel> list) {
        super(context, list);
        // The default drawable set on the loader is the same one the row sets directly for a
        // picture URL that fails the check.
        this.imageLoader = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyShopStoredHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_myshopstored_list_item, null);
            holder = new MyShopStoredHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyShopStoredHolder) convertView.getTag();
        }
        MyShopStoredModel model = list.get(position);
        holder.name.setText(model.getSh_name());	//店铺名称
        // A balance of 50.00, for example, renders as "余额：50.00".
        holder.money.setText("余额："+model.getMs_money());	//余额金额
        // The creation time is shown as the model holds it, without any date formatting.
        holder.time.setText(model.getMs_createTime());	//创建时间
        String logourl = model.getSh_pic();
        // When the URL check fails, the default image is set, so a recycled row never keeps the
        // previous shop's picture.
        if (StringUtils2.isImageUrl(logourl))
            imageLoader.display(holder.logo, logourl);
        else
            holder.logo.setImageResource(R.drawable.qy_business_list_item_small_default);

        return convertView;
    }

    class MyShopStoredHolder {
        @ViewInject(R.id.iv_myshopstored_list_item_logo)
        private ImageView logo;
        @ViewInject(R.id.tv_myshopstored_list_item_name)
        private TextView name;
        @ViewInject(R.id.tv_myshopstored_list_item_money)
        private TextView money;
        @ViewInject(R.id.tv_myshopstored_list_item_time)
        private TextView time;
    }


}
