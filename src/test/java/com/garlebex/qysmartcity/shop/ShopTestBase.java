package com.garlebex.qysmartcity.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_UseMyCouponList;
import com.lidroid.xutils.HttpUtils;

import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app and its shop, cart and pay screens as a user does, and reads what they show. */
public abstract class ShopTestBase extends ServerTest {
    /** The app started at a place in 黄浦区 (the location stand-in), past its splash, its district looked up. */
    protected MainActivity openMain() {
        System.setProperty("stub.location", "31.2304,121.4737,上海市,上海市,黄浦区,上海市黄浦区南京东路100号");
        AppConfig.pcaModelCache = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_splash_skip).performClick();
        await(() -> AppConfig.pcaModelCache != null);
        return main;
    }

    /** The Type tab's list of a first-level type. */
    protected QY_Shop_BusinessList_Activity openType(String group) {
        MainActivity main = openMain();
        main.findViewById(R.id.rb_main_type).performClick();
        await(() -> main.findViewById(R.id.elv_shop_productTypes_list) != null
                && ((ExpandableListView) main.findViewById(R.id.elv_shop_productTypes_list)).getExpandableListAdapter() != null);
        ExpandableListView types = main.findViewById(R.id.elv_shop_productTypes_list);
        for (int g = 0; !group.equals(((BusinessTypeItemModel) types.getExpandableListAdapter().getGroup(g)).getTr_name()) || !types.performItemClick(
                null, types.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0); g++) {
        }
        return next(main, QY_Shop_BusinessList_Activity.class);
    }

    /** The grid of the Home tab whose first item is of that class. */
    protected GridView homeGrid(MainActivity main, Class<?> items) {
        Predicate<View> is = v -> v instanceof GridView && ((GridView) v).getCount() > 0 && items.isInstance(((GridView) v).getItemAtPosition(0));
        await(() -> find(main.getWindow().getDecorView(), is) != null);
        return (GridView) find(main.getWindow().getDecorView(), is);
    }

    /** A screen opened with extras given as name, value pairs. */
    protected <T extends Activity> T open(Class<T> screen, Object... extras) {
        android.os.Bundle bundle = new android.os.Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                bundle.putInt((String) extras[i], (Integer) extras[i + 1]);
            } else {
                bundle.putString((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle)).setup().get();
    }

    protected static View find(View v, Predicate<View> is) {
        for (int i = 0; !is.test(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), is);
            if (found != null) {
                return found;
            }
        }
        return is.test(v) ? v : null;
    }

    /** Waits until the screen shows the text in a visible view (the texts of views in a row joined by |). */
    protected void awaitText(Activity screen, String text) {
        try {
            awaitShown(screen.getWindow().getDecorView(), text);
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + texts(screen.getWindow().getDecorView()), e);
        }
    }

    /** Waits, letting animations run, until the view shows the text. */
    protected void awaitShown(View view, String text) {
        awaitTimed(() -> texts(view).contains("|" + text + "|"));
    }

    protected void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The content of the popup shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks item i of the popup's first (or second) list. */
    protected static void pick(boolean second, int i) {
        ((ListView) popup().findViewById(second ? R.id.lv_businessshop_businesstype_pop_childList : R.id.lv_businessshop_businesstype_pop_fatherList))
                .performItemClick(null, i, 0);
    }

    /** Puts count of the sku into the logged-in member's cart through the app's add-to-cart request. */
    protected void addToCart(int skuId, int count) {
        ShopRequestBLL shop = new ShopRequestBLL();
        shop.setHandler(recorder);
        codes.clear();
        shop.addToCart(new HttpUtils(), QYLifeApplication.getInstance().getSessionid(), skuId, count, "", 0);
        awaitCode(17006);
    }

    /** An unpaid order of one sku bought directly by the logged-in member, as the direct-buy screen makes it; its pj_code. */
    protected String order(int skuId) {
        ShopRequestBLL shop = new ShopRequestBLL();
        shop.setHandler(recorder);
        codes.clear();
        shop.addOrder(new HttpUtils(), QYLifeApplication.getInstance().getSessionid(), skuId, 1, 2, 4, 0, "", "", "", 0, 0);
        awaitCode(17054);
        return shop.orderNo;
    }

    /** The extras the checkout gives the pay screens. */
    protected Intent payExtras(String pjCode) {
        return new Intent().putExtra("sh_id", 1).putExtra("pj_code", pjCode).putExtra("sourcePage", "ShoppingCart").putExtra("sht_model", 0)
                .putExtra("tr_mode", 2).putExtra("totalMoney", record("payments", "pj_code", pjCode).optString("amount")).putExtra("insteadpay", 0);
    }

    /** Picks the first usable coupon in the picker that the pay screen's coupon row opens, and hands it back; the picker's intent. */
    protected Intent pickCoupon(Activity screen) {
        screen.findViewById(R.id.rl_payset_coupon).performClick();
        Intent coupons = shadowOf(screen).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(QY_Shop_UseMyCouponList.class, coupons).setup().get();
        android.widget.AdapterView<?> list = picker.findViewById(R.id.lv_shop_shopstoredlist_list);
        await(() -> list.getChildAt(0) != null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(screen).receiveResult(coupons, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return coupons;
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
}
