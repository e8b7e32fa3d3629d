/*
 * Binds product cells for a shop's product grid: name, market and member prices, group-buy price,
 * stock, sales count, image and a kill-price marker. Prices pass through valueOrNone before
 * display. Tapping the add-to-cart button sends the product and the button's position in the
 * window to a single optional OnAddToCartListener. The host registers that listener through
 * setOnAddToCartListener, and without one, taps do nothing.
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
import com.garlebex.qysmartcity.domain.ProductModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class ProductListAdapter extends BaseObjectListAdapter<ProductModel> {

	/**
	 * Only one listener is kept: a later registration replaces the earlier one, and setting null
	 * turns notifications off.
	 */
	private OnAddToCartListener listener;
	
	private BitmapUtils bitmapUtils;

	public ProductListAdapter(Context context, List<ProductModel> list) {
		super(context, list);
		// Uses the large default drawable as its placeholder, while the other list adapters use
		// the small one.
		bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_large_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shop_lingshou_businessinfo_productlist_gvitem, null);
			holder = new ProductViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// Declared final so the click listener created below can capture this row's product.
		final ProductModel product = list.get(position);
		holder.productName.setText(product.getSku_name());
		holder.marketPriceText.setText("市场价￥" + StringUtils2.valueOrNone(product.getSku_price()));
		holder.memberPriceText.setText("￥" + StringUtils2.valueOrNone(product.getNormal_price()));
		// 秒杀
		if ("暂无".equals(StringUtils2.valueOrNone(product.getKill_price()))) {
			// Hidden only when valueOrNone yields 暂无; any other kill price text shows the icon.
			holder.secondKillIcon.setVisibility(View.GONE);
		} else {
			// Any kill price text other than the none value shows the icon; both branches run so
			// recycled cells are reset.
			holder.secondKillIcon.setVisibility(View.VISIBLE);
		}
		// 拼团
		holder.ogPriceText.setText("￥" + StringUtils2.valueOrNone(product.getOg_price()));
		// 库存
		if (!"-9999".equals(product.getSku_stock())) {// -9999 表示不限量
			// Stock is compared as a string, so only the exact text -9999 hides the label. Any
			// other value, including null, is shown after the 库存 prefix.
			holder.stockText.setVisibility(View.VISIBLE);
			holder.stockText.setText("库存：" + product.getSku_stock());
		} else {
			holder.stockText.setVisibility(View.GONE);
		}
		// 已售
		holder.sellCountText.setText("已售" + product.getPd_salesNum() + "件");
		// 图片
		String imgUrl = product.getSku_pic();
		if (StringUtils2.isImageUrl(imgUrl)) {
			bitmapUtils.display(holder.productImage, imgUrl);
		} else {
			// Resets recycled cells to the large default drawable when the picture string is not
			// an image URL.
			holder.productImage.setImageResource(R.drawable.qy_business_list_item_large_default);
		}
		holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getLocationInWindow fills index 0 with x and index 1 with y of the tapped
				// button's top-left corner, measured relative to the window.
				int[] imgLocation = new int[2]; 
				v.getLocationInWindow(imgLocation);
				notifyAddToCart(product, imgLocation);
			}
		});
		return convertView;
	}

	public void setOnAddToCartListener(OnAddToCartListener listener) {
		this.listener = listener;
	}

	/**
	 * The null check means taps are silently ignored until a listener is registered.
	 */
	private void notifyAddToCart(ProductModel product, int[] imgLocation) {
		if (listener != null) {
			listener.onAddToCart(product, imgLocation);
		}
	}

	class ProductViewHolder {
		@ViewInject(R.id.iv_shop_lingshou_businessinfo_productlist_gvitem_img)
		private ImageView productImage;
		@ViewInject(R.id.tv_shop_lingshou_businessinfo_productlist_gvitem_productName)
		private TextView productName;
		@ViewInject(R.id.tv_shop_lingshou_businessinfo_productlist_gviteme_marketPrice)
		private TextView marketPriceText;
		@ViewInject(R.id.iv_shop_lingshou_businessinfo_productlist_gvitem_secondKill)
		private ImageView secondKillIcon;
		@ViewInject(R.id.tv_shop_lingshou_businessinfo_productlist_gvitem_memberPrice)
		private TextView memberPriceText;
		@ViewInject(R.id.tv_shop_lingshou_businessinfo_productlist_gvitem_og_price)
		private TextView ogPriceText;
		@ViewInject(R.id.tv_shop_lingshou_businessinfo_productlist_gvitem_stock)
		private TextView stockText;
		@ViewInject(R.id.tv_shop_lingshou_businessinfo_productlist_gvitem_sellCount)
		private TextView sellCountText;
		@ViewInject(R.id.iv_shop_lingshou_businessinfo_productlist_gvitem_addShoppingCart)
		private ImageView addToCartButton;
	}

	/**
	 * Callback for add-to-cart taps, given the product and the window coordinates of the tapped
	 * button.
	 */
	public interface OnAddToCartListener {
		public void onAddToCart(ProductModel product, int[] imgLocation);
	}
}
