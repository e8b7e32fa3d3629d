/*
 * Shows a service-type shop page. initLayout binds the views, reads the shop and trade ids from
 * the intent extras, and starts several requests on the shared ShopRequestBLL, each after pointing
 * it at mHandler so the replies come back through handleMsg. handleMsg switches on the message
 * code, reads the result the request object left in its public fields, and fills the
 * recommendations, comments, product grid, cart badge and shop header. Click handlers open other
 * screens, most of them only once shopDetail has arrived. Cart adds, favourite toggles and error
 * feedback use the same handler, and a cart add without a session goes through LoginActivity with
 * request code 12, whose OK result retries the add.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.pg.a;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.HomeServiceAdapter;
import com.garlebex.qysmartcity.adapter.ProductCommentAdapter;
import com.garlebex.qysmartcity.adapter.ProductListAdapter;
import com.garlebex.qysmartcity.baidumap.BaiduMap_RoutePlanActivity;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.NoScrollGridView;
import com.garlebex.qysmartcity.domain.AddFeedBackModel;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.domain.ProductModel;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.holder.ShopImagesHolder;
import com.garlebex.qysmartcity.holder.ShopRecommendHolder;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.popup.FeedbackErrorPopup;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_MarkettingTools;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 服务类店铺详情界面
 */
public class QY_Shop_ServiceShopDetailActivity extends BaseActivity implements
        View.OnClickListener {

    // 周边本地服务标题和内容部分
    @ViewInject(R.id.rl_shop_businessinfo_moreextra_claimBusiness)
    private RelativeLayout claimBusinessLayout;
    /**
     * Filled only from the cached service catalog in loadServiceCatalog; with no cache it never
     * gets an adapter.
     */
    @ViewInject(R.id.gv_shop_businessinfo_moreextra_local_list)
    private GridView localListGrid;

    /**
     * Host frame that initServiceCatalogView adds the recommendation holder's view to, so it must
     * be injected before that call.
     */
    @ViewInject(R.id.fl_shopinfo_guessYouLike)
    private FrameLayout guessYouLikeLayout;
    /**
     * Receives the shop list on message 17070 and null on 17071.
     */
    private ShopRecommendHolder serviceCatalogView;
    // 服务列表展示
    @ViewInject(R.id.ll_shop_service_shopdetail_serviceList)
    private LinearLayout serviceListLayout;
    @ViewInject(R.id.rl_shop_service_shopdetail_serviceItem)
    private RelativeLayout serviceItemLayout;
    @ViewInject(R.id.gv_shop_service_shopdetail_serviceItemlist)
    private NoScrollGridView serviceItemGrid;
    /**
     * Replaced on each message 170021 that carries a non-empty list; the grid's item click reads
     * the tapped product from it.
     */
    private ProductListAdapter productAdapter;

    // 购物车
    @ViewInject(R.id.fl_business_lingshoumain_shoppingcart)
    private FrameLayout shoppingCartLayout;
    @ViewInject(R.id.rl_business_lingshoumain_shoppingcart_Count)
    private RelativeLayout shoppingCartCountLayout;
    @ViewInject(R.id.tv_business_lingshoumain_shoppingcart_Count)
    private TextView shoppingCartCountText;
    /**
     * Starts at 0. It is overwritten with the server total on message 17008 and raised by one
     * after each successful add in addCurrentSkuToCart.
     */
    private int cartCount = 0;

    /**
     * Sku from the last add-to-cart listener call. addToCart sends it, and the retry after login
     * sends it again, so it must still hold the choice made before login.
     */
    private int selectedSkuId;
    /**
     * Option indexes passed with that product; they are only stored here next to the sku.
     */
    private int[] selectedSkuIndexes;

    // 电话
    private String shopPhone;

    /**
     * Null until message 17027 copies it from shopRequest, which is why most click handlers test
     * it before use.
     */
    private BusinessShopDetailModel shopDetail;
    /**
     * Set by addToCart before any request or login starts, and run by handleMsg on message 17006.
     */
    public ICallBack pendingCallBack;
    private BitmapUtils bitmapUtils;
    /**
     * Holds the launch extras while initLayout reads them. Several click handlers then reuse it as
     * the outgoing bundle, which overwrites the launch values.
     */
    private Bundle extras;
    /**
     * Sent as the origin argument of every add-to-cart request.
     */
    private String originType = "normal";
    private ShopRequestBLL shopRequest;
    private MemberBLL favoriteRequest;
    /**
     * Fixed at 1. It is passed as sht_model to the marketing, product list and product info
     * screens and to addToCart.
     */
    private int shtModel = 1;
    /**
     * Read from the sh_id extra and stays 0 when the activity starts without extras. Every shop,
     * comment, recommendation, product and favourite request uses it.
     */
    private int shopId = 0;
    /**
     * Set by bindShopInfo. A comment list opened before the detail loads therefore gets an empty
     * name.
     */
    private String shopName = "";
    @ViewInject(R.id.iv_back)
    private ImageView backImage;
    @ViewInject(R.id.ibtn_shopinfo_title_collect)
    private ImageButton collectButton;
    @ViewInject(R.id.ibtn_shopinfo_title_share)
    private ImageButton shareButton;
    @ViewInject(R.id.ibtn_shopinfo_title_error)
    private ImageButton errorButton;
    // 反馈弹框
    private FeedbackErrorPopup feedbackDialog;

    @ViewInject(R.id.tv_shop_businessinfo_businessName)
    private TextView businessNameText;
    @ViewInject(R.id.iv_shop_businessinfo_logo)
    private ImageView logoImage;
    @ViewInject(R.id.tv_shop_businessinfo_sh_evaluateNum)
    private TextView evaluateNumText;
    @ViewInject(R.id.iv_shop_businessinfo_commentAvgStar)
    private ImageView commentStarImage;
    @ViewInject(R.id.tv_shop_businessinfo_shoucangNum)
    private TextView collectNumText;
    /**
     * One-element array holding the logo URL for the image viewer. It stays null when the shop has
     * no logo, and the logo click checks for that.
     */
    private String[] imageUrls;

    @ViewInject(R.id.tv_shop_businessinfo_address)
    private TextView addressText;
    @ViewInject(R.id.ll_shop_businessinfo_address)
    private LinearLayout addressLayout;
    @ViewInject(R.id.ll_shop_businessinfo_phone)
    private LinearLayout phoneLayout;
    @ViewInject(R.id.rl_shop_businessinfo_fendian)
    private RelativeLayout branchLayout;
    @ViewInject(R.id.rl_shop_businessinfo_extraInfo)
    private RelativeLayout extraInfoLayout;
    @ViewInject(R.id.rl_shop_businessinfo_markettingTools)
    private RelativeLayout marketingToolsLayout;
    @ViewInject(R.id.rl_shop_businessinfo_doorServiceAndExpresss)
    private RelativeLayout doorServiceLayout;
    @ViewInject(R.id.rl_shop_businessinfo_parkingCar)
    private RelativeLayout parkingLayout;

    @ViewInject(R.id.fl_shop_businessinfo_dianneiimages)
    private FrameLayout shopImagesLayout;
    /**
     * A new holder is created on each bindShopInfo call.
     */
    private ShopImagesHolder shopImagesView;

    @ViewInject(R.id.in_shop_foods_businessinfo_comment)
    private LinearLayout commentLayout;
    @ViewInject(R.id.lv_shop_comment_list)
    private ListView commentListView;
    @ViewInject(R.id.ll_shop_comment_nodata)
    private LinearLayout commentEmptyLayout;
    /**
     * Rebuilt on each message 17033 with a non-empty list.
     */
    private ProductCommentAdapter commentAdapter;
    // 店铺信息参数
    private String apCode = "0";
    /**
     * Default trade id. It is replaced by the tr_id extra whenever extras exist, then sent with
     * the recommendation request and the product screens.
     */
    private String trId = "8076";
    /**
     * Latitude and longitude stay "0" unless loadLocationInfo finds a last known location. They
     * are kept as text because the requests take them that way.
     */
    private String latitude = "0";
    private String longitude = "0";

    @Override
    public String initTitle() {
        return null;
    }

    /**
     * Builds the screen and starts loading, in an order that matters. Views are injected before
     * any listener or holder touches them. The extras are read before shopId is cached and sent.
     * loadLocationInfo runs before loadShopDetail and loadProductList so those get the real
     * coordinates and area code instead of the "0" defaults. The loaders use shopRequest, which
     * initData assigns, so initData must already have run.
     */
    @Override
    public void initLayout(Bundle bundle) {
        this.setContentView(R.layout.qy_shop_service_shopdetail);
        ViewUtils.inject(this);
        ViewUtils.inject(commentLayout);
        extras = getIntent().getExtras();
        bitmapUtils = BitmapHelper.getBitmapUtils(this,
                R.drawable.qy_businessinfo_default_icon);
        // Needs guessYouLikeLayout, so it follows injection.
        initServiceCatalogView();
        backImage.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);

        addressLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        serviceItemLayout.setOnClickListener(this);
        branchLayout.setOnClickListener(this);
        extraInfoLayout.setOnClickListener(this);
        marketingToolsLayout.setOnClickListener(this);
        doorServiceLayout.setOnClickListener(this);
        parkingLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        claimBusinessLayout.setOnClickListener(this);

        // Fills the local-service grid from the cache only; no request is made for it.
        loadServiceCatalog();
        shoppingCartLayout.setOnClickListener(this);
        // Installed before the product list arrives. Taps are possible only once handleMsg has
        // given the grid an adapter.
        initProductClickListener();
        if (extras != null) {
            shopId = extras.getInt("sh_id");
            trId = extras.getString("tr_id");
        }
        // Runs after the extras are read; without extras it records 0.
        StringUtils2.addShopId(mCache, shopId);

        // 加载接口数据
        loadLocationInfo();
        // The four requests are started one after another without waiting for replies. Each
        // re-targets the shared shopRequest at mHandler, and handleMsg handles the results by
        // message code in the order they come back.
        loadShopDetail();
        loadShopComments();
        loadShopStatistics();
        loadProductList();
    }

    /**
     * Takes the two request singletons that every load and action on this screen uses.
     */
    @Override
    public void initData() {
        shopRequest = ShopRequestBLL.getInstance();
        favoriteRequest = MemberBLL.getInstance();
    }

    /**
     * 初始化猜你喜欢店铺布局
     */
    private void initServiceCatalogView() {
        // Creates the recommendation holder once and adds its view to the frame; later data only
        // goes through setData.
        serviceCatalogView = new ShopRecommendHolder();
        guessYouLikeLayout.addView(serviceCatalogView.getContentView());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 加载店铺详情
     */
    private void loadShopDetail() {

        // Sends the session id, or an empty string when there is none, together with shopId and
        // the current coordinates. handleMsg copies shopRequest.shopDetail when message 17027
        // arrives.
        String sessionId = StringUtils.isEmpty(application.getSessionid()) ? ""
                : application.getSessionid();
        // Each request replaces the shared httpUtils field with a fresh instance.
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);
        shopRequest.setHandler(mHandler);
        shopRequest.getShopDetail(httpUtils, sessionId, shopId, latitude,
                longitude);
    }

    /**
     * 加载评论列表
     */
    private void loadShopStatistics() {
        // Requests the shop's comment list with the fixed arguments shown. handleMsg shows
        // shopRequest.commentList on 17033, or the no-data view on 17034.
        httpUtils = new HttpUtils();
        shopRequest.setHandler(mHandler);
        shopRequest.getCommentList(httpUtils, 1, shopId, 0, 1, 1);
    }

    /**
     * 加载猜你喜欢店铺
     */
    private void loadProductList() {
        // Requests recommended shops for this trade id, shop and area code. handleMsg hands
        // shopRequest.tradeAreaShops to serviceCatalogView.
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);
        shopRequest.setHandler(mHandler);
        // Here the location goes longitude first, then latitude, the reverse of getShopDetail.
        shopRequest.youLoveShop(httpUtils, trId, shopId, apCode, longitude,
                latitude, 1, 12);
    }

    /**
     * Page sent by loadShopComments and reset to 1 on every call; nothing on this screen advances
     * it.
     */
    private int commentPage = 1;

    /**
     * 加载服务商品列表
     */
    private void loadShopComments() {
        // Requests the shop's product list from commentPage with the fixed arguments shown.
        // handleMsg fills the service grid from shopRequest.productList.
        commentPage = 1;
        httpUtils = new HttpUtils();
        shopRequest.setHandler(mHandler);
        shopRequest.requestProductList(httpUtils, shopId, commentPage, 3, 1, 2);
    }

    /**
     * 将商品加入购物车
     *
     * @param callBack 成功加入购物车后的回调
     */
    private void addToCart(ICallBack callBack) {
        // Stores the callback first so the success case in handleMsg can run it. With no session
        // it opens LoginActivity for request 12 instead of sending, and onActivityResult later
        // calls addCurrentSkuToCart again. With a session it sends selectedSkuId with originType
        // and shtModel.
        this.pendingCallBack = callBack;

        if (StringUtils.isEmpty(application.getSessionid())) {
            startActivityForResult(new Intent(this, LoginActivity.class), 12);
        } else {
            httpUtils = new HttpUtils();
            showProcessDialog("\u6dfb\u52a0\u8d2d\u7269\u8f66", dismiss);
            shopRequest.setHandler(mHandler);
            shopRequest.addToCart(httpUtils, application.getSessionid(),
                    selectedSkuId, 1, originType, shtModel);
        }
    }

    /**
     * 将当前选中的商品加入购物车
     */
    private void addCurrentSkuToCart() {
        // The callback only adjusts the local badge. For example, cartCount 2 becomes 3 and the
        // badge shows "3", without asking the server for the total.
        addToCart(new ICallBack() {

            @Override
            public void update(Object obj) {
                cartCount++;
                shoppingCartCountLayout.setVisibility(View.VISIBLE);
                shoppingCartCountText.setText("" + cartCount);
            }
        });
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        // Sends the session id as is. onClick calls this only when AppConfig.isLoggedIn is set and
        // shopDetail is loaded with iscollect other than 1.
        httpUtils = new HttpUtils();
        showProcessDialog("\u6dfb\u52a0\u6536\u85cf", dismiss);
        favoriteRequest.setHandler(mHandler);
        favoriteRequest.addCollect(httpUtils, application.getSessionid(),
                shopId, 1);
    }

    /**
     * 取消收藏
     */
    private void removeFavorite() {
        // Called from onClick only when shopDetail.iscollect is 1; success arrives as message
        // 40043.
        httpUtils = new HttpUtils();
        showProcessDialog("\u53d6\u6d88\u6536\u85cf", dismiss);
        favoriteRequest.setHandler(mHandler);
        favoriteRequest.reduceCollect(httpUtils, application.getSessionid(),
                shopId, 1);
    }

    /**
     * 提交错误反馈
     */
    private void submitFeedback(AddFeedBackModel feedback) {
        // Unlike the favourite calls, this falls back to an empty session id, so feedback is sent
        // even without a login.
        String sessionId = StringUtils2.defaultIfEmpty(application.getSessionid(), "");
        httpUtils = new HttpUtils();
        showProcessDialog("\u53cd\u9988\u4e2d...", dismiss);
        favoriteRequest.setHandler(mHandler);
        favoriteRequest.addFeedBack(httpUtils, sessionId, feedback);
    }

    /**
     * Runs on mHandler for the replies of both request objects, after the base class has seen each
     * message. Each case reads the data the request object stored in its public fields, so a case
     * assumes the matching request has filled them.
     */
    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {

            // Recommended shops go to the holder; the failure case clears it with null.
            case 17070:
                List<ShopModel> cataloglist = shopRequest.tradeAreaShops;
                serviceCatalogView.setData(cataloglist);
                break;
            case 17071:
                serviceCatalogView.setData(null);
                break;
            case 17006:// 添加到购物车成功
                // Runs the callback stored by the latest addToCart call.
                pendingCallBack.update(null);
                break;

            case 17008:
                // The server total replaces the local count. For example, "0" hides the badge and
                // clears its text, while "4" shows it with "4". A count that is not a plain
                // integer makes parseInt throw NumberFormatException.
                cartCount = Integer.parseInt(shopRequest.cartCount.getCount());
                if (cartCount > 0) {
                    shoppingCartCountLayout.setVisibility(View.VISIBLE);
                    shoppingCartCountText.setText("" + cartCount);
                } else {
                    shoppingCartCountLayout.setVisibility(View.GONE);
                    shoppingCartCountText.setText("");
                }
                break;
            case 17027:
                // Keeps the loaded detail, which the click handlers and the favourite toggle
                // depend on.
                shopDetail = shopRequest.shopDetail;
                bindShopInfo();
                break;
            case 17033:
                List<ShopProductCommentModel> comments = shopRequest.commentList;
                // A non-empty list shows the comment block with a fresh adapter. An empty list
                // shows the no-data view and hides the list, the same as failure case 17034.
                if (comments.size() > 0) {
                    commentLayout.setVisibility(View.VISIBLE);
                    commentAdapter = new ProductCommentAdapter(this, comments);
                    commentListView.setAdapter(commentAdapter);
                } else {
                    commentEmptyLayout.setVisibility(View.VISIBLE);
                    commentListView.setVisibility(View.GONE);
                }
                break;
            case 17034:
                commentEmptyLayout.setVisibility(View.VISIBLE);
                commentListView.setVisibility(View.GONE);
                break;
            case 170021:
                List<ProductModel> searchProducts = shopRequest.productList;
                // A non-empty list shows the service section and installs a new adapter. Its
                // add-to-cart listener records the sku and option indexes before adding. An empty
                // list, or failure case 170022, hides the section.
                if (searchProducts.size() > 0) {
                    serviceListLayout.setVisibility(View.VISIBLE);
                    productAdapter = new ProductListAdapter(this, searchProducts);
                    serviceItemGrid.setAdapter(productAdapter);
                    productAdapter
                            .setOnAddToCartListener(new ProductListAdapter.OnAddToCartListener() {

                                @Override
                                public void onAddToCart(ProductModel product,
                                                        int[] selectedIndexes) {
                                    selectedSkuId = product.getSku_id();
                                    selectedSkuIndexes = selectedIndexes;
                                    addCurrentSkuToCart();
                                }
                            });
                } else {
                    serviceListLayout.setVisibility(View.GONE);
                }
                break;
            case 170022:
                serviceListLayout.setVisibility(View.GONE);
                break;

            case 40039:
                showToast("\u611f\u8c22\u60a8\u7684\u53cd\u9988");
                break;
            // The button image and shopDetail.iscollect change together, so the next tap on the
            // collect button sends the opposite request.
            case 40041:
                showToast("\u6dfb\u52a0\u6536\u85cf\u6210\u529f");
                collectButton
                        .setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
                shopDetail.setIscollect(1);
                break;
            case 40043:
                showToast("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
                collectButton
                        .setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
                shopDetail.setIscollect(0);
                break;
        }
    }

    /**
     * 绑定店铺详情数据
     */
    private void bindShopInfo() {
        // Called only from case 17027, so shopDetail is set here. Any iscollect value other than 1
        // shows the plain icon.
        if (shopDetail.getIscollect() == 1) {
            collectButton
                    .setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
        } else {
            collectButton
                    .setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
        }
        String logoUrl = shopDetail.getSh_pic();
        // The logo becomes clickable only when a URL exists. Without one, imageUrls stays null and
        // the logo tap does nothing.
        if (StringUtils.isNotEmpty(logoUrl)) {
            imageUrls = new String[1];
            imageUrls[0] = logoUrl;
            logoImage.setOnClickListener(this);
            bitmapUtils.display(logoImage, logoUrl);
        }
        shopName = shopDetail.getSh_name();
        businessNameText.setText(shopName);
        evaluateNumText.setText(shopDetail.getSh_evaluateNum() + "\u6761\u8bc4\u4ef7");
        collectNumText.setText(shopDetail.getSh_collectNum() + "\u4eba\u6536\u85cf");
        // StringUtils2 maps the average score to a star drawable.
        commentStarImage.setBackgroundResource(StringUtils2
                .starRatingDrawable(shopDetail.getSh_scoreAvg()));
        // An empty address shows the placeholder text instead.
        addressText.setText(StringUtils2
                .defaultIfEmpty(shopDetail.getSh_addr(), "\u6682\u65e0"));
        // Kept for the phone row; an empty number makes that row do nothing.
        shopPhone = shopDetail.getSh_phone();
        // The claim-business row is shown only when me_id is 0.
        if (shopDetail.getMe_id() == 0) {
            claimBusinessLayout.setVisibility(View.VISIBLE);
        } else {
            claimBusinessLayout.setVisibility(View.GONE);
        }
        List<Sh_ImageItemModel> shopImages = shopDetail.getSh_imageList();
        // Creates a new holder on every call and appends its view to shopImagesLayout; earlier
        // views are not removed.
        shopImagesView = new ShopImagesHolder();
        shopImagesView.setData(shopImages);
        shopImagesView.setShopInfo(shopId, application.getPhoneno());
        shopImagesLayout.addView(shopImagesView.getContentView());
    }

    @Override
    public void clearData() {

    }

    /**
     * Dispatches by view id. The collect button and most info rows do nothing until shopDetail has
     * loaded. The back, error, logo, phone, claim and comment handlers do not test it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ibtn_shopinfo_title_collect:
                // Login state is read from AppConfig.isLoggedIn, while the favourite requests send
                // application.getSessionid().
                if (AppConfig.isLoggedIn) {
                    // 店铺详情未加载时无法判断收藏状态
                    if (shopDetail == null) {
                        break;
                    }
                    if (shopDetail.getIscollect() == 1) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    showToast("\u60a8\u5c1a\u672a\u767b\u5f55\uff0c\u65e0\u6cd5\u6536\u85cf");
                }
                break;
            case R.id.ibtn_shopinfo_title_error:
                showFeedbackDialog();
                break;
            case R.id.ibtn_shopinfo_title_share:
                AppUtils.shareShop(this, shopDetail);
                break;
            case R.id.rl_shop_businessinfo_moreextra_claimBusiness:
                // Opens a fixed page through AppUtils.startWebActivity with the title string
                // shown.
                String url = "http://www.partner-portal.example/wap/index.html";
                AppUtils.startWebActivity(url, "\u7533\u9886\u5546\u5bb6");
                break;
            case R.id.ll_shop_businessinfo_address:
                // Hands the shop's name, address and text coordinates to the route-planning
                // screen.
                if (shopDetail != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BusinessName", shopDetail.getSh_name());
                    bundle.putString("BusinessAddress", shopDetail.getSh_addr());
                    bundle.putString("BusinessLongitude",
                            shopDetail.getSh_longitude());
                    bundle.putString("BusinessLatitude",
                            shopDetail.getSh_latitude());
                    startActivity(BaiduMap_RoutePlanActivity.class, bundle);
                }
                break;
            case R.id.ll_shop_businessinfo_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                if (StringUtils.isNotEmpty(shopPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + shopPhone));
                    startActivity(intent);
                }
                break;
            case R.id.rl_shop_businessinfo_fendian:
                if (shopDetail != null) {
                    // Overwrites the shared extras field with a fresh bundle holding the shop's
                    // own id.
                    extras = new Bundle();
                    extras.putInt("sh_id", shopDetail.getSh_id());
                    startActivity(QY_Shop_FenDianList.class, extras);
                }
                break;
            case R.id.rl_shop_businessinfo_extraInfo:
                if (shopDetail != null) {
                    Intent intent = new Intent(this,
                            QY_Shop_Business_ExtraInfo.class);
                    intent.putExtra("BusinessShopDetailModel",
                            a.a(shopDetail));
                    startActivity(intent);
                }
                break;
            case R.id.rl_shop_businessinfo_markettingTools:
                if (shopDetail != null) {
                    Intent intent = new Intent(this,
                            QY_Shop_MarkettingTools.class);
                    intent.putExtra("sh_id", shopDetail.getSh_id());
                    intent.putExtra("tr_id", shopDetail.getTr_id());
                    intent.putExtra("tr_mode", shopDetail.getTr_model());
                    intent.putExtra("sht_model", shtModel);
                    startActivity(intent);
                }
                break;
            case R.id.rl_shop_businessinfo_doorServiceAndExpresss:
                if (shopDetail != null) {
                    Intent intent = new Intent(this,
                            QY_Shop_DoorServiceAndExpress.class);
                    intent.putExtra("BusinessShopDetailModel",
                            a.a(shopDetail));
                    startActivity(intent);
                }
                break;
            case R.id.rl_shop_businessinfo_parkingCar:
                if (shopDetail != null) {
                    extras = new Bundle();
                    // The parking list gets the fixed tr_id "8371" rather than trId.
                    extras.putString("tr_id","8371");
                    extras.putParcelable("BusinessShopDetailModel",a.a(shopDetail));
                    startActivity(QY_Shop_ParkingAreaList.class,extras);
                }
                break;
            case R.id.fl_business_lingshoumain_shoppingcart:
                // Opens the same list screen with the same bundle as the service-item row, with
                // pd_type 2.
                if(shopDetail!=null){
                    extras = new Bundle();
                    extras.putInt("sh_id",shopDetail.getSh_id());
                    extras.putInt("tr_mode",shopDetail.getTr_model());
                    extras.putString("tr_id",trId);
                    extras.putInt("pd_type", 2);
                    extras.putInt("sht_model",shtModel);
                    startActivity(QY_Shop_ProductList_ListViewStyle.class, extras);
                }
                break;
            case R.id.in_shop_foods_businessinfo_comment:
                // Uses shopId and shopName rather than shopDetail, so it also opens before the
                // detail loads, with an empty name.
                extras = new Bundle();
                extras.putInt("com_type", 1);
                extras.putInt("sh_id", shopId);
                extras.putString("sh_name", shopName);
                extras.putInt("pd_id",0);
                startActivity(QY_Shop_ProductCommentList.class, extras);
                break;
            case R.id.iv_shop_businessinfo_logo:
                // Opens the image viewer at index 0 of the one-element logo array.
                if (imageUrls != null && imageUrls.length > 0) {
                    AppUtils.startImagePagerActivity(0, imageUrls);
                }
                break;
            case R.id.rl_shop_service_shopdetail_serviceItem:
                if(shopDetail!=null){
                    extras = new Bundle();
                    extras.putInt("sh_id",shopDetail.getSh_id());
                    extras.putInt("tr_mode",shopDetail.getTr_model());
                    extras.putString("tr_id",trId);
                    extras.putInt("pd_type", 2);
                    extras.putInt("sht_model",shtModel);
                    startActivity(QY_Shop_ProductList_ListViewStyle.class, extras);
                }

                break;
        }
    }

    /**
     * 显示反馈弹框
     */
    private void showFeedbackDialog() {
        // Creates a new popup on each tap, anchored to logoImage. The chosen reason is used as
        // both name and content, with the shop name appended once the detail has loaded. For
        // example, reason R for shop S becomes "RS". Before that, objid keeps the model's default.
        feedbackDialog = new FeedbackErrorPopup(this);
        feedbackDialog.toggle(logoImage);
        feedbackDialog
                .setListener(new FeedbackErrorPopup.OnReasonSelectedListener() {
                    @Override
                    public void onReasonSelected(String reason) {
                        AddFeedBackModel feedback = new AddFeedBackModel();
                        if (shopDetail != null) {
                            feedback.setObjid(shopDetail.getSh_id());
                            reason += shopDetail.getSh_name();
                        }
                        feedback.setObjtype(1);
                        feedback.setName(reason);
                        feedback.setContent(reason);
                        // Device model and system version are appended after their label strings.
                        feedback.setAppinfo("\u624b\u673a\u578b\u53f7\uff1a" + AppUtils.getDeviceModel()
                                + "\u7248\u672c\uff1a" + AppUtils.getSystemVersion());
                        submitFeedback(feedback);
                    }
                });
    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    /**
     * 初始化商品点击事件
     */
    private void initProductClickListener() {
        // Each tap opens the product screen with the tapped sku, the shop and trade ids, tr_mode,
        // shtModel and sht_origin "normal", which matches originType's default.
        serviceItemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads shopDetail.getTr_model(), so the tap is ignored until the shop detail has
                // loaded. productAdapter is set together with the grid's adapter, so
                // it exists whenever an item can be tapped.
                if (shopDetail == null) {
                    return;
                }
                int skuId = productAdapter.getItem(position)
                        .getSku_id();
                Bundle bundle = new Bundle();
                bundle.putInt("sku_id", skuId);
                bundle.putInt("sh_id", shopId);
                bundle.putString("tr_id",trId);
                bundle.putInt("tr_mode", shopDetail.getTr_model());
                bundle.putInt("sht_model", shtModel);
                bundle.putString("sht_origin", "normal");
                startActivity(QY_Shop_ProductInfo_Activity.class, bundle);
            }
        });
    }

    /**
     * 加载服务分类
     */
    private void loadServiceCatalog() {
        // 读取缓存内容
        String serviceCatalogCache = mCache
                .getAsString("ServiceCatalogResponse");
        // Reads only the response cached under ServiceCatalogResponse and makes no network
        // request. A missing or empty cache leaves the grid without an adapter. Otherwise the JSON
        // is parsed and getNbhood_list supplies the grid's items.
        if (StringUtils.isNotEmpty(serviceCatalogCache)) {
            List<HomeServiceModel> serviceList = JsonParse
                    .parseGetServiceCatalogListRes(serviceCatalogCache)
                    .getNbhood_list();
            HomeServiceAdapter homeServiceAdapter = new HomeServiceAdapter(
                    this, serviceList);
            localListGrid.setAdapter(homeServiceAdapter);
        }
    }

    /**
     * 加载经纬度信息和区域编码
     */
    private void loadLocationInfo() {
        // Copies the last known location and the area code from AppConfig. Each value keeps its
        // "0" default when its source is null. For example, latitude 31.2 becomes "31.2".
        if (AppConfig.lastLocation != null) {
            latitude = Double
                    .toString(AppConfig.lastLocation.getLatitude());
            longitude = Double.toString(AppConfig.lastLocation.getLongitude());
        }
        if (AppConfig.pcaModelCache != null) {
            apCode = AppConfig.pcaModelCache.getAp_code();
        }
    }

    /**
     * Handles only request code 12 with RESULT_OK. After login it repeats the add for the sku
     * chosen before login. A cancelled login adds nothing and leaves the badge unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:// 登录，返回
                    addCurrentSkuToCart();
                    break;
            }
        }
    }
}
