/*
 * Runs the buy-now page for a single product. It shows the sku name, picture and price taken from
 * the launching intent, lets the user change the quantity, and builds the pay-type, extra-payment
 * and coupon panels. If there is no session id it opens the login page for result 12 and prices
 * the order once the user returns; otherwise it prices at once. Changing the quantity, payment
 * option, address or coupon resends updateNumBeforeAddOrder, whose reply fills the totals.
 * Confirming sends addOrder, and that reply opens the payment page chosen by the extra-payment
 * panel; this page itself stays open.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.holder.CouponHolder;
import com.garlebex.qysmartcity.holder.PayMoneyTypeHolder;
import com.garlebex.qysmartcity.holder.PayOtherSetHolder;
import com.garlebex.qysmartcity.domain.BuyProductDirectBeforeChangeNumModel;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.orderbill.QY_RequestOtherPersonPay;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.DoubleMath;
import com.garlebex.qysmartcity.util.TextViewUtils;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QY_BuyProductDirect extends BaseActivity implements View.OnClickListener, PayMoneyTypeHolder.PayMoneyTypeListener, PayOtherSetHolder.PayOtherSetListener {
    // top bar
    @ViewInject(R.id.iv_common_back)
    private ImageView backButton;

    // product detail
    @ViewInject(R.id.tv_shop_buydirect_productName)
    private TextView productNameView;
    @ViewInject(R.id.iv_shop_buydirect_productPic)
    private ImageView productPicView;
    @ViewInject(R.id.tv_shop_buydirect_productSinglePrice)
    private TextView singlePriceView;

    // product count
    @ViewInject(R.id.iv_shop_buydirect_countAdd)
    private ImageView countAddButton;
    @ViewInject(R.id.iv_shop_buydirect_countDelete)
    private ImageView countDeleteButton;
    @ViewInject(R.id.tv_shop_buydirect_productCount)
    private TextView productCountView;

    // payment type
    @ViewInject(R.id.fl_shop_buydirect_payMonenyType)
    private FrameLayout payMoneyTypeLayout;
    private PayMoneyTypeHolder moneyPayTypeHolder;

    @ViewInject(R.id.fl_shop_buydirect_paySet)
    private FrameLayout paySetLayout;
    private PayOtherSetHolder otherPaySetHolder;

    @ViewInject(R.id.fl_shop_buydirect_couponSet)
    private FrameLayout couponSetLayout;
    private CouponHolder couponSetHolder;

    // order summary
    @ViewInject(R.id.tv_shop_buydirect_shtPriceSum)
    private TextView shtPriceSumView;
    @ViewInject(R.id.tv_shop_buydirect_skuPriceSum)
    private TextView skuPriceSumView;
    @ViewInject(R.id.tv_shop_buydirect_saveMoney)
    private TextView saveMoneyView;
    @ViewInject(R.id.tv_shop_buydirect_orFreightSum)
    private TextView freightView;
    @ViewInject(R.id.tv_shop_buydirect_orderPrice)
    private TextView orderPriceView;

    // confirm buy button
    @ViewInject(R.id.btn_shop_buydirect_confirmBuy)
    private Button confirmBuyButton;

    private Bundle extras;

    private int shopId;
    private int skuId;
    private String skuName;
    private String skuPrice;
    private String skuPic;
    private String shtOrigin;
    /**
     * Stays empty unless sht_origin is "org", in which case it comes from the og_id extra. It is
     * passed with every pricing and order request.
     */
    private String ogId = "";

    private int trMode;
    private int shtMode;

    private ShopRequestBLL orderManager;
    private ShopPromotionBLL shopInfoManager;

    private BuyProductDirectBeforeChangeNumModel beforeChangeInfo;

    private String orderCode;

    private int addressId = 0;

    private int insteadPay = 0;

    /**
     * Starts at 1. Each plus or minus click re-reads it from the count text before changing it.
     */
    private int productNum = 1;

    private String remark = "";

    private BitmapUtils imageLoader;

    private MyCouponModel coupon;

    /**
     * Stays 0 until a coupon is returned from the coupon page, then holds that coupon's mc_id.
     */
    private int couponId;

    /**
     * Captured once in initLayout and refreshed only when the login page returns. Pricing and
     * order requests use this copy, while the loaders read the application directly.
     */
    private String sessionId = "";

    @Override
    public void initData() {
        orderManager = ShopRequestBLL.getInstance();
        shopInfoManager = ShopPromotionBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_buydirect);
        ViewUtils.inject(this);

        extras = getIntent().getExtras();
        imageLoader = BitmapHelper.getBitmapUtils(this,
                R.drawable.qy_business_list_item_small_default);

        backButton.setOnClickListener(this);
        countAddButton.setOnClickListener(this);
        countDeleteButton.setOnClickListener(this);
        confirmBuyButton.setOnClickListener(this);

        shopId = extras.getInt("sh_id");
        skuId = extras.getInt("sku_id");
        skuPrice = extras.getString("sku_price");
        skuPic = extras.getString("sku_pic");
        skuName = extras.getString("sku_name");
        trMode = extras.getInt("tr_mode");
        shtMode = extras.getInt("sht_model");
        shtOrigin = extras.getString("sht_origin");
        if ("org".equals(shtOrigin)) {
            ogId = extras.getString("og_id");
        }

        bindProductView();
        initPayView();
        sessionId = application.getSessionid();
        // StringUtils.isEmpty is true for both null and "". Without a session the first pricing
        // waits for the login result, but both loaders below still run straight away.
        if (StringUtils.isEmpty(sessionId)) {
            startActivityForResult(new Intent(this, LoginActivity.class),
                    12);
        } else {
            requestSetting();
        }
        loadAddresses();
        loadShopStored();
    }

    private void initPayView() {
        // payMoneyTypeLayout
        moneyPayTypeHolder = new PayMoneyTypeHolder();
        payMoneyTypeLayout.addView(moneyPayTypeHolder.getContentView());
        moneyPayTypeHolder.setListener(this);
        // paySetLayout
        otherPaySetHolder = new PayOtherSetHolder();
        paySetLayout.addView(otherPaySetHolder.getContentView());
        otherPaySetHolder.setListener(this);
        // couponSetLayout
        couponSetHolder = new CouponHolder();
        coupon = new MyCouponModel();
        coupon.setSh_id(shopId);
        couponSetHolder.setData(coupon);
        couponSetLayout.addView(couponSetHolder.getContentView());
    }

    /**
     * Unlike the cart page, the payment and delivery types are read straight from
     * moneyPayTypeHolder at send time, so no copy has to be kept in fields.
     */
    private void requestSetting() {
        httpUtils = new HttpUtils();
        showProcessDialog("正在设置", dismiss);
        orderManager.setHandler(mHandler);
        orderManager.updateNumBeforeAddOrder(httpUtils, sessionId, skuId,
                productNum, shtMode, shtOrigin, ogId, moneyPayTypeHolder.payType,
                moneyPayTypeHolder.deliveryType, addressId, insteadPay, couponId);
    }

    private void requestOrderCreate() {
        httpUtils = new HttpUtils();
        showProcessDialog("提交订单...", dismiss);
        orderManager.setHandler(mHandler);
        // Sends the same item, pay and coupon values as the pricing request, plus the remark. The
        // new order number is later read from orderManager.orderNo.
        orderManager.addOrder(httpUtils, sessionId, skuId, productNum,
                moneyPayTypeHolder.payType, moneyPayTypeHolder.deliveryType,
                addressId, remark, shtOrigin, ogId, insteadPay, couponId);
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
            // Builds the same bundle as the cart checkout page, taking the total from the last
            // pricing reply. The sourcePage "ShoppingCart" is only replaced when extra-payment
            // option 1 is chosen.
            case 17054:
                orderCode = orderManager.orderNo;

                Bundle bundle = new Bundle();
                bundle.putInt("sh_id", shopId);
                bundle.putString("pj_code", orderCode);
                bundle.putString("sourcePage", "ShoppingCart");
                bundle.putInt("sht_model", shtMode);
                bundle.putInt("tr_mode", trMode);
                bundle.putString("totalMoney", beforeChangeInfo.getOrder_price());
                bundle.putInt("insteadpay", 0);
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
                                beforeChangeInfo.getSupermoney_available());
                        bundle.putString("supermoney_available_tip",
                                beforeChangeInfo.getSupermoney_available_tip());
                        startActivity(QY_PayType.class, bundle);
                        break;
                }

                break;
            case 17098:
                beforeChangeInfo = orderManager.buyDirectResult;
                shtPriceSumView.setText("￥" + beforeChangeInfo.getSht_price_sum());
                skuPriceSumView.setText("￥" + beforeChangeInfo.getSku_price_sum());
                TextViewUtils.addStrikeThrough(skuPriceSumView);// 给控件skuPriceSumView加中划线
                // The saving is the sku sum minus the order price without freight. For example, an
                // order price of 30 with freight of 0 and a sku sum of 36 shows a saving of "6.0".
                double goodPrice = DoubleMath.subtractStrings(
                        beforeChangeInfo.getOrder_price(),
                        beforeChangeInfo.getOr_freight());
                double saveMoney = DoubleMath.subtractStrings(
                        beforeChangeInfo.getSku_price_sum(),
                        Double.toString(goodPrice));
                saveMoneyView.setText("立省￥" + Double.toString(saveMoney));
                freightView
                        .setText("￥" + beforeChangeInfo.getOr_freight());
                orderPriceView.setText("￥"
                        + beforeChangeInfo.getOrder_price());
                moneyPayTypeHolder.setDeliveryMode(beforeChangeInfo
                        .getAvailable_shipment());
                // The coupon panel gets the sku id and the sht price sum so it can offer coupons
                // for this product.
                couponSetHolder.skuId = skuId;
                couponSetHolder.orderPrice = beforeChangeInfo.getSht_price_sum();
                break;
            case 17076:
                List<ShopUserAddressModel> result = orderManager.userAddressList;
                // Only the first saved address is used. An empty list leaves addressId at 0.
                if (result.size() > 0) {
                    ShopUserAddressModel userAddressModel = result.get(0);
                    addressId = userAddressModel.getMp_id();
                    moneyPayTypeHolder.setData(userAddressModel);
                }
                break;
            case 17077:
                // Clears the shown address but leaves addressId as it was.
                moneyPayTypeHolder.setData(null);
                break;
            case 18013:
                MyShopStoredModel storedInfo = shopInfoManager.shopStoredInfo;
                otherPaySetHolder.setData(storedInfo);
                break;
            case 18014:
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
            case R.id.iv_shop_buydirect_countDelete:
                // The count is parsed from the text view and never drops below 1. For example, 3
                // becomes 2 and the page is priced again, while at 1 nothing changes and no
                // request is sent.
                productNum = Integer
                        .parseInt(productCountView.getText().toString());
                if (productNum > 1) {
                    productNum--;
                    productCountView.setText(productNum + "");
                    requestSetting();
                }
                break;
            case R.id.iv_shop_buydirect_countAdd:
                productNum = Integer
                        .parseInt(productCountView.getText().toString());
                // There is no upper bound here: 1 becomes 2, and the server pricing reply reflects
                // the new count.
                productNum++;
                productCountView.setText(productNum + "");
                requestSetting();
                break;
            case R.id.btn_shop_buydirect_confirmBuy:
                // The remark and insteadPay are read again at click time, just before the order
                // request.
                remark = moneyPayTypeHolder.getMemo();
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

    private void bindProductView() {
        productNameView.setText(skuName);
        // The picture is only loaded when StringUtils2.isImageUrl accepts the address; otherwise
        // the view is left as it is.
        if (StringUtils2.isImageUrl(skuPic)) {
            imageLoader.display(productPicView, skuPic);
        }
        singlePriceView.setText("原价￥ " + skuPrice);
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The address picker is matched by the holder's own request code. The chosen address
            // replaces addressId and the page is priced again.
            if (requestCode == moneyPayTypeHolder.requestCode) {
                ShopUserAddressModel userAddressModel = (ShopUserAddressModel) data
                        .getParcelableExtra("ShopUserAddressModel");
                addressId = userAddressModel.getMp_id();
                moneyPayTypeHolder.setData(userAddressModel);
                requestSetting();
            } else if (requestCode == 12) {
                sessionId = application.getSessionid();
                requestSetting();
                loadAddresses();
                loadShopStored();
            } else if (requestCode == couponSetHolder.requestCode) {
                // do not care about whether it's the same one
                coupon = data
                        .getParcelableExtra("MyCouponModel");

                couponId = coupon.getMc_id();
                couponSetHolder.setData(coupon);
                // The coupon panel's selectedCount is given the chosen coupon's mc_id, the same
                // value that is now sent as couponId.
                couponSetHolder.selectedCount = coupon.getMc_id();

                requestSetting();
            }
        }
    }

    @Override
    public void onPayMoneyTypeHolderClick(View v) {
        // No fields need to be copied first, because requestSetting reads the holder's payType and
        // deliveryType itself.
        requestSetting();
    }

    @Override
    public void onPayOtherSetHolderClick(View v) {
        // insteadPay follows the panel's payType: 1 gives 1 and anything else gives 0. The page is
        // then priced again.
        if (otherPaySetHolder.payType == 1) {
            insteadPay = 1;
        } else {
            insteadPay = 0;
        }
        requestSetting();
    }
}
