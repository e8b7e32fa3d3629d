/*
 * Shows the paged, pull-to-refresh list of groups and opens QY_GroupDetail for a tapped group.
 * loadData sends type, filterId, page and pageSize to dataManager. The reply arrives in handleMsg,
 * which creates the adapter for page 1 or appends to it for later pages. page and firstLoad are
 * shared: the refresh listener resets or advances them, and handleMsg steps page back when a later
 * page comes back empty.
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
import com.garlebex.qysmartcity.adapter.GroupMarketListAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.GroupModel;

import java.util.List;

/**
 * 圈子首页
 * 
 */
public class QY_GroupList extends BaseActivity implements View.OnClickListener {

	private static final String TAG = QY_GroupList.class.getSimpleName();

	@Override
	public void initData() {
		dataManager = GroupMarketBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "圈子";
	}

	@ViewInject(R.id.ll_marketgrouplist_types_marketGroupTypes)
	private LinearLayout typesLayout;
    @ViewInject(R.id.ll_marketgrouplist_types_filter)
    private LinearLayout filterLayout;
    @ViewInject(R.id.ll_shop_marketmain_list_noData)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.lv_shop_marketmain_list)
    private PullToRefreshListView listView;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_marketmain_list);
		ViewUtils.inject(this);

		typesLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

		// 设置下拉刷新和上拉加载的监听
		listView.setOnRefreshListener(new GroupListRefreshListener());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the tapped group's og_id is passed on; QY_GroupDetail reads it as its group
				// id.
				GroupModel dataModel = adapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putInt("og_id", dataModel.getOg_id());
				
				startActivity(QY_GroupDetail.class, bundle);
			}
		});
		
		loadData();
	}
	
	/**
	 * type and filterId are sent with every request, and nothing in this class changes them, so
	 * each request carries 1 and 0.
	 */
	private int type = 1;
	private int filterId = 0;
    private int page = 1;
	private int pageSize = 15;
    private boolean firstLoad = true;
    
    private GroupMarketListAdapter adapter;
	private void loadData() {
		httpUtils = new HttpUtils();
		// Only the first page-1 request hides the list and shows the dialog. Pull-up pages keep
		// the rows visible, and resetState sets firstLoad again so that a pull-down repeats it.
		if(page ==1 && firstLoad) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
            showProcessDialog(dismiss);
    		firstLoad = false;
		}
		
		// The handler is set before every request so that the reply reaches this activity's
		// handleMsg.
		dataManager.setHandler(mHandler);
		dataManager.getGroupList(httpUtils, type, filterId, page, pageSize);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		
		List<GroupModel> dataList;
		
		switch (msg.what) {
			case 200003: // 加载圈子列表成功
                // The rows are read from the field dataManager.groups rather than from msg.
                dataList = dataManager.groups;
                if (page == 1) {
                    // 当是第一页的时候
                    if (dataList != null && dataList.size() > 0) {
                        // 圈子列表不为空
                    	listView.setVisibility(View.VISIBLE);
                        adapter = new GroupMarketListAdapter(QY_GroupList.this, dataList);
                        listView.setAdapter(adapter);
                        listView.onRefreshComplete();
                    } else {
                        // 圈子列表为空，则显示“暂无数据”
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
                        // Undo the pull-up's increment so the same page is asked for next time.
                        // For example, if page 4 returns empty, page goes back to 3 and the next
                        // pull-up requests 4 again.
                        page--;
                        showToast("没有更多的数据");
                    }
                    listView.onRefreshComplete();
                }
				break;

			case 200004: // 没有圈子列表的数据
                // The no-data message rolls page back the same way. Only on page 1 does it show
                // the empty-state layout, and the refresh indicator is stopped in both cases.
                if (page > 1) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}
    
    // 下拉刷新时重置分页和加载状态
    private void resetState() {
    	// Only the state is reset here; loadData must follow to fetch page 1, and a new adapter is
    	// built when that reply arrives.
    	adapter = null;
        page = 1;
        firstLoad = true;
    }
    
    class GroupListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// 设置上次更新的时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间"+label);
			
			// 重置之前的状态，例如page
			// 然后重新加载数据
			resetState();
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// page advances before the request, and handleMsg reverts it if the new page has no
			// rows.
			page ++;
			// 然后加载下一页数据
			loadData();
		}
    }
}
