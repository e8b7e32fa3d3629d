/*
 * Lists a shop's discounted products in a pull-to-refresh list, keeps a cart badge up to date, and
 * adds a tapped product to the cart with a fly-to-cart animation. initLayout reads the shop extras
 * and calls loadDiscounts. Replies from the shared discountApi and cartApi singletons come back
 * through handleMsg, so each request first points their handler at this screen's mHandler. Adding
 * starts in the adapter callback, which stores productId and flyLocation before calling flyToCart
 * and then addToCart. Without a session the add detours through LoginActivity with request 12, and
 * onActivityResult restarts flyToCart; with a session the stored callBack runs once the add result
 * arrives.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.DiscountListAdapter;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.customview.ShoppingCartAnimator;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.ShopDiscountModel;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 折扣
 */
public class QY_Shop_DiscountList extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.lv_shop_discountlist_list)
	private PullToRefreshListView productListView;
	@ViewInject(R.id.ll_nodatemore_noData)
	private LinearLayout emptyView;
	private int shopId;
	private int transId;
	private int trMode;
	/**
	 * Overwritten in initLayout by the sht_model extra, which reads as 0 when the key is absent.
	 */
	private int shtModel = 1;
	private DiscountListAdapter adapter;
	private Bundle bundle;
	/**
	 * Set by addToCart and run from handleMsg when the add result arrives.
	 */
	private ICallBack callBack;
	private ShopPromotionBLL discountApi;
	private ShopRequestBLL cartApi;
	/**
	 * One-based page sent to the server; handleMsg steps it back by one when a later page comes
	 * back empty or fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * True while the next page-1 load should hide the list and show the progress dialog;
	 * resetPaging turns it back on.
	 */
	private boolean firstLoad = true;
	private ShoppingCartAnimator cartAnimator;
	@ViewInject(R.id.fl_business_lingshoumain_shoppingcart)
	private FrameLayout cartLayout;
	@ViewInject(R.id.rl_business_lingshoumain_shoppingcart_Count)
	private RelativeLayout cartCountLayout;
	@ViewInject(R.id.tv_business_lingshoumain_shoppingcart_Count)
	private TextView cartCountView;
	/**
	 * Reused buffer that getLocationInWindow fills with the badge's window x and y, the
	 * animation's end point.
	 */
	private int[] cartLocation = new int[2];
	/**
	 * Set from the server count in handleMsg and raised by one locally at the end of each fly
	 * animation.
	 */
	private int cartCount = 0;
	private int productId;
	private AddShoppingCartModel cartModel;
	/**
	 * Window x and y of the tapped add button, from the adapter callback; flyToCart reads it, including
	 * after a login detour.
	 */
	private int[] flyLocation;
	/**
	 * Sent with every add request as the origin value.
	 */
	private String origin = "discount";

	@Override
	public void initData() {
		discountApi = ShopPromotionBLL.getInstance();
		cartApi = ShopRequestBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "折扣";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_discountlist);
		ViewUtils.inject(this);
		cartAnimator = new ShoppingCartAnimator(this);
		// The launching intent must carry extras; each int key that is missing reads as 0.
		bundle = getIntent().getExtras();
		productListView.setOnItemClickListener(this);
		productListView.setOnRefreshListener(new DiscountListRefreshListener());
		cartLayout.setOnClickListener(this);

		shopId = bundle.getInt("sh_id");
		transId = bundle.getInt("tr_id");
		trMode = bundle.getInt("tr_mode");
		shtModel = bundle.getInt("sht_model");

		loadDiscounts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the badge is refetched after the user visits the
		// cart or logs in.
		loadCartCount();
	}

	// -------------------------------------------------------------------------
	// Network Request
	// -------------------------------------------------------------------------

	private void loadDiscounts() {
		httpUtils = new HttpUtils();
		// The first load and each pull-down load (after resetPaging) hide both views behind the
		// dialog. Pull-up pages skip this, so the current rows stay visible.
		if (pageIndex == 1 && firstLoad) {
			productListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}
		// The API object is a shared instance, so its handler is reset before every request to
		// route the reply here.
		discountApi.setHandler(mHandler);
		discountApi.requestDiscounts(httpUtils, shopId, pageIndex, pageSize);
	}

	/**
	 * 加载购物车中的商品数量
	 */
	private void loadCartCount() {
		// With no session id no request is sent, and the badge keeps whatever it last showed.
		if (StringUtils.isNotEmpty(application.getSessionid())) {
			httpUtils = new HttpUtils();
			cartApi.setHandler(mHandler);
			cartApi.countCart(httpUtils,
					application.getSessionid(), shopId, shtModel);
		}
	}

	private void addToCart(ICallBack p) {
		// Stored before the session check. After a login detour, flyToCart calls this method again
		// with a new callback.
		callBack = p;
		if (StringUtils.isEmpty(application.getSessionid())) {
			// Request code 12 is the one onActivityResult matches to resume the add.
			startActivityForResult(new Intent(this, LoginActivity.class), 12);
		} else {
			httpUtils = new HttpUtils();
			showProcessDialog("添加购物车", dismiss);
			cartApi.setHandler(mHandler);
			// Always adds a quantity of 1 of the productId set by the adapter callback.
			cartApi.addToCart(httpUtils, application.getSessionid(), productId,
					1, origin, shtModel);
		}
	}

	// -------------------------------------------------------------------------
	// Shopping Cart Animation
	// -------------------------------------------------------------------------

	private void flyToCart() {
		addToCart(new ICallBack() {

			@Override
			public void update(Object o) {
				// The badge position is read only when the add succeeds, so the animation ends at
				// the badge's current place on screen.
				cartCountView.getLocationInWindow(cartLocation);
				cartAnimator.startAnimation(flyLocation, cartLocation);
				cartAnimator.setAnimationEndListener(new ShoppingCartAnimator.AnimationEndListener() {

					@Override
					public void onAnimationEnd() {
						// The badge grows by one per finished animation, without refetching the
						// count from the server.
						cartCount++;
						cartCountLayout.setVisibility(View.VISIBLE);
						cartCountView.setText(cartCount + "");
					}
				});
			}
		});
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 17006:
			cartModel = cartApi.addCartResult;
			// Runs the callback that addToCart stored. For adds started from the list this plays
			// the fly animation.
			callBack.update(null);
			break;

		case 17008:
			// Integer.parseInt throws NumberFormatException if the count string is not a plain
			// integer.
			cartCount = Integer.parseInt(cartApi.cartCount.getCount());
			// A count of zero or less hides the badge and clears its text.
			if (cartCount > 0) {
				cartCountLayout.setVisibility(View.VISIBLE);
				cartCountView.setText(cartCount + "");
			} else {
				cartCountLayout.setVisibility(View.GONE);
				cartCountView.setText("");
			}

			break;

		case 17094:
			List<ShopDiscountModel> discounts = discountApi.shopDiscounts;
			// Page 1 replaces the adapter with the new rows; later pages append to the existing
			// adapter.
			if (pageIndex == 1) {
				if (discounts != null && discounts.size() > 0) {
					productListView.setVisibility(View.VISIBLE);
					adapter = new DiscountListAdapter(this, discounts);
					productListView.setAdapter(adapter);
					productListView.onRefreshComplete();
					// The listener lives on the adapter, so every newly built adapter needs it
					// bound again.
					bindAdapterListener();
				} else {
					productListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					productListView.onRefreshComplete();
				}
			} else {
				if (discounts != null && discounts.size() > 0) {
					adapter.addList(discounts);
					adapter.notifyDataSetChanged();
				} else {
					// Rolls back the page that pull-up advanced. For example, if page 3 comes back
					// empty, pageIndex returns to 2 and the next pull-up asks for page 3 again.
					pageIndex--;
					showToast("没有更多折扣商品");
				}
				productListView.onRefreshComplete();
			}
			break;

		case 17095:
			// On failure a later page is rolled back the same way, so a retry requests the same
			// page; page 1 stays at 1.
			if (pageIndex > 1) {
				pageIndex--;
			}
			productListView.onRefreshComplete();
			emptyView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 适配器监听器
	 */
	private void bindAdapterListener() {
		adapter.setListener(new DiscountListAdapter.DiscountListener() {
			@Override
			public void Detail(int productId) {
			}

			@Override
			public void AddToCart(int productId, int[] flyLocation) {
				// Both values go into fields because addToCart, the animation callback and the
				// resume after login all read them from there.
				QY_Shop_DiscountList.this.productId = productId;
				QY_Shop_DiscountList.this.flyLocation = flyLocation;
				flyToCart();
			}
		});
	}

	// -------------------------------------------------------------------------
	// Instance Methods & Events
	// -------------------------------------------------------------------------

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void onClick(View p) {
		switch (p.getId()) {
		case R.id.fl_business_lingshoumain_shoppingcart: // 购物车
			bundle = new Bundle();
			bundle.putInt("sh_id", shopId);
			bundle.putInt("tr_mode", trMode);
			bundle.putInt("sht_model", shtModel);
			// Reuses the bundle field for the cart screen; the original extras were already read
			// in initLayout.
			startActivityConfirmLogin(QY_ShoppingCart.class, bundle);
			break;

		default:
			break;
		}
	}

	/**
	 * 重置分页
	 */
	private void resetPaging() {
		// A null adapter together with page 1 makes the next reply build a fresh list instead of
		// appending.
		adapter = null;
		pageIndex = 1;
		firstLoad = true;
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int i, long arg3) {
		int pd_id = adapter.getItem(i).getSku_id();

		Bundle bundle = new Bundle();
		bundle.putInt("sku_id", pd_id);
		bundle.putInt("sh_id", shopId);
		bundle.putInt("tr_mode", trMode);
		// tr_id goes to the product screen as a String, while the other values are ints.
		bundle.putString("tr_id", transId + "");
		bundle.putInt("sht_model", shtModel);
		bundle.putString("sht_origin",
				"discount");
		startActivity(QY_Shop_ProductInfo_Activity.class, bundle);
	}

	/**
	 * 登录返回后继续添加商品到购物车
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful login (request 12) resumes the add, reusing the productId and flyLocation
		// kept from before.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 12:
				flyToCart();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 下拉刷新监听类
	 */
	class DiscountListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Labels the pull-down header with the current date and time in abbreviated form.
			String updateTime = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次加载时间" + updateTime);
			resetPaging();
			loadDiscounts();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page is advanced before the request; handleMsg undoes the step if that page is
			// empty or the request fails.
			pageIndex++;
			loadDiscounts();
		}
	}
}
