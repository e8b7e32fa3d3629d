/*
 * Buys single products of shop 1 straight from the product screen, skipping the cart, and checks
 * how the direct-buy screen prices the order. buyNow() gives the product screen the extras that
 * the shop's grid passes and returns the buy-now screen. The tests then change quantity, delivery
 * and coupon and watch the order price, and the first test also checks the order record that
 * confirm writes.
 */
package com.garlebex.qysmartcity.shop.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.shop.ShopTestBase;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyDirectTest extends ShopTestBase {
    /** A product of shop 1 opened with the extras the shop's product grid gives, bought now. */
    private QY_BuyProductDirect buyNow(int skuId, String name) {
        Intent open = new Intent().putExtra("sku_id", skuId).putExtra("sh_id", 1).putExtra("tr_mode", 2).putExtra("tr_id", "121")
                .putExtra("sht_model", 0).putExtra("sht_origin", "normal");
        QY_Shop_ProductInfo_Activity product = Robolectric.buildActivity(QY_Shop_ProductInfo_Activity.class, open).setup().get();
        // The product name must load before buy now is clicked.
        await(() -> text(product, R.id.tv_shop_lingshou_goodsinfo_name).equals(name));
        product.findViewById(R.id.rl_shop_lingshou_goodsinfo_buyDirect).performClick();
        return await(product, QY_BuyProductDirect.class);
    }

    @Test
    public void quantityAndDeliveryRepriceAndConfirmMakesTheOrder() throws Exception {
        logIn();
        QY_BuyProductDirect direct = buyNow(1001, "可口可乐 500ml");
        View screen = direct.getWindow().getDecorView();
        // Product 1001 starts at one unit, ￥3.00.
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥3.00"));
        // The member's stored value at this shop, offered as a way to pay.
        await(() -> text(screen, R.id.rb_payset_shopStoredPay).equals("余额￥68.50"));
        // A second unit doubles the price: 2 × 3.00 = 6.00.
        direct.findViewById(R.id.iv_shop_buydirect_countAdd).performClick();
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥6.00"));
        // Pay on receipt brings up the member's default address.
        direct.findViewById(R.id.ll_shop_shoppingcart_confirm_shoudaoPay).performClick();
        await(() -> text(screen, R.id.tv_shop_shoppingcart_confirm_userAddress_name).equals("王千"));
        // Home delivery adds ￥5.00 of freight, 6.00 + 5.00 = 11.00, because 6.00 is under the
        // free-delivery amount.
        direct.findViewById(R.id.ll_shop_shoppingcart_confirm_byUserAddress).performClick();
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥11.00"));

        direct.findViewById(R.id.btn_shop_buydirect_confirmBuy).performClick();
        QY_PayType payType = await(direct, QY_PayType.class);
        // Confirm writes an order with two units, pay-on-receipt flag 1, the delivery address and
        // the ￥11.00 total including freight, and the pay screen shows the same sum.
        JSONObject order = record("orders", "sh_id", 1);
        assertEquals("2", order.getJSONArray("item").getJSONObject(0).optString("ori_num"));
        assertEquals(1, order.optInt("or_paymentFlag"));
        assertEquals("南京东路100号", order.optString("or_address2"));
        assertEquals("11.00", order.optString("or_payment"));
        assertEquals("￥11.00", text(payType.getWindow().getDecorView(), R.id.tv_paytype_payMoney));
    }

    @Test
    public void aCouponCutsTheSumFromItsThresholdWhileItsPeriodLasts() throws Exception {
        logIn();
        QY_BuyProductDirect direct = buyNow(1008, "三只松鼠坚果");
        View screen = direct.getWindow().getDecorView();
        // Four at the 银V price of 28.40 reach the coupon's ￥100 (满100减20).
        for (int i = 0; i < 3; i++) {
            // Three clicks from the starting single unit make four.
            direct.findViewById(R.id.iv_shop_buydirect_countAdd).performClick();
            await(() -> true);
        }
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥113.60"));
        // With the coupon, 113.60 − 20 = 93.60.
        pickCoupon(direct);
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥93.60"));

        // Three are below the threshold: no cut.
        direct.findViewById(R.id.iv_shop_buydirect_countDelete).performClick();
        // Three units give 3 × 28.40 = 85.20, under the ￥100 threshold, so the coupon cuts
        // nothing.
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥85.20"));
        // Once the coupon's period has ended it cuts nothing.
        record("member_coupons", "mc_id", 4).put("spc_couponEnd", "2020-01-01 00:00:00");
        // The coupon's new end date in the store shows only when the price is worked out again,
        // which this click causes.
        direct.findViewById(R.id.iv_shop_buydirect_countAdd).performClick();
        // Four units reach the threshold again, but the expired coupon leaves ￥113.60.
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥113.60"));
    }
}
