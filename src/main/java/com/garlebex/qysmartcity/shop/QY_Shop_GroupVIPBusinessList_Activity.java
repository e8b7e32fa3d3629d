/*
 * Shows a paged, filterable list of shops. initLayout reads the intent extras, restores the saved
 * location, area and city codes from AppConfig, and then starts the channel, shop and trade-area
 * requests. Replies come back through mHandler to handleMsg, which branches on msg.what. Filter
 * state (tradeAreaId, areaCode, areaChildCode, areaGrandChildCode, sortType) lives in fields and
 * is sent with every shop-list request. Each filter or channel change calls resetPaging before
 * requestShopList, so the reply counts as a fresh first page; pull-down reloads page 1 and pull-up
 * asks for the next page.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.AreaBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter2;
import com.garlebex.qysmartcity.baidumap.BaiduLocationHelper;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.ColumnHorizontalScrollView;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaItemModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.popup.CityTradeAreaPopup;
import com.garlebex.qysmartcity.main.CityListActivity;
import com.garlebex.qysmartcity.util.ShopNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 类说明：商家列表
 */
public class QY_Shop_GroupVIPBusinessList_Activity extends BaseActivity implements OnClickListener, OnItemClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = QY_Shop_GroupVIPBusinessList_Activity.class.getSimpleName();

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.rl_top)
    private RelativeLayout topLayout;

    @ViewInject(R.id.lv_businesshop_list)
    private PullToRefreshListView businessListView;// 列表
    @ViewInject(R.id.ll_businessshop_list_noData)
    private LinearLayout noDataLayout;// 无数据提示

    @ViewInject(R.id.ll_channel_bar)
    private LinearLayout channelBarLayout;// 频道条
    @ViewInject(R.id.hsv_channel_bar_channelBar)
    private ColumnHorizontalScrollView channelBarScrollView;// 频道条滚动栏
    @ViewInject(R.id.ll_channel_bar_channelBarContent)
    private LinearLayout channelBarContent;// 频道条内容栏
    @ViewInject(R.id.iv_channel_bar_shade_left)
    public ImageView shadeLeft;// 遮盖
    @ViewInject(R.id.iv_channel_bar_shade_right)
    public ImageView shadeRight;// 遮盖
    @ViewInject(R.id.rl_channel_bar_column)
    private RelativeLayout channelBarColumn;// 频道条

    @ViewInject(R.id.rl_businessshop_list_mylocation)
    private RelativeLayout myLocationLayout;// 位置条
    @ViewInject(R.id.tv_businessshop_list_mylocation)
    private TextView myLocationText;// 位置文本
    @ViewInject(R.id.pb_businessshop_list_loadding)
    private ProgressBar loadingProgress;// 定位进度条

    @ViewInject(R.id.ibtn_businessshop_list_location)
    private ImageButton locationButton;// 换位置
    @ViewInject(R.id.tv_businessshop_list_areaType)
    private TextView areaTypeText;// 区域按钮
    @ViewInject(R.id.tv_businessshop_list_goodsType)
    private TextView goodsTypeText;// 排序按钮

    /**
     * Created on each successful page-1 reply and set to null by resetPaging; branch 17001 uses
     * its null state to choose between the empty view and a toast.
     */
    private RecommendShopAdapter2 shopAdapter;// 适配器

    private ShopRequestBLL shopRequest;// 商家请求类
    private AreaBLL areaBLL;// 地区请求类

    /**
     * Filled in branch 17102; each index matches the child view at the same index in
     * channelBarContent, because renderChannelBar adds view i at position i.
     */
    private List<BusinessTypeItemModel> channelTypeList;// 频道列表
    /**
     * Null until the trade areas arrive; onClick checks it to decide whether to open the popup now
     * or request the list first.
     */
    private List<CityTradeAreaItemModel> areaList;// 区域或商圈列表
    private HashMap<String, List<CityTradeAreaItemModel>> childAreaMap;// 子区域或商圈列表Map
    /**
     * Rebuilt on each tap of the sort button.
     */
    private List<CityTradeAreaItemModel> goodsTypeList;// 排序列表
    private CityTradeAreaPopup areaPopup;// 列表弹出

    private Bundle extras;// 传递参数

    /**
     * Read from the extras only when sh_name is empty, otherwise it stays 0; it is passed both to
     * the shop request and to the adapter.
     */
    private int trMode;// 商圈模式
    /**
     * Index into channelTypeList; renderChannelBar marks this view selected, so a re-render keeps
     * the choice.
     */
    private int selectedChannel = 0;// 选择的频道（默认首项）
    private String defaultAreaName = "未知";// 默认字符串
    /**
     * Starts from the extras and is set to 1 on any area, sort or channel change; it is sent as
     * the loading-mode argument.
     */
    private int methodType = 0;// 请求方法类型
    /**
     * An empty value means no trade area; onItemClick sends it as 0 in that case.
     */
    private String tradeAreaId = "";// 当前商圈ID
    private String areaCode = "4101";
    /**
     * Taken from AppConfig.pcaModel in restoreLocalSettings and sent with the trade-area request.
     */
    private String cityCode = "";// 城市ID
    private String shopName = "";// 商家名称
    private String areaChildCode = "";// 当前区域或商圈ID
    private String areaGrandChildCode = "";// 当前区域或商圈子区域或商圈ID
    /**
     * Parsed from the popup codes "1" to "3" built in initGoodsTypeList.
     */
    private int sortType = 1;// 排序字段 【1】：离我最近；【2】：成交量；【3】：好评
    private int sortMode = 1;// 升降序
    /**
     * Both coordinates stay "0" until AppConfig.lastLocation exists, then they hold
     * Double.toString output.
     */
    private String latitude = "0";// 定位坐标
    private String longitude = "0";// 定位坐标

    /**
     * Starts at 1; pull-up increments it, and an empty or failed later page decrements it so the
     * next pull-up asks for the same page again.
     */
    private int pageNumber = 1;// 页码
    private int pageSize = 12;// 每页大小
    /**
     * Together with pageNumber == 1, this decides when requestShopList hides the list and shows
     * the progress dialog; resetPaging sets it back to true.
     */
    private boolean firstLoad = true;// 是否首次加载
    /**
     * Read by the single popup listener at selection time, so it must be set before showAreaPopup
     * is called.
     */
    private int channelMode = 0;// （区域或商圈）切换；【0】：区域；【1】：排序
    /**
     * Set when the area button is tapped before the area list has loaded; handleMsg opens the
     * popup once the list arrives and then clears it.
     */
    private boolean areaRequested = false;// 获取区域或商圈后是否弹出列表

    @Override
    public void initData() {
        // Both are shared singletons; every request first sets this activity's mHandler on them so
        // the reply is routed to handleMsg.
        shopRequest = ShopRequestBLL.getInstance();
        areaBLL = AreaBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "商家列表";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // Must run before setContentView, or the window feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qy_groupvip_businessshop_list);
        // Fills the @ViewInject fields from the content view; every view field is null until this
        // call, so bindListeners and the requests must come after it.
        ViewUtils.inject(this);
        ViewUtils.inject(this, channelBarLayout);

        // Requires the starting intent to carry extras.
        extras = getIntent().getExtras();
        shopName = extras.getString("sh_name");
        methodType = extras.getInt("method_type");
        // Example: without sh_name, getString returns null, isEmpty is true, the trade-area id and
        // mode come from the extras, and shopName becomes "" so the request never sends null.
        if (StringUtils.isEmpty(shopName)) {// 参数中无商家名称时，取商圈参数
            tradeAreaId = extras.getString("tr_id");// 获取参数中的商圈ID
            trMode = extras.getInt("tr_mode");// 获取参数中的商圈模式
            shopName = "";// 清空值
        }

        bindListeners();// 绑定监听
        // Runs before the requests so that areaCode, cityCode and the coordinates are already set
        // when they are sent.
        restoreLocalSettings();// 初始化定位
        requestBusinessTypes();// 请求商家频道列表
        requestShopList();// 请求商家列表
        requestTradeAreas();// 请求商家商圈列表
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        businessListView.setOnItemClickListener(this);
        businessListView.setOnRefreshListener(new PullRefreshListener());
        myLocationLayout.setOnClickListener(this);
        myLocationText.setOnClickListener(this);
        areaTypeText.setOnClickListener(this);
        goodsTypeText.setOnClickListener(this);
        locationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Request code 11 is the one onActivityResult reacts to.
            case R.id.ibtn_businessshop_list_location:
                intent = new Intent(this, CityListActivity.class);
                startActivityForResult(intent, 11);
                break;

            case R.id.tv_businessshop_list_areaType:
                // With the list loaded, the popup opens at three fifths of the screen height;
                // otherwise the flag makes handleMsg open it when the reply arrives.
                if (areaList != null) {
                    channelMode = 0;// 区域或商圈类型
                    showAreaPopup(topLayout, areaList, childAreaMap, mScreenHeight * 3 / 5);// 上部区域栏
                } else {
                    areaRequested = true;
                    requestTradeAreas();
                }
                break;
            case R.id.tv_businessshop_list_goodsType:
                channelMode = 1;// 排序类型
                initGoodsTypeList();
                // Sorting has one level, so no child map is passed; -2 is the numeric value of
                // ViewGroup.LayoutParams.WRAP_CONTENT.
                showAreaPopup(topLayout, goodsTypeList, null, -2);// 上部区域栏
                break;
            case R.id.rl_businessshop_list_mylocation:
            case R.id.tv_businessshop_list_mylocation:
                locateCurrent();
                break;
        }
    }

    /**
     * 区域或商圈
     * 
     * @param topCategoryLayout 区域栏
     * @param areaList 区域或商圈列表
     * @param childAreaMap 子区域或商圈字典
     * @param popHeight 弹窗高度指定
     */
    private void showAreaPopup(View topCategoryLayout, List<CityTradeAreaItemModel> areaList, HashMap<String, List<CityTradeAreaItemModel>> childAreaMap, int popHeight) {
        // A new popup is built on every call; its listener branches on channelMode, which is read
        // when the user picks an item.
        areaPopup = new CityTradeAreaPopup(this, areaList, childAreaMap, popHeight);
        areaPopup.toggle(topCategoryLayout);
        areaPopup.setOnSelectedListener(new CityTradeAreaPopup.OnCityTradeAreaSelectedListener() {

            @Override
            public void onAreaSelected(CityTradeAreaItemModel data) {
                // Case 0 leaves at most one of areaChildCode and areaGrandChildCode set. Example:
                // parent "0" with code X gives areaCode X and clears both; parent "nearby" gives
                // areaCode = ap_code and child = code; any other parent P gives areaCode P and
                // grandchild = code.
                switch (channelMode) {
                    case 0:// 区域或商圈
                        String parentName = data.getAqp_parent_code();
                        if ("0".equals(parentName)) {// 这是最大的行政区域一级
                            if ("nearby".equals(data.getAqp_code())) {// 就“我附近”小类的父对象
                                areaCode = data.getAp_code();// 取出一级区域的行政编码
                            } else {
                                areaCode = data.getAqp_code();// 取出行政编码
                            }
                            areaChildCode = "";// 清空二级地址参数
                            areaGrandChildCode = "";// 清空三级地址参数
                        } else {// 这是非最大的行政区域或者“我附近”的子项
                            if ("nearby".equals(parentName)) {// “我附近”或“商圈”子对象
                                areaCode = data.getAp_code();// 将父级编码作为第一级地址参数
                                areaChildCode = data.getAqp_code();// 将当前编码作为第二级地址参数
                                areaGrandChildCode = "";// 清空第三级地址参数
                            } else {// 非“商圈”或“我附近”子对象
                                areaCode = parentName;// 将父级编码作为第一级地址参数
                                areaChildCode = "";// 清空第二级地址参数
                                areaGrandChildCode = data.getAqp_code();// 将当前编码作为第三级地址参数
                            }
                        }

                        areaTypeText.setText(data.getAqp_name());

                        break;

                    case 1:// 排序
                        // parseInt throws on a non-numeric code; the sort items only carry "1",
                        // "2" and "3".
                        sortType = Integer.parseInt(data.getAqp_code());
                        goodsTypeText.setText(data.getAqp_name());
                        break;
                }

                // Both branches end here, so any selection reloads the list from page 1 with the
                // new filters.
                methodType = 1;// 改成刷新列表类型
                resetPaging();
                requestShopList();
            }
        });
    }

    @Override
    public void httpUtilsOnDismiss() {}

    @Override
    public void clearData() {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopModel shopModel = shopAdapter.getItem(position);// 获取当前对象
        int cid = shopModel.getSh_id();// 商家ID
        String cname = shopModel.getSh_name();// 商家名称
        int mt = shopModel.getTr_model();// 获取该商家的商圈模式
        // An empty trade-area id is sent as 0.
        int tid = Integer.parseInt(StringUtils.isEmpty(tradeAreaId) ? "0" : tradeAreaId);// 当前的商圈ID
        ShopNavigator.openShopDetail(cid, cname, tid, mt);
    }

    /**
     * 获取商家列表
     */
    private void requestShopList() {
        // A new HttpUtils is made for each request and kept in the inherited httpUtils field.
        httpUtils = new HttpUtils();

        // Only the first page after a reset hides the list and shows the dialog; clearing
        // firstLoad stops later pages from doing it again.
        if (pageNumber == 1 && firstLoad) {
            businessListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            showProcessDialog(dismiss);
            firstLoad = false;
        }

        // The handler is set again before each call because the same singleton serves every screen
        // that uses it.
        shopRequest.setHandler(mHandler);
        shopRequest.requestShopList(// 请求商家列表
                httpUtils,// HTTP类
                tradeAreaId,// 商圈ID
                areaCode,// 区域编码
                shopName,// 商家名称
                areaChildCode,// 子区域编码
                areaGrandChildCode,// 孙区域编码
                Integer.toString(sortType),// 筛选类别
                Integer.toString(sortMode),// 升降序
                longitude,// 定位坐标
                latitude,// 定位坐标
                pageNumber,// 页码
                pageSize,// 每页记录数
                methodType,// 加载方式
                trMode// 商圈模式
        );
    }

    /**
     * 获取商圈（区域）列表
     */
    private void requestTradeAreas() {
        httpUtils = new HttpUtils();

        // The dialog is shown only when the user tapped the area button, not for the background
        // load in initLayout.
        if (areaRequested) {
            showProcessDialog("获取商区", dismiss);
        }

        shopRequest.setHandler(mHandler);
        shopRequest.cityTradeAreaList(// 请求区域或商圈
                httpUtils,// HTTP类库
                "1234123",
                cityCode// 行政区域
        );
    }

    /**
     * 获取商圈（频道）列表
     */
    private void requestBusinessTypes() {
        httpUtils = new HttpUtils();

        shopRequest.setHandler(mHandler);
        shopRequest.ogShopTrade(// 请求频道
                httpUtils// HTTP类
        );
    }

    /**
     * 根据地区名称获取区域信息
     * @param cName 地区名称
     */
    private void requestAreaByName(String cName) {
        httpUtils = new HttpUtils();

        // The reply is read in the 750007 branch of handleMsg.
        areaBLL.setHandler(mHandler);
        areaBLL.requestAreaCodeByName(// 获取区域代码
                httpUtils,// HTTP类库
                cName,// 多级地址名称
                "3" // 第几级地址
        );
    }

    @Override
    public void handleMsg(Message msg) {
        // The base class handles the message first, then this switch reacts to the codes it knows.
        super.handleMsg(msg);
        List<ShopModel> shopList = null;
        CityTradeAreaModel cityTradeAreaModel = null;
        PcaModel pcaModel = null;
        switch (msg.what) {
            case 17068:// 获取商圈列表成功
                cityTradeAreaModel = shopRequest.cityTradeArea;
                areaList = cityTradeAreaModel.getFatherList();
                childAreaMap = cityTradeAreaModel.getChildHashMap();
                // The popup opens only if the user asked for it and the list is non-empty; the
                // flag is then cleared in both cases, so a later reload will not pop it up
                // unasked.
                if (areaList != null && areaList.size() > 0 && areaRequested) {
                    channelMode = 0;// 切换频道为区域
                    showAreaPopup(topLayout, areaList, childAreaMap, mScreenHeight * 3 / 5);// 加载区域或商圈
                }
                areaRequested = false;
                break;

            case 17000:// 获取商家列表成功
                shopList = shopRequest.nearbyShops;
                // Page 1 replaces the adapter, or shows the empty view if nothing came back; later
                // pages append to the existing adapter.
                if (pageNumber == 1) {
                    if (shopList != null && shopList.size() > 0) {
                        businessListView.setVisibility(View.VISIBLE);
                        shopAdapter = new RecommendShopAdapter2(// 初始化列表适配器
                                QY_Shop_GroupVIPBusinessList_Activity.this,// 上下文
                                shopList,// 商家列表数据
                                trMode// 商圈模式
                        );
                        businessListView.setAdapter(shopAdapter);
                    } else {
                        businessListView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (shopList != null && shopList.size() > 0) {
                        shopAdapter.addList(shopList);
                        shopAdapter.notifyDataSetChanged();
                    } else {
                        // Example: if page 3 comes back empty, pageNumber goes back to 2, so the
                        // next pull-up requests page 3 again.
                        pageNumber--;
                        showToast("暂无更多数据");
                    }
                }

                // Ends the pull indicator whether or not rows were added.
                businessListView.onRefreshComplete();
                break;

            case 17001:// 获取商家列表失败
                // A null adapter means no page has been shown since the last reset, so the empty
                // view is shown; otherwise the page number is rolled back as on an empty page.
                if (shopAdapter != null) {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    showToast("暂无更多数据");
                } else {
                    businessListView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                businessListView.onRefreshComplete();
                break;

            case 17102:// 获取频道列表成功
                channelTypeList = shopRequest.businessTypeTopList;
                renderChannelBar();
                break;

            case 750007:// 获取省市区级地址成功
                // The district result is cached as pcaModelCache, and a new PcaModel built from
                // its parent name and code becomes the current city; restoreLocalSettings then
                // reads both to set areaCode, defaultAreaName and cityCode.
                pcaModel = areaBLL.areaCode;
                AppConfig.pcaModelCache = pcaModel;// 区信息入缓存
                pcaModel = new PcaModel();
                pcaModel.setAp_name(areaBLL.areaCode.getAp_parent_name());
                pcaModel.setAp_code(areaBLL.areaCode.getAp_parent_code());
                AppConfig.pcaModel = pcaModel;// 设置当前选择的城市信息
                // The reload steps below run in the same order as in onActivityResult: reset the
                // paging, restore the settings, then request the areas and the shops.
                AppConfig.homeNeedsReload = true;

                // 重新全部加载
                resetPaging();
                // 重新初始化定位
                restoreLocalSettings();
                // 刷新商圈列表
                requestTradeAreas();
                // 刷新整个列表
                requestShopList();
                break;
        }
    }

    /**
     * 排序内容
     */
    private void initGoodsTypeList() {
        // Each code equals the sortType value it selects, and the popup listener parses it back
        // into an int.
        goodsTypeList = new ArrayList<CityTradeAreaItemModel>();
        goodsTypeList.add(new CityTradeAreaItemModel("1", "离我最近"));
        goodsTypeList.add(new CityTradeAreaItemModel("2", "成交量"));
        goodsTypeList.add(new CityTradeAreaItemModel("3", "好评"));
    }

    /**
     * 渲染频道条（最上面）
     */
    private void renderChannelBar() {
        // Clearing first keeps a second 17102 reply from adding the channels twice.
        channelBarContent.removeAllViews();// 清理原布局的所有视图
        int count = channelTypeList.size();

        // 设置滚动选项条参数
        channelBarScrollView.setParam(this, mScreenWidth, channelBarContent, shadeLeft, shadeRight, channelBarColumn);

        LinearLayout.LayoutParams clp = null;
        TextView tv = null;

        for (int i = 0; i < count; i++) {
            clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.leftMargin = 5;
            clp.rightMargin = 5;
            tv = new TextView(this);

            tv.setTextAppearance(this, R.style.top_category_scroll_view_item_text);

            tv.setBackgroundResource(R.drawable.radio_buttong_bg);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(5, 5, 5, 5);
            // Each view gets its index as id, and the click handler finds the index by comparing
            // the clicked view with each child.
            tv.setId(i);
            tv.setText(channelTypeList.get(i).getTr_name());
            tv.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));

            if (selectedChannel == i) {
                tv.setSelected(true);
            }

            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Deselects every other child and passes the index of the clicked one to
                    // selectChannel.
                    for (int i = 0; i < channelBarContent.getChildCount(); i++) {
                        View localView = channelBarContent.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            selectChannel(i);
                        }
                    }
                }
            });
            channelBarContent.addView(tv, i, clp);
        }
    }

    /**
     * 选中频道
     * @param position 频道在数据中的索引，从0开始
     */
    private void selectChannel(int position) {
        selectedChannel = position;
        for (int i = 0; i < channelBarContent.getChildCount(); i++) {
            // Centres the chosen tab: scrollPos = left + width / 2 - screenWidth / 2; for example,
            // left 400, width 100 and screen 720 give 400 + 50 - 360 = 90.
            View childView = channelBarContent.getChildAt(position);
            int width = childView.getMeasuredWidth();
            int scrollPos = childView.getLeft() + width / 2 - mScreenWidth / 2;
            channelBarScrollView.smoothScrollTo(scrollPos, 0);
        }

        // 判断是否选中
        for (int j = 0; j < channelBarContent.getChildCount(); j++) {
            View checkView = channelBarContent.getChildAt(j);
            boolean ischeck;
            if (position == j) {
                ischeck = true;
            } else {
                ischeck = false;
            }

            checkView.setSelected(ischeck);
        }

        BusinessTypeItemModel channel = channelTypeList.get(position);
        // A tr_id of 0 becomes an empty tradeAreaId; any other id becomes its decimal string.
        tradeAreaId = channel.getTr_id() == 0 ? "" : Integer.toString(channel.getTr_id());
        methodType = 1;// 改为刷新当前列表

        resetPaging();
        requestShopList();// 加载商家列表
    }

    /**
     * 定位当前位置
     */
    private void locateCurrent() {
        // 进度条转动，文字提示正在定位
        loadingProgress.setVisibility(View.VISIBLE);
        // The progress bar and this text stay until the callback fires.
        myLocationText.setText("正在定位...");

        // 发起定位请求
        BaiduLocationHelper.getInstance().requestLocation(this, 1, new BaiduLocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(boolean isSuccess, BDLocation location) {
                loadingProgress.setVisibility(View.GONE);// 进度条消失
                if (isSuccess) {
                    // The district name is turned into area codes through requestAreaByName, and
                    // the reload then happens in the 750007 branch of handleMsg.
                    requestAreaByName(location.getDistrict());
                    myLocationText.setText("当前位置：" + location.getAddrStr());
                } else {
                    myLocationText.setText("暂无法获取当前位置，请重试...");
                    areaTypeText.setText(defaultAreaName);
                    showToast("定位失败，请手动选择当前城市！");
                    // On failure the city list opens with code 11, so the choice returns through
                    // onActivityResult.
                    Intent intent = new Intent(QY_Shop_GroupVIPBusinessList_Activity.this, CityListActivity.class);
                    startActivityForResult(intent, 11);// 启动选择地点页面
                }
            }
        });
    }

    /**
     * 设置定位坐标
     */
    private void restoreLocalSettings() {
        // Each field is overwritten only when its AppConfig value is non-null; otherwise the field
        // keeps its previous or initial value.
        BDLocation lastLocation = AppConfig.lastLocation;// 获取最后一次定位信息
        if (lastLocation != null) {
            loadingProgress.setVisibility(View.GONE);// 进度条消失
            latitude = Double.toString(lastLocation.getLatitude());
            longitude = Double.toString(lastLocation.getLongitude());
            myLocationText.setText("当前位置：" + lastLocation.getAddrStr());
        }

        if (AppConfig.pcaModelCache != null) {
            areaCode = AppConfig.pcaModelCache.getAp_code();// 区域编码指定
            defaultAreaName = AppConfig.pcaModelCache.getAp_name();// 默认区域名称指定
        }

        if (AppConfig.pcaModel != null) {
            cityCode = AppConfig.pcaModel.getAp_code();// 城市编码指定
        }

        areaTypeText.setText(defaultAreaName);
    }

    /**
     * 重置页码
     */
    private void resetPaging() {
        // Setting the adapter to null makes the next page-1 reply build a new adapter, and makes a
        // failure show the empty view.
        shopAdapter = null;
        pageNumber = 1;
        firstLoad = true;
    }

    /**
     * Activity间传值（城市选择后回调）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to request code 11 whatever the resultCode is, so cancelling the city list also
        // reloads.
        if (requestCode == 11) {// 地区选择页面
            resetPaging();// 重置页码
            restoreLocalSettings();// 当前地点适配
            requestTradeAreas();// 刷新商圈
            requestShopList();// 整个列表刷新
        }
    }

    /**
     * 下拉刷新监听器
     */
    class PullRefreshListener implements OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Shows the current date and time as the last-refresh label, abbreviated.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);

            resetPaging();// 重置页码
            restoreLocalSettings();// 当前地点适配
            requestShopList();// 整个列表刷新
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The increment is undone in handleMsg if this page comes back empty or fails.
            pageNumber++;
            requestShopList();
        }
    }
}
