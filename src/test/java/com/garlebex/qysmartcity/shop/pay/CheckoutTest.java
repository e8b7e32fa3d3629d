package com.garlebex.qysmartcity.shop.pay;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garlebex.qysmartcity.R;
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
        addToCart(101, 2);
        addToCart(102, 1);
        QY_ShoppingCart cart = Robolectric.buildActivity(QY_ShoppingCart.class, ShoppingCartTest.cartOf(1, 2)).setup().get();
        await(() -> cart.findViewById(R.id.lv_business_shop_food_shoppingcart_list).isShown()
                && text(cart.getWindow().getDecorView(), R.id.tv_business_shop_shoppingcart_total).contains("14.5"));
        cart.findViewById(R.id.ll_business_shop_shoppingcart_pay).performClick();
        QY_BuyConfirm confirm = next(cart, QY_BuyConfirm.class);
        View screen = confirm.getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_shop_buyconfirm_orderPrice).equals("￥14.50")
                && text(screen, R.id.tv_shop_shoppingcart_confirm_userAddress_name).equals("王千"));

        confirm.findViewById(R.id.rl_payset_coupon).performClick();
        Intent coupons = shadowOf(confirm).getNextStartedActivity();
        assertEquals(QY_Shop_UseMyCouponList.class.getName(), coupons.getComponent().getClassName());
        assertEquals("14.50", coupons.getStringExtra("or_price"));

        // Pay on receipt, delivered home: the address shows and delivery is priced in.
        confirm.findViewById(R.id.ll_shop_shoppingcart_confirm_shoudaoPay).performClick();
        await(() -> confirm.findViewById(R.id.ll_shop_shoppingcart_confirm_byUserAddress).isShown());
        confirm.findViewById(R.id.ll_shop_shoppingcart_confirm_byUserAddress).performClick();
        await(() -> text(screen, R.id.tv_shop_buyconfirm_orderPrice).equals("￥19.50"));
        assertEquals("￥5.00", text(screen, R.id.tv_shop_buyconfirm_orFreightSum));

        confirm.findViewById(R.id.btn_shop_buyconfirm_confirmBuy).performClick();
        await(confirm::isFinishing);
        JSONObject order = record("orders", "sh_id", 1);
        assertEquals(1, order.optInt("or_paymentFlag"));
        assertEquals(2, order.optInt("or_shipment"));
        assertEquals("南京东路100号", order.optString("or_address2"));
        assertEquals(0, server.store.list("carts").length());
        QY_PayType payType = next(confirm, QY_PayType.class);
        assertEquals("￥19.50", text(payType.getWindow().getDecorView(), R.id.tv_paytype_payMoney));
        assertEquals(order.optString("pj_code"), text(payType.getWindow().getDecorView(), R.id.tv_paytype_pjCode));
    }
}
