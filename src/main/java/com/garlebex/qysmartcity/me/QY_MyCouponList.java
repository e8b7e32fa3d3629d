/*
 * Shows the signed-in member's coupons in a pull-to-refresh list, split into three types chosen by
 * tabs, and fetches them page by page through the ShopPromotionBLL singleton. loadCoupons sends a
 * request for the current couponType and page. handleMsg later reads shopApi.myCoupons and either
 * builds a new adapter on page 1 or appends to the existing one. The fields page, couponType,
 * firstLoad and couponAdapter are shared by the tab clicks, the pull listeners and onResume. Each
 * tab switch or pull-down clears them through resetPaging before it loads.
 */
package com.garlebex.qysmartcity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.MyCouponAdapter;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.util.ShopNavigator;

import java.util.List;

public class QY_MyCouponList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** 优惠券类型布局 */
	@ViewInject(R.id.ll_shop_mycouponlist_spcType1)
	private LinearLayout spcType1Layout;

	@ViewInject(R.id.ll_shop_mycouponlist_spcType2)
	private LinearLayout spcType2Layout;

	@ViewInject(R.id.ll_shop_mycouponlist_spcType3)
	private LinearLayout spcType3Layout;

	/** 优惠券类型分类文本区域 */
	@ViewInject(R.id.tv_shop_mycouponlist_spcType1)
	private TextView spcType1Text;

	@ViewInject(R.id.tv_shop_mycouponlist_spcType2)
	private TextView spcType2Text;

	@ViewInject(R.id.tv_shop_mycouponlist_spcType3)
	private TextView spcType3Text;

	/** 类型指示线 */
	@ViewInject(R.id.iv_shop_mycouponlist_spcType_line)
	private ImageView spcTypeLine;

	/** 优惠券列表区域 */
	@ViewInject(R.id.lv_shop_shopstoredlist_list)
	private PullToRefreshListView couponListView;

	@ViewInject(R.id.ll_shop_shopstoredlist_noData)
	private LinearLayout noDataLayout;

	/**
	 * Created only when page 1 returns at least one coupon; later pages append to it, and
	 * resetPaging drops it.
	 */
	private MyCouponAdapter couponAdapter;

	private ShopPromotionBLL shopApi;

	/** 当前页数 */
	private int page = 1;

	/** 每页大小 */
	private int pageSize = 20;

	/** 优惠券类型 */
	private int couponType = 1;

	/** 是否为首次加载数据 */
	private boolean firstLoad = true;

	@Override
	public void initData() {
		shopApi = ShopPromotionBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "我的优惠券";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_mycouponlist);
		// Injection must run before the listeners below are set, because the @ViewInject fields
		// are still null until then.
		ViewUtils.inject(this);

		spcType1Layout.setOnClickListener(this);
		spcType2Layout.setOnClickListener(this);
		spcType3Layout.setOnClickListener(this);

		couponListView.setOnItemClickListener(this);
		// Pull-down restarts from page 1 and pull-up asks for the next page; see RefreshListener.
		couponListView.setOnRefreshListener(new RefreshListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from a shop screen reloads from page 1, without the progress dialog once
		// firstLoad is cleared.
		page = 1;
		loadCoupons();
	}

	/**
	 * 加载数据
	 */
	private void loadCoupons() {
		// The list and empty view are hidden and a dialog shown only for the first page of a fresh
		// load, so later pages and reloads after data has appeared keep the current list on
		// screen.
		if (page == 1 && firstLoad) {
			couponListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
		}
		httpUtils = new HttpUtils();
		// The handler is set on the shared shopApi before every request so that its reply reaches
		// this activity's handleMsg, which then reads the result from shopApi.myCoupons.
		shopApi.setHandler(mHandler);
		shopApi.requestMyCoupons(httpUtils, application.getSessionid(),
				couponType, page, pageSize);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 18017:
			List<MyCouponModel> coupons = shopApi.myCoupons;
			// On page 1 the adapter is rebuilt from scratch, and firstLoad is cleared only when
			// coupons arrive, so after an empty first page a reload still hides the list and shows
			// the dialog.
			if (page == 1) {
				if (coupons != null && coupons.size() > 0) {
					couponListView.setVisibility(View.VISIBLE);
					firstLoad = false;
					couponAdapter = new MyCouponAdapter(this, coupons);
					couponListView.setAdapter(couponAdapter);
					couponListView.onRefreshComplete();
				} else {
					couponListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					couponListView.onRefreshComplete();
				}
			} else {
				// An empty later page undoes the increment made by onPullUpToRefresh, so the next
				// pull asks for the same page again: if page 3 comes back empty, page returns to 2
				// and the next pull-up requests 3 once more.
				if (coupons != null && coupons.size() > 0) {
					couponAdapter.addList(coupons);
					couponAdapter.notifyDataSetChanged();
					couponListView.onRefreshComplete();
				} else {
					showToast("没有更多优惠券");
					page--;
				}
				couponListView.onRefreshComplete();
			}
			break;
		// In the 18018 case page 1 shows the empty view, while a later page rolls page back by one
		// as above; the refresh indicator is stopped either way.
		case 18018:
			if (page == 1) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				page--;
			}
			couponListView.onRefreshComplete();
			break;
		}
	}

	/**
	 * 重置分页
	 */
	private void resetPaging() {
		// Dropping the adapter and setting firstLoad makes the next loadCoupons hide the list and
		// show the dialog, and makes the page-1 reply build a fresh adapter.
		couponAdapter = null;
		page = 1;
		firstLoad = true;
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the coupon at the tapped position from the adapter and opens its shop with the
		// shop id, name, tr_id and tr_model.
		MyCouponModel coupon = couponAdapter.getItem(position);
		ShopNavigator.openShopDetail(coupon.getSh_id(), coupon.getSh_name(),
				coupon.getTr_id(), coupon.getTr_model());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab moves the indicator under itself, turns its label red, sets couponType to 1, 2
		// or 3, and reloads from page 1.
		case R.id.ll_shop_mycouponlist_spcType1:
			// 设置位移
			moveIndicator(0);
			highlightTab(1);
			// 设置值
			couponType = 1;
			resetPaging();
			// 加载数据
			loadCoupons();
			break;
		case R.id.ll_shop_mycouponlist_spcType2:
			// 设置位移
			moveIndicator(spcType1Layout.getWidth());
			highlightTab(2);
			// 设置值
			couponType = 2;
			resetPaging();
			// 加载数据
			loadCoupons();
			break;
		case R.id.ll_shop_mycouponlist_spcType3:
			// 设置位移
			moveIndicator(spcType1Layout.getWidth()
					+ spcType2Layout.getWidth());
			highlightTab(3);
			// 设置值
			couponType = 3;
			resetPaging();
			// 加载数据
			loadCoupons();
			break;
		}
	}

	/**
	 * 移动标签
	 * 
	 * @param marginLeft
	 *            左边距
	 */
	private void moveIndicator(int marginLeft) {
		// The indicator takes tab 1's width and is shifted right by marginLeft, so it sits exactly
		// under a tab only when the tabs are equally wide.
		LayoutParams lparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lparams.setMargins(marginLeft, 0, 0, 0);
		lparams.width = spcType1Layout.getWidth();
		lparams.height = LayoutParams.WRAP_CONTENT;
		spcTypeLine.setLayoutParams(lparams);
	}

	/**
	 * 高亮标签
	 * 
	 * @param index
	 *            标签序号
	 */
	private void highlightTab(int index) {
		// All three labels are reset to black first so that only the chosen index ends up red; an
		// index outside 1 to 3 leaves all three black.
		spcType1Text.setTextColor(getResources().getColor(R.color.black));
		spcType2Text.setTextColor(getResources().getColor(R.color.black));
		spcType3Text.setTextColor(getResources().getColor(R.color.black));
		switch (index) {
		case 1:
			spcType1Text.setTextColor(getResources().getColor(R.color.red));
			break;
		case 2:
			spcType2Text.setTextColor(getResources().getColor(R.color.red));
			break;
		case 3:
			spcType3Text.setTextColor(getResources().getColor(R.color.red));
			break;
		}
	}

	/**
	 * 刷新
	 * 
	 */
	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The last-updated label shows the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次加载时间" + label);
			// Pull-down resets paging, so it reloads page 1 behind the dialog and replaces the
			// adapter.
			resetPaging();
			loadCoupons();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// page is raised before the request, and handleMsg lowers it again when that page
			// comes back empty or in the 18018 case.
			page++;
			loadCoupons();
		}

	}
}
