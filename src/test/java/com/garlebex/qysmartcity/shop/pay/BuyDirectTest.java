package com.garlebex.qysmartcity.shop.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garlebex.qysmartcity.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyDirectTest extends ShopTestBase {
    @Test
    public void quantityAndDeliveryRepriceAndConfirmMakesTheOrder() throws Exception {
        // The extras the product page's buy button gives.
        Intent buy = new Intent().putExtra("sh_id", 1).putExtra("sku_id", 102).putExtra("sku_price", "12.00").putExtra("sku_pic", "")
                .putExtra("sku_name", "全麦面包").putExtra("sht_origin", "").putExtra("sht_model", 0).putExtra("tr_mode", 2).putExtra("og_id", "null");
        QY_BuyProductDirect direct = Robolectric.buildActivity(QY_BuyProductDirect.class, buy).setup().get();
        View screen = direct.getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥10.50"));
        // The member's stored value at this shop, offered as a way to pay.
        await(() -> text(screen, R.id.rb_payset_shopStoredPay).equals("余额￥68.50"));
        direct.findViewById(R.id.iv_shop_buydirect_countAdd).performClick();
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥21.00"));
        direct.findViewById(R.id.ll_shop_shoppingcart_confirm_shoudaoPay).performClick();
        await(() -> text(screen, R.id.tv_shop_shoppingcart_confirm_userAddress_name).equals("王千"));
        direct.findViewById(R.id.ll_shop_shoppingcart_confirm_byUserAddress).performClick();
        await(() -> text(screen, R.id.tv_shop_buydirect_orderPrice).equals("￥26.00"));

        direct.findViewById(R.id.btn_shop_buydirect_confirmBuy).performClick();
        QY_PayType payType = await(direct, QY_PayType.class);
        JSONObject order = record("orders", "sh_id", 1);
        assertEquals("2", order.getJSONArray("item").getJSONObject(0).optString("ori_num"));
        assertEquals(1, order.optInt("or_paymentFlag"));
        assertEquals("南京东路100号", order.optString("or_address2"));
        assertEquals("26.00", order.optString("or_payment"));
        assertEquals("￥26.00", text(payType.getWindow().getDecorView(), R.id.tv_paytype_payMoney));
    }
}
