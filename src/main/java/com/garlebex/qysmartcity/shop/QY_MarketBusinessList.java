/*
 * Shows a paged, pull-to-refresh list of the businesses in one market, optionally narrowed to one
 * business type, and opens a detail screen for a tapped business. initLayout reads mg_id and
 * mgstr_id and calls loadData. The reply comes back to handleMsg, which builds the adapter for
 * page 1 or appends rows for later pages. The refresh listener and handleMsg share page and
 * firstLoad: a pull-down resets them, a pull-up advances page, and an empty later page steps it
 * back.
 */
package com.garlebex.qysmartcity.shop;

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
import com.garlebex.qysmartcity.api.GroupMarketBLL;
import com.garlebex.qysmartcity.adapter.BusinessShopAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.MarketBusinessModel;

import java.util.List;

/**
 * 市场入驻商家列表
 * 
 */
public class QY_MarketBusinessList extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.ll_shop_groupbusinesslist_noData)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.lv_shop_groupbusinesslist_list)
	private PullToRefreshListView listView;

	@Override
	public void initData() {
		dataManager = GroupMarketBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "市场入驻商家列表";
	}

	private Bundle extras;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_groupbusinesslist);
		ViewUtils.inject(this);

		// extras is used without a null check, so the starting intent must carry a bundle with
		// mg_id and, for a type filter, mgstr_id.
		extras = getIntent().getExtras();

		// 给pullToRefreshListView设置监听
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new MarketBusinessRefreshListener());

		marketId = extras.getInt("mg_id", 0);
		marketTypeId = extras.getInt("mgstr_id", 0);
		
		loadData();
	}

	private int marketId = 0; // 所属市场下的商家
	private int marketTypeId = 0; // 市场下所属类型的商家
	private String sortField = "0";
	private String sortOrder = "0";
	private int page = 1;
	private int pageSize = 15;
	private boolean firstLoad = true;

	private void loadData() {
		httpUtils = new HttpUtils();
		// The dialog and blank state are shown only for the first page-1 request; resetState sets
		// firstLoad again, so a pull-down shows them once more.
		if (page == 1 && firstLoad) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}

		dataManager.setHandler(mHandler);
		// A nonzero mgstr_id selects the per-type query. If only mg_id was passed, the type id
		// stays 0 and the market's whole shop list is fetched instead.
		if (marketTypeId != 0) {
			dataManager.getMarketBusinessList(httpUtils, marketTypeId, sortField, sortOrder, page, pageSize);
		} else {
			dataManager.getMarketShopList(httpUtils, marketId, sortField, sortOrder, page, pageSize);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		List<MarketBusinessModel> dataList;

		switch (msg.what) {
		case 200019: // 市场商家列表
			// The rows come from the field dataManager.marketBusinesses, not from msg.
			dataList = dataManager.marketBusinesses;
			if (page == 1) {
				// 当是第一页的时候
				if (dataList != null && dataList.size() > 0) {
					// 商家列表不为空
					listView.setVisibility(View.VISIBLE);
					adapter = new BusinessShopAdapter(QY_MarketBusinessList.this, dataList);
					listView.setAdapter(adapter);
					listView.onRefreshComplete();
				} else {
					// 商家列表为空，则显示“暂无数据”
					listView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					listView.onRefreshComplete();
				}
			} else {
				// 当不是第一页的时候，数据不为空的情况下，则追加，否则Toast说没有更多数据
				if (dataList != null && dataList.size() > 0) {
					adapter.addList(dataList);
					adapter.notifyDataSetChanged();
				} else {
					// Undo the pull-up's increment so the next pull-up retries the same page. For
					// example, if page 2 comes back empty, page returns to 1 and the next pull-up
					// asks for 2 again.
					page--;
					showToast("没有更多的数据");
				}
				listView.onRefreshComplete();
			}
			break;

		case 200020: // 市场商家列表 没有数据的时候
			// 显示“暂无数据”
			if (page > 1) {
				// The no-data message rolls page back the same way; only on page 1 does it show
				// the empty-state layout.
				page--;
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
			listView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

	private GroupMarketBLL dataManager;
	private BusinessShopAdapter adapter;

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	// 下拉刷新时重置分页和加载状态
	private void resetState() {
		// Only the state is cleared here; loadData has to follow so that page 1 is fetched and a
		// new adapter is built from its reply.
		adapter = null;
		page = 1;
		firstLoad = true;
	}

	class MarketBusinessRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// 设置上次更新的时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);

			// 重置之前的状态，例如page
			// 然后重新加载数据
			resetState();
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// page moves forward before loadData so that the next page is requested; handleMsg
			// undoes this if the page is empty.
			page++;
			// 然后加载下一页数据
			loadData();
		}
	}

	// 处理item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MarketBusinessModel dataModel = adapter.getItem(position);
		// 点击之后的逻辑，就是跳转到对应页面
		int sh_id = dataModel.getSh_id();
		String sh_name = dataModel.getSh_name();

		int tr_model = dataModel.getTr_model();

		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", sh_id);
		bundle.putString("sh_name", sh_name);
		// tr_id is sent as a string built by concatenation, so 5 becomes "5".
		bundle.putString("tr_id", dataModel.getTr_id() + "");

		// Models 1 to 4 open their own detail screens. Model 5 opens QY_GroupDetail, which falls
		// back to sh_id for its group id. Model 6 and any unknown value open
		// QY_Shop_CommonService.
		switch (tr_model) {
		case 1:
			startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
			break;
		case 2:
			startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class, bundle);
			break;
		case 3:
			startActivity(QY_Shop_ServiceShopDetailActivity.class, bundle);
			break;
		case 4:
			startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class, bundle);
			break;
		case 5: // 圈子
			startActivity(QY_GroupDetail.class, bundle);
			break;
		case 6: // 基础商家
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		default:
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		}
	}
}
