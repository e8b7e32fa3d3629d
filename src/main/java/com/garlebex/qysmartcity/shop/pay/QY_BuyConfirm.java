/*
 * Runs the checkout page for items picked in a shopping cart. It reads the shop id, modes and cart
 * ids from the launching intent, builds the pay-type, extra-payment and coupon panels, and asks
 * the server to price the selection. Every request first points the ShopRequestBLL or
 * ShopPromotionBLL instance at mHandler, and handleMsg then sorts the replies by message code: the
 * priced result fills the totals and list, the first saved address fills the pay panel, and
 * stored-value info fills the extra-payment panel. Changing delivery, the payment option, the
 * address or the coupon resends the pricing request with the current fields. Confirming creates
 * the order, and that reply opens the payment page that matches the extra-payment choice.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.ShoppingCartConfirmAdapter;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ListViewUtils;
import com.garlebex.qysmartcity.customview.PinnedHeaderListView;
import com.garlebex.qysmartcity.holder.CouponHolder;
import com.garlebex.qysmartcity.holder.PayFoodTypeHolder;
import com.garlebex.qysmartcity.holder.PayMoneyTypeHolder;
import com.garlebex.qysmartcity.holder.PayOtherSetHolder;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.domain.ShoppingCartConfirmAllInfoModel;
import com.garlebex.qysmartcity.domain.ShoppingCartModel;
import com.garlebex.qysmartcity.domain.ShoppingCartTypeModel;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_OrderFoodsActivity;
import com.garlebex.qysmartcity.shop.orderbill.QY_RequestOtherPersonPay;
import com.garlebex.qysmartcity.util.DoubleMath;
import com.garlebex.qysmartcity.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QY_BuyConfirm extends BaseActivity implements View.OnClickListener, PayFoodTypeHolder.PayFoodTypeListener, PayMoneyTypeHolder.PayMoneyTypeListener, PayOtherSetHolder.PayOtherSetListener {
    private final static String TAG = QY_BuyConfirm.class.getSimpleName();

    // top bar
    @ViewInject(R.id.iv_common_back)
    private ImageView backButton;

    // payment type
    @ViewInject(R.id.fl_shop_shoppingcart_confirm_payMonenyType)
    private FrameLayout payMoneyTypeLayout;
    /**
     * Only one of these two holders is created, picked by trMode in initPayView: the food holder
     * when trMode is 1 and the money holder otherwise. Every later use checks trMode the same way,
     * so the other one is never touched.
     */
    private PayMoneyTypeHolder moneyPayTypeHolder;
    private PayFoodTypeHolder foodPayTypeHolder;

    @ViewInject(R.id.fl_shop_shoppingcart_confirm_paySet)
    private FrameLayout paySetLayout;
    private PayOtherSetHolder otherPaySetHolder;

    // about coupon
    @ViewInject(R.id.fl_shop_shoppingcart_confirm_couponSet)
    private FrameLayout couponSetLayout;
    private CouponHolder couponSetHolder;

    @ViewInject(R.id.lv_shop_shoppingcart_confirm_list)
    private PinnedHeaderListView shopListView;

    // order summary
    @ViewInject(R.id.tv_shop_buyconfirm_shtPriceSum)
    private TextView shtPriceSumView;
    @ViewInject(R.id.tv_shop_buyconfirm_skuPriceSum)
    private TextView skuPriceSumView;
    @ViewInject(R.id.tv_shop_buyconfirm_saveMoney)
    private TextView saveMoneyView;
    @ViewInject(R.id.tv_shop_buyconfirm_orFreightSum)
    private TextView freightSumView;
    @ViewInject(R.id.tv_shop_buyconfirm_orderPrice)
    private TextView orderPriceView;

    // confirm buy button
    @ViewInject(R.id.btn_shop_buyconfirm_confirmBuy)
    private Button confirmBuyButton;

    // extras got from previous page
    private Bundle extras;

    /**
     * These three lists are taken from the priced reply and handed together to
     * ShoppingCartConfirmAdapter, which also acts as the list's scroll listener for the pinned
     * header.
     */
    private List<ShoppingCartModel> cartList;
    private List<ShoppingCartTypeModel> cartTypeList;
    private List<Integer> cartTypePositionList;
    private ShoppingCartConfirmAdapter cartAdapter;

    private int shopId;
    private int shtMode;

    private int trMode;

    // confirm shopping cart info
    private ShoppingCartConfirmAllInfoModel confirmInfo;

    // selected coupon in coupon page
    private MyCouponModel coupon;

    // shoppingcart ids in previous page
    private ArrayList<Integer> cartIds;

    /**
     * Stays null until a coupon comes back from the coupon page. From then on it holds just that
     * one coupon id and is sent with every pricing and order request.
     */
    private ArrayList<Integer> couponIds;

    private ShopRequestBLL orderManager;

    private ShopPromotionBLL shopInfoManager;

    private String orderCode;

    /**
     * These defaults are overwritten in initPayView with the values held by whichever pay holder
     * is created, before the first pricing request goes out.
     */
    public int payType = 2;
    public int payTypeDetail = 3;

    /**
     * Stays 0 until the address-list reply or the address picker supplies an id.
     */
    private int addressId = 0;

    private String remark = "";

    /**
     * Set to 1 when the extra-payment panel's payType is 1 and to 0 otherwise. It is refreshed on
     * every panel click and again just before the order is created.
     */
    private int insteadPay = 0;

    @Override
    public void clearData() {

    }

    @Override
    public void initData() {
        orderManager = ShopRequestBLL.getInstance();
        shopInfoManager = ShopPromotionBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_shoppingcart_confirmpay);
        // Injection has to follow setContentView, because the annotated fields are looked up in
        // the layout that was just set.
        ViewUtils.inject(this);

        extras = getIntent().getExtras();
        backButton.setOnClickListener(this);
        confirmBuyButton.setOnClickListener(this);

        shopId = extras.getInt("sh_id");
        shtMode = extras.getInt("sht_model");
        trMode = extras.getInt("tr_mode");
        cartIds = extras.getIntegerArrayList("sht_idList");

        // initPayView has to run before requestSetting, because it fills payType and payTypeDetail
        // from the holder and creates the holders that handleMsg writes into.
        initPayView();
        requestSetting();

        // Each loader replaces the shared httpUtils field with a fresh instance and registers
        // mHandler, so all three replies reach handleMsg.
        loadAddresses();
        loadShopStored();
    }

    private void initPayView() {
        // payMoneyTypeLayout
        if (1 == trMode) {
            foodPayTypeHolder = new PayFoodTypeHolder();
            payMoneyTypeLayout.addView(foodPayTypeHolder.getContentView());
            foodPayTypeHolder.setListener(this);
            payType = foodPayTypeHolder.deliveryType;
            payTypeDetail = foodPayTypeHolder.deliveryCode;
        } else {
            moneyPayTypeHolder = new PayMoneyTypeHolder();
            payMoneyTypeLayout.addView(moneyPayTypeHolder.getContentView());
            moneyPayTypeHolder.setListener(this);
            payType = moneyPayTypeHolder.payType;
            payTypeDetail = moneyPayTypeHolder.deliveryType;
        }

        // paySetLayout
        otherPaySetHolder = new PayOtherSetHolder();
        paySetLayout.addView(otherPaySetHolder.getContentView());
        otherPaySetHolder.setListener(this);
        // couponSetLayout
        couponSetHolder = new CouponHolder();
        // The coupon panel starts with an empty coupon model that carries only the shop id.
        coupon = new MyCouponModel();
        coupon.setSh_id(shopId);
        couponSetHolder.setData(coupon);
        couponSetLayout.addView(couponSetHolder.getContentView());
    }

    /**
     * Shows a progress dialog and sends the cart ids with the current pay settings, addressId,
     * insteadPay and couponIds. The priced result is later read from orderManager.confirmCartInfo
     * in handleMsg.
     */
    private void requestSetting() {
        httpUtils = new HttpUtils();
        showProcessDialog("正在设置", dismiss);
        // The handler is set again before every call, because the BLL object comes from
        // getInstance and replies go to whatever handler was set last.
        orderManager.setHandler(mHandler);

        orderManager.confirmCart(httpUtils, application.getSessionid(),
                cartIds, payType, payTypeDetail, addressId, insteadPay,
                couponIds);
    }

    /**
     * Sends the same fields as requestSetting plus remark. handleMsg takes the new order number
     * from orderManager.orderNo.
     */
    private void requestOrderCreate() {
        httpUtils = new HttpUtils();
        showProcessDialog("生成订单...", dismiss);
        orderManager.setHandler(mHandler);
        orderManager.cartTurnOrder(httpUtils, application.getSessionid(),
                cartIds, payType, payTypeDetail, addressId, remark, insteadPay,
                couponIds);
    }

    private void loadAddresses() {
        httpUtils = new HttpUtils();
        orderManager.setHandler(mHandler);
        orderManager.userAddressList(httpUtils, application.getSessionid());
    }

    private void loadShopStored() {
        httpUtils = new HttpUtils();
        shopInfoManager.setHandler(mHandler);
        shopInfoManager.requestMemberStoredInfo(httpUtils,
                application.getSessionid(), shopId);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 17014:
                // Builds the payment page's bundle from the new order number and the priced
                // order_price. That means confirmInfo must already have been filled by a pricing
                // reply.
                orderCode = orderManager.orderNo;

                Bundle bundle = new Bundle();
                bundle.putInt("sh_id", shopId);
                bundle.putString("pj_code", orderCode);
                bundle.putString("sourcePage", "ShoppingCart");
                bundle.putInt("sht_model", shtMode);
                bundle.putInt("tr_mode", trMode);
                bundle.putString("totalMoney", confirmInfo.getOrder_price());
                bundle.putInt("insteadpay", 0);
                // Extra-payment option 1 opens the stored-value page and overwrites sourcePage.
                // Option 2 opens the pay-for-me page. Any other value opens QY_PayType, which also
                // gets the supermoney figures.
                switch (otherPaySetHolder.payType) {
                    case 1:
                        bundle.putString("sourcePage", "PayShopStoredType");
                        startActivity(QY_PayShopStoredType.class, bundle);
                        break;
                    case 2:
                        startActivity(QY_RequestOtherPersonPay.class, bundle);
                        break;
                    default:
                        bundle.putInt("supermoney_available",
                                confirmInfo.getSupermoney_available());
                        bundle.putString("supermoney_available_tip",
                                confirmInfo.getSupermoney_available_tip());
                        startActivity(QY_PayType.class, bundle);
                        break;
                }
                // Removes the food-order and cart pages from ActivityStack by class name and then
                // finishes this page.
                ActivityStack.getIns().removeActivity(
                        QY_Shop_Foods_OrderFoodsActivity.class.getName());
                ActivityStack.getIns().removeActivity(
                        QY_ShoppingCart.class.getName());
                finish();
                break;
            case 17098:
                confirmInfo = orderManager.confirmCartInfo;
                cartList = confirmInfo.getShoppingCartList();
                cartTypeList = confirmInfo.getShoppingCartTypeList();
                cartTypePositionList = confirmInfo
                        .getShoppingCartTypePositionList();
                bindCartList();
                shtPriceSumView.setText("￥" + confirmInfo.getSht_price_sum());
                skuPriceSumView.setText("￥" + confirmInfo.getSku_price_sum());
                // The sku sum is drawn with a strike-through, next to the sht sum.
                TextViewUtils.addStrikeThrough(skuPriceSumView);// 给控件skuPriceSumView加中划线

                // The saving is the sku sum minus the goods price, where the goods price is the
                // order price without freight. For example, an order price of 55 with freight of 5
                // gives goods of 50, and a sku sum of 60 then shows a saving of "10.0", formatted
                // by Double.toString.
                double goodPrice = DoubleMath.subtractStrings(
                        confirmInfo.getOrder_price(),
                        confirmInfo.getOr_freight_sum());
                double saveMoney = DoubleMath.subtractStrings(
                        confirmInfo.getSku_price_sum(),
                        Double.toString(goodPrice));
                saveMoneyView.setText("立省￥" + Double.toString(saveMoney));
                freightSumView.setText("￥" + confirmInfo.getOr_freight_sum());
                orderPriceView.setText("￥" + confirmInfo.getOrder_price());

                // delivery mode
                if (1 != trMode) {
                    moneyPayTypeHolder.setDeliveryMode(confirmInfo
                            .getAvailable_shipment());
                }

                // couponSetHolder
                couponSetHolder.shtIdList = cartIds;
                couponSetHolder.orderPrice = confirmInfo.getSht_price_sum();
                break;
            case 17076:
                List<ShopUserAddressModel> result = orderManager.userAddressList;
                // Only the first address in the list is used. An empty list leaves addressId at 0
                // and the panel as it was.
                if (result.size() > 0) {
                    ShopUserAddressModel userAddressModel = result.get(0);
                    addressId = userAddressModel.getMp_id();
                    if (trMode == 1) {
                        foodPayTypeHolder.setData(userAddressModel);
                    } else {
                        moneyPayTypeHolder.setData(userAddressModel);
                    }
                }
                break;
            case 17077:
                // This branch clears the address shown in the active pay holder but leaves
                // addressId unchanged.
                if (trMode == 1) {
                    foodPayTypeHolder.setData(null);
                } else {
                    moneyPayTypeHolder.setData(null);
                }
                break;
            case 18013:
                MyShopStoredModel storedInfo = shopInfoManager.shopStoredInfo;
                otherPaySetHolder.setData(storedInfo);
                break;
            case 18014:
                // With no stored-value info, the panel is cleared and only given the shop id.
                otherPaySetHolder.setData(null);
                otherPaySetHolder.setShopId(shopId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                this.finish();
                break;
            case R.id.btn_shop_buyconfirm_confirmBuy:
                // Until a pricing reply has filled confirmInfo, pressing confirm retries the
                // pricing request instead of creating an order.
                if (confirmInfo == null) {
                    requestSetting();
                    break;
                }
                // The remark is read from the active holder at click time, and insteadPay is
                // re-derived in case the panel changed without a click callback.
                if (trMode == 1) {
                    remark = foodPayTypeHolder.getRemark();
                } else {
                    remark = moneyPayTypeHolder.getMemo();
                }
                if (otherPaySetHolder.payType == 1) {
                    insteadPay = 1;
                } else {
                    insteadPay = 0;
                }
                requestOrderCreate();
                break;

            default:
                break;
        }
    }

    private void bindCartList() {
        cartAdapter = new ShoppingCartConfirmAdapter(this, cartList,
                cartTypeList, cartTypePositionList);
        shopListView.setAdapter(cartAdapter);
        // The list height is fixed to fit all its rows. The adapter is also the scroll listener,
        // which drives the pinned header view inflated below.
        ListViewUtils.setListViewHeightBasedOnChildren(shopListView);
        shopListView.setOnScrollListener(cartAdapter);
        shopListView
                .setPinnedHeaderView(LayoutInflater
                        .from(this)
                        .inflate(
                                R.layout.qy_business_shop_shoppingcart_listview_header,
                                shopListView, false));
    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void onPayFoodTypeHolderClick(View v) {
        // The food holder's current delivery choice is copied into the shared fields before the
        // page is priced again.
        payType = foodPayTypeHolder.deliveryType;
        payTypeDetail = foodPayTypeHolder.deliveryCode;
        requestSetting();
    }

    @Override
    public void onPayMoneyTypeHolderClick(View v) {
        // The money holder's current payment and delivery choice is copied before the page is
        // priced again.
        payType = moneyPayTypeHolder.payType;
        payTypeDetail = moneyPayTypeHolder.deliveryType;
        requestSetting();
    }

    @Override
    public void onPayOtherSetHolderClick(View v) {
        if (otherPaySetHolder.payType == 1) {
            insteadPay = 1;
        } else {
            insteadPay = 0;
        }
        requestSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 101 returns a chosen address. Its id replaces addressId, it is shown in
            // the active holder, and the page is priced again.
            if (requestCode == 101) {
                ShopUserAddressModel userAddressModel = (ShopUserAddressModel) data
                        .getParcelableExtra("ShopUserAddressModel");
                addressId = userAddressModel.getMp_id();
                if (trMode == 1) {
                    foodPayTypeHolder.setData(userAddressModel);
                } else {
                    moneyPayTypeHolder.setData(userAddressModel);
                }

                requestSetting();
            } else if (requestCode == couponSetHolder.requestCode) {
                // do not care about whether it's the same one
                coupon = data
                        .getParcelableExtra("MyCouponModel");

                // A new list holding only the returned coupon id replaces any earlier choice. It
                // is shared with the coupon panel as mcIdList and sent with the next pricing
                // request.
                couponIds = new ArrayList<Integer>();
                couponIds.add(coupon.getMc_id());
                couponSetHolder.setData(coupon);
                couponSetHolder.mcIdList = couponIds;

                requestSetting();
            }
        }
    }
}
