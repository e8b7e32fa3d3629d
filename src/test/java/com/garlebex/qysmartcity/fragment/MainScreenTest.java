/*
 * Exercises the main screen from launch through each tab, plus the city list and more-types
 * screens, using ShopTestBase helpers. Before each test, a fix in 黄浦区 is set through the
 * stub.location property. The logged-in flag and the cached splash ad are reset before each test
 * because they outlive a single test, and the property is cleared afterwards. startApp walks from
 * the launcher to the main screen, past the main screen's own ad splash, and most tests start from
 * it. Tests that need no fix, or a different one, change the property before building their
 * activity.
 */
package com.garlebex.qysmartcity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.main.CheckUpdateService;
import com.garlebex.qysmartcity.main.CityListActivity;
import com.garlebex.qysmartcity.main.QY_BusinessChannelDetailActivity;
import com.garlebex.qysmartcity.main.SplashActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.ShopTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ShopTestBase {
    /**
     * Set by startApp or by the test itself, and read inside the await lambdas.
     */
    private MainActivity main;

    @Before
    public void locatedInHuangpu() {
        System.setProperty("stub.location", "31.2320,121.4750,上海市,上海市,黄浦区,上海市黄浦区人民广场");
        // The login flag and the ad on the shared ShopRequestBLL instance persist across tests in
        // one JVM; resetting them keeps one test's state from changing the next test's flow.
        AppConfig.isLoggedIn = false;
        // Cleared so startApp can treat adSplash becoming non-null as the sign that this run's ad
        // answer has arrived.
        ShopRequestBLL.getInstance().adSplash = null;
    }

    @After
    public void noLocation() {
        System.clearProperty("stub.location");
    }

    /** From the launcher to the main screen, past its splash. */
    private MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_splash_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Skipping the launcher's splash must lead to MainActivity, and that same intent is used
        // to build it.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for the ad answer before pressing the main screen's own skip button, which has the
        // same id, tv_splash_skip, as the launcher's.
        await(() -> ShopRequestBLL.getInstance().adSplash != null);
        main.findViewById(R.id.tv_splash_skip).performClick();
        // The home tab's location label showing the fix's district means the location and district
        // lookups have both finished.
        await(() -> text(main, R.id.tv_qy_main_home_location_city).equals("黄浦区"));
        return main;
    }

    @Test
    public void startGoesFromTheSplashAdToTheTabs() {
        startApp();
        assertEquals("千言生活 新店开业", ShopRequestBLL.getInstance().adSplash.getEc_title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_splash).getVisibility());
        // Only the next started service is checked: it must be the update check the main screen
        // starts.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckUpdateService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheDistrictTypesAndShopsAndOpensAShop() {
        startApp();
        ListView shops = main.findViewById(R.id.lv_main_home_localBusinessList);
        // The list gets its adapter only once the shops arrive, so the test waits for both an
        // adapter and at least one row.
        await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_home_ads).getVisibility());
        // A promotion's page carries the session, so it goes over https.
        GridView promotions = (GridView) ((ViewGroup) main.findViewById(R.id.fl_fragment_home_promotion)).getChildAt(0);
        // performItemClick with position 3 and id 3 taps the fourth promotion cell directly,
        // without needing its view.
        promotions.performItemClick(null, 3, 3); // 砍价专区
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL");
        assertTrue(url, url.startsWith("https://") && url.contains("sessionid="));

        tapRow(shops, 0);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(QY_Shop_Foods_BusinessInfo_Activity.class.getName(), shop.getComponent().getClassName());
        // The first row of the list is shop 2 in the server's data.
        assertEquals(2, shop.getIntExtra("sh_id", 0));
    }

    @Test
    public void withoutALocationTheCityListOpens() {
        // Cleared before the activity is built, so MainActivity gets no fix and opens the city
        // list instead.
        System.clearProperty("stub.location");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peek leaves the intent queued for the getNextStartedActivity call on the next line.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CityListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityListReturnsTheChosenCity() {
        Activity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        type(cities, R.id.et_cityList_searchkey, "火星");
        click(cities, R.id.btn_cityList_search);
        // A search for an unknown name only shows a toast; the list below still fills with cities.
        await(() -> "暂无该地区".equals(toast()));
        ListView list = cities.findViewById(R.id.lv_city_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View first = list.getAdapter().getView(1, null, list);
        // The expected text is the row's title letter followed by the city name.
        assertEquals("B北京市", text(first, R.id.qy_citylist_item_title) + text(first, R.id.qy_citylist_item_name));
        View letters = cities.findViewById(R.id.lv_cityLetter);
        // Assuming 26 equal letter slots, a touch at 18.5/26 of the bar's height lands in the
        // middle of slot index 18, the 19th letter, S; the list should then select 上海市.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 18.5f / 26, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("上海市", ((PcaModel) list.getSelectedItem()).getAp_keywords());
        // Tapping a city row finishes the screen with RESULT_OK and stores the choice in
        // AppConfig.pcaModelCache; the tapped row has level 2.
        tapRow(list, 1);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals(2, AppConfig.pcaModelCache.getAp_level());
    }

    @Test
    public void localTabListsNearbyShopsPagesOnAndOpensTheTappedOne() throws Exception {
        startApp();
        click(main, R.id.rb_main_local);
        await(() -> true);
        ListView list = list(main, R.id.lv_local_businesshopList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 12);
        int firstPage = list.getAdapter().getCount();
        // The first page holds 12 rows; one pull-up adds 7 more, for 19 in all.
        assertEquals(12, firstPage);

        pullUp(main, R.id.lv_local_businesshopList);
        await(() -> list.getAdapter().getCount() == 19);
        // Past the last page: the rows stay.
        pullUp(main, R.id.lv_local_businesshopList);
        // The toast is the only sign that the extra pull returned nothing, and the list still
        // being shown means its rows were not cleared.
        await(() -> "没有更多的商家数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.findViewById(R.id.lv_local_businesshopList).isShown());

        Object tapped = list.getAdapter().getItem(3);
        tapRow(list, 3);
        Intent shop = shadowOf(main).getNextStartedActivity();
        // The expected sh_id is read from the tapped row's ShopModel rather than written as a
        // fixed number.
        assertEquals(((com.garlebex.qysmartcity.domain.ShopModel) tapped).getSh_id(), shop.getExtras().getInt("sh_id"));

        // 附近 → 附近全部: the city's shops by distance, from page one.
        click(main, R.id.rl_businessshop_list_areaType);
        // The outer level of the area filter is picked before the inner one; the reload goes back
        // to 12 rows, the size of page one.
        pick(false, 0);
        pick(true, 0);
        await(() -> list.getAdapter().getCount() == 12 && list.isShown());
    }

    @Test
    public void typeTabOpensTheShopListOfAType() {
        startApp();
        click(main, R.id.rb_main_type);
        await(() -> true);
        ExpandableListView types = main.findViewById(R.id.elv_shop_productTypes_list);
        await(() -> types.getExpandableListAdapter() != null && types.getExpandableListAdapter().getGroupCount() > 0);
        types.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QY_Shop_BusinessList_Activity.class.getName(), next.getComponent().getClassName());
        // Group 0 of the type list opens the shop list with tr_id 11.
        assertEquals("11", next.getExtras().getString("tr_id"));
    }

    @Test
    public void moreTypesScreenOpensTheShopListOfAType() {
        // Built with no intent and no startApp, since this screen loads its types by itself.
        Activity more = Robolectric.buildActivity(QY_BusinessChannelDetailActivity.class).setup().get();
        ExpandableListView types = more.findViewById(R.id.elv_businesschanneldetail_list);
        await(() -> types.getExpandableListAdapter() != null && types.getExpandableListAdapter().getGroupCount() > 0);
        types.performItemClick(null, 0, 0);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(QY_Shop_BusinessList_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getExtras().getString("tr_id"));
    }

    @Test
    public void aServerRefusalShowsItsMessage() {
        // The fix names a district the server doesn't know, so the server refuses and its message
        // is shown as a toast.
        System.setProperty("stub.location", "31.2320,121.4750,上海市,上海市,无名区,上海市无名区");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "未找到该地区".equals(ShadowToast.getTextOfLatestToast()));
    }
}
