package com.garlebex.qysmartcity.shop.marketingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;
import com.garlebex.qysmartcity.util.CacheStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends ServerTest {
    private final QYLifeApplication app = (QYLifeApplication) RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        CacheStore.getInstance(app).remove("UserMode");
        AppConfig.isNetworkAvailable = false;
    }

    /** Logs the seeded member in through MemberBLL and caches what LoginActivity caches. */
    private void logIn() {
        MemberBLL members = new MemberBLL();
        members.setHandler(recorder);
        members.login(new HttpUtils(), "13800138000", "123456");
        awaitCode(40005);
        String sid = members.loginModel.getMes_id();
        members.getMemberDetail(new HttpUtils(), sid, "13800138000");
        awaitCode(40033);
        CacheStore.getInstance(app).put("UserMode", members.userMode, 0);
        app.setSessionid(sid);
    }

    /** The shop's promotions menu, as the shop's page opens it (shop 1, retail). */
    private Activity menu() {
        Intent intent = new Intent(app, QY_Shop_MarkettingTools.class).putExtra("sh_id", 1).putExtra("tr_id", 121)
                .putExtra("tr_mode", 2).putExtra("sht_model", 2);
        return Robolectric.buildActivity(QY_Shop_MarkettingTools.class, intent).setup().get();
    }

    /** Taps tool i of the menu and starts the screen it opens. */
    private Activity tool(int i) {
        Activity menu = menu();
        AdapterView<?> grid = menu.findViewById(R.id.gv_marketingtools_list);
        grid.performItemClick(grid.getChildAt(i), i, i);
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static View row(Activity a, int listId, int i) {
        return ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView().getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (and its clock, for the fly animation) until done holds. */
    private void awaitTimed(java.util.function.BooleanSupplier done) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private JSONObject cartLine(int skuId) {
        return server.store.find("cart", "sku_id", skuId);
    }

    @Test
    public void menuOpensEachToolWithTheShopsExtras() {
        Activity menu = menu();
        AdapterView<?> grid = menu.findViewById(R.id.gv_marketingtools_list);
        assertEquals("砍价", text(grid.getChildAt(5), R.id.tv_marketingtools_name));
        Class<?>[] screens = { QY_Shop_DiscountList.class, QY_Shop_SecondKillList.class, QY_Shop_ShopStoredList.class,
                QY_ShopGroupDiscount.class, QY_Shop_GetCouponList.class, QY_CutPriceList.class };
        for (int i = 0; i < 6; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("sh_id", 0));
            assertEquals(2, next.getIntExtra("sht_model", 0));
        }
    }

    @Test
    public void discountGoodsGoToTheCartAndOpenTheProduct() {
        logIn();
        Activity list = tool(0);
        awaitTimed(() -> row(list, R.id.lv_shop_discountlist_list, 1) != null);
        View first = row(list, R.id.lv_shop_discountlist_list, 0);
        assertEquals("鲜牛奶 1L", text(first, R.id.tv_marketingtools_discountlist_item_sku_name));

        first.findViewById(R.id.iv_marketingtools_discountlist_item_addShoppingCart).performClick();
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        assertEquals("discount", cartLine(101).optString("sht_origin"));

        PullToRefreshListView lv = list.findViewById(R.id.lv_shop_discountlist_list);
        lv.getRefreshableView().performItemClick(first, 0, 0);
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(QY_Shop_ProductInfo_Activity.class.getName(), product.getComponent().getClassName());
        assertEquals(101, product.getIntExtra("sku_id", 0));

        list.findViewById(R.id.fl_business_lingshoumain_shoppingcart).performClick();
        assertEquals(QY_ShoppingCart.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addWhenLoggedOutLogsInFirstThenAdds() {
        Activity list = tool(0);
        awaitTimed(() -> row(list, R.id.lv_shop_discountlist_list, 0) != null);
        row(list, R.id.lv_shop_discountlist_list, 0).findViewById(R.id.iv_marketingtools_discountlist_item_addShoppingCart).performClick();
        Intent toLogin = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_login_cardNO)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login_login).performClick();
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        shadowOf(list).receiveResult(toLogin, Activity.RESULT_OK, null);
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        assertEquals(1, cartLine(101).optInt("sht_num"));
    }

    @Test
    public void secondKillGoodsShowStockAndGoToTheCart() {
        logIn();
        Activity list = tool(1);
        awaitTimed(() -> row(list, R.id.lv_shop_secondkilllist_list, 1) != null);
        assertEquals(View.GONE, row(list, R.id.lv_shop_secondkilllist_list, 0).findViewById(R.id.tv_shop_service_productitem_sku_stock).getVisibility());
        assertEquals("库存：30", text(row(list, R.id.lv_shop_secondkilllist_list, 1), R.id.tv_shop_service_productitem_sku_stock));

        row(list, R.id.lv_shop_secondkilllist_list, 1).findViewById(R.id.iv_shop_service_productitem_addShoppingCart).performClick();
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        assertEquals(1, cartLine(202).optInt("sht_num"));
    }

    @Test
    public void circleGoodsCarryTheCircleToCartAndProduct() {
        logIn();
        Activity list = tool(3);
        awaitTimed(() -> row(list, R.id.lv_shopgroupdiscount_list, 1) != null);
        assertEquals("南京东路邻里圈", ((TextView) list.findViewById(R.id.tv_shopgroupdiscount_selectGroup)).getText().toString());

        View second = row(list, R.id.lv_shopgroupdiscount_list, 1);
        second.findViewById(R.id.iv_shop_groupdiscountlist_item_addShoppingCart).performClick();
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        assertEquals("3", cartLine(302).optString("og_id"));

        ((PullToRefreshListView) list.findViewById(R.id.lv_shopgroupdiscount_list)).getRefreshableView().performItemClick(second, 1, 1);
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(302, product.getIntExtra("sku_id", 0));
        assertEquals("3", product.getStringExtra("og_id"));
    }
}
