/*
 * Lists a shop's store-value offers in a pull-to-refresh list that loads pageSize items per page,
 * for the shop given by the "sh_id" extra. loadList sends the current page through the shared
 * ShopPromotionBLL with this activity's handler, and handleMsg either replaces the list (page 1)
 * or appends to it. Pull-down resets paging and reloads; pull-up advances pageNo, which is rolled
 * back when a later page is empty or fails. Tapping an offer passes it as a parcelable to
 * QY_Shop_ShopStored.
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
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.adapter.ShopStoredListAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.ShopStoredModel;

import java.util.List;

/**
 * 店铺储值活动列表
 */
public class QY_Shop_ShopStoredList extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_shop_shopstoredlist_list)
    private PullToRefreshListView listView;// 列表控件

    @ViewInject(R.id.ll_shop_shopstoredlist_noData)
    private LinearLayout emptyView;// 无数据时显示的布局

    private int shId;// 传进来——商户Id

    private Bundle extras;

    private ShopStoredListAdapter adapter;// 店铺储值列表适配器

    private ShopPromotionBLL storedRequest;// 店铺储值请求

    private int pageNo = 1;// 页码

    private int pageSize = 20;// 每页条数

    /**
     * With pageNo == 1, lets only the first load or a pull-down refresh show the blocking progress
     * dialog.
     */
    private boolean firstLoad = true;// 是否第一次加载或刷新

    @Override
    public void initData() {
        storedRequest = ShopPromotionBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "店铺储值活动";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_shopstoredlist);// 设置界面视图
        ViewUtils.inject(this);// 转化界面元素
        extras = getIntent().getExtras();// 获取参数

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new ShopStoredRefreshListener());// 设置刷新监听

        // Assumes the Intent carries extras; a missing "sh_id" yields 0.
        shId = extras.getInt("sh_id");// 获取店铺ID

        loadList();// 加载储值活动列表
    }

    // 加载店铺储值活动列表
    private void loadList() {
        httpUtils = new HttpUtils();

        // 第一次加载或刷新时显示加载的等待框
        if (pageNo == 1 && firstLoad) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);// 先隐藏数据为空的布局再显示
            showProcessDialog(dismiss);
            firstLoad = false;
        }
        // The request instance is shared, so its handler is reset before each call.
        storedRequest.setHandler(mHandler);
        storedRequest.requestShopStored(httpUtils, shId, pageNo, pageSize);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // 店铺储值活动获取成功
            case 18007:
                List<ShopStoredModel> storedList = storedRequest.shopStoredList;
                // Page 1 comes from a first load or a pull-down, so a new adapter replaces the old
                // one.
                if (pageNo == 1) {// 第一页时刷新，替换列表
                    if (storedList != null && storedList.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        adapter = new ShopStoredListAdapter(this, storedList);
                        listView.setAdapter(adapter);// 设置适配器
                        listView.onRefreshComplete();// 列表刷新完成
                    } else {// 列表为空
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);// 如果没有数据显示为空背景页面
                        listView.onRefreshComplete();// 列表刷新完成
                    }
                } else {// 上啦刷新时新增列表后在最后
                    if (storedList != null && storedList.size() > 0) {
                        // Appends to the adapter built for page 1, which later pages rely on.
                        adapter.addList(storedList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page only shows a toast. pageNo is rolled back for the
                        // next pull up.
                        pageNo--;
                        showToast("没有更多数据");
                    }
                    listView.onRefreshComplete();
                }
                break;

            // 店铺储值活动未获取到
            case 18008:
                // A failed later page is rolled back so the next pull-up asks for it again; the
                // empty view is shown for a failure on any page.
                if (pageNo > 1) {
                    pageNo--;
                }
                emptyView.setVisibility(View.VISIBLE);// 如果没有数据显示为空背景页面
                listView.onRefreshComplete();// 列表刷新完成
                break;
        }
    }

    // 重置分页
    private void resetPaging() {
        // Dropping the adapter, setting pageNo to 1 and restoring firstLoad make the next load
        // behave like the first one.
        adapter = null;
        pageNo = 1;
        firstLoad = true;// 是否第一次加载或刷新
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    // 刷新监听类
    class ShopStoredRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            // Builds the last-updated label from the current date and time in abbreviated form.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis()
                    , DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);

            resetPaging();// 重置分页
            loadList();// 刷新列表
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Advanced before the request; handleMsg steps it back on an empty or failed page.
            pageNo++;// 分页加1
            loadList();// 加载指定页
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as the adapter index.
        ShopStoredModel storedModel = adapter.getItem(position);// 选择的储值活动

        // 封装参数然后跳转到ShopStored界面
        Bundle extras = new Bundle();
        // The key must match the one QY_Shop_ShopStored reads with getParcelableExtra.
        extras.putParcelable("ShopStoredModel", com.baoyz.pg.a.a(storedModel));
        startActivity(QY_Shop_ShopStored.class, extras);// 跳转到下一个页面
    }

}
