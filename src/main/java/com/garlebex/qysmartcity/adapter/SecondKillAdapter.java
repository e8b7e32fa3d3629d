/*
 * Lists second-kill SKUs with a name, a sold count, an optional stock line, a picture and three
 * flash prices (member, gold, silver). Each price row is hidden when StringUtils2.isZeroOrEmpty
 * accepts its value. Tapping the cart image passes the model and the image's window position
 * through notifyItemClick to an OnSecondKillClickListener set with setItemClickListener. Images
 * load via the BitmapUtils created in the constructor, with the small default drawable as
 * fallback.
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
import com.garlebex.qysmartcity.domain.SecondKillModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 秒杀
 */
public class SecondKillAdapter extends BaseObjectListAdapter<SecondKillModel>
{
  private BitmapUtils bitmapUtils;
	/**
	 * Null until setItemClickListener is called. notifyItemClick checks it at tap time, so it may
	 * be set after rows are bound.
	 */
	private OnSecondKillClickListener itemClickListener;

	public SecondKillAdapter(Context context, List<SecondKillModel> list)
	{
		super(context, list);
		this.bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SecondKillViewHolder holder = null;
		if (null == convertView)
		{
			convertView = View.inflate(context, R.layout.qy_shop_secondkill_list_item, null);
			holder = new SecondKillViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (SecondKillViewHolder) convertView.getTag();
		}
		final SecondKillModel model = list.get(position);

		// 名称
		holder.nameText.setText(model.getSku_name());
		// 已售
		holder.salesCountText.setText("已售" + model.getPd_salesNum());
		// 库存
		if(model.getSku_stock() != -9999){
			// Only a stock value of exactly -9999 hides the stock line. Any other value is shown
			// after the label.
			holder.stockText.setVisibility(View.VISIBLE);
			// The stock number is appended to the label unchanged; for example, 8 gives "库存：8".
			holder.stockText.setText("库存："+model.getSku_stock());
		}else{
			holder.stockText.setVisibility(View.GONE);
		}
		// 会员价
		if (StringUtils2.isZeroOrEmpty(model.getNormal_secondkill_price()))
		{
			// The member, gold and silver blocks share one rule. A price accepted by
			// StringUtils2.isZeroOrEmpty hides its layout. Otherwise the layout is shown with the
			// 秒￥ prefix before the price. Both branches set visibility, so recycled rows do not
			// keep a previous item's prices.
			holder.memberPriceLayout.setVisibility(View.GONE);
		} else
		{
			holder.memberPriceLayout.setVisibility(View.VISIBLE);
			holder.memberPriceText.setText("秒￥" + model.getNormal_secondkill_price());
		}

		// 金v价
		if (StringUtils2.isZeroOrEmpty(model.getGold_secondkill_price()))
		{
			holder.goldPriceLayout.setVisibility(View.GONE);
		} else
		{
			holder.goldPriceLayout.setVisibility(View.VISIBLE);
			holder.goldPriceText.setText("秒￥" + model.getGold_secondkill_price());
		}

		// 白银v价
		if (StringUtils2.isZeroOrEmpty(model.getSilver_secondkill_price()))
		{
			holder.silverPriceLayout.setVisibility(View.GONE);
		} else
		{
			holder.silverPriceLayout.setVisibility(View.VISIBLE);
			holder.silverPriceText.setText("秒￥" + model.getSilver_secondkill_price());
		}
		// 图片
		if (StringUtils2.isImageUrl(model.getSku_pic()))
		{
			// The URL is checked with StringUtils2.isImageUrl first. When it fails, the default
			// drawable is set directly, which also replaces a recycled row's old picture.
			bitmapUtils.display(holder.logoImage, model.getSku_pic());
		} else
		{
			holder.logoImage.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		// A fresh listener is attached on each bind and captures the final model. A recycled row
		// therefore reports the item it currently shows.
		holder.addCartImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getLocationInWindow writes x at index 0 and y at index 1 in window coordinates.
				// The listener receives this as positionlocation.
				int[] location = new int[2];
				v.getLocationInWindow(location);
				notifyItemClick(model, location);
			}
		});
		return convertView;
	}

	/**
	 * 加入购物车点击监听
	 */
	public static interface OnSecondKillClickListener
	{
		void onSecondKillClick(SecondKillModel secondKillModel, int[] positionlocation);
	}

	/**
	 * Replaces any earlier listener. Null makes cart taps do nothing.
	 */
	public void setItemClickListener(OnSecondKillClickListener l)
	{
		itemClickListener = l;
	}

	/**
	 * Forwards the tap only when a listener is present, so a click before setItemClickListener is
	 * silently dropped.
	 */
	private void notifyItemClick(SecondKillModel model, int[] positionlocation)
	{
		if (itemClickListener != null)
		{
			itemClickListener.onSecondKillClick(model, positionlocation);
		}
	}

	private class SecondKillViewHolder
	{
		@ViewInject(R.id.tv_shop_service_productitem_name)
		private TextView nameText;
		@ViewInject(R.id.iv_shop_service_productitem_logo)
		private ImageView logoImage;
		@ViewInject(R.id.tv_shop_service_productitem_selledCount)
		private TextView salesCountText;
		@ViewInject(R.id.ll_shop_service_productitem_jinVPrice)
		private LinearLayout goldPriceLayout;
		@ViewInject(R.id.tv_shop_service_productitem_jinVPrice)
		private TextView goldPriceText;
		@ViewInject(R.id.ll_shop_service_productitem_yinVPrice)
		private LinearLayout silverPriceLayout;
		@ViewInject(R.id.tv_shop_service_productitem_yinVPrice)
		private TextView silverPriceText;
		@ViewInject(R.id.ll_shop_service_productitem_memberPrice)
		private LinearLayout memberPriceLayout;
		@ViewInject(R.id.tv_shop_service_productitem_memberPrice)
		private TextView memberPriceText;
		@ViewInject(R.id.tv_shop_service_productitem_sku_stock)
		private TextView stockText;
		@ViewInject(R.id.iv_shop_service_productitem_addShoppingCart)
		private ImageView addCartImage;
	}
}
