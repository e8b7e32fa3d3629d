/*
 * Shows a shop's flash-sale items in a pull-to-refresh list that loads pageSize items per page,
 * and lets the user add an item to the cart with a flying animation into the cart badge. Requests
 * go through the shared ShopPromotionBLL and ShopRequestBLL instances. Each request is handed this
 * activity's mHandler, and results come back to handleMsg as message codes, with the data read
 * from fields on those instances. Adding to the cart first stores a callback; the add-success
 * message runs it, and the animation's end bumps the local badge count. If there is no session,
 * login is started with request code 12 and the add is retried from onActivityResult; the badge
 * count is fetched from the server on each resume while a session exists.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.SecondKillAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.customview.ShoppingCartAnimator;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.SecondKillModel;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 秒杀列表
 */
public class QY_Shop_SecondKillList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_shop_secondkilllist_list)
    private PullToRefreshListView listView;// 列表控件

    @ViewInject(R.id.ll_nodatemore_noData)
    private LinearLayout emptyView;// 无数据时显示的布局

    private ShoppingCartAnimator cartAnimator;// 购物车动画

    @ViewInject(R.id.fl_business_lingshoumain_shoppingcart)
    private FrameLayout cartLayout;// 购物车布局

    @ViewInject(R.id.rl_business_lingshoumain_shoppingcart_Count)
    private RelativeLayout cartCountLayout;// 购物车数量显示(整个布局)

    @ViewInject(R.id.tv_business_lingshoumain_shoppingcart_Count)
    private TextView cartCountView;// 购物车数量

    /**
     * Set from the tapped item just before flyToCart; addToCart sends it, including on the retry
     * after login.
     */
    private int skuId;

    private AddShoppingCartModel cartModel;

    /**
     * Window position where the fly animation starts, handed over by the adapter's click listener.
     */
    private int[] flyLocation;

    private int shId;// 收到参数——商户Id
    private int trId;// 收到参数——tr_id
    private int trMode; //收到参数——用户角色

    private SecondKillAdapter adapter;// 秒杀列表适配器

    private Bundle extras;
    private ShopPromotionBLL secondKillRequest;// 秒杀请求

    private ShopRequestBLL cartRequest;// 添加购物车请求
    /**
     * Reused two-element buffer that getLocationInWindow fills with the badge's x and y, the
     * animation's end point.
     */
    private int[] cartLocation = new int[2];

    /**
     * Local badge value: replaced by the server count on the count message and raised by one after
     * each finished add animation.
     */
    private int cartCount = 0;
    /**
     * Sent unchanged with every add-to-cart request.
     */
    private String discountType = "discount";
    /**
     * Overwritten in initLayout by the "sht_model" extra, which Bundle.getInt turns into 0 when
     * the key is absent.
     */
    private int shtModel = 1;

    private int pageNo = 1;// 页码
    private int pageSize = 20;// 每页条数
    /**
     * Together with pageNo == 1, lets only the first load or a pull-down refresh show the blocking
     * progress dialog.
     */
    private boolean firstLoad = true;// 是否第一次加载或刷新

    @Override
    public void initData() {
        secondKillRequest = ShopPromotionBLL.getInstance();// 秒杀请求
        cartRequest = ShopRequestBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "秒杀";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_secondkilllist);// 设置界面视图
        // Must run before any listener is set, because it fills the injected view fields.
        ViewUtils.inject(this);

        // 完成参数获取和设置监听
        extras = getIntent().getExtras();

        cartAnimator = new ShoppingCartAnimator(this);

        listView.setOnItemClickListener(this);// 设置列表点击
        listView.setOnRefreshListener(new SecondKillRefreshListener());// 设置刷新监听
        cartLayout.setOnClickListener(this);

        // Assumes the launching Intent carries extras; a missing key yields 0.
        shId = extras.getInt("sh_id");// 获取商户ID
        trId = extras.getInt("tr_id");// 获取tr_id
        trMode = extras.getInt("tr_mode");// 获取用户角色
        shtModel = extras.getInt("sht_model");

        loadList();// 加载秒杀列表
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initLayout, so the badge is fetched
        // again whenever the screen comes back into view.
        refreshCartCount();
    }

    // 加载秒杀列表
    private void loadList() {
        // A new HttpUtils is made for each request and stored in the inherited httpUtils field.
        httpUtils = new HttpUtils();

        // 第一次加载或刷新时显示加载的等待框
        if (pageNo == 1 && firstLoad) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);// 先隐藏数据为空的布局再显示
            showProcessDialog(dismiss);
            firstLoad = false;
        }
        // The request instance is shared, so its handler is set before each call to route the
        // reply to this activity.
        secondKillRequest.setHandler(mHandler);
        secondKillRequest.requestSecondKills(httpUtils, shId, pageNo, pageSize);// 获取秒杀商品列表
    }

    // 刷新购物车中商品种类数量
    private void refreshCartCount() {
        // Without a session id no request is made and the badge keeps its current state.
        if (StringUtils.isNotEmpty(application.getSessionid())) {
            httpUtils = new HttpUtils();// 使用新的，不销毁
            cartRequest.setHandler(mHandler);
            cartRequest.countCart(httpUtils, application.getSessionid(), shId, shtModel);
        }
    }

    // 添加购物车，然后在回调中显示动画
    private void addToCart(ICallBack callBack) {
        // Kept in a field so the add-success case in handleMsg can run it once the reply arrives.
        this.callBack = callBack;
        if (StringUtils.isEmpty(application.getSessionid())) {
            // Request code 12 matches onActivityResult, which calls flyToCart again on RESULT_OK
            // with the same skuId and flyLocation.
            startActivityForResult(new Intent(this, LoginActivity.class), 12);
        } else {
            httpUtils = new HttpUtils();// 使用新的，不销毁
            showProcessDialog("添加购物车", dismiss);
            cartRequest.setHandler(mHandler);
            // Always adds a quantity of 1.
            cartRequest.addToCart(httpUtils, application.getSessionid(), skuId, 1, discountType, shtModel);
        }
    }

    public ICallBack callBack;

    // 加入购物车的动画
    private void flyToCart() {
        addToCart(new ICallBack() {
            @Override
            public void update(Object b) {
                // The target is read when the add succeeds, so it uses the badge's position at
                // that moment.
                cartCountView.getLocationInWindow(cartLocation);
                cartAnimator.startAnimation(flyLocation, cartLocation);
                cartAnimator.setAnimationEndListener(new ShoppingCartAnimator.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Counts up locally without asking the server again.
                        cartCount++;
                        cartCountLayout.setVisibility(View.VISIBLE);
                        cartCountView.setText("" + cartCount);
                    }
                });
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);

        // Each case matches a result code posted by one of the request instances.
        switch (msg.what) {
            // 秒杀获取完成
            case 17096:
                List<SecondKillModel> secondKills = secondKillRequest.secondKills;
                // Page 1 means a first load or a pull-down refresh, so a new adapter replaces
                // whatever was shown.
                if (pageNo == 1) {// 第一页时刷新，替换列表
                    if (secondKills != null && secondKills.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        adapter = new SecondKillAdapter(this, secondKills);
                        listView.setAdapter(adapter);// 设置适配器
                        listView.onRefreshComplete();// 列表刷新完成
                        // The click listener belongs to the adapter instance, so it is bound again
                        // each time a new adapter is built.
                        bindAdapterListener();// 绑定监听
                    } else {// 列表为空
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);// 如果没有数据显示为空背景页面
                        listView.onRefreshComplete();// 列表刷新完成
                    }

                } else {// 上啦刷新时新增列表后在最后
                    if (secondKills != null && secondKills.size() > 0) {
                        // Appends to the adapter built for page 1; later pages rely on it
                        // existing.
                        adapter.addList(secondKills);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page only shows a toast. pageNo is stepped back, so the
                        // next pull up asks for the same page again.
                        pageNo--;
                        showToast("没有更多秒杀商品");
                    }
                    listView.onRefreshComplete();
                }

                break;

            // 秒杀获取失败
            case 17097:
                // Stops the refresh spinner whichever page failed.
                listView.onRefreshComplete();
                // Shows the empty view only for a failed first page; a failed later page is
                // requested again on the next pull. The list's visibility is left as loadList set it.
                if (pageNo > 1) {
                    pageNo--;
                } else {
                    emptyView.setVisibility(View.VISIBLE);// 如果没有数据显示为空背景页面
                }
                break;
            // 加入购物车成功
            case 17006:
                cartModel = cartRequest.addCartResult;
                // Runs the callback stored by addToCart, which starts the fly animation.
                callBack.update(null);
                break;

            // 购物车数量获取成功
            case 17008:
                // The server count arrives as a string; "3" shows the badge with 3, while "0"
                // hides it and clears the text.
                cartCount = Integer.parseInt(cartRequest.cartCount.getCount());
                if (cartCount > 0) {
                    cartCountLayout.setVisibility(View.VISIBLE);
                    cartCountView.setText("" + cartCount);
                } else {
                    cartCountLayout.setVisibility(View.GONE);
                    cartCountView.setText("");
                }
                break;
        }
    }

    private void bindAdapterListener() {
        // 秒杀点击
        adapter.setItemClickListener(new SecondKillAdapter.OnSecondKillClickListener() {
            @Override
            public void onSecondKillClick(SecondKillModel secondKill, int[] startLocation) {
                // flyToCart reads skuId and flyLocation, so both must be set before it is called.
                skuId = secondKill.getSku_id();
                flyLocation = startLocation;
                flyToCart();
            }
        });
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_business_lingshoumain_shoppingcart:
                // Replaces the extras field with a fresh Bundle holding only the shop, role and
                // sht_model for the cart screen.
                extras = new Bundle();
                extras.putInt("sh_id", shId);
                extras.putInt("tr_mode", trMode);
                extras.putInt("sht_model", shtModel);
                startActivityConfirmLogin(QY_ShoppingCart.class, extras);
                break;
        }
    }

    // 重置分页
    private void resetPaging() {
        // With the adapter dropped, pageNo at 1 and firstLoad true, the next loadList shows the
        // dialog and the next result builds a fresh adapter.
        adapter = null;
        pageNo = 1;
        firstLoad = true;// 是否第一次加载或刷新
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is passed straight to the adapter.
        int sku_id = adapter.getItem(position).getSku_id();
        Bundle extras = new Bundle();
        extras.putInt("sku_id", sku_id);
        extras.putInt("sh_id", shId);
        extras.putInt("tr_mode", trMode);
        // tr_id goes out as a string, unlike the other ids.
        extras.putString("tr_id", trId + "");
        extras.putInt("sht_model", shtModel);
        // Tags the product page as opened from the flash-sale list.
        extras.putString("sht_origin", "secondkill");
        startActivity(QY_Shop_ProductInfo_Activity.class, extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started by addToCart retries the add.
        if (resultCode == RESULT_OK && requestCode == 12) {
            flyToCart();
        }
    }

    // 刷新监听类
    class SecondKillRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Builds a label from the current date and time in abbreviated form.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);
            resetPaging();// 重置分页
            loadList();// 刷新列表
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is advanced before the request; handleMsg steps it back when that page
            // comes back empty or fails.
            pageNo++;// 分页加1
            loadList();// 加载指定页
        }
    }

}
