/*
 * Lists parking areas near a shop in a pull-to-refresh list. The launching bundle supplies a
 * trade-area id and the parcelled shop detail, whose city code and coordinates centre a paged
 * shop-list request. Results come back through mHandler, and handleMsg either builds a fresh
 * adapter for page 1 or appends later pages to it. Pulling down resets paging and reloads page 1,
 * while pulling up asks for the next page; an empty or failed later page steps pageIndex back, so
 * the next pull retries it. Tapping an entry opens the common service screen for that shop.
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
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter2;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.ShopModel;

import java.util.List;

public class QY_Shop_ParkingAreaList extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_shop_parkingarea_list)
    private PullToRefreshListView parkingListView;

    @ViewInject(R.id.ll_shop_parkingarea_noData)
    private LinearLayout noDataLayout;

    /**
     * Read from the extras in initLayout and sent with every page request, and also passed on when
     * an entry is tapped.
     */
    private String trId;

    /**
     * Supplies the city code and coordinates for every page request; it is read once from the
     * extras.
     */
    private BusinessShopDetailModel shopDetail;

    private RecommendShopAdapter2 shopAdapter;

    private Bundle extras;

    private ShopRequestBLL shopRequest;

    private String keyword = "";

    private String category = "";

    /**
     * Sort type and order are sent as strings through Integer.toString, so 1 becomes "1".
     */
    private int sortType = 1;

    private int sortOrder = 1;

    /**
     * Current page, starting at 1; with pageSize 12, page 3 covers results 25 to 36.
     */
    private int pageIndex = 1;

    private int pageSize = 12;

    /**
     * Set again by resetState, so a pull-down refresh also hides the list and shows the progress
     * dialog like the first load.
     */
    private boolean firstLoad = true;

    @Override
    public void initData() {
        shopRequest = ShopRequestBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "停车场";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_parkingarealist);
        ViewUtils.inject(this);
        extras = getIntent().getExtras();

        parkingListView.setOnItemClickListener(this);
        parkingListView.setOnRefreshListener(new ParkingRefreshListener());

        trId = extras.getString("tr_id");
        shopDetail = (BusinessShopDetailModel) extras.getParcelable("BusinessShopDetailModel");

        // 停车场列表
        loadParkingList();

    }

    /**
     * 停车场列表
     */
    private void loadParkingList() {
        httpUtils = new HttpUtils();

        if (pageIndex == 1 && firstLoad) {
            parkingListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            showProcessDialog(dismiss);
            firstLoad = false;
        }

        shopRequest.setHandler(mHandler);
        // An empty keyword and category are sent along with the shop's own city code and
        // coordinates as the search centre.
        shopRequest.requestShopList(httpUtils, trId, shopDetail.getSh_citycode2(), "", keyword, category, Integer.toString(sortType), Integer.toString(sortOrder), shopDetail.getSh_longitude(),
                shopDetail.getSh_latitude(), pageIndex, pageSize, 0, 1);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // # 获取商铺列表成功
            case 17000:
                List<ShopModel> shops = shopRequest.nearbyShops;
                // Page 1 replaces the adapter; later pages append to the existing one.
                if (pageIndex == 1) {
                    if (shops != null && shops.size() > 0) {
                        parkingListView.setVisibility(View.VISIBLE);
                        shopAdapter = new RecommendShopAdapter2(QY_Shop_ParkingAreaList.this, shops, 0);
                        parkingListView.setAdapter(shopAdapter);
                        parkingListView.onRefreshComplete();
                    } else {
                        parkingListView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        parkingListView.onRefreshComplete();
                    }
                } else {
                    if (shops != null && shops.size() > 0) {
                        shopAdapter.addList(shops);
                        shopAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page undoes the increment from onPullUpToRefresh: if page
                        // 3 returns nothing, pageIndex goes back to 2.
                        pageIndex--;
                        showToast("没有更多的停车场数据");
                    }
                    parkingListView.onRefreshComplete();
                }
                break;
            // # 获取商铺列表失败
            case 17001:
                // On failure the no-data layout is shown for page 1 and the refresh indicator is stopped.
                if (pageIndex > 1) {
                    pageIndex--;
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                parkingListView.onRefreshComplete();
                break;

        }
    }

    private void resetState() {
        // Clearing the adapter makes the next successful page-1 result build a new one instead of
        // appending.
        shopAdapter = null;
        pageIndex = 1;
        firstLoad = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row is looked up in the adapter by position; this local shopDetail is a list
        // entry and shadows the field.
        ShopModel shopDetail = this.shopAdapter.getItem(position);
        Bundle extras = new Bundle();
        extras.putInt("sh_id", shopDetail.getSh_id());
        extras.putString("sh_name", shopDetail.getSh_name());
        extras.putString("tr_id", trId);
        startActivity(QY_Shop_CommonService.class, extras);
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    /**
     * 列表下拉刷新
     *
     */
    class ParkingRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);
            resetState();
            loadParkingList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is advanced before the request is sent, so handleMsg sees the page that was
            // asked for.
            pageIndex++;
            loadParkingList();
        }

    }

}
