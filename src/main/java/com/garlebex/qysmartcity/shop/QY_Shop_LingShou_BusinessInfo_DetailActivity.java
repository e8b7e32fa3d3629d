/*
 * Shows one shop's detail page. On creation it reads the shop id and trade-area id from the
 * launching extras and takes coordinates and a city code from the app's last known location. It
 * then sends detail, statistics, comment-preview and recommendation requests through one shared
 * ShopRequestBLL. Each request reports back to mHandler, and handleMsg reads the matching result
 * field off that shared object and binds it into the injected views. Clicks on the bound rows open
 * the comment list, image pager, map route, dialer, extra-info, marketing, door-service, parking
 * and branch screens, most of them only after the shop detail has arrived. The local service grid
 * is filled from a cached catalog response, not from a request.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.pg.PG;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.ProductCommentAdapter;
import com.garlebex.qysmartcity.adapter.HomeServiceAdapter;
import com.garlebex.qysmartcity.baidumap.BaiduMap_RoutePlanActivity;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.holder.ShopImagesHolder;
import com.garlebex.qysmartcity.holder.ShopRecommendHolder;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.domain.ShopStatisticsModel;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_MarkettingTools;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 商铺信息详情
 */
public class QY_Shop_LingShou_BusinessInfo_DetailActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = QY_Shop_LingShou_BusinessInfo_DetailActivity.class.getSimpleName();

    /**
     * Set only by handleMsg when the detail request succeeds and null until then, which is why
     * most click cases check it before reading from it.
     */
    private BusinessShopDetailModel shopDetail;

    private BitmapUtils bitmapUtils;

    /**
     * Taken from the shop detail in bindShopDetail; the phone row dials only when it is non-empty.
     */
    private String phone;

    /**
     * Holds the launching intent's extras after initLayout, but onClick reuses the field as
     * scratch space for the bundles it builds for other screens.
     */
    private Bundle extras;

    private ShopRequestBLL shopRequest;

    // >>>>>>>>>>>顶部>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * 商铺logo图片
     */
    @ViewInject(R.id.iv_shop_lingshou_businessinfo_detail_logo)
    private ImageView logoImage;

    /**
     * 商铺名称
     */
    @ViewInject(R.id.tv_shop_lingshou_businessinfo_detail_businessName)
    private TextView businessNameText;

    /**
     * Filled by handleMsg from the statistics result and shown by bindStatistics as text counts.
     */
    private ShopStatisticsModel shopStatistics;

    @ViewInject(R.id.tv_shop_lingshou_businessinfo_detail_allnum)
    private TextView allNumText;

    @ViewInject(R.id.tv_shop_lingshou_businessinfo_detail_allnewnum)
    private TextView allNewNumText;

    @ViewInject(R.id.tv_shop_lingshou_businessinfo_detail_allsalesnum)
    private TextView allSalesNumText;

    /**
     * 用于展示点击的商铺，和浏览图片
     */
    private String[] imageUrls;

    // <<<<<<<<<<<<顶部<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * 商铺地址
     */
    @ViewInject(R.id.tv_shop_businessinfo_address)
    private TextView addressText;

    // >>>>>>>>>>>>>>>布局变量>>>>>>>>>>>>>>>>>>>>

    /**
     * 商铺地址布局
     */
    @ViewInject(R.id.ll_shop_businessinfo_address)
    private LinearLayout addressLayout;

    /**
     * 拨打电话
     */
    @ViewInject(R.id.ll_shop_businessinfo_phone)
    private LinearLayout phoneLayout;

    /**
     * 商铺分店
     */
    @ViewInject(R.id.rl_shop_businessinfo_fendian)
    private RelativeLayout fenDianLayout;

    /**
     * 更多扩展信息
     */
    @ViewInject(R.id.rl_shop_businessinfo_extraInfo)
    private RelativeLayout extraInfoLayout;

    /**
     * 营销工具
     */
    @ViewInject(R.id.rl_shop_businessinfo_markettingTools)
    private RelativeLayout markettingToolsLayout;

    /**
     * 上门服务
     */
    @ViewInject(R.id.rl_shop_businessinfo_doorServiceAndExpresss)
    private RelativeLayout doorServiceLayout;

    /**
     * 停车场
     */
    @ViewInject(R.id.rl_shop_businessinfo_parkingCar)
    private RelativeLayout parkingLayout;

    // <<<<<<<<<<<<<<<布局变量<<<<<<<<<<<<<<<<<<<<<

    // >>>>>>>>>>>商铺图片列表展示区域>>>>>>>>>>>>

    @ViewInject(R.id.fl_shop_businessinfo_dianneiimages)
    private FrameLayout shopImagesLayout;

    /**
     * Created anew in bindShopDetail from the shop's image list; its view is appended to
     * shopImagesLayout.
     */
    private ShopImagesHolder shopImagesHolder;

    // <<<<<<<<<<<商铺图片列表展示区域<<<<<<<<<<<<<

    // >>>>>>>>>>>商户评论区间>>>>>>>>>>>>>>>>>>>>>

    /**
     * 获取评论的显示区域
     */
    @ViewInject(R.id.in_shop_foods_businessinfo_comment)
    private LinearLayout commentLayout;

    /**
     * 最近评论显示的list
     */
    @ViewInject(R.id.lv_shop_comment_list)
    private ListView commentListView;

    /**
     * 没有评论，显示的布局
     */
    @ViewInject(R.id.ll_shop_comment_nodata)
    private LinearLayout noCommentLayout;

    // <<<<<<<<<<<<商户评论区间>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * 显示最近评论的简单列表
     */
    private ProductCommentAdapter commentAdapter;

    // >>>>>>>>>>>更多信息>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * 申领商家布局
     */
    @ViewInject(R.id.rl_shop_businessinfo_moreextra_claimBusiness)
    private RelativeLayout claimLayout;

    /**
     * 城市服务目录
     */
    @ViewInject(R.id.gv_shop_businessinfo_moreextra_local_list)
    private GridView localGridView;

    // <<<<<<<<<<<<更多信息<<<<<<<<<<<<<<<<<<<<<<<<
    // >>>>>>>>>>>猜您喜欢>>>>>>>>>>>>>>>>>>>>>>>>
    /**
     * 猜您喜欢布局
     */
    @ViewInject(R.id.fl_shopinfo_guessYouLike)
    private FrameLayout guessLayout;

    /**
     * Created before any request is sent, so handleMsg always has a holder to give recommendation
     * data to, or null on failure.
     */
    private ShopRecommendHolder guessHolder;

    // <<<<<<<<<<<<猜您喜欢<<<<<<<<<<<<<<<<<<<<<<<<

    private int shopId;

    /**
     * Stays empty until the detail arrives; it is forwarded as sh_name when the comment list is
     * opened.
     */
    private String shopName = "";

    /**
     * Request coordinates for the shop detail and recommendation requests. loadCurrentLocation
     * replaces these defaults with the member's location when there is one.
     */
    private String latitude = "34.825919";

    private String longitude = "113.637045";

    /**
     * Sent only with the recommendation request; loadCurrentLocation replaces it with the
     * member's city.
     */
    private String cityCode = "4101";

    /**
     * Trade-area id sent with the recommendation request; initLayout replaces it with the tr_id
     * extra.
     */
    private String trId = "8076";

    @Override
    public void initData() {
        // One request object serves all four loads on this screen, and handleMsg reads each result
        // from its fields, so every load points it at mHandler first.
        shopRequest = new ShopRequestBLL();
    }

    @Override
    public String initTitle() {
        return "店铺详情";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_lingshou_businessinfo_detail);
        ViewUtils.inject(this);
        ViewUtils.inject(commentLayout);
        extras = getIntent().getExtras();

        bitmapUtils = BitmapHelper.getBitmapUtils(this, R.drawable.qy_business_list_item_small_default);

        // The recommendation holder must exist before loadYouLoveShops can deliver results to it.
        initGuessLikeView();

        phoneLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        fenDianLayout.setOnClickListener(this);
        extraInfoLayout.setOnClickListener(this);
        markettingToolsLayout.setOnClickListener(this);
        doorServiceLayout.setOnClickListener(this);
        parkingLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        claimLayout.setOnClickListener(this);

        // Runs whether or not extras exist, since it needs only the cached catalog.
        loadServiceCatalog();

        // Without extras no shop id is known, so no request is sent and the page stays unbound.
        if (extras != null) {
            shopId = extras.getInt("sh_id");
            trId = extras.getString("tr_id");
            // Must run before the detail and recommendation loads, because both send latitude and
            // longitude at call time and the recommendation load also sends cityCode.
            loadCurrentLocation();
            loadShopDetail();
            loadShopStatistics();
            loadCommentList();
            loadYouLoveShops();
        }
    }

    /**
     * 进入页面加载地址位置
     */
    private void loadCurrentLocation() {
        // Each value is replaced only when its own cache exists, so a missing location keeps the
        // default coordinates while a missing city still lets the coordinates update.
        if (AppConfig.lastLocation != null) {
            latitude = Double.toString(AppConfig.lastLocation.getLatitude());
            longitude = Double.toString(AppConfig.lastLocation.getLongitude());
        }
        if (AppConfig.pcaModelCache != null) {
            cityCode = AppConfig.pcaModelCache.getAp_code();
        }
    }

    private void initGuessLikeView() {
        guessHolder = new ShopRecommendHolder();
        guessLayout.addView(guessHolder.getContentView());
    }

    /**
     * 加载商铺详细
     */
    private void loadShopDetail() {
        // An absent session id is sent as an empty string.
        String sessionid = StringUtils.isEmpty(application.getSessionid()) ? "" : application.getSessionid();

        httpUtils = new HttpUtils();
        // The detail and recommendation loads show the progress dialog; the statistics and comment
        // loads run without it.
        showProcessDialog(dismiss);
        shopRequest.setHandler(mHandler);
        shopRequest.getShopDetail(httpUtils, sessionid, shopId, latitude, longitude);
    }

    private void loadShopStatistics() {
        String sessionid = StringUtils.isEmpty(application.getSessionid()) ? "" : application.getSessionid();
        httpUtils = new HttpUtils();
        shopRequest.setHandler(mHandler);
        shopRequest.shopStatistics(httpUtils, sessionid, shopId);
    }

    /**
     * 加载评论列表
     */
    private void loadCommentList() {
        httpUtils = new HttpUtils();
        shopRequest.setHandler(mHandler);
        // Sends comment type 1 for this shop with product id 0, page 1 and page size 1, in the
        // same argument order QY_Shop_ProductCommentList uses, so this section previews just the
        // first comment.
        shopRequest.getCommentList(httpUtils, 1, shopId, 0, 1, 1);
    }

    private void loadYouLoveShops() {
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);
        shopRequest.setHandler(mHandler);
        // Requests page 1 with 12 recommended shops, sent with trId, cityCode and the
        // coordinates.
        shopRequest.youLoveShop(httpUtils, trId, shopId, cityCode, longitude, latitude, 1, 12);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Each case matches a result code the shared request object posts; the data is read from
        // that object's fields, not from the message.
        switch (msg.what) {
            case 17027:
                shopDetail = shopRequest.shopDetail;
                bindShopDetail();
                break;

            case 17048:
                shopStatistics = shopRequest.shopStatistics;
                bindStatistics();
                break;
            // 获取评论列表成功
            case 17033:
                List<ShopProductCommentModel> comments = shopRequest.commentList;
                // With comments, the section is shown with a list adapter; with none, the empty
                // layout replaces the list.
                if (comments.size() > 0) {
                    commentLayout.setVisibility(View.VISIBLE);
                    commentAdapter = new ProductCommentAdapter(QY_Shop_LingShou_BusinessInfo_DetailActivity.this, comments);
                    commentListView.setAdapter(commentAdapter);
                } else {
                    noCommentLayout.setVisibility(View.VISIBLE);
                    commentListView.setVisibility(View.GONE);
                }
                break;

            // 获取评论列表失败
            case 17034:
                noCommentLayout.setVisibility(View.VISIBLE);
                commentListView.setVisibility(View.GONE);
                break;

            // 猜您喜欢加载成功
            case 17070:
                List<ShopModel> guessShops = shopRequest.tradeAreaShops;
                guessHolder.setData(guessShops);
                break;

            // 猜您喜欢加载失败
            case 17071:
                // A failed load hands the holder null instead of leaving its previous data in
                // place.
                guessHolder.setData(null);
                break;
        }
    }

    private void bindStatistics() {
        // Concatenating with "" turns each count into text before it is set.
        allNumText.setText("" + shopStatistics.getAllnum());
        allNewNumText.setText("" + shopStatistics.getAllnewnum());
        allSalesNumText.setText("" + shopStatistics.getAllsalesnum());
    }

    /**
     * 绑定商铺数据
     */
    public void bindShopDetail() {

        // The logo becomes the only entry of imageUrls, and its click listener is attached only
        // when a logo exists, so tapping an empty logo does nothing.
        String logo = shopDetail.getSh_pic();
        if (StringUtils.isNotEmpty(logo)) {
            imageUrls = new String[1];
            imageUrls[0] = logo;
            logoImage.setOnClickListener(this);
            bitmapUtils.display(logoImage, logo);
        }

        // 商铺名称
        shopName = shopDetail.getSh_name();
        businessNameText.setText(shopName);

        // 商铺地址
        addressText.setText(StringUtils2.defaultIfEmpty(shopDetail.getSh_addr(), "暂无"));

        // 电话
        phone = shopDetail.getSh_phone();

        // me_id 为 0 时显示“申领商家”
        if (shopDetail.getMe_id() == 0) {
            claimLayout.setVisibility(View.VISIBLE);// 显示申领商家
        } else {
            claimLayout.setVisibility(View.GONE);
        }

        List<Sh_ImageItemModel> shopImages = shopDetail.getSh_imageList();

        // A new holder is built on each bind and given the image list, the shop id and the app's
        // stored phone number before its view is added.
        shopImagesHolder = new ShopImagesHolder();
        shopImagesHolder.setData(shopImages);
        shopImagesHolder.setShopInfo(shopId, application.getPhoneno());
        shopImagesLayout.addView(shopImagesHolder.getContentView());
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void onClick(View v) {
        // All cases except comment, logo, claim and phone need the shop detail, so each of them
        // does nothing until the detail request has succeeded.
        switch (v.getId()) {

            // 评论
            case R.id.in_shop_foods_businessinfo_comment:
                // These keys match what QY_Shop_ProductCommentList reads: comment type 1, this
                // shop's id and name, and product id 0.
                extras = new Bundle();
                extras.putInt("com_type", 1);
                extras.putInt("sh_id", shopId);
                extras.putString("sh_name", shopName);
                extras.putInt("pd_id", 0);
                startActivity(QY_Shop_ProductCommentList.class, extras);
                break;

            // 点击指定logo，加载图片浏览
            case R.id.iv_shop_lingshou_businessinfo_detail_logo:
                if (imageUrls != null && imageUrls.length > 0) {
                    // Opens the image pager at index 0 of the one-entry logo array.
                    AppUtils.startImagePagerActivity(0, imageUrls);
                }
                break;

            // 申领商家
            case R.id.rl_shop_businessinfo_moreextra_claimBusiness:
                AppUtils.startWebActivity("http://www.shop-portal.example/csxft_wap/index.html", "申领商家");
                break;
            // 点击地址栏，展示到地图（百度地图）
            case R.id.ll_shop_businessinfo_address:
                if (shopDetail != null) {
                    extras = new Bundle();
                    // The map route screen gets the shop's name, address and coordinates as
                    // strings.
                    extras.putString("BusinessName", shopDetail.getSh_name());
                    extras.putString("BusinessAddress", shopDetail.getSh_addr());
                    extras.putString("BusinessLongitude", shopDetail.getSh_longitude());
                    extras.putString("BusinessLatitude", shopDetail.getSh_latitude());
                    startActivity(BaiduMap_RoutePlanActivity.class, extras);
                }
                break;

            // 点击电话栏，打开拨号
            case R.id.ll_shop_businessinfo_phone:
                if (StringUtils.isNotEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.rl_shop_businessinfo_extraInfo:
                if (shopDetail != null) {
                    Intent intent = new Intent(this, QY_Shop_Business_ExtraInfo.class);
                    // The whole detail model is wrapped into a Parcelable so the receiving screen
                    // can read it under this key.
                    intent.putExtra("BusinessShopDetailModel", PG.createParcelable(shopDetail));
                    startActivity(intent);
                }
                break;

            // 营销工具
            case R.id.rl_shop_businessinfo_markettingTools:
                if (shopDetail != null) {
                    Intent intent = new Intent(this, QY_Shop_MarkettingTools.class);
                    intent.putExtra("sh_id", shopDetail.getSh_id());
                    intent.putExtra("tr_id", shopDetail.getTr_id());
                    intent.putExtra("tr_mode", shopDetail.getTr_model());
                    // sht_model is the fixed value 2 from this screen, while the other extras come
                    // from the loaded detail.
                    intent.putExtra("sht_model", 2);
                    startActivity(intent);
                }
                break;

            // 上门服务/快递
            case R.id.rl_shop_businessinfo_doorServiceAndExpresss:
                if (shopDetail != null) {
                    Intent intent = new Intent(this, QY_Shop_DoorServiceAndExpress.class);
                    intent.putExtra("BusinessShopDetailModel", PG.createParcelable(shopDetail));
                    startActivity(intent);
                }
                break;

            // 停车场
            case R.id.rl_shop_businessinfo_parkingCar:
                if (shopDetail != null) {
                    extras = new Bundle();
                    // The parking list receives a fixed tr_id along with the parcelled detail,
                    // whose city code and coordinates it uses for its search.
                    extras.putString("tr_id", "8371");
                    extras.putParcelable("BusinessShopDetailModel", PG.createParcelable(shopDetail));
                    startActivity(QY_Shop_ParkingAreaList.class, extras);
                }
                break;

            // 商铺分店
            case R.id.rl_shop_businessinfo_fendian:
                if (shopDetail != null) {
                    extras = new Bundle();
                    // Branch lookups use the id from the loaded detail, not the shopId extra.
                    extras.putInt("sh_id", shopDetail.getSh_id());
                    startActivity(QY_Shop_FenDianList.class, extras);
                }
                break;
        }
    }

    /**
     * 加载城市服务
     */
    private void loadServiceCatalog() {
        // The catalog is read only from cache under this key; when nothing is cached, the grid is
        // left without an adapter.
        String serviceCategoryRes = mCache.getAsString("ServiceCatalogResponse");
        if (StringUtils.isNotEmpty(serviceCategoryRes)) {
            List<HomeServiceModel> serviceList = JsonParse.parseGetServiceCatalogListRes(serviceCategoryRes).getNbhood_list();
            HomeServiceAdapter serviceAdapter = new HomeServiceAdapter(this, serviceList);
            localGridView.setAdapter(serviceAdapter);
        }
    }
}
