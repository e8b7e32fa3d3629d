/*
 * Lists the bargain items the user has shared, page by page, in a pull-to-refresh list; tapping a
 * row opens QY_CutPriceSharedDetail with that item. requestList asks for the current pageNo, and
 * handleMsg either builds a new adapter for page 1 or appends to the existing one for later pages.
 * Pull-down resets paging and reloads from page 1. Pull-up advances pageNo before requesting, and
 * an empty or failed later page steps it back.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.SharedCutPriceAdapter;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.SharedCutPriceModel;

import java.util.List;

/**
 * 分享的砍价商品列表
 *
 */
public class QY_CutPriceSharedList extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.lv_common_list)
	private PullToRefreshListView listView;
	@ViewInject(R.id.ll_nodata_noData)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.tv_nodata_msg)
	private TextView noDataText;

	private SharedCutPriceAdapter adapter;
	private ShopPromotionBLL api;
	/**
	 * Sent unchanged as the list type on every request; nothing here changes it from 0.
	 */
	private int listType = 0;
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Together with pageNo 1, makes requestList hide the list and show the progress dialog once
	 * per fresh load. It is cleared after that request and set again by resetPaging.
	 */
	private boolean firstLoad = true;

	@Override
	public void initData() {
		api = ShopPromotionBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "我分享的砍价活动";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_common_list);
		ViewUtils.inject(this);

		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new CutPriceRefreshListener());
		requestList();
	}

	/**
	 * 请求数据
	 */
	private void requestList() {
		// Each request gets a fresh HttpUtils stored in the inherited field.
		httpUtils = new HttpUtils();
		if (pageNo == 1 && firstLoad) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}

		api.setHandler(mHandler);
		api.requestSharedCutPrices(httpUtils, application.getSessionid(), listType, pageNo, pageSize);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 18027:
			// Results are read from the shared API's field, not from the message.
			List<SharedCutPriceModel> list = api.sharedCutPrices;
			if (pageNo == 1) {
				if (list != null && list.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
					// Page 1 replaces the adapter, so a pull-down refresh starts from a new list
					// instead of appending to the old one.
					adapter = new SharedCutPriceAdapter(this, list);
					listView.setAdapter(adapter);
					listView.onRefreshComplete();
				} else {
					listView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					noDataText.setText("暂无分享砍价商品");
					listView.onRefreshComplete();
				}
			} else {
				if (list != null && list.size() > 0) {
					adapter.addList(list);
					adapter.notifyDataSetChanged();
				} else {
					// Example: after pages 1 to 3 are loaded, a pull-up requests page 4. An empty
					// reply puts pageNo back at 3, so the next pull-up asks for page 4 again.
					pageNo--;
					showToast("没有更多的分享砍价商品");
				}
				listView.onRefreshComplete();
			}
			break;
		// On a page-1 reply the empty-state text is shown, but the list's visibility is left as it
		// was. On a later page the page number is stepped back so the page is asked for again.
		case 18028:
			listView.onRefreshComplete();
			if (pageNo > 1) {
				pageNo--;
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
				noDataText.setText("暂无分享砍价商品");
			}
			break;
		}
	}

	/**
	 * 重置分页
	 */
	private void resetPaging() {
		// The adapter is rebuilt by the next page-1 reply. Resetting firstLoad makes the reload
		// hide the list and show the progress dialog again.
		adapter = null;
		pageNo = 1;
		firstLoad = true;
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	/**
	 * 下拉刷新
	 *
	 */
	class CutPriceRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Abbreviated date and time of this pull, shown as the last-updated label.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);

			resetPaging();
			requestList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageNo++;
			requestList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharedCutPriceModel item = adapter.getItem(position);
		// The item goes under the same key that QY_CutPriceSharedDetail reads back with
		// getParcelable.
		Bundle extras = new Bundle();
		extras.putParcelable("SharedCutPriceModel", com.baoyz.pg.a.a(item));
		startActivity(QY_CutPriceSharedDetail.class, extras);
	}

}
