/*
 * Shows the coupons of one shop and lets the user claim a coupon by tapping its row. initLayout
 * reads sh_id and calls loadCoupons, which asks the shared couponApi for the shop's full coupon
 * list with the session id. handleMsg receives the replies: 18015 rebuilds the adapter, and 18016
 * shows the empty view. A row tap calls receiveCoupon, which stores a callback and sends the claim
 * request. On 18019 that callback marks the coupon as taken in the adapter, and on 18020 a toast
 * reports the failure. Both pull directions reload the whole list.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.CouponGetListAdapter;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.domain.ShopCouponModel;

import java.util.List;

/**
 * 领取优惠券
 */
public class QY_Shop_GetCouponList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.lv_shop_shopstoredlist_list)
	private PullToRefreshListView listView;
	@ViewInject(R.id.ll_shop_shopstoredlist_noData)
	private LinearLayout emptyView;
	private int shopId;
	private Bundle bundle;
	private CouponGetListAdapter adapter;
	private ShopPromotionBLL couponApi;
	/**
	 * Holds the callback of the latest claim until 18019 arrives. A second tap before that reply
	 * replaces it, so only the later coupon gets marked.
	 */
	private ICallBack callBack;
	private int pageIndex = 1;
	private int pageSize = 20;
	private boolean firstLoad = true;

	@Override
	public void initData() {
		couponApi = ShopPromotionBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "店铺优惠券";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_shopstoredlist);
		ViewUtils.inject(this);
		// Extras are required; sh_id reads as 0 when the key is absent.
		bundle = getIntent().getExtras();
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new CouponListRefreshListener());

		shopId = bundle.getInt("sh_id");

		loadCoupons();
	}

	// -------------------------------------------------------------------------
	// Network Request
	// -------------------------------------------------------------------------

	/**
	 * 加载优惠券
	 */
	private void loadCoupons() {
		// Every load hides both views and shows the dialog, including loads started by pull-down
		// and pull-up.
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		// couponApi is a shared instance, so its handler is pointed at this screen before every
		// request.
		couponApi.setHandler(mHandler);
		couponApi.requestShopCoupons(httpUtils,
				application.getSessionid(), shopId);
	}

	/**
	 * 领取优惠券
	 * 
	 * @param couponId
	 *            优惠券ID
	 * @param p
	 *            回调
	 */
	private void receiveCoupon(int couponId, ICallBack p) {
		callBack = p;
		httpUtils = new HttpUtils();
		showProcessDialog("正在领取", dismiss);
		couponApi.setHandler(mHandler);
		couponApi.requestGetCoupon(httpUtils,
				application.getSessionid(), couponId);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 18015:
			List<ShopCouponModel> coupons = couponApi.shopCoupons;
			// A null or empty list shows the empty view in place of the list.
			if (coupons != null && coupons.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				// Each load builds a new adapter, so coupons marked as taken earlier are shown as
				// the server now reports them.
				adapter = new CouponGetListAdapter(this, coupons);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				listView.onRefreshComplete();
			}
			break;

		case 18016:
			emptyView.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			break;
			
		case 18019:
			// Runs the callback stored by receiveCoupon, which marks the claimed coupon in the
			// adapter.
			callBack.update(null);
			break;
			
		case 18020:
			showToast("领取优惠券失败");
			break;
			
		default:
			break;
		}
	}

	/**
	 * 重置分页
	 */
	private void resetPaging() {
		adapter = null;
		pageIndex = 1;
		firstLoad = true;
	}

	// -------------------------------------------------------------------------
	// Instance Events & Methods
	// -------------------------------------------------------------------------

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int i, long arg3) {
		// Final, so the anonymous callback can capture the id and mark the same coupon after the
		// server confirms the claim.
		final int couponId = adapter.getItem(i).getSpc_id();
		receiveCoupon(couponId, new ICallBack() {
			@Override
			public void update(Object o) {
				adapter.markCouponGot(couponId);
			}
		});
	}

	/**
	 * 下拉刷新监听类
	 */
	class CouponListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String updateTime = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次加载时间" + updateTime);
			resetPaging();
			loadCoupons();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// loadCoupons takes no page argument, so a pull-up reloads and replaces the whole
			// list.
			pageIndex++;
			loadCoupons();
		}
	}

	@Override
	public void onClick(View p) {
		switch (p.getId()) {

		default:
			break;
		}
	}
}
