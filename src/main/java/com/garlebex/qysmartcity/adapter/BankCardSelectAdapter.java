/*
 * Backs a single-choice list of bank cards where each row shows the bank name, the card type and
 * the last four digits of the card number, formatted through a string resource, next to a radio
 * button. The checked state lives in the models, not the views: selectCard rewrites the flags
 * across the shared list and refreshes the rows, and getView copies each flag into the radio
 * button.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.BankCardModel;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 选择银行卡适配器
 */
public class BankCardSelectAdapter extends BaseObjectListAdapter<BankCardModel> {

	public BankCardSelectAdapter(Context context, List<BankCardModel> list) {
		super(context, list);
	}

	/**
	 * Works in two passes: clear every flag, then set it on each card whose mbb_id equals the
	 * chosen card's. A previously selected card is therefore always unchecked, even when the new
	 * choice matches nothing.
	 */
	public void selectCard(BankCardModel selectBankCard) {
		for (BankCardModel bankCard : list) {
			bankCard.setChecked(false);
		}
		for (BankCardModel bankCard : list) {
			if (selectBankCard.getMbb_id() == bankCard.getMbb_id()) {
				bankCard.setChecked(true);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.qy_shop_selectpaytype_pop_item, null);
			holder = new BankCardViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) convertView.getTag();
		}
		BankCardModel bankCard = getItem(position);
		holder.bankCardText.setText(String.format(context.getString(R.string.tv_shop_selectpaytype_bankCardPay),
				bankCard.getMbb_bankName(), bankCard.getMbb_bankCardType(),
				StringUtils2.lastChars(bankCard.getMbb_bankCardNO(), 4)));
		// Set on every bind, not only on inflation, because a recycled row would otherwise keep
		// the previous card's radio state.
		holder.selectRadio.setChecked(bankCard.isChecked());
		return convertView;
	}

	class BankCardViewHolder {
		@ViewInject(R.id.tv_shop_selectpaytype_bankCardPay)
		private TextView bankCardText;
		@ViewInject(R.id.rb_shop_selectpaytype_isSelectPay)
		private RadioButton selectRadio;
	}
}
