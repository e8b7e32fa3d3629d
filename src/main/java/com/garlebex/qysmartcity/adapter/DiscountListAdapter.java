/*
 * Lists discounted SKUs with a name, a picture and up to three price tiers (gold, silver, normal),
 * each tier shown only when its price is a non-zero number. The add-to-cart image reports the SKU
 * id and the image's window position to a DiscountListener set through setListener. When no
 * listener is set, the tap does nothing. Pictures load through the BitmapUtils made in the
 * constructor, and the small default drawable is used when the URL is not an image URL.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.ShopDiscountModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class DiscountListAdapter extends BaseObjectListAdapter<ShopDiscountModel>
{
  private BitmapUtils bitmapUtils;
  /**
   * Null until setListener is called. The click handler reads it at tap time, so it may be set
   * after rows are already bound.
   */
  private DiscountListener listener;

	public DiscountListAdapter(Context context, List<ShopDiscountModel> list)
	{
		super(context, list);
		this.bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	  DiscountViewHolder holder = null;
		if (null == convertView)
		{
			convertView = View.inflate(context, R.layout.qy_shop_discount_list_item, null);
			holder = new DiscountViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (DiscountViewHolder) convertView.getTag();
		}
		final ShopDiscountModel model = list.get(position);
	
		holder.skuNameText.setText(model.getSku_name());
		
		//金v
		if(StringUtils2.isNonZeroNumber(model.getGold_price())){
			holder.goldLayout.setVisibility(View.VISIBLE);
			holder.goldPriceText.setText("￥"+model.getGold_price());
			holder.goldPointText.setText(model.getGold_point());
		}else{
			holder.goldLayout.setVisibility(View.GONE);
		}
		//银v
		if(StringUtils2.isNonZeroNumber(model.getSilver_price())){
			holder.silverLayout.setVisibility(View.VISIBLE);
			holder.silverPriceText.setText("￥"+model.getSilver_price());
			holder.silverPointText.setText(model.getSilver_point());
		}else{
			holder.silverLayout.setVisibility(View.GONE);
		}
		
		//正常价格
		if(StringUtils2.isNonZeroNumber(model.getNormal_price())){
			holder.normalLayout.setVisibility(View.VISIBLE);
			holder.normalPriceText.setText("￥"+model.getNormal_price());
			holder.normalPointText.setText(model.getNormal_point());
		}else{
			holder.normalLayout.setVisibility(View.GONE);
		}
		
		String url=model.getSku_pic();
		// Setting the default drawable directly for a non-image URL also replaces any picture a
		// recycled row still shows.
		if (StringUtils2.isImageUrl(url))
		{
			bitmapUtils.display(holder.skuImage, url);
		} else
		{
			holder.skuImage.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		// A new click listener is attached on each bind and captures the final model. A recycled
		// row therefore reports the SKU it currently shows, not the one it was created for.
		holder.addCartImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getLocationInWindow fills x at index 0 and y at index 1 in window coordinates.
				// This array reaches the listener as flyLocation.
				int[] location = new int[2];
				v.getLocationInWindow(location);
				if (listener != null)
				{
					listener.AddToCart(model.getSku_id(), location);
				}
			}
		});

		return convertView;
	}

	class DiscountViewHolder
	{
		@ViewInject(R.id.iv_marketingtools_discountlist_item_sku_pic)
		private ImageView skuImage;
		@ViewInject(R.id.tv_marketingtools_discountlist_item_sku_name)
		private TextView skuNameText;

		@ViewInject(R.id.rl_marketingtools_discountlist_item_gold)
		private RelativeLayout goldLayout;
		@ViewInject(R.id.tv_marketingtools_discountlist_item_gold_price)
		private TextView goldPriceText;
		@ViewInject(R.id.tv_marketingtools_discountlist_item_gold_spd_point)
		private TextView goldPointText;
		
		@ViewInject(R.id.rl_marketingtools_discountlist_item_silve)
		private RelativeLayout silverLayout;
		@ViewInject(R.id.tv_marketingtools_discountlist_item_silver_price)
		private TextView silverPriceText;
		@ViewInject(R.id.tv_marketingtools_discountlist_item_silver_spd_point)
		private TextView silverPointText;
		
		@ViewInject(R.id.rl_marketingtools_discountlist_item_normal)
		private RelativeLayout normalLayout;
		@ViewInject(R.id.tv_marketingtools_discountlist_item_normal_price)
		private TextView normalPriceText;
		@ViewInject(R.id.tv_marketingtools_discountlist_item_normal_spd_point)
		private TextView normalPointText;
		@ViewInject(R.id.iv_marketingtools_discountlist_item_addShoppingCart)
		private ImageView addCartImage;
	}

	/**
	 * 商品详情与加入购物车 (flyLocation: the add button's window x and y)
	 */
	public interface DiscountListener
	{
		void Detail(int productId);

		void AddToCart(int productId, int[] flyLocation);
	}

	/**
	 * Replaces any earlier listener. Passing null turns the cart tap into a no-op, because the
	 * click handler checks for null.
	 */
	public void setListener(DiscountListener listener)
	{
		this.listener = listener;
	}
}
