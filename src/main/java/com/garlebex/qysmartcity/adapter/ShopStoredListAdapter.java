/*
 * Lists a shop's stored-value top-up offers, each row showing the pay and bonus amounts, the time
 * limit and a limit on how many users can buy. Time windows are formatted to the minute through
 * DateUtils2. Integer fields act as flags: 1 marks a time limit, and -1 marks no limit on buyers.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.ShopStoredModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.DateUtils2;

import java.util.List;

public class ShopStoredListAdapter extends BaseObjectListAdapter<ShopStoredModel> {

	private BitmapUtils bitmapUtils;
	
	public ShopStoredListAdapter(Context context, List<ShopStoredModel> list) {
		super(context, list);
		bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopStoredViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_shop_shopstored_list_item, null);
			holder = new ShopStoredViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShopStoredViewHolder) convertView.getTag();
		}
		ShopStoredModel stored = list.get(position);
		// The values are joined as returned, so payMoney 100 and giveMoney 20 give 充值100赠送20.
		holder.nameText.setText("充值" + stored.getSpst_payMoney() + "赠送" + stored.getSpst_giveMoney());
		// Only exactly 1 means time-limited and shows the begin and end times joined by 至; any
		// other value shows 不限时.
		if (1 == stored.getSpst_isLimitTime()) {
			holder.limitTimeText.setText("限时 " + DateUtils2.formatDateTimeMinute(stored.getSpst_begin()) + "至" + DateUtils2.formatDateTimeMinute(stored.getSpst_end()));
		} else {
			holder.limitTimeText.setText("不限时");
		}
		// -1 means no purchase cap. Any other number, including 0, is shown as a cap on the first
		// N users, so 50 gives 限前50名用户.
		if (-1 == stored.getSpst_isLimitBuyNumber()) {
			holder.limitBuyText.setText("不限量");
		} else {
			holder.limitBuyText.setText("限前" + stored.getSpst_isLimitBuyNumber() + "名用户");
		}
		return convertView;
	}

	/**
	 * The holder's fields are filled once by ViewUtils.inject when the row is first inflated, then
	 * reused through the view's tag.
	 */
	class ShopStoredViewHolder {
		@ViewInject(R.id.tv_shop_shopstored_list_item_name)
		private TextView nameText;
		@ViewInject(R.id.tv_shop_shopstored_list_item_limitTime)
		private TextView limitTimeText;
		@ViewInject(R.id.tv_shop_shopstored_list_item_isLimitBuyNumber)
		private TextView limitBuyText;
	}
}
