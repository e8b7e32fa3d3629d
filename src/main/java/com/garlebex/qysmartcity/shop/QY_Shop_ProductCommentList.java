/*
 * Shows a paged, pull-to-refresh list of comments for a shop or product, using the comment type,
 * shop id and product id from the launching extras. loadComments sends the current page through a
 * ShopRequestBLL wired to mHandler, and handleMsg reads the result list back from that object.
 * Page 1 creates the adapter or shows the empty layout, later pages append, and an empty or failed
 * later page rolls pageIndex back. Pull-down resets paging to page 1, and pull-up moves to the
 * next page.
 */
package com.garlebex.qysmartcity.shop;

import android.os.Bundle;
import android.os.Handler;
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
import com.garlebex.qysmartcity.adapter.ProductCommentAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;

import java.util.List;

public class QY_Shop_ProductCommentList extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_shop_product_commentList)
    private PullToRefreshListView commentListView;

    @ViewInject(R.id.ll_shop_product_comment_nodata)
    private LinearLayout noDataLayout;

    /**
     * This field, shopId and productId keep their defaults only until initLayout reads the extras;
     * without extras no request is sent.
     */
    private int comType = 1;

    private ProductCommentAdapter commentAdapter;

    private Bundle extras;

    /**
     * 店铺id
     */
    private int shopId = 0;

    /**
     * 产品/服务 id
     */
    private int productId = 0;

    private int pageIndex = 1;

    /**
     * Twenty comments per page, so page 2 covers comments 21 to 40.
     */
    private int pageSize = 20;

    private ShopRequestBLL shopRequest;

    /**
     * True only before the first page-1 request after creation or a pull-down reset; that request
     * hides both views and shows the progress dialog.
     */
    private boolean firstLoad = true;

    private Handler handler = new Handler();

    @Override
    public void initData() {
        shopRequest = new ShopRequestBLL();
    }

    @Override
    public String initTitle() {
        return "点评列表";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_product_commentlist);
        ViewUtils.inject(this);
        extras = getIntent().getExtras();

        commentListView.setOnItemClickListener(this);
        commentListView.setOnRefreshListener(new RefreshListener());

        if (extras != null) {
            comType = extras.getInt("com_type");
            shopId = extras.getInt("sh_id");
            productId = extras.getInt("pd_id");

            loadComments();
        }
    }

    private void loadComments() {
        httpUtils = new HttpUtils();

        if (pageIndex == 1 && firstLoad) {
            commentListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            showProcessDialog(dismiss);
            firstLoad = false;
        }
        shopRequest.setHandler(mHandler);
        // The arguments are type, shop, product, page and page size, the same order the shop
        // detail screen uses for its one-comment preview.
        shopRequest.getCommentList(httpUtils, comType, shopId, productId, pageIndex, pageSize);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // 获取评论列表成功
            case 17033:
                List<ShopProductCommentModel> comments = shopRequest.commentList;
                // Page 1 builds a new adapter over the result; later pages add to the existing
                // adapter, which resetState clears on pull-down.
                if (pageIndex == 1) {
                    if (comments != null && comments.size() > 0) {
                        commentListView.setVisibility(View.VISIBLE);
                        commentAdapter = new ProductCommentAdapter(QY_Shop_ProductCommentList.this, comments);
                        commentListView.setAdapter(commentAdapter);
                        commentListView.onRefreshComplete();
                    } else {
                        commentListView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        commentListView.onRefreshComplete();
                    }
                } else {
                    if (comments != null && comments.size() > 0) {
                        commentAdapter.addList(comments);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        // Undoes the pull-up increment, so another pull asks for the same page
                        // again: if page 4 is empty, pageIndex goes back to 3.
                        pageIndex--;
                        showToast("没有更多的点评");
                    }
                    commentListView.onRefreshComplete();
                }
                break;
            // 获取评论列表失败
            case 17034:
                // On failure the refresh indicator is stopped and the no-data layout is shown for page 1.
                commentListView.onRefreshComplete();
                if (pageIndex > 1) {
                    pageIndex--;
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void resetState() {
        // A null adapter together with page 1 makes the next successful result start a fresh list.
        commentAdapter = null;
        pageIndex = 1;
        firstLoad = true;
    }

    /**
     * 列表下拉刷新
     *
     */
    class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);
            resetState();
            loadComments();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // pageIndex is advanced before loading, so handleMsg can tell a later page from page
            // 1.
            pageIndex++;
            loadComments();
        }

    }

}
