/*
 * Lists a shop's circle promotion products in a pull-to-refresh list, with circle switching,
 * add-to-cart with a flying animation, and a cart badge count. On open it loads the shop's first
 * circle together with its products. Picking another circle sets ogId and filterMode, and from
 * then on every refresh and page load goes through loadFilteredList. Both shared APIs are pointed
 * at the same handler before each request, and handleMsg dispatches their replies by what-code to
 * the list, cart and circle-picker code. Adding needs a session; without one the login screen
 * opens, and the add is replayed when login returns OK.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.garlebex.qysmartcity.adapter.ShopGroupDiscountAdapter;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.customview.ShoppingCartAnimator;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.ShopGroupDiscountModel;
import com.garlebex.qysmartcity.domain.ShopGroupFirstDiscountModel;
import com.garlebex.qysmartcity.domain.ShopGroupModel;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 商户圈子营销商品列表
 *
 */
public class QY_ShopGroupDiscount extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.tv_shopgroupdiscount_selectGroup)
	private TextView groupName;
	@ViewInject(R.id.lv_shopgroupdiscount_list)
	private PullToRefreshListView listView;
	@ViewInject(R.id.ll_nodatemore_noData)
	private LinearLayout noDataLayout;

	/**
	 * Moves a marker from the tapped product to the cart badge; created in initLayout.
	 */
	private ShoppingCartAnimator animator;
	@ViewInject(R.id.fl_business_lingshoumain_shoppingcart)
	private FrameLayout cartLayout;
	@ViewInject(R.id.rl_business_lingshoumain_shoppingcart_Count)
	private RelativeLayout cartCountLayout;
	@ViewInject(R.id.tv_business_lingshoumain_shoppingcart_Count)
	private TextView cartCountText;

	// 加购物车
	private ShopRequestBLL cartApi;
	/**
	 * Stored by addToCart and run when the add-to-cart reply arrives; each call to addToCart
	 * replaces it.
	 */
	public ICallBack pendingCallback;
	/**
	 * Set by the adapter listener before each add and kept, so a replay after login adds the same
	 * product.
	 */
	private int skuId;
	private AddShoppingCartModel cartModel;
	/**
	 * Window position of the tapped product, used as the animation's start point.
	 */
	private int[] cartLocation;

	private int shopId;
	private int trId;
	private int trMode;
	private ShopGroupDiscountAdapter adapter;
	private Bundle extras;
	private ShopPromotionBLL api;
	/**
	 * Reused buffer that receives the badge's window position as the animation's end point.
	 */
	private int location[] = new int[2];
	/**
	 * Loaded from the server on each resume when a session exists, then raised by one locally
	 * after each add animation instead of being reloaded.
	 */
	private int cartCount = 0;
	/**
	 * Sent as the origin on every add; the product detail extras also carry "org".
	 */
	private String shtOrigin = "org";
	private int shtModel = 1;
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Circle id as a string. It is empty until the first-circle reply or a pick fills it, and
	 * loadFilteredList maps empty to 0.
	 */
	private String ogId = "";
	private boolean firstLoad = true;
	/**
	 * 0 while the initial first-circle list is shown; set to 1 when a circle is picked and never
	 * set back to 0 here. The refresh listener uses it to choose which loader to call.
	 */
	private int filterMode = 0;

	@Override
	public void initData() {
		api = ShopPromotionBLL.getInstance();
		cartApi = ShopRequestBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "圈子营销";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shopgroupdiscount);
		ViewUtils.inject(this);

		extras = getIntent().getExtras();
		animator = new ShoppingCartAnimator(this);

		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new GroupDiscountRefreshListener());
		cartLayout.setOnClickListener(this);
		groupName.setOnClickListener(this);

		// 获取参数
		shopId = extras.getInt("sh_id");
		// getInt reads missing keys as 0, so shtModel's initializer of 1 becomes 0 if "sht_model"
		// is absent; extras itself must be non-null.
		trId = extras.getInt("tr_id");
		trMode = extras.getInt("tr_mode");
		shtModel = extras.getInt("sht_model");

		loadGroupList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, for example back from the cart, so the badge
		// reflects server-side changes.
		loadCartCount();
	}

	/**
	 * 加载商品列表
	 */
	private void loadGroupList() {
		httpUtils = new HttpUtils();
		// Same one-time hide-and-dialog rule as in loadFilteredList; resetPaging re-arms it.
		if (pageNo == 1 && firstLoad) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}

		api.setHandler(mHandler);
		api.requestFirstGroupDiscount(httpUtils, shopId, pageNo, pageSize);
	}

	/**
	 * 加载筛选后的商品列表
	 */
	private void loadFilteredList() {
		httpUtils = new HttpUtils();
		if (pageNo == 1 && firstLoad) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}

		// ogId holds a number string or is empty; for example "12" becomes 12 and "" becomes 0.
		int filterId = StringUtils.isEmpty(ogId) ? 0 : Integer.parseInt(ogId);
		api.setHandler(mHandler);
		api.requestGroupDiscounts(httpUtils, shopId, filterId, pageNo, pageSize);
	}

	/**
	 * 加载购物车数量
	 */
	private void loadCartCount() {
		// Without a session no request is sent, and the badge keeps its current state.
		if (StringUtils.isNotEmpty(application.getSessionid())) {
			httpUtils = new HttpUtils();
			cartApi.setHandler(mHandler);
			cartApi.countCart(httpUtils, application.getSessionid(), shopId, shtModel);
		}
	}

	/**
	 * 加入购物车
	 *
	 * @param callback
	 */
	private void addToCart(ICallBack callback) {
		pendingCallback = callback;
		if (StringUtils.isEmpty(application.getSessionid())) {
			// Request code 12 is matched in onActivityResult. The callback stays stored, but the
			// replay builds and stores a new one.
			startActivityForResult(new Intent(this, LoginActivity.class), 12);
		} else {
			httpUtils = new HttpUtils();
			showProcessDialog("添加购物车", dismiss);
			cartApi.setHandler(mHandler);
			// Adds a quantity of 1 of the current skuId, tagged with origin, model and the current
			// circle id.
			cartApi.addToCartWithRemark(httpUtils, application.getSessionid(), skuId, 1, shtOrigin, shtModel, ogId);
		}
	}

	/**
	 * 加购物车动画
	 */
	private void addToCartWithAnimation() {
		addToCart(new ICallBack() {
			@Override
			public void update(Object data) {
				// The end point is read when the reply arrives, so it follows the badge's current
				// place on screen.
				cartCountText.getLocationInWindow(location);
				animator.startAnimation(cartLocation, location);
				animator.setAnimationEndListener(new ShoppingCartAnimator.AnimationEndListener() {
					@Override
					public void onAnimationEnd() {
						// The count rises only after the animation ends; for example, a badge
						// showing 3 then shows 4.
						cartCount++;
						cartCountLayout.setVisibility(View.VISIBLE);
						cartCountText.setText("" + cartCount);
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
			// Runs the callback stored by the most recent addToCart; the reply model is kept in
			// cartModel.
			pendingCallback.update(null);
			break;
		case 17008:
			// The count arrives as a string and is parsed. A value of 0 or less hides the badge
			// and clears its text.
			cartCount = Integer.parseInt(cartApi.cartCount.getCount());
			if (cartCount > 0) {
				cartCountLayout.setVisibility(View.VISIBLE);
				cartCountText.setText("" + cartCount);
			} else {
				cartCountLayout.setVisibility(View.GONE);
				cartCountText.setText("");
			}
			break;
		case 18001:
			// 选择圈子：选中的圈子换掉当前圈子，从第一页加载它的商品
			final List<ShopGroupModel> groups = api.shopGroups;
			// Dialog item i is built from groups.get(i), so the picked index maps straight back
			// into the list captured here.
			String[] names = new String[groups.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = groups.get(i).getOg_name();
			}
			new AlertDialog.Builder(this).setTitle("选择圈子").setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ogId = groups.get(which).getOg_id() + "";
					groupName.setText(groups.get(which).getOg_name());
					filterMode = 1;
					// Paging is reset first, so the new circle loads as page 1 with the dialog and
					// replaces the old adapter.
					resetPaging();
					loadFilteredList();
				}
			}).show();
			break;
		case 18003:
			// The initial reply gives both the circle and its first page. ogId is taken from it,
			// so later adds and product detail carry this circle.
			ShopGroupFirstDiscountModel firstDiscount = api.firstGroupDiscount;
			ogId = firstDiscount.getOg_id() + "";
			showGroupList(firstDiscount.getProList());
			groupName.setText(firstDiscount.getOg_name());
			break;
		// Both failure codes act alike. On page 1 they show the empty layout but leave the list's
		// visibility unchanged, and on later pages they step pageNo back so the page is asked for
		// again.
		case 18004:
			listView.onRefreshComplete();
			if (pageNo > 1) {
				pageNo--;
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 18005:
			showGroupList(api.groupDiscounts);
			break;
		case 18006:
			listView.onRefreshComplete();
			if (pageNo > 1) {
				pageNo--;
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 显示商品列表
	 *
	 * @param list
	 */
	private void showGroupList(List<ShopGroupDiscountModel> list) {
		// Page 1 replaces the adapter and attaches the cart listener; later pages append to the
		// existing adapter.
		if (pageNo == 1) {
			if (list != null && list.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				adapter = new ShopGroupDiscountAdapter(this, list);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				// The listener is attached only to an adapter built here, so each new page-1
				// adapter gets it again.
				setAdapterListener();
			} else {
				listView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				listView.onRefreshComplete();
			}
		} else {
			if (list != null && list.size() > 0) {
				adapter.addList(list);
				adapter.notifyDataSetChanged();
			} else {
				// Example: if pages 1 and 2 are loaded and page 3 comes back empty, pageNo returns
				// to 2 so the next pull-up retries page 3.
				pageNo--;
				showToast("没有更多秒杀商品");
			}
			listView.onRefreshComplete();
		}
	}

	/**
	 * 设置适配器监听
	 */
	private void setAdapterListener() {
		adapter.setListener(new ShopGroupDiscountAdapter.ShopGroupDiscountListener() {
			@Override
			public void onAddToCart(ShopGroupDiscountModel discount, int[] location) {
				// Sku and tap position are stored before the add, so a login detour can replay it
				// with the same product and start point.
				skuId = discount.getSku_id();
				cartLocation = location;
				addToCartWithAnimation();
			}
		});
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_business_lingshoumain_shoppingcart:
			// 跳转到购物车
			extras = new Bundle();
			// The cart screen receives the same shop, tr_mode and sht_model that the badge count
			// is loaded for.
			extras.putInt("sh_id", shopId);
			extras.putInt("tr_mode", trMode);
			extras.putInt("sht_model", shtModel);
			startActivityConfirmLogin(QY_ShoppingCart.class, extras);
			break;
		case R.id.tv_shopgroupdiscount_selectGroup:
			// 加载门店的圈子
			httpUtils = new HttpUtils();
			// The reply arrives as 18001 and opens the circle picker.
			api.setHandler(mHandler);
			api.requestShopGroups(httpUtils, shopId);
			break;
		}
	}

	/**
	 * 下拉刷新
	 *
	 */
	class GroupDiscountRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);

			// Resets paging, then reloads page 1 from whichever source filterMode currently
			// selects.
			resetPaging();
			if (filterMode == 0) {
				loadGroupList();
			} else {
				loadFilteredList();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page is advanced before loading; an empty or failed reply steps it back.
			pageNo++;
			if (filterMode == 0) {
				loadGroupList();
			} else {
				loadFilteredList();
			}
		}
	}

	/**
	 * 重置分页
	 */
	private void resetPaging() {
		adapter = null;
		pageNo = 1;
		firstLoad = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShopGroupDiscountModel discount = adapter.getItem(position);
		// This local shadows the field, so tapping a row does not change which sku a pending add
		// or login replay uses.
		int skuId = discount.getSku_id();

		Bundle extras = new Bundle();
		extras.putInt("sku_id", skuId);
		extras.putInt("sh_id", shopId);
		extras.putInt("tr_mode", trMode);
		// tr_id and og_id are passed as strings, while the other ids are passed as ints.
		extras.putString("tr_id", "" + trId);
		extras.putInt("sht_model", shtModel);
		extras.putString("sht_origin", "org");
		extras.putString("og_id", "" + ogId);
		startActivity(QY_Shop_ProductInfo_Activity.class, extras);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with code 12 replays the add; any other result leaves the stored
		// callback unused.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 12:
				addToCartWithAnimation();
				break;
			}
		}
	}

}
