package com.garlebex.qysmartcity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopListTest extends ServerTest {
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
    protected Activity openType(String group) {
        MainActivity main = openMain();
        main.findViewById(R.id.rb_main_type).performClick();
        await(() -> main.findViewById(R.id.elv_shop_productTypes_list) != null
                && ((ExpandableListView) main.findViewById(R.id.elv_shop_productTypes_list)).getExpandableListAdapter() != null);
        ExpandableListView types = main.findViewById(R.id.elv_shop_productTypes_list);
        for (int g = 0; ; g++) {
            if (group.equals(((com.garlebex.qysmartcity.domain.BusinessTypeItemModel) types.getExpandableListAdapter().getGroup(g)).getTr_name())) {
                types.performItemClick(null, types.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
                return next(main, QY_Shop_BusinessList_Activity.class);
            }
        }
    }

    /** The screen the last one started (by itself or through the application), which must be of that class. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        intent = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first view under v that is, or null. */
    protected static View find(View v, java.util.function.Predicate<View> is) {
        for (int i = 0; !is.test(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), is);
            if (found != null) {
                return found;
            }
        }
        return is.test(v) ? v : null;
    }

    /** Waits until the screen shows the text in a visible view. */
    protected void awaitText(Activity screen, String text) {
        await(() -> texts(screen.getWindow().getDecorView()).contains("|" + text + "|"));
    }

    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder("|");
        if (v.isShown() && v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)).substring(1));
        }
        return sb.toString();
    }

    /** Taps row i of a list as the list reports it (its positions count the pull list's header). */
    protected static void tapRow(ListView list, int i) {
        list.performItemClick(null, list.getHeaderViewsCount() + i, 0);
    }

    /** Pulls a pull list up at its end, as its release does: the list must allow it (mode both). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pullUp(PullToRefreshBase list) throws Exception {
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(list)).onPullUpToRefresh(list);
    }

    @Test
    public void typeListShowsTheDistrictsShopsByPagesAndOpensTheTappedOne() throws Exception {
        QY_Shop_BusinessList_Activity list = (QY_Shop_BusinessList_Activity) openType("购物");
        awaitText(list, "鲜果园水果店");
        assertTrue(texts(list.getWindow().getDecorView()).contains("|黄浦区|"));
        com.handmark.pulltorefresh.library.PullToRefreshListView shops = list.findViewById(R.id.lv_businesshop_list);
        assertEquals(12, shops.getRefreshableView().getAdapter().getCount() - 2);
        pullUp(shops);
        await(() -> shops.getRefreshableView().getAdapter().getCount() - 2 == 13);

        tapRow(shops.getRefreshableView(), 0);
        QY_Shop_LingShou_BusinessInfo_Activity shop = next(list, QY_Shop_LingShou_BusinessInfo_Activity.class);
        awaitText(shop, "鲜果园水果店");
    }

    @Test
    public void vipListFromTheHomeNavFiltersByChannel() {
        MainActivity main = openMain();
        java.util.function.Predicate<View> isNav = v -> v instanceof android.widget.GridView && ((android.widget.GridView) v).getCount() > 0
                && ((android.widget.GridView) v).getItemAtPosition(0) instanceof com.garlebex.qysmartcity.domain.MainBusinessTypesModel;
        await(() -> find(main.getWindow().getDecorView(), isNav) != null);
        android.widget.GridView nav = (android.widget.GridView) find(main.getWindow().getDecorView(), isNav);
        for (int i = 0; i < nav.getCount(); i++) {
            if ("商圈".equals(((com.garlebex.qysmartcity.domain.MainBusinessTypesModel) nav.getItemAtPosition(i)).getTr_name())) {
                nav.performItemClick(null, i, 0);
            }
        }
        QY_Shop_GroupVIPBusinessList_Activity vip = next(main, QY_Shop_GroupVIPBusinessList_Activity.class);
        awaitText(vip, "丽人");
        awaitText(vip, "老弄堂本帮菜");
        ViewGroup channels = vip.findViewById(R.id.ll_channel_bar_channelBarContent);
        assertEquals("|全部|美食|购物|丽人|", texts(channels));
        channels.getChildAt(3).performClick();
        awaitText(vip, "发艺工坊");
        ListView shops = ((com.handmark.pulltorefresh.library.PullToRefreshListView) vip.findViewById(R.id.lv_businesshop_list)).getRefreshableView();
        assertEquals(1, shops.getAdapter().getCount() - 2);
        tapRow(shops, 0);
        awaitText(next(vip, QY_Shop_ServiceAndRetailShopDetailActivity.class), "发艺工坊");
    }
}
