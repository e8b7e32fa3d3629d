/*
 * Shows each MyCouponModel as a coupon row with shop name, cut amount, a tips label, an order
 * minimum and a validity span. The span shows formatted begin and end times or an unlimited label,
 * depending on a flag on the model. Rows are recycled through a holder filled by ViewUtils and
 * kept in the row's tag.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.util.DateUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyCouponAdapter extends BaseObjectListAdapter<MyCouponModel> {

    public MyCouponAdapter(Context context, List<MyCouponModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCouponHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_mycouponlist_item, null);
            holder = new MyCouponHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyCouponHolder) convertView.getTag();
        }
        MyCouponModel model = list.get(position);
        holder.shopName.setText(model.getSh_name());
        holder.cutMoney.setText(model.getSpc_cutMoney());
        // Null or empty tips fall back to the all-category label, so the view never keeps a
        // recycled row's tips.
        holder.tips.setText(StringUtils.isNotEmpty(model.getSpc_tips()) ? model.getSpc_tips() : "全品类");
        // An order minimum of 100, for example, renders as "订单满100可用".
        holder.orderMoney.setText("订单满" + model.getSpc_orderMoney() + "可用");
        // Only a limit flag of exactly 1 shows a begin-to-end range, each end formatted to the
        // minute by DateUtils2; 0 or any other value shows the unlimited label.
        if (1 == model.getSpc_isLimitCouponTime()) {
            holder.timeSpan.setText("有效期：" + DateUtils2.formatDateTimeMinute(model.getSpc_couponBegin()) + "至" + DateUtils2.formatDateTimeMinute(model.getSpc_couponEnd()));
        } else {
            holder.timeSpan.setText("有效期：不限时");
        }
        return convertView;
    }

    class MyCouponHolder {
        @ViewInject(R.id.tv_shop_coupon_getcouponlist_sh_name)
        private TextView shopName;
        @ViewInject(R.id.tv_shop_coupon_getcouponlist_cutMoney)
        private TextView cutMoney;
        @ViewInject(R.id.tv_shop_coupon_getcouponlist_orderMoney)
        private TextView orderMoney;
        @ViewInject(R.id.tv_shop_coupon_getcouponlist_spc_tips)
        private TextView tips;
        @ViewInject(R.id.tv_shop_coupon_getcouponlist_couponTimeSpan)
        private TextView timeSpan;
    }


}
