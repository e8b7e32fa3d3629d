/*
 * Drives the shopping-cart activity under Robolectric against the test base's server. One test
 * fills the cart with two skus, then uses each row's plus, minus and delete buttons and checks
 * that every change reaches the server's carts records before it goes on to checkout. The other
 * test opens an empty cart and checks that pay shows only a toast. After each click the tests wait
 * with await until a condition holds, rather than asserting at once.
 */
package com.garlebex.qysmartcity.shop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.shop.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends ShopTestBase {
    /** The cart as a shop page opens it: sh_id, tr_mode and sht_model. */
    static Intent cartOf(int shopId, int trMode) {
        return new Intent().putExtra("sh_id", shopId).putExtra("tr_mode", trMode).putExtra("sht_model", 0);
    }

    @Test
    public void cartRowsChangeOnTheServerAndGoToCheckout() {
        logIn();
        addToCart(101, 2);
        addToCart(102, 1);
        // setup() takes the activity through create, start and resume, but the list fills later,
        // so the next step waits until the adapter holds both rows.
        QY_ShoppingCart cart = Robolectric.buildActivity(QY_ShoppingCart.class, cartOf(1, 2)).setup().get();
        ListView list = cart.findViewById(R.id.lv_business_shop_food_shoppingcart_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The 3 is the sum of the counts added above: 2 of sku 101 plus 1 of sku 102.
        assertEquals("共3件 合计：￥14.5", text(cart.getWindow().getDecorView(), R.id.tv_business_shop_shoppingcart_total));
        assertEquals("千言便利店", text(row(list, 0), R.id.tv_business_shop_shoppingcart_listview_item_header));

        // Rows keep the order in which the skus were added, so row 1 is sku 102 and row 0 is sku
        // 101. Each change is checked through the server record, not the screen.
        row(list, 1).findViewById(R.id.iv_business_shop_shoppingcart_listview_item_addCount).performClick();
        await(() -> record("carts", "sku_id", 102).optInt("sht_num") == 2);
        row(list, 0).findViewById(R.id.iv_business_shop_shoppingcart_listview_item_delCount).performClick();
        await(() -> record("carts", "sku_id", 101).optInt("sht_num") == 1);
        // At 1 the minus does nothing: the count never goes below 1.
        row(list, 0).findViewById(R.id.iv_business_shop_shoppingcart_listview_item_delCount).performClick();
        row(list, 0).findViewById(R.id.iv_business_shop_shoppingcart_listview_item_delItem).performClick();
        await(() -> record("carts", "sku_id", 101) == null && list.getAdapter().getCount() == 1);
        // Only sku 102 is left, at the count of 2 that the plus set.
        assertEquals("2", text(row(list, 0), R.id.tv_business_shop_shoppingcart_listview_item_count));

        cart.findViewById(R.id.ll_business_shop_shoppingcart_pay).performClick();
        QY_BuyConfirm confirm = next(cart, QY_BuyConfirm.class);
        // Checkout receives the sht_id of the remaining cart row as the first entry of sht_idList.
        assertEquals(record("carts", "sku_id", 102).optInt("sht_id"), (int) confirm.getIntent().getIntegerArrayListExtra("sht_idList").get(0));
    }

    @Test
    public void anEmptyCartCannotGoToPay() {
        logIn();
        QY_ShoppingCart cart = Robolectric.buildActivity(QY_ShoppingCart.class, cartOf(1, 2)).setup().get();
        // Waits until the server holds no cart rows while the activity is still open, so the click
        // below acts on a shown empty cart.
        await(() -> server.store.list("carts").length() == 0 && !cart.isFinishing());
        cart.findViewById(R.id.ll_business_shop_shoppingcart_pay).performClick();
        assertEquals("购物车为空", toast());
        // No activity was started, so pay did not lead on to checkout.
        assertNull(org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity());
    }
}
