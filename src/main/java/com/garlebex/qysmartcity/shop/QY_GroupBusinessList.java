/*
 * Shows a paged, pull-to-refresh list of the businesses in one group, optionally narrowed to one
 * business type, and opens a detail screen for a tapped business. initLayout reads og_id and
 * ogstr_id from the intent and calls loadData, which asks dataManager for one page. The reply
 * arrives as a message in handleMsg, which creates the adapter for page 1 or appends to it for
 * later pages. page and firstLoad are shared: the refresh listener resets or advances them, and
 * handleMsg steps page back when a later page comes back empty.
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
import com.garlebex.qysmartcity.adapter.GroupBusinessListAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.GroupBusinessModel;

import java.util.List;

/**
 * 圈子入驻商家列表
 * 
 */
public class QY_GroupBusinessList extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.ll_shop_groupbusinesslist_noData)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.lv_shop_groupbusinesslist_list)
	private PullToRefreshListView pullListView;

	@Override
	public void initData() {
		dataManager = GroupMarketBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "圈子入驻商家列表";
	}

	private Bundle extras;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_groupbusinesslist);
		ViewUtils.inject(this);

		// extras is used without a null check, so this screen must be started with a bundle
		// holding og_id, plus ogstr_id when a type filter applies.
		extras = getIntent().getExtras();

		// 给pullToRefreshListView设置监听
		pullListView.setOnItemClickListener(this);
		pullListView.setOnRefreshListener(new GroupBusinessRefreshListener());

		groupId = extras.getInt("og_id", 0);
		groupTypeId = extras.getInt("ogstr_id", 0);
		loadData();
	}

	private int groupId = 0; // 所属的圈子下的商家
	private int groupTypeId = 0; // 圈子实体下的所属类型的商家
	private String sortField = "0";
	private String sortOrder = "0";
	private int page = 1;
	private int pageSize = 15;
	private boolean firstLoad = true;

	private void loadData() {
		httpUtils = new HttpUtils();
		// The loading dialog and blank state appear only for the first request of page 1. Later
		// pages keep the current rows on screen while they load. resetState sets firstLoad again,
		// so a pull-down shows the dialog once more.
		if (page == 1 && firstLoad) {
			pullListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}

		// The handler is set before every request so that the reply reaches this activity's
		// handleMsg.
		dataManager.setHandler(mHandler);
		// A nonzero ogstr_id, as sent by a type tile in QY_GroupDetail, selects the per-type
		// query. When only og_id is passed, as from the all-shops link, ogstr_id stays 0 and the
		// whole group's shop list is fetched.
		if (groupTypeId != 0) {
			// 从圈子实体类型的商家查找
			dataManager.getGroupBusinessList(httpUtils, groupTypeId, sortField, sortOrder, page, pageSize);
		} else {
			dataManager.getGroupShopList(httpUtils, groupId, sortField, sortOrder, page, pageSize);
		}
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		List<GroupBusinessModel> dataList;

		switch (msg.what) {
		case 200007: // 当圈子实体下的商家列表有数据的时候
			// The rows come from the field dataManager.groupBusinesses, not from msg.
			dataList = dataManager.groupBusinesses;
			if (page == 1) {
				// 当是第一页的时候
				if (dataList != null && dataList.size() > 0) {
					// 商家列表不为空
					pullListView.setVisibility(View.VISIBLE);
					adapter = new GroupBusinessListAdapter(QY_GroupBusinessList.this, dataList);
					pullListView.setAdapter(adapter);
					pullListView.onRefreshComplete();
				} else {
					// 商家列表为空，则显示“暂无数据”
					pullListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					pullListView.onRefreshComplete();
				}
			} else {
				// 当不是第一页的时候，数据不为空的情况下，则追加，否则Toast说没有更多数据
				if (dataList != null && dataList.size() > 0) {
					adapter.addList(dataList);
					adapter.notifyDataSetChanged();
				} else {
					// Undo the pull-up's increment so the next pull-up asks for the same page
					// again. For example, if page 3 comes back empty, page returns to 2 and the
					// next pull-up requests 3.
					page--;
					showToast("没有更多的数据");
				}
				// Every branch ends the refresh so the pull-to-refresh indicator stops whatever
				// the result.
				pullListView.onRefreshComplete();
			}
			break;

		case 200008: // 当圈子实体下的商家列表 没有数据的时候
			// 显示“暂无数据”
			if (page > 1) {
				// The no-data message gets the same rollback; only on page 1 is the empty-state
				// layout shown.
				page--;
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
			pullListView.onRefreshComplete();
			break;

		default:
			break;
		}
	}

	private GroupMarketBLL dataManager;
	private GroupBusinessListAdapter adapter;

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	// 下拉刷新时重置分页和加载状态
	private void resetState() {
		// Only the state is reset here; loadData must follow to fetch page 1, and the adapter is
		// rebuilt when that page's reply arrives.
		adapter = null;
		page = 1;
		firstLoad = true;
	}

	class GroupBusinessRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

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
			// page advances before the request so that loadData asks for the next page; handleMsg
			// reverts it if that page is empty.
			page++;
			// 然后加载下一页数据
			loadData();
		}
	}

	// 处理item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupBusinessModel dataModel = adapter.getItem(position);
		// 点击之后的逻辑，就是跳转到对应页面
		int sh_id = dataModel.getSh_id();
		String sh_name = dataModel.getSh_name();

		int tr_model = dataModel.getTr_model();

		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", sh_id);
		bundle.putString("sh_name", sh_name);
		// tr_id is passed as a string built by concatenation, so 12 becomes "12".
		bundle.putString("tr_id", dataModel.getTr_id() + "");

		// Models 1 to 4 open their own detail screens. Model 5 opens QY_GroupDetail, which uses
		// sh_id as the group id when og_id is absent. Model 6 and any other value open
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
