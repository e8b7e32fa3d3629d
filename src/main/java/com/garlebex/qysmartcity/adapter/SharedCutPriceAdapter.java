/*
 * Binds rows for bargain campaigns that are being shared. Each SharedCutPriceModel supplies the
 * image, state tip, SKU name and prices, current cut price, percentage already cut and cut counts.
 * The flags choose the cut-count and remaining-time texts. Images load through a BitmapUtils set
 * up once with a default drawable, and views are injected by xUtils and cached in the view tag.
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
import com.garlebex.qysmartcity.domain.SharedCutPriceModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.InputFormatUtil;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 正在分享的砍价列表适配器
 */
public class SharedCutPriceAdapter extends BaseObjectListAdapter<SharedCutPriceModel> {
	
	/**
	 * Shared by all rows; its default drawable is the same one set for rows whose pic is not an
	 * image URL.
	 */
	private BitmapUtils bitmapUtils;
	
	public SharedCutPriceAdapter(Context context, List<SharedCutPriceModel> list) {
		super(context, list);
		bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	/**
	 * Overwritten on every getView call, so between calls it holds the model of the most recently
	 * bound row, not of any fixed position.
	 */
	private SharedCutPriceModel item;
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(null == view) {
			view = View.inflate(context, R.layout.qy_marketingtools_cutpricesharedlist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		item = list.get(position);
		
		String pic = item.getPd_pic();
		
		// Non-image values fall back to the default drawable, which also replaces a picture left
		// on a recycled row.
		if(StringUtils2.isImageUrl(pic)) {
			bitmapUtils.display(holder.picView, pic);
		} else {
			holder.picView.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		
		holder.stateTipView.setText(item.getMwc_state_tip());
		
		holder.skuNameView.setText(item.getSku_name());
		
		holder.skuPriceView.setText(item.getSku_price() + "");
		
		// The deal price, current price and cut counts are numeric values turned into text by
		// concatenation. The percentage is shortened by InputFormatUtil.truncateWithSuffix with a
		// limit of 6 before the % sign is appended.
		holder.dealPriceView.setText(item.getSpwc_dealPrice() + "");
		
		// 现价
		holder.nowPriceView.setText(item.getMwc_cutNowPrice() + "");
		
		// 已砍百分比
		holder.percentView.setText(InputFormatUtil.truncateWithSuffix(item.getPercent(),6,"") + "%");
		
		// 本轮砍价砍掉的次数
		holder.mwcCutTimesView.setText(item.getMwc_cutTimes() + "");
		
		// 砍价方式
		if(1 == item.getSpwc_flag()) {
			// Flag 1 (cut by amount) hides the campaign's cut count, and any other flag shows it.
			// Visibility is set in both branches because rows are recycled.
			holder.flagView.setText("砍价方式：以砍掉价格多少为准");
			holder.cutTimesView.setVisibility(View.GONE);
		} else {
			holder.flagView.setText("砍价方式：以砍掉次数多少为准");
			holder.cutTimesView.setVisibility(View.VISIBLE);
			holder.cutTimesView.setText(item.getSpwc_cutTimes() + "");
		}
		
		// 剩余时间
		if(1 == item.getSpwc_isLimitCutTime()) {
			// With a time limit, the model's remaining-time value is shown as given; otherwise a
			// fixed no-limit text is used.
			holder.limitLeftView.setText(item.getSpwc_begin_end_left() + "");
		} else {
			holder.limitLeftView.setText("剩余时间：不限时");
		}
		
		return view;
	}
			
	class ViewHolder {
		// 图片
		@ViewInject(R.id.iv_marketingtools_cutpricesharedlist_item_pic)
		private ImageView picView;
		
		// 分享状态
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_mwc_state_tip)
		private TextView stateTipView;
		
		// 商品名
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_spwc_sku_name)
		private TextView skuNameView;
		
		// 商品价格
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_sku_price)
		private TextView skuPriceView;
		
		// 活动中的商品成交价
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_spwc_spwc_dealPrice)
		private TextView dealPriceView;
		
		// 现价
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_spwc_mwc_cutNowPrice)
		private TextView nowPriceView;
		
		// 砍价方式
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_spwc_flag)
		private TextView flagView;
		
		// 已砍百分比
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_spwc_percent)
		private TextView percentView;
		
		// 砍价活动的砍价次数
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_spwc_cutTimes)
		private TextView cutTimesView;
		
		// 本轮砍价砍掉的次数
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_mwc_cutTimes)
		private TextView mwcCutTimesView;
		
		// 剩余时间
		@ViewInject(R.id.tv_marketingtools_cutpricesharedlist_item_spwc_begin_end_left)
		private TextView limitLeftView;
	}
}
