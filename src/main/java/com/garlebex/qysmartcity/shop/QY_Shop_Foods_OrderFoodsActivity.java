/*
 * Shows one shop's menu and lets the user change that shop's cart from it. A catalog list picks a
 * category, and a pull-to-refresh list shows that category's products one page at a time. Requests
 * go through the CanYinBLL and ShopRequestBLL singletons, which report back to mHandler; handleMsg
 * then reads the result each service left on itself, chosen by the message code. Loading runs as a
 * chain: initLayout requests the catalogs, the catalog reply selects the first catalog and
 * requests its products, and onResume asks for the current cart total. Paging state (pageNo,
 * catalogId, firstLoad) and the totals (totalCount, totalPrice) are shared across these callbacks.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.CanYinBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.CanYinCatalogAdapter;
import com.garlebex.qysmartcity.adapter.CanYinProductAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.customview.ShoppingCartAnimator;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.CanYinCatalogModel;
import com.garlebex.qysmartcity.domain.CanYinProductModel;
import com.garlebex.qysmartcity.domain.ShoppingCartCountModel;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Receives catalog taps through onItemClick, the back and cart buttons through onClick, and
 * per-product plus/minus taps from CanYinProductAdapter through onOperate.
 */
public class QY_Shop_Foods_OrderFoodsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CanYinProductAdapter.CanYinOperateListener {
    /**
     * Set by changeCart and run when the add-to-cart reply arrives, so each reply gets the UI step
     * its caller chose (animate for add, plain text update for remove).
     */
    public ICallBack callBack;
    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_business_shop_food_orderfoods_businessName)
    private TextView businessNameView;
    @ViewInject(R.id.lv_business_shop_food_orderfoods_foodTypes)
    private ListView foodTypesList;
    @ViewInject(R.id.lv_business_shop_food_orderfoods_foods)
    private PullToRefreshListView foodsList;
    @ViewInject(R.id.tv_business_shop_food_orderfoods_total)
    private TextView totalView;
    @ViewInject(R.id.ll_business_shop_food_orderfoods_addShoppingCart)
    private LinearLayout addCartLayout;
    /**
     * SKU of the product row last tapped; onOperate sets it before changeCart sends it.
     */
    private int skuId;
    private AddShoppingCartModel addCartModel;
    /**
     * Start point of the fly-to-cart animation, as reported by the adapter for the tapped row.
     */
    private int[] location;
    private ShoppingCartAnimator cartAnimator;
    private int trMode;
    private CanYinCatalogAdapter catalogAdapter;
    private CanYinProductAdapter productAdapter;
    private Bundle extras;
    private ShopRequestBLL cartService;
    private CanYinBLL menuService;
    /**
     * Sent unchanged with every addToCart request, together with cartCount.
     */
    private String orderType = "normal";
    private int cartCount = 1;
    /**
     * Filled by getLocationInWindow with the total view's position, used as the animation's end
     * point.
     */
    private int[] windowLocation = new int[2];
    /**
     * Kept as the server's strings; onClick compares the count with "0" to decide whether the cart
     * may be opened.
     */
    private String totalCount = "0";
    private String totalPrice = "0.0";
    private int shopId = 0;
    private String catalogId = "";
    /**
     * Pages are 1-based; page 1 replaces the product adapter and later pages append to it.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    /**
     * Makes the progress dialog appear only for the first page of a fresh load, not for every
     * pull-up.
     */
    private boolean firstLoad = true;

    @Override
    public void clearData() {
    }

    @Override
    public void initData() {
        cartService = ShopRequestBLL.getInstance();
        menuService = CanYinBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_business_shop_food_orderfoods);
        ViewUtils.inject(this);
        extras = getIntent().getExtras();
        backButton.setOnClickListener(this);
        foodTypesList.setOnItemClickListener(this);
        foodsList.setOnRefreshListener(new RefreshListener());
        cartAnimator = new ShoppingCartAnimator(this);
        addCartLayout.setOnClickListener(this);
        // Without extras, shopId stays 0 and trMode stays 0 for the requests and the cart screen.
        if (extras != null) {
            String shopName = extras.getString("sh_name");
            shopId = extras.getInt("sh_id");
            trMode = extras.getInt("tr_mode");
            businessNameView.setText(shopName);
        }
        // Starts the chain; products are only requested once the catalog reply arrives.
        loadCatalogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so totals changed in the cart screen are shown
        // again.
        refreshCartCount();
    }

    private void loadCatalogs() {
        // Hidden until the catalog reply makes it visible.
        foodTypesList.setVisibility(View.GONE);
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);
        // The service is a shared singleton, so its handler is pointed at this activity before
        // each request.
        menuService.setHandler(mHandler);
        menuService.requestCatalog(httpUtils, shopId);
    }

    private void loadProducts() {
        httpUtils = new HttpUtils();
        // After resetPaging, pageNo is 1 and firstLoad is true, so the dialog shows; a pull-up to
        // page 2 skips it.
        if (pageNo == 1 && firstLoad) {
            showProcessDialog(dismiss);
            firstLoad = false;
        }
        menuService.setHandler(mHandler);
        menuService.requestProductList(httpUtils, application.getSessionid(), shopId, catalogId, pageNo, pageSize);
    }

    /**
     * 添加/减少购物车数量
     */
    private void changeCart(int type, ICallBack callBack) {  //1 点击加,  -1点击减
        // Stored even when login is needed; in that case no request is sent now.
        this.callBack = callBack;
        // 先判断登录
        if (StringUtils.isEmpty(application.getSessionid())) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Request code 12 is matched in onActivityResult.
            startActivityForResult(intent, 12);
        } else {
            httpUtils = new HttpUtils();
            // Type -1 shows the update title; any other type shows the add title.
            showProcessDialog(type == -1 ? "更新购物车" : "添加购物车", dismiss);
            cartService.setHandler(mHandler);
            cartService.addToCart(httpUtils, application.getSessionid(), skuId, type, orderType, cartCount);
        }
    }

    private void addOneToCart() {
        changeCart(1, new ICallBack() {
            @Override
            public void update(Object obj) {
                // Measured when the reply arrives, so the end point follows the view's current
                // position.
                totalView.getLocationInWindow(windowLocation);
                cartAnimator.startAnimation(location, windowLocation);
                cartAnimator.setAnimationEndListener(new ShoppingCartAnimator.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The total changes only when the animation finishes, as the item reaches
                        // the cart.
                        totalView.setText(String.format(getResources().getString(R.string.tv_business_shop_food_orderfoods_total), totalCount, totalPrice));
                    }
                });
            }
        });
    }

    private void removeOneFromCart() {
        changeCart(-1, new ICallBack() {
            @Override
            public void update(Object obj) {
                totalView.setText(String.format(getResources().getString(R.string.tv_business_shop_food_orderfoods_total), totalCount, totalPrice));
            }
        });
    }

    private void refreshCartCount() {
        // Without a session no request is sent and the total text keeps its previous value.
        if (StringUtils.isNotEmpty(application.getSessionid())) {
            httpUtils = new HttpUtils();
            cartService.setHandler(mHandler);
            cartService.countCart(httpUtils, application.getSessionid(), shopId, 1);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 17006:
                addCartModel = cartService.addCartResult;
                totalCount = addCartModel.getCount();
                totalPrice = addCartModel.getSht_price_sum();
                // Runs the add or remove step chosen in changeCart, after totals have been copied
                // from the reply.
                callBack.update(null);
                break;
            case 17008:
                ShoppingCartCountModel shoppingCartCountModel = cartService.cartCount;
                totalCount = shoppingCartCountModel.getCount();
                totalPrice = shoppingCartCountModel.getSht_price_sum();
                // The format resource gets the count first, then the price.
                totalView.setText(String.format(getResources().getString(R.string.tv_business_shop_food_orderfoods_total), totalCount, totalPrice));
                break;
            case 760001:
                foodTypesList.setVisibility(View.VISIBLE);
                List<CanYinCatalogModel> catalogModels = menuService.catalogList;
                catalogAdapter = new CanYinCatalogAdapter(this, catalogModels);
                foodTypesList.setAdapter(catalogAdapter);
                // With no catalogs, no product request is made and the product list is left as it
                // is.
                if (catalogModels.size() > 0) {
                    catalogId = catalogModels.get(0).getScc_id();
                    catalogAdapter.selectById(catalogId);
                    loadProducts();
                }
                break;
            case 760003:
                List<CanYinProductModel> productModels = menuService.productList;
                // Page 1 builds a new adapter, or hides the list if the reply is empty.
                if (pageNo == 1) {
                    if (productModels != null && productModels.size() > 0) {
                        foodsList.setVisibility(View.VISIBLE);
                        productAdapter = new CanYinProductAdapter(this, productModels);
                        foodsList.setAdapter(productAdapter);
                        productAdapter.setOperateListener(this);
                    } else {
                        foodsList.setVisibility(View.GONE);
                    }
                    foodsList.onRefreshComplete();
                } else {
                    if (productModels != null && productModels.size() > 0) {
                        productAdapter.addList(productModels);
                        productAdapter.notifyDataSetChanged();
                    } else {
                        // For example, a pull-up from page 2 asks for page 3; an empty reply steps
                        // back to 2, so the next pull asks for 3 again.
                        pageNo = pageNo - 1;
                        showToast("无更多数据");
                    }
                    foodsList.onRefreshComplete();
                }
                break;
            // This case stops the pull-to-refresh spinner, so the list does not stay stuck in its
            // loading state, and steps a failed later page back so it is requested again.
            case 760004:
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                foodsList.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reselects the tapped catalog and reloads its products from page 1.
        CanYinCatalogModel catalog = catalogAdapter.getItem(position);
        catalogId = catalog.getScc_id();
        catalogAdapter.selectById(catalogId);
        // Drops the old adapter and sets firstLoad, so page 1 of the new catalog starts a fresh
        // list with the dialog.
        resetPaging();
        loadProducts();
    }

    @Override
    public void onOperate(CanYinProductModel model, String type, int[] location) {
        // 更新小计价格
        skuId = model.getSku_id();
        // Kept for addOneToCart, whose animation reads it when the reply arrives.
        this.location = location;
        // Only these two type strings change the cart; any other type only updates skuId and
        // location.
        if ("addByNumber".equals(type)) {
            addOneToCart();
        } else if ("delByNumber".equals(type)) {
            removeOneFromCart();
        }
    }

    @Override
    public void httpUtilsOnDismiss() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_business_shop_food_orderfoods_addShoppingCart:
                // Opens the cart only when the last known count is non-zero.
                if (!"0".equals(totalCount)) {
                    // Carries the shop id and mode values on to the cart screen.
                    Bundle bundle = new Bundle();
                    bundle.putInt("sh_id", shopId);
                    bundle.putInt("tr_mode", trMode);
                    bundle.putInt("sht_model",1);
                    bundle.putInt("tr_mode", 1);
                    startActivityConfirmLogin(QY_ShoppingCart.class, bundle);
                } else {
                    showToast("您尚未选择任何菜品");
                }
                break;
        }
    }

    /**
     * Page 1 reply builds a new adapter because this clears the old one.
     */
    private void resetPaging() {
        productAdapter = null;
        pageNo = 1;
        firstLoad = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started by changeCart with code 12 triggers
        // this; it then sends an add for the stored skuId.
        if (resultCode == RESULT_OK && requestCode == 12) {
            addOneToCart();
        }
    }

    /**
     * Pull-down reloads the current catalog from page 1; pull-up asks for the next page.
     */
    class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        // 下拉刷新重置
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Current time, shown abbreviated with date and time as the last-loaded label.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);
            resetPaging();
            loadProducts();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Incremented before the request; the reply handlers step it back when the page is
            // empty or fails.
            pageNo = pageNo + 1;
            loadProducts();
        }
    }
}
