package com.garlebex.qysmartcity.shop.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.lidroid.xutils.HttpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Logs the seeded member in as the login screen does, and starts screens as the app starts them. */
public abstract class ShopTestBase extends ServerTest {
    protected String session;

    @Before
    public void login() throws Exception {
        session = logInAs("13800138000");
    }

    /** Puts count of the sku into the member's cart through the app's add-to-cart request. */
    protected void addToCart(int skuId, int count) {
        ShopRequestBLL shop = new ShopRequestBLL();
        shop.setHandler(recorder);
        codes.clear();
        shop.addToCart(new HttpUtils(), session, skuId, count, "", 0);
        awaitCode(17006);
    }

    /** An unpaid order of one sku bought directly, as the direct-buy screen makes it; its pj_code. */
    protected String order(int skuId) {
        ShopRequestBLL shop = new ShopRequestBLL();
        shop.setHandler(recorder);
        codes.clear();
        shop.addOrder(new HttpUtils(), session, skuId, 1, 2, 4, 0, "", "", "", 0, 0);
        awaitCode(17054);
        return shop.orderNo;
    }

    /** The extras the checkout gives the pay screens. */
    protected Intent payExtras(String pjCode) {
        return new Intent().putExtra("sh_id", 1).putExtra("pj_code", pjCode).putExtra("sourcePage", "ShoppingCart").putExtra("sht_model", 0)
                .putExtra("tr_mode", 2).putExtra("totalMoney", record("payments", "pj_code", pjCode).optString("amount")).putExtra("insteadpay", 0);
    }

    /** The main screen past its splash, on the Me tab, with the row clicked. */
    protected MainActivity fromMeTab(int rowId) {
        MainActivity main = meTab();
        await(() -> main.findViewById(rowId).isShown());
        main.findViewById(rowId).performClick();
        return main;
    }

    /** Waits until from starts a screen of that class, and starts it. */
    protected <T extends Activity> T await(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        await(() -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent().getClassName().equals(cls.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Clicks the view of the latest dialog that shows the text (a CustomDialog's 确定). */
    protected void clickDialog(String label) {
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    protected JSONObject record(String collection, String key, Object value) {
        return server.store.find(collection, key, value);
    }

    protected View row(ListView list, int i) {
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

}
