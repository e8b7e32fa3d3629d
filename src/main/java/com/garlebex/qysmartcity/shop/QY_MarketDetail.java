/*
 * Shows one market's detail page. initLayout reads the market id from the "mg_id" extra and asks
 * the shared GroupMarketBLL for the detail; the answer comes back as a handler message in
 * handleMsg. On success the page fills in the name, shop count, address and logo. If the market
 * has trade types, they fill a grid that opens the business list filtered by type; otherwise the
 * resident business list is requested and shown below. The service keeps results in its own public
 * fields, so each request first points the service at this activity's handler, and the fields are
 * read only when the matching message arrives.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.GroupMarketBLL;
import com.garlebex.qysmartcity.adapter.BusinessShopAdapter;
import com.garlebex.qysmartcity.adapter.MarketDetailTypesAdapter;
import com.garlebex.qysmartcity.baidumap.BaiduMap_RoutePlanActivity;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ListViewUtils;
import com.garlebex.qysmartcity.customview.NoScrollGridView;
import com.garlebex.qysmartcity.domain.MarketBusinessModel;
import com.garlebex.qysmartcity.domain.MarketDetailModel;
import com.garlebex.qysmartcity.domain.MarketDetailTypesModel;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QY_MarketDetail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = QY_MarketDetail.class.getSimpleName();

    /**
     * Singleton shared across screens; loadMarketDetail and loadBusinessList both call
     * setHandler(mHandler) before each request, because results are delivered through whichever
     * handler was set last.
     */
    private GroupMarketBLL marketService;

    /* 标题栏 */
    @ViewInject(R.id.iv_common_back)
    private ImageView backButton;                                       // 返回按钮
    @ViewInject(R.id.tv_common_title)
    private TextView titleView;                                         // 标题

    /* 市场主页 */
    @ViewInject(R.id.tv_shop_market_marketmain_ogName)
    private TextView marketNameView;                                    // 市场名称
    @ViewInject(R.id.iv_shop_market_marketmain_logo)
    private ImageView logoView;                                         // 市场Logo
    @ViewInject(R.id.tv_shop_market_marketmain_countshop)
    private TextView shopCountView;                                     // 商家数量
    @ViewInject(R.id.ll_shop_market_marketmain_address)
    private LinearLayout addressLayout;                                 // 市场地址
    @ViewInject(R.id.tv_shop_market_marketmain_address)
    private TextView addressView;                                       // 市场地址 - 内容
    @ViewInject(R.id.ll_shop_market_marketmain_phone)
    private LinearLayout phoneLayout;                                   // 市场电话
    @ViewInject(R.id.tv_shop_market_marketmain_allShop)
    private TextView allShopView;                                       // 全部商户

    @ViewInject(R.id.gv_shop_market_marketmain_GroupTypesList)          // 团购分类
    private NoScrollGridView typesGridView;
    /**
     * Created only when the detail has a non-empty trade list; the grid's click listener reads
     * items back from it by position.
     */
    private MarketDetailTypesAdapter typesAdapter;

    /* 入驻商家列表 */
    @ViewInject(R.id.rl_shop_market_marketmain_businessList)
    private RelativeLayout businessListLayout;                          // 入驻商家
    @ViewInject(R.id.lv_shop_market_marketmain_businessList)
    private ListView businessListView;                                  // 入驻商家列表
    /* 展示无数据信息 */
    @ViewInject(R.id.ll_nodatemore_noData)
    private LinearLayout noDataLayout;                                  // 无数据
    @ViewInject(R.id.tv_nodatemore_noDataMsg)
    private TextView noDataMessageView;                                 // 无数据提示

    private BusinessShopAdapter businessAdapter;


    /**
     * Stays null until message 200017 arrives, so the address and phone handlers in onClick check
     * for null and ignore taps made before loading finishes.
     */
    private MarketDetailModel marketDetail;                             // 市场详情
    private int marketId = 0;                                           // 市场ID
    /**
     * These four values go unchanged into getMarketShopList and nothing here changes them, so the
     * resident list is one request for page 1 with up to 100 shops and filter "0"/"0".
     */
    private String filterBy = "0";                                      // 过滤类型
    private String filterValue = "0";                                   // 过滤内容
    private int pageNumber = 1;                                         // 第几页
    private int pageSize = 100;                                         // 每页显示记录数

    private Bundle intentExtras;

    /**
     * Filled only when the detail has a non-empty logo URL; the logo click opens the image pager
     * only when this is set.
     */
    private String[] logoUrls;
    private BitmapUtils bitmapUtils;

    @Override
    public void initData() {
        marketService = GroupMarketBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {

        setContentView(R.layout.qy_shop_market_marketmain);

        ViewUtils.inject(this);

        titleView.setText("市场详情");

        intentExtras = getIntent().getExtras();

        // The image loader is built with the default business icon, then used in showMarketDetail
        // to put the logo URL into logoView.
        bitmapUtils = BitmapHelper.getBitmapUtils(this, R.drawable.qy_businessinfo_default_icon);

        backButton.setOnClickListener(this);
        logoView.setOnClickListener(this);
        allShopView.setOnClickListener(this);

        addressLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);


        // The id comes from the "mg_id" extra that QY_MarketList puts in when a market row is
        // tapped.
        marketId = intentExtras.getInt("mg_id");

        loadMarketDetail();

    }

    private void loadMarketDetail() {
        // Each request gets a new HttpUtils stored in the inherited httpUtils field.
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);

        marketService.setHandler(mHandler);
        marketService.getMarketDetail(httpUtils, marketId);

    }

    /**
     * Runs only from showMarketDetail when the market has no trade types, so the grid and the
     * resident list are never filled together.
     */
    private void loadBusinessList() {
        httpUtils = new HttpUtils();

        marketService.setHandler(mHandler);
        marketService.getMarketShopList(
                httpUtils, marketId, filterBy, filterValue, pageNumber, pageSize);
    }


    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);

        switch (msg.what) {

            // Message codes pair with the service calls: 200017 answers getMarketDetail, while
            // 200019 and 200020 are success and failure of getMarketShopList.
            case 200017: {// 加载市场详情成功
                marketDetail = marketService.marketDetail;
                showMarketDetail();
                break;
            }
            case 200019: { // 市场入住商家成功
                List<MarketBusinessModel> businesses = marketService.marketBusinesses;
                // The business section becomes visible in both branches, showing either the rows
                // or the "暂无入驻商家" text.
                businessListLayout.setVisibility(View.VISIBLE);
                if (businesses != null && businesses.size() > 0) {            // 判断是否有数据
                    businessListView.setVisibility(View.VISIBLE);
                    businessAdapter = new BusinessShopAdapter(QY_MarketDetail.this, businesses);
                    businessListView.setAdapter(businessAdapter);
                    ListViewUtils.setListViewHeightBasedOnChildren(businessListView);

                    // Row taps go to this activity's onItemClick, which reads the tapped business
                    // from businessAdapter.
                    businessListView.setOnItemClickListener(this);
                } else {
                    businessListView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataMessageView.setText("暂无入驻商家");
                }
                break;
            }
            case 200020: { // 市场入住商家失败
                // A failed request shows the same no-data text as a successful but empty one.
                businessListLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataMessageView.setText("暂无入驻商家");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called once per successful detail load. It copies the detail into the views, then picks
     * either the trade-type grid or a request for the business list, depending on whether
     * getTradelist() has items.
     */
    private void showMarketDetail() {
        String logoUrl = marketDetail.getMg_logo();//logo url
        if (StringUtils.isNotEmpty(logoUrl)) {
            logoUrls = new String[1];
            logoUrls[0] = logoUrl;
            bitmapUtils.display(logoView, logoUrl);
        }
        marketNameView.setText(marketDetail.getMg_name());                          // 设置市场名称
        // The count goes inside the label's parentheses; for example, a countshop of 12 shows
        // "入驻(12)".
        shopCountView.setText("入驻(" + marketDetail.getCountshop() + ")");   // 设置入驻数量
        addressView.setText(StringUtils2.defaultIfEmpty(marketDetail.getMg_address(), "暂无")); // 设置市场地址

        // 设置团购列表
        List<MarketDetailTypesModel> tradeList = marketDetail.getTradelist();
        // A null or empty trade list goes to the else branch and starts the business list request.
        if (tradeList != null && tradeList.size() > 0) {
            typesAdapter = new MarketDetailTypesAdapter(QY_MarketDetail.this, tradeList);
            typesGridView.setAdapter(typesAdapter);
            typesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A grid tap passes the market id together with the tapped type's
                    // getMgtr_id(), stored under the key "mgstr_id", so the next screen lists only
                    // that type.
                    MarketDetailTypesModel model = typesAdapter.getItem(position);
                    Bundle data = new Bundle();
                    data.putInt("mg_id", marketId);
                    data.putInt("mgstr_id", model.getMgtr_id());

                    startActivity(QY_MarketBusinessList.class, data);
                }
            });
        } else {                                                                    // 如果没有团购信息
            loadBusinessList();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_common_back: { // 返回
                finish();
                break;
            }
            // Sends the market's name, address, longitude and latitude strings from marketDetail
            // to BaiduMap_RoutePlanActivity.
            case R.id.ll_shop_market_marketmain_address: {
                if (marketDetail != null) {
                    Bundle data = new Bundle();
                    data.putString("BusinessName", marketDetail.getMg_name());
                    data.putString("BusinessAddress", marketDetail.getMg_address());
                    data.putString("BusinessLongitude", marketDetail.getMg_longitude());
                    data.putString("BusinessLatitude", marketDetail.getMg_latitude());

                    startActivity(BaiduMap_RoutePlanActivity.class, data);
                }
                break;
            }
            case R.id.ll_shop_market_marketmain_phone: {
                if (marketDetail != null) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so the CALL_PHONE permission is not needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(
                            "tel:" + marketDetail.getMg_personPhone())));
                }
                break;
            }
            // Passes only "mg_id", with no "mgstr_id" as the grid tap sends, so
            // QY_MarketBusinessList receives no type id.
            case R.id.tv_shop_market_marketmain_allShop: {
                Bundle data = new Bundle();
                data.putInt("mg_id", marketId);
                startActivity(QY_MarketBusinessList.class, data);

                break;
            }
            case R.id.iv_shop_market_marketmain_logo: { // 点击市场Logo 查看大图
                if (logoUrls != null && logoUrls.length > 0) {
                    // logoUrls always holds exactly one URL, so the pager starts at index 0.
                    AppUtils.startImagePagerActivity(0, logoUrls);
                }
                break;
            }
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

    /**
     * Opens the tapped business's detail screen. The screen is chosen by getTr_model(), and every
     * branch gets the same bundle: sh_id, sh_name, and tr_id as a string, so an id of 7 is sent as
     * "7".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarketBusinessModel business = businessAdapter.getItem(position);

        int sh_id = business.getSh_id();                    // 商家ID
        String sh_name = business.getSh_name();             // 商家名称
        int tr_model = business.getTr_model();              // 模板ID

        Bundle data = new Bundle();
        data.putInt("sh_id", sh_id);
        data.putString("sh_name", sh_name);
        data.putString("tr_id", business.getTr_id() + "");

        switch (tr_model) {         // 模板平台
            case 1: {               // 订餐
                startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, data);
                break;
            }
            case 2: {               // 零售
                startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class, data);
                break;
            }
            case 3: {               // 预约
                startActivity(QY_Shop_ServiceShopDetailActivity.class, data);
                break;
            }
            case 4: {               // 零售+预约
                startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class, data);
                break;
            }
            case 5: {               // 团购
                startActivity(QY_GroupDetail.class, data);
                break;
            }
            case 6: {               // 通用服务
                startActivity(QY_Shop_CommonService.class, data);
                break;
            }
            // Model codes other than 1 to 6 open the same common service screen as code 6.
            default: {
                startActivity(QY_Shop_CommonService.class, data);
                break;
            }
        }
    }
}
