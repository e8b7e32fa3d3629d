/*
 * Binds bargain-price campaign rows. Each CutPriceModel fills a recycled row with an image, SKU
 * name and prices, share count, and texts chosen by the campaign's flags for cut mode, quantity
 * limit and time limit. Images load through a BitmapUtils from BitmapHelper that is configured
 * with a default drawable. Taps on a row's share area go through dispatchClick to an optional
 * OnCutPriceClickListener set by the host; with no listener set, the tap is dropped.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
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
import com.garlebex.qysmartcity.domain.CutPriceModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.DateUtils2;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 砍价活动列表适配器
 */
public class CutPriceAdapter extends BaseObjectListAdapter<CutPriceModel> {
	
	/**
	 * Created once per adapter so every row shares one image-loading setup; its default drawable
	 * is the same one set for pictures that are not image URLs.
	 */
	private BitmapUtils bitmapUtils;
	
	/**
	 * Null until setOnCutPriceClickListener is called. It may be set at any time, because it is
	 * read only when a click happens.
	 */
	private OnCutPriceClickListener listener;
	
	public CutPriceAdapter(Context context, List<CutPriceModel> list) {
		super(context, list);
		bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(null == view) {
			view = View.inflate(context, R.layout.qy_marketingtools_cutpricelist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final CutPriceModel model = list.get(position);
		
		String pic = model.getPd_pic();
		
		// Only strings that StringUtils2 accepts as image URLs are loaded. Otherwise the default
		// is set directly, which also replaces a picture left on a recycled row.
		if(StringUtils2.isImageUrl(pic)) {
			bitmapUtils.display(holder.picView, pic);
		} else {
			holder.picView.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		
		holder.skuNameView.setText(model.getSku_name());
		
		// Concatenation turns the numeric model values into text for setText.
		holder.skuPriceView.setText(model.getSku_price() + "");
		
		holder.shareCountView.setText(model.getShare_count() + "");
		
		holder.dealPriceView.setText(model.getSpwc_dealPrice() + "");
		
		// 砍价方式
		if(1 == model.getSpwc_flag()) {
			// Flag 1 means the cut is measured by amount: the price span shows min至max (for
			// example, min 1 and max 5 give "1至5") and the cut-times view is hidden. Any other
			// flag value shows the cut count instead. Both views get an explicit visibility
			// because rows are recycled.
			holder.flagView.setText("砍价方式：以砍掉价格多少为准");
			holder.cutPriceSpanView.setVisibility(View.VISIBLE);
			holder.cutTimesView.setVisibility(View.GONE);
			holder.cutPriceSpanView.setText("" + model.getSpwc_cutMinPrice() + "至" + model.getSpwc_cutMaxPrice());
		} else {
			holder.flagView.setText("砍价方式：以砍掉次数多少为准");
			holder.cutPriceSpanView.setVisibility(View.GONE);
			holder.cutTimesView.setVisibility(View.VISIBLE);
			holder.cutTimesView.setText(model.getSpwc_cutTimes() + "");
		}
		
		// 限量
		if(1 == model.getSpwc_isLimitNumber()) {
			// With a quantity limit, only the bare number is shown, without a label.
			holder.numberView.setText("" + model.getSpwc_number());
		} else {
			holder.numberView.setText("限量：不限量");
		}
		
		// 砍价/分享限时
		if(1 == model.getSpwc_isLimitCutTime()) {
			// Both ends of the cut window are formatted to the minute by DateUtils2 and joined
			// with 至.
			holder.limitCutTimeView.setText("砍价/分享限时： " 
					+ DateUtils2.formatDateTimeMinute(model.getSpwc_cutBegin()) + "至" + DateUtils2.formatDateTimeMinute(model.getSpwc_cutEnd()));
		} else {
			holder.limitCutTimeView.setText("砍价/分享限时：不限时");
		}
		
		// 发起分享
		holder.shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is attached on every bind, so a recycled row's share area always
				// reports the model it currently shows, captured through the final local.
				dispatchClick(v, model);
			}
		});
		
		return view;
	}
	
	/**
	 * Forwards the tapped view and the row's model; a null listener makes this a no-op.
	 */
	private void dispatchClick(View view, CutPriceModel model) {
		if(null != listener) {
			listener.onCutPriceClick(view, model);
		}
	}

	public void setOnCutPriceClickListener(OnCutPriceClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 活动列表点击事件监听接口
	 */
	public interface OnCutPriceClickListener {
		/**
		 * Receives the tapped share view and the campaign it belongs to.
		 */
		public void onCutPriceClick(View view, CutPriceModel model);
	}
				
	class ViewHolder {
		// 图片
		@ViewInject(R.id.iv_marketingtools_cutpricelist_item_pic)
		private ImageView picView;
		
		// 商品名
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_skuName)
		private TextView skuNameView;
		
		// 商品价格
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_skuPrice)
		private TextView skuPriceView;
		
		// 分享数
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_share_count)
		private TextView shareCountView;
		
		// 活动中的商品成交价
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_spwc_dealPrice)
		private TextView dealPriceView;
		
		// 限量
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_spwc_number)
		private TextView numberView;
		
		// 砍价次数
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_spwc_cutTimes)
		private TextView cutTimesView;
		
		// 砍价金额的上下区间
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_spwc_cutPriceSpan)
		private TextView cutPriceSpanView;
		
		// 砍价方式
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_spwc_flag)
		private TextView flagView;
		
		// 砍价/分享是否限时
		@ViewInject(R.id.tv_marketingtools_cutpricelist_item_spwc_isLimitCutTime)
		private TextView limitCutTimeView;
		
		// 发起分享
		@ViewInject(R.id.ll_marketingtools_cutpricelist_item_share)
		private LinearLayout shareLayout;
	}
}
