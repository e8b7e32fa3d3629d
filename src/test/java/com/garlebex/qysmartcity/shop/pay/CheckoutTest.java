/*
 * Takes a cart of shop 1 through checkout: a coupon, pay on receipt with home delivery, and
 * confirm, which turns the cart into an order and opens the pay choices. After confirm, the checks
 * read both the screen and the server's orders, carts and member_coupons records.
 */
package com.garlebex.qysmartcity.shop.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.shop.ShopTestBase;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_UseMyCouponList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends ShopTestBase {
    @Test
    public void deliveryChoiceRepricesAndConfirmTurnsTheCartIntoAnOrder() {
        logIn();
        // Ten of product 102 at 10.50 make 105.00, and two of 101 bring the cart to 109.00, over
        // the coupon's ￥100 threshold.
        addToCart(101, 2);
        addToCart(102, 10);
        QY_ShoppingCart cart = Robolectric.buildActivity(QY_ShoppingCart.class, ShoppingCartTest.cartOf(1, 2)).setup().get();
        await(() -> cart.findViewById(R.id.lv_business_shop_food_shoppingcart_list).isShown()
                && text(cart.getWindow().getDecorView(), R.id.tv_business_shop_shoppingcart_total).contains("109"));
        cart.findViewById(R.id.ll_business_shop_shoppingcart_pay).performClick();
        QY_BuyConfirm confirm = next(cart, QY_BuyConfirm.class);
        View screen = confirm.getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_shop_buyconfirm_orderPrice).equals("￥109.00")
                && text(screen, R.id.tv_shop_shoppingcart_confirm_userAddress_name).equals("王千"));

        // The member's coupon of the shop (满100减20) picked: the sum is ￥20 lower.
        Intent coupons = pickCoupon(confirm);
        assertEquals(QY_Shop_UseMyCouponList.class.getName(), coupons.getComponent().getClassName());
        // The coupon list receives the price before the cut, as two-decimal text.
        assertEquals("109.00", coupons.getStringExtra("or_price"));
        await(() -> text(screen, R.id.tv_shop_buyconfirm_orderPrice).equals("￥89.00"));

        // Pay on receipt, delivered home: the address shows; the shop delivers free from ￥50.
        confirm.findViewById(R.id.ll_shop_shoppingcart_confirm_shoudaoPay).performClick();
        await(() -> confirm.findViewById(R.id.ll_shop_shoppingcart_confirm_byUserAddress).isShown());
        confirm.findViewById(R.id.ll_shop_shoppingcart_confirm_byUserAddress).performClick();
        await(() -> true);
        // Freight is ￥0.00 because the ￥89.00 left after the coupon is over the ￥50 line, so the
        // total stays ￥89.00.
        assertEquals("￥0.00", text(screen, R.id.tv_shop_buyconfirm_orFreightSum));
        assertEquals("￥89.00", text(screen, R.id.tv_shop_buyconfirm_orderPrice));

        confirm.findViewById(R.id.btn_shop_buyconfirm_confirmBuy).performClick();
        await(confirm::isFinishing);
        // Confirm stores pay-on-receipt flag 1, shipment 2 and the address, empties the carts, and
        // sets the used coupon's mc_status to 2.
        JSONObject order = record("orders", "sh_id", 1);
        assertEquals(1, order.optInt("or_paymentFlag"));
        assertEquals(2, order.optInt("or_shipment"));
        assertEquals("南京东路100号", order.optString("or_address2"));
        assertEquals(0, server.store.list("carts").length());
        assertEquals(2, record("member_coupons", "mc_id", 4).optInt("mc_status"));
        // The pay screen shows the order's pj_code and the reduced sum.
        QY_PayType payType = next(confirm, QY_PayType.class);
        assertEquals("￥89.00", text(payType.getWindow().getDecorView(), R.id.tv_paytype_payMoney));
        assertEquals(order.optString("pj_code"), text(payType.getWindow().getDecorView(), R.id.tv_paytype_pjCode));
    }
}
