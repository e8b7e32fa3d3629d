/*
 * Shows a paged, pull-to-refresh list of markets for the current area code taken from
 * AppConfig.pcaModelCache. loadMarkets requests page pageNumber of 15 markets through
 * GroupMarketBLL, and handleMsg builds a new adapter for page 1 or appends rows for later pages.
 * Pull-down resets paging and reloads from page 1. Pull-up increments pageNumber before loading,
 * and handleMsg steps it back when that page comes back empty or fails, so the next pull-up asks
 * for the same page again. Tapping a row opens QY_MarketDetail with the market's mg_id.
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
import com.garlebex.qysmartcity.adapter.MarketAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.MarketModel;

import java.util.List;

public class QY_MarketList extends BaseActivity implements View.OnClickListener {

    private static final String TAG = QY_MarketList.class.getSimpleName();
    private GroupMarketBLL marketService;

    @ViewInject(R.id.ll_marketgrouplist_types_marketGroupTypes)
    private LinearLayout marketGroupTypesLayout;                ///<<市场分类布局
    @ViewInject(R.id.ll_marketgrouplist_types_filter)
    private LinearLayout filterLayout;                          ///<<筛选布局
    @ViewInject(R.id.lv_market_list)
    private PullToRefreshListView marketListView;               ///<<市场列表
    private MarketAdapter marketAdapter;

    /* 展示无数据信息 */
    @ViewInject(R.id.ll_market_list_noData)
    private LinearLayout noDataLayout;                         ///<<展示无数据信息


    private int pageNumber = 1;                                 ///<<当前页数
    private int pageSize = 15;                                  ///<<每页显示记录数
    private Bundle intentExtras;
    private String apCode;
    /**
     * True only until the first page-1 load of a cycle starts; resetPaging sets it again, so each
     * pull-down hides the list and shows the progress dialog like the initial load.
     */
    private boolean isFirstLoad = true;                         ///<<是否第一次加载数据

    @Override
    public void initData() {
        marketService = GroupMarketBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "市场";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_market_list);
        ViewUtils.inject(this);
        intentExtras = getIntent().getExtras();

        /* 设置点击事件 */
        marketGroupTypesLayout.setOnClickListener(this);   // 市场分类
        filterLayout.setOnClickListener(this);            // 筛选

        marketListView.setOnRefreshListener(new RefreshListener());
        marketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MarketModel market = marketAdapter.getItem(position);
                Bundle data = new Bundle();
                data.putInt("mg_id", market.getMg_id());
                startActivity(QY_MarketDetail.class, data);
            }
        });

        loadMarkets();
    }

    /**
     * 重置分页数据
     */
    private void resetPaging() {
        // Dropping the adapter lets the page-1 branch of handleMsg build a fresh one instead of
        // appending to old rows.
        marketAdapter = null;
        pageNumber = 1;
        isFirstLoad = true;
    }

    /**
     * 加载市场数据
     */
    private void loadMarkets() {
        // The area code is read again on every load, so changes to the cached region apply on the
        // next refresh; while the cache is null, apCode keeps its previous value, which is null
        // before any read.
        updateApCode();

        httpUtils = new HttpUtils();
        // Only the first page-1 load of a cycle hides the list and the no-data layout; pull-up
        // loads keep the current rows on screen while the next page arrives.
        if (pageNumber == 1 && isFirstLoad) {                   // 第一次加载
            marketListView.setVisibility(View.GONE);    // 隐藏列表
            noDataLayout.setVisibility(View.GONE);
            showProcessDialog(dismiss);
            isFirstLoad = false;
        }

        marketService.setHandler(mHandler);
        marketService.getMarketList(
                httpUtils, apCode, pageNumber, pageSize);
    }

    private void updateApCode() {
        if (AppConfig.pcaModelCache != null) {
            apCode = AppConfig.pcaModelCache.getAp_code();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);

        switch (msg.what) {
            case 200015: { //加载市场列表成功
                List<MarketModel> markets = marketService.markets;              // 得到市场列表
                // Page 1 replaces the whole list, and an empty page 1 shows the no-data layout
                // instead.
                if (pageNumber == 1) {
                    if (markets != null && markets.size() > 0) {                // 判断是否有数据
                        marketListView.setVisibility(View.VISIBLE);             // 显示列表
                        marketAdapter = new MarketAdapter(QY_MarketList.this, markets);
                        marketListView.setAdapter(marketAdapter);               // 显示在Listview中
                        marketListView.onRefreshComplete();                     // 数据刷新完成
                    } else {
                        marketListView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        marketListView.onRefreshComplete();
                    }
                } else {
                    // For later pages, rows are appended to the existing adapter. For example, a
                    // pull-up to page 3 that returns nothing moves pageNumber back to 2 and shows
                    // the "没有更多的数据" toast.
                    if (markets != null && markets.size() > 0) {
                        marketAdapter.addList(markets);
                        marketAdapter.notifyDataSetChanged();

                    } else {
                        pageNumber--;
                        showToast("没有更多的数据");
                    }
                    marketListView.onRefreshComplete();
                }
                break;
            }
            case 200016: { // 加载市场列表失败
                // A failed later page only undoes the increment; a failed page 1 also shows the
                // no-data layout.
                if (pageNumber > 1) {
                    pageNumber--;
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                // Every path ends the refresh so the pull indicator stops spinning.
                marketListView.onRefreshComplete();
                break;
            }
            default:
                break;
        }

    }


    @Override
    public void onClick(View view) {

        // There are no cases, so taps on the category and filter layouts registered in initLayout
        // have no effect yet.
        switch (view.getId()) {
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


    class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // The label shows the time of this pull, abbreviated and with both date and time,
            // under the refresh header.
            String label = DateUtils.formatDateTime(
                    getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(
                    "上次加载时间" + label);
            // 重置分页数据，重新加载数据
            resetPaging();
            loadMarkets();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

            // The page is advanced before the request, and handleMsg relies on pageNumber being
            // greater than 1 to tell an append from a first load.
            pageNumber++;
            loadMarkets();
        }
    }
}
