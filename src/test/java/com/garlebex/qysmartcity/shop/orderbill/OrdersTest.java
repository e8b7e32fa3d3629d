/*
 * Checks the member's order list from the Me tab. It covers deleting, confirming receipt and
 * commenting by order state, paging past twenty, and the two detail screens: one for a restaurant
 * order and one that pays an unpaid shop order. Orders are made with order(...), and their state
 * is set or read directly in the server's orders records, so a test can reach a state without
 * paying. list(count) and detail(...) both start from the Me tab and wait, so every test takes the
 * same screen path.
 */
package com.garlebex.qysmartcity.shop.orderbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_AddOrderComment;
import com.garlebex.qysmartcity.shop.pay.QY_AliPay;
import com.garlebex.qysmartcity.shop.pay.QY_PayShopStoredType;
import com.garlebex.qysmartcity.shop.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTestBase {
    /**
     * The order ListView id, shared by every lookup below.
     */
    private static final int ORDERS = R.id.lv_shop_finishorder_finishOrderList;

    /** The order list from the Me tab, once it shows count orders. */
    private QY_Shop_OrderListActivity list(int count) {
        // Waits for an exact row count, so a list that has loaded too few or too many rows keeps
        // waiting instead of passing.
        QY_Shop_OrderListActivity list = next(fromMeTab(R.id.rl_main_me_myOrder), QY_Shop_OrderListActivity.class);
        ListView rows = list(list, ORDERS);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return list;
    }

    /** The screen that the first order's detail tap opens. */
    private <T extends Activity> T detail(QY_Shop_OrderListActivity list, Class<T> screen) {
        // Always uses the first row's detail link; callers cannot pick another row.
        row(list(list, ORDERS), 0).findViewById(R.id.ll_shop_finishorder_item_detail).performClick();
        return next(list, screen);
    }

    @Test
    public void ordersAreDeletedReceivedAndCommentedByState() throws Exception {
        logIn();
        String unpaid = order(101);
        String paid = order(102);
        // The second order is set to or_state 30 directly in the store, so the list shows one
        // unpaid and one paid order without any payment.
        record("orders", "pj_code", paid).put("or_state", 30);
        QY_Shop_OrderListActivity list = list(2);
        ListView rows = list(list, ORDERS);

        // Row 0 is the unpaid order; after the confirm dialog it must be gone from both the store
        // and the list.
        row(rows, 0).findViewById(R.id.ll_shop_finishorder_item_del).performClick();
        clickDialog("确定");
        await(() -> record("orders", "pj_code", unpaid) == null && rows.getAdapter().getCount() == 1);

        // Clicking the pay slot of the remaining paid order and confirming moves it to or_state
        // 99.
        row(rows, 0).findViewById(R.id.ll_shop_finishorder_item_pay).performClick();
        clickDialog("确定");
        await(() -> record("orders", "pj_code", paid).optInt("or_state") == 99);
        // The received order's row, redrawn from its waiting-for-receipt state, offers delete again.
        assertTrue(row(rows, 0).findViewById(R.id.ll_shop_finishorder_item_del).isShown());
        // The comment link starts QY_Shop_AddOrderComment, passing the order's or_id and the shop
        // name as extras.
        row(rows, 0).findViewById(R.id.ll_shop_finishorder_item_addComment).performClick();
        Intent comment = shadowOf(list).getNextStartedActivity();
        assertEquals(QY_Shop_AddOrderComment.class.getName(), comment.getComponent().getClassName());
        assertEquals(record("orders", "pj_code", paid).optInt("or_id"), comment.getIntExtra("or_id", 0));
        assertEquals("千言便利店", comment.getStringExtra("sh_name"));

        // The waiting-for-payment filter then shows the no-data view, because the only order left
        // has or_state 99.
        list.findViewById(R.id.ll_shop_finishorder_waittingPay).performClick();
        await(() -> list.findViewById(R.id.ll_nodatemore_noData).isShown());
    }

    @Test
    public void theOrderListPagesOnPastTwenty() throws Exception {
        logIn();
        // Twenty-one orders: the first load must show twenty, and a pull-up brings in the
        // twenty-first.
        for (int i = 0; i < 21; i++) {
            order(102);
        }
        QY_Shop_OrderListActivity list = list(20);
        pullUp(list, ORDERS);
        await(() -> list(list, ORDERS).getAdapter().getCount() == 21);
    }

    @Test
    public void aRestaurantOrdersDetailCallsTheWaiter() {
        logIn();
        // This order's detail link opens QY_Shop_FinishOrder_FoodsDetail, which the line below
        // expects, not the shop order detail.
        order(201);
        QY_Shop_FinishOrder_FoodsDetail detail = detail(list(1), QY_Shop_FinishOrder_FoodsDetail.class);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_shop_shoppingcart_foods_succes_sh_name).equals("老弄堂本帮菜"));
        // The waiter button must end with the call-succeeded toast.
        detail.findViewById(R.id.ibtn_shop_foods_waiter_fuwusheng_cuicai).performClick();
        await(() -> "呼叫成功，请稍后".equals(toast()));
    }

    @Test
    public void anUnpaidOrdersDetailPaysItThroughThePayScreens() {
        logIn();
        String pj = order(102);
        QY_Shop_OrderListActivity list = list(1);
        QY_Shop_OrderDetailActivity detail = detail(list, QY_Shop_OrderDetailActivity.class);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_shop_finishorderdetail_or_state).equals("待付款"));
        assertEquals("千言便利店", text(detail.getWindow().getDecorView(), R.id.tv_shop_finishorderdetail_sh_name));
        // The table list has one line, for the order's single product.
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_shop_finishorderdetail_table_list)).getAdapter().getCount());

        detail.findViewById(R.id.rl_shop_shoppingcart_confirm_payType_aliPay).performClick();
        // Paying by Alipay from the detail opens QY_AliPay with a pj_code, and the shop's order
        // record must carry that same code.
        detail.findViewById(R.id.btn_shop_finishorderdetail_pay).performClick();
        QY_AliPay ali = await(detail, QY_AliPay.class);
        String newPj = ali.getIntent().getStringExtra("pj_code");
        assertEquals(newPj, record("orders", "sh_id", 1).optString("pj_code"));

        // Again, with the member's stored value at the shop.
        QY_Shop_OrderDetailActivity again = detail(list, QY_Shop_OrderDetailActivity.class);
        await(() -> text(again.getWindow().getDecorView(), R.id.tv_shop_finishorderdetail_or_state).equals("待付款"));
        again.findViewById(R.id.rl_shop_shoppingcart_confirm_payType_memberCard).performClick();
        again.findViewById(R.id.btn_shop_finishorderdetail_pay).performClick();
        QY_PayShopStoredType stored = await(again, QY_PayShopStoredType.class);
        ((TextView) stored.findViewById(R.id.et_payshopstoredtype_pwd)).setText("654321");
        stored.findViewById(R.id.btn_paytype_ok).performClick();
        // With the stored-value password, payment moves the order to or_state 30.
        await(() -> record("orders", "sh_id", 1).optInt("or_state") == 30);
    }
}
