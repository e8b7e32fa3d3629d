/*
 * Binds each BankCardModel in the inherited list to one row of the bank card list, reusing row
 * views through a holder kept in the view tag whose fields xUtils fills from their @ViewInject
 * ids. The icon comes from the card's URL through a BitmapUtils instance, with a bundled drawable
 * as fallback. The default payment card is marked by a visible badge and a different title color.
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
import com.garlebex.qysmartcity.domain.BankCardModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 银行卡列表adapter
 */
public class BankCardAdapter extends BaseObjectListAdapter<BankCardModel> {
    private BitmapUtils bitmapUtils;

    public BankCardAdapter(Context context, List<BankCardModel> bankCardModels) {
        super(context, bankCardModels);
        // The drawable given here is the placeholder BitmapUtils shows while an icon loads or when
        // loading fails.
        bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_me_mybankcard_icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder viewHolder;
        // A null convertView means no recycled row is offered, so a row is inflated, its holder
        // injected once and stored in the tag; later calls skip these lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_bankcardlist_item, null);
            viewHolder = new BankCardViewHolder();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankCardViewHolder) convertView.getTag();
        }
        BankCardModel bankCardModel = list.get(position);
        String imgUrl = bankCardModel.getBank_ico();
        // 设置图片
        if (StringUtils2.isImageUrl(imgUrl)) {
            bitmapUtils.display(viewHolder.bankIcon, imgUrl);
        } else {
            // Set explicitly because a recycled row may still show the previous card's downloaded
            // icon.
            viewHolder.bankIcon.setImageResource(R.drawable.qy_me_mybankcard_icon);
        }
        // The empty string only forces string concatenation, so bank name and card type are joined
        // with no separator.
        viewHolder.nameText.setText(bankCardModel.getMbb_bankName() + "" + bankCardModel.getMbb_bankCardType());
        viewHolder.cardNumberText.setText(bankCardModel.getMbb_bankCardNO());
        // Only the value 1 marks the default card, and any other value takes the else branch; both
        // branches set visibility and color because a recycled row keeps whatever the previous
        // card set.
        if (1 == bankCardModel.getMbb_isDefaultPay()) {
            viewHolder.defaultPayIcon.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.qy_main_title_bg));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            viewHolder.defaultPayIcon.setVisibility(View.INVISIBLE);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * Holds one row's views; ViewUtils.inject assigns the private fields from the annotated ids.
     */
    class BankCardViewHolder {
        // 图片
        @ViewInject(R.id.iv_bankcardlist_item_bankIcon)
        private ImageView bankIcon;
        //银行的名称加类型
        @ViewInject(R.id.tv_bankcardlist_item_bankNameAndType)
        private TextView nameText;
        //银行卡的卡片号
        @ViewInject(R.id.tv_bankcardlist_item_bankNOL4)
        private TextView cardNumberText;
        //该银行卡是否为默认卡
        @ViewInject(R.id.iv_bankcardlist_item_defaultPay)
        private ImageView defaultPayIcon;
    }

}
