/*
 * Lets the user pick a coupon for an order. One request, sent with the shop, product spec, order
 * price and two id lists from the Intent, returns the user's coupons already split into usable and
 * unusable lists. The two tabs switch between those cached lists without a new request, and the
 * whole set is reloaded on every resume. Tapping a coupon on the usable tab returns it to the
 * caller with RESULT_OK and closes the screen; taps on the unusable tab do nothing.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.pg.a;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.adapter.MyCouponListAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.MyCouponForOrderModel;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择订单可用的我的优惠券，选中后将优惠券返回上一界面
 */
public class QY_Shop_UseMyCouponList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.iv_back)
    private ImageView backButton;// 返回按钮

    @ViewInject(R.id.tv_shop_mycouponlist_getCoupon)
    private TextView getCouponText;// 领取优惠券

    @ViewInject(R.id.ll_shop_mycouponlist_avai)
    private LinearLayout availableTab;// 可用优惠券

    @ViewInject(R.id.tv_shop_mycouponlist_avai)
    private TextView availableText;// 可用优惠券

    @ViewInject(R.id.ll_shop_mycouponlist_unavai)
    private LinearLayout unavailableTab;// 不可用优惠券

    @ViewInject(R.id.tv_shop_mycouponlist_unavai)
    private TextView unavailableText;// 不可用优惠券

    @ViewInject(R.id.lv_shop_shopstoredlist_list)
    private ListView listView;// 列表

    @ViewInject(R.id.ll_shop_shopstoredlist_noData)
    private LinearLayout emptyView;// 无数据显示布局

    private int shId;// 商家ID

    private int skuId;// 商品规格Id

    /**
     * Passed unchanged as a string to the coupon request.
     */
    private String orderPrice;// 订单价格
    // sht_id列表
    private List<Integer> shtIdList;

    // mc_id列表

    private List<Integer> mcIdList;

    // 可用的优惠券列表
    private List<MyCouponModel> availableCoupons;

    // 不可用的优惠券列表
    private List<MyCouponModel> unavailableCoupons;

    private Bundle extras;

    private MyCouponListAdapter adapter;// 我的优惠券列表适配器

    private ShopPromotionBLL couponRequest;// 优惠券请求

    private int pageNo = 1;// 页码

    private int pageSize = 20;// 显示条数

    private boolean firstLoad = true;// 第一次加载或重新加载

    /**
     * Picks which cached list refreshList shows and is passed to the adapter; only tab 1 allows a
     * coupon to be returned.
     */
    private int couponTab = 1;// 优惠券标签 1-可用 2-不可用

    @Override
    public void initData() {
        couponRequest = ShopPromotionBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "我的优惠券";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_usemycouponlist);// 设置界面
        ViewUtils.inject(this);// 初始化控件

        extras = getIntent().getExtras();// 获取参数
        backButton.setOnClickListener(this);// 返回
        getCouponText.setOnClickListener(this);// 领取优惠券
        availableTab.setOnClickListener(this);// 可用的优惠券
        unavailableTab.setOnClickListener(this);// 不可用优惠券
        listView.setOnItemClickListener(this);// 列表点击

        // 获取参数
        shId = extras.getInt("sh_id");// 商家ID
        orderPrice = extras.getString("or_price");// 订单价格
        skuId = extras.getInt("sku_id");// 商品规格ID
        // getIntegerArrayList returns null for a missing key, which loadCoupons handles.
        shtIdList = extras.getIntegerArrayList("sht_idList");// sht_id列表
        mcIdList = extras.getIntegerArrayList("mc_idList");// mc_id列表
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first, so coming back from the claim-coupon screen
        // reloads both lists.
        loadCoupons();
    }

    // 加载优惠券列表
    private void loadCoupons() {
        // firstLoad is never cleared in this class, so every load, including each one on resume,
        // hides both views and shows the dialog.
        if (firstLoad) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);// 先隐藏数据为空的布局再显示
            showProcessDialog(dismiss);
        }

        // Empty lists are sent in place of missing ones.
        if (shtIdList == null) {
            shtIdList = new ArrayList<Integer>();
        }

        if (mcIdList == null) {
            mcIdList = new ArrayList<Integer>();
        }

        httpUtils = new HttpUtils();
        couponRequest.setHandler(mHandler);
        // The session id is sent as is, without a check for login.
        couponRequest.requestMyCouponsForOrder(httpUtils, application.getSessionid(), shId, skuId, orderPrice, shtIdList, mcIdList);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);

        switch (msg.what) {
            // 获取可用优惠券列表
            case 18021:
                MyCouponForOrderModel couponForOrder = couponRequest.myCouponForOrder;
                // Both lists are used without a null check, so the reply must carry them.
                availableCoupons = couponForOrder.getAvai_data();// 可用优惠券列表
                unavailableCoupons = couponForOrder.getUnavai_data();// 不可用优惠券列表

                // The tab labels show the counts; for example, 3 usable coupons give "可用优惠券(3)".
                availableText.setText("可用优惠券(" + availableCoupons.size() + ")");
                unavailableText.setText("不可用优惠券(" + unavailableCoupons.size() + ")");

                // Redraws with the current tab, so a reload keeps the tab the user picked.
                refreshList();
                break;

            // 获取优惠券列表失败
            case 18022:
                // The list's visibility is left as loadCoupons set it.
                emptyView.setVisibility(View.VISIBLE);// 如果没有数据显示为空背景页面
                break;
        }
    }

    // 刷新优惠券列表
    private void refreshList() {
        // Hides both views first so that exactly one is shown below.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);// 先隐藏数据为空的布局再显示

        List<MyCouponModel> coupons = availableCoupons;
        if (couponTab == 2) {
            coupons = unavailableCoupons;
        }

        if (coupons != null && coupons.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built on each switch, because the tab value is fixed in its
            // constructor.
            adapter = new MyCouponListAdapter(this, coupons, couponTab);// 我的优惠券列表适配器
            listView.setAdapter(adapter);// 设置适配器
        } else {// 列表为空
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);// 如果没有数据显示为空背景页面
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
        MyCouponModel couponModel = adapter.getItem(position);// 选择的我的优惠券

        // Coupons on the unusable tab cannot be chosen.
        if (couponTab == 1) {
            // 序列化优惠券，并将其返回
            Intent intent = new Intent();
            intent.putExtra("MyCouponModel", a.a(couponModel));
            // The coupon is handed back through the result Intent, and finish closes the picker
            // right away.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();// 退出该页
                break;

            case R.id.tv_shop_mycouponlist_getCoupon:// 领取优惠券
                Bundle bundle = new Bundle();
                bundle.putInt("sh_id", shId);
                // Only the shop id is passed; when that screen closes, onResume reloads the
                // coupons.
                AppUtils.startActivityWithBundle(QY_Shop_GetCouponList.class, bundle);
                break;

            case R.id.ll_shop_mycouponlist_avai:// 可用优惠券
                // Switching tabs redraws from the cached lists without a new request.
                highlightTab(1);
                couponTab = 1;
                refreshList();
                break;

            case R.id.ll_shop_mycouponlist_unavai:// 不可用优惠券
                highlightTab(2);
                couponTab = 2;
                refreshList();
                break;

        }
    }

    // 重点显示选中选项
    private void highlightTab(int k) {
        // Resets both labels to black and then marks the chosen one red; a k other than 1 or 2
        // leaves both black.
        availableText.setTextColor(getResources().getColor(R.color.black));
        unavailableText.setTextColor(getResources().getColor(R.color.black));

        switch (k) {
            case 1:
                availableText.setTextColor(getResources().getColor(R.color.red));
                break;

            case 2:
                unavailableText.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

}
