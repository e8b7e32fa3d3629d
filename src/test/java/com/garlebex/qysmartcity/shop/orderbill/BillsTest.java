/*
 * Drives the pay-for-me flow from start to finish. ask() fills a cart at shop 1, walks checkout to
 * the request screen and returns the bill list that opens next. The tests then read the bills and
 * cancel, refuse or pay the request. Results are checked on screen and in the server's insteadpays
 * and members records, where pip_state reads 1 after asking, 3 after cancel, 5 after refusal and 2
 * after payment. Tests that act as the payer log in with the phone number that ask() typed, so
 * that number and the helpers below must stay in step.
 */
package com.garlebex.qysmartcity.shop.orderbill;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.shop.pay.QY_AliPay;
import com.garlebex.qysmartcity.shop.pay.QY_BuyConfirm;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;
import com.garlebex.qysmartcity.shop.pay.QY_PayType;
import com.garlebex.qysmartcity.shop.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillsTest extends ShopTestBase {
    /** Asks member 2 to pay the cart through the checkout's pay-for-me choice; the bill list it opens. */
    private QY_Shop_BillList ask() {
        // One of product 102 makes the ￥10.50 that both awaits below expect, so changing the
        // product or the quantity means changing both strings.
        addToCart(102, 1);
        QY_ShoppingCart cart = Robolectric.buildActivity(QY_ShoppingCart.class, new Intent().putExtra("sh_id", 1).putExtra("tr_mode", 2)).setup().get();
        // The cart total must show 10.5 before pay is clicked; contains() lets any sign or
        // formatting around the number pass.
        await(() -> text(cart.getWindow().getDecorView(), R.id.tv_business_shop_shoppingcart_total).contains("10.5"));
        cart.findViewById(R.id.ll_business_shop_shoppingcart_pay).performClick();
        QY_BuyConfirm confirm = next(cart, QY_BuyConfirm.class);
        // The confirm screen shows the same sum with the yuan sign and two decimals, so this match
        // is exact.
        await(() -> text(confirm.getWindow().getDecorView(), R.id.tv_shop_buyconfirm_orderPrice).equals("￥10.50"));
        // Choosing the pay-for-me row is what makes the confirm click lead to
        // QY_RequestOtherPersonPay, which the next await waits for.
        confirm.findViewById(R.id.rl_payset_otherPersonPay).performClick();
        confirm.findViewById(R.id.btn_shop_buyconfirm_confirmBuy).performClick();
        QY_RequestOtherPersonPay ask = await(confirm, QY_RequestOtherPersonPay.class);
        // A first OK with the phone field empty must be refused with a toast that asks for the
        // payer's phone.
        ask.findViewById(R.id.btn_otherpersonpay_ok).performClick();
        assertEquals("请输入代付人手机号", toast());
        ((TextView) ask.findViewById(R.id.et_otherpersonpay_phoneNO)).setText("13900000099");
        ((TextView) ask.findViewById(R.id.et_otherpersonpay_message)).setText("帮我付一下");
        // The phone entered here is the one that later tests log in as, and the one that the first
        // test expects to see as a history item.
        ask.findViewById(R.id.btn_otherpersonpay_ok).performClick();
        return await(ask, QY_Shop_BillList.class);
    }

    /**
     * Waits until the bill list has an adapter with at least one row, because callers read or
     * click row 0 right after.
     */
    private ListView rows(QY_Shop_BillList bills) {
        ListView rows = list(bills, R.id.lv_shop_billlist_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return rows;
    }

    @Test
    public void askingSomeoneToPayFromCheckoutIsKeptInHistoryAndBills() throws Exception {
        logIn();
        QY_Shop_BillList bills = ask();
        // The new request is stored under pip_id 1 with pip_state 1.
        assertEquals(1, record("insteadpays", "pip_id", 1).optInt("pip_state"));
        assertEquals("阿德", text(row(rows(bills), 0), R.id.tv_billlist_item_nickname));
        // A page is twenty: the list pages on to the 21st.
        for (int i = 2; i <= 21; i++) {
            // Each copy goes through toString() and a new JSONObject, so put("pip_id", i) changes
            // only the copy; putting on the record itself would renumber request 1. With ids 2 to
            // 21 the store holds 21 requests, one more than a page.
            server.store.list("insteadpays").put(new org.json.JSONObject(record("insteadpays", "pip_id", 1).toString()).put("pip_id", i));
        }
        pullUp(bills, R.id.lv_shop_billlist_list);
        await(() -> rows(bills).getAdapter().getCount() == 2);
        // Back from a bill: page one again, not the last page added again.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(bills);
        await(() -> rows(bills).getAdapter().getCount() == 20);
        // A new request screen for another order shows the earlier payer's phone as a history
        // item.
        QY_RequestOtherPersonPay again = Robolectric.buildActivity(QY_RequestOtherPersonPay.class, payExtras(order(101))).setup().get();
        assertEquals("13900000099", text(again.getWindow().getDecorView(), R.id.tv_businesssearch_historyitem));

        // The payer picked from the phone's contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        again.findViewById(R.id.ll_otherpersonpay_phoneNO).performClick();
        // The picker is the latest popup window the app has shown, and its list holds the one row
        // that the provider returns.
        ListView contacts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_contact_list);
        // Clicking item 0 must copy that contact's number into the phone field.
        contacts.performItemClick(null, 0, 0);
        assertEquals("13700000001", text(again.getWindow().getDecorView(), R.id.et_otherpersonpay_phoneNO));
    }

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the uri, projection, selection and order, and always returns the same single
            // row in the phone data kind's name and number columns.
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {"老王", "13700000001"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Reports the provider as loaded; nothing needs setting up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not exercised by the test, so they return null or zero
            // rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void myRequestIsCancelledAndACancelledRequestCannotBePaid() {
        logIn();
        QY_Shop_BillList bills = ask();
        ListView rows = rows(bills);
        // The first bill is the request just made, and clicking it opens the requester's own
        // detail screen.
        rows.performItemClick(row(rows, 0), 0, 0);
        QY_Bill_MyRequestOtherPersonPayInfo mine = next(bills, QY_Bill_MyRequestOtherPersonPayInfo.class);
        // The message typed in ask() must show before cancel is clicked, so the detail is known to
        // have loaded.
        await(() -> text(mine.getWindow().getDecorView(), R.id.tv_myrequest_message).equals("帮我付一下"));
        mine.findViewById(R.id.btn_myrequest_cancel).performClick();
        await(() -> text(mine.getWindow().getDecorView(), R.id.tv_myrequest_pipState).equals("代付已取消"));
        // Cancelling sets pip_state 3 in the store.
        assertEquals(3, record("insteadpays", "pip_id", 1).optInt("pip_state"));

        // The payer, from the Me tab: orders, then bills, then the requests made to them.
        logInAs("13900000099");
        QY_Shop_BillList payerBills = payerBills();
        QY_Bill_OtherPersonPayInfo info = requestToMe(payerBills);
        // The payer can still start paying the cancelled request; the refusal comes only after
        // Alipay is chosen, as a toast saying the request is cancelled and cannot be paid.
        info.findViewById(R.id.btn_otherRequest_pay).performClick();
        QY_PayType payType = next(info, QY_PayType.class);
        payType.findViewById(R.id.rl_payType_aliPay).performClick();
        payType.findViewById(R.id.btn_paytype_ok).performClick();
        next(payType, QY_AliPay.class);
        await(() -> "该代付申请已取消，不能支付".equals(toast()));
    }

    @Test
    public void aRequestToMeIsRefusedOrPaid() {
        logIn();
        // Two requests from the same member give pip_ids 1 and 2; the first is refused and the
        // second is paid below.
        ask();
        ask();
        logInAs("13900000099");
        // With no index, requestToMe opens row 0, which here is request 1.
        QY_Bill_OtherPersonPayInfo first = requestToMe(payerBills());
        first.findViewById(R.id.btn_otherRequest_refuse).performClick();
        await(() -> text(first.getWindow().getDecorView(), R.id.tv_otherRequest_pipState).equals("代付已拒绝"));
        // Refusing sets pip_state 5.
        assertEquals(5, record("insteadpays", "pip_id", 1).optInt("pip_state"));

        // A new bill list is opened, and row 1, the second request, is picked.
        QY_Bill_OtherPersonPayInfo second = requestToMe(payerBills(), 1);
        second.findViewById(R.id.btn_otherRequest_pay).performClick();
        QY_PayType payType = next(second, QY_PayType.class);
        // Super A leads to the stored-value password screen, where the same password as the other
        // stored-value payments is accepted.
        payType.findViewById(R.id.rl_payType_superA).performClick();
        payType.findViewById(R.id.btn_paytype_ok).performClick();
        com.garlebex.qysmartcity.shop.pay.QY_PayShopStoredType pay = next(payType, com.garlebex.qysmartcity.shop.pay.QY_PayShopStoredType.class);
        ((TextView) pay.findViewById(R.id.et_payshopstoredtype_pwd)).setText("654321");
        pay.findViewById(R.id.btn_paytype_ok).performClick();
        // Payment sets request 2 to pip_state 2, and the ￥10.50 is taken from the payer, member 2,
        // whose me_money then reads 89.50.
        await(() -> record("insteadpays", "pip_id", 2).optInt("pip_state") == 2);
        assertEquals("89.50", record("members", "me_id", 2).optString("me_money"));
    }

    /**
     * Reaches the bills the way a member would: the Me tab, My orders, the bill icon, then the
     * friends tab. It returns without waiting for rows, because requestToMe waits.
     */
    private QY_Shop_BillList payerBills() {
        QY_Shop_OrderListActivity orders = next(fromMeTab(R.id.rl_main_me_myOrder), QY_Shop_OrderListActivity.class);
        orders.findViewById(R.id.iv_shop_finishorder_bill).performClick();
        QY_Shop_BillList bills = next(orders, QY_Shop_BillList.class);
        bills.findViewById(R.id.ll_shop_billlist_friends).performClick();
        return bills;
    }

    private QY_Bill_OtherPersonPayInfo requestToMe(QY_Shop_BillList bills) {
        return requestToMe(bills, 0);
    }

    /**
     * Waits until row i exists, clicks it, and returns only once the requester's nickname shows;
     * startsWith lets any text after the nickname pass.
     */
    private QY_Bill_OtherPersonPayInfo requestToMe(QY_Shop_BillList bills, int i) {
        ListView rows = rows(bills);
        await(() -> rows.getAdapter().getCount() > i);
        rows.performItemClick(row(rows, i), i, 0);
        QY_Bill_OtherPersonPayInfo info = next(bills, QY_Bill_OtherPersonPayInfo.class);
        await(() -> text(info.getWindow().getDecorView(), R.id.tv_otherRequest_nickName).startsWith("小千"));
        return info;
    }
}
