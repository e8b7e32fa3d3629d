package com.garlebex.qysmartcity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app and its shop screens as a user does, and reads what they show. */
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

    /** The screen the last one started (by itself or through the application), which must be of that class. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        intent = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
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

    /** Waits until the screen shows the text in a visible view. */
    protected void awaitText(Activity screen, String text) {
        try {
            await(() -> shows(screen.getWindow().getDecorView(), text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + texts(screen.getWindow().getDecorView()), e);
        }
    }

    /** Waits, letting animations run, until the view shows the text. */
    protected void awaitShown(View view, String text) {
        await(() -> shows(view, text));
    }

    private static boolean shows(View view, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return texts(view).contains("|" + text + "|");
    }

    protected void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the visible text views under v, as |a|b|. */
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

    /** The list or grid inside a pull view. */
    @SuppressWarnings("unchecked")
    protected static <V extends AbsListView> V list(Activity screen, int id) {
        return ((PullToRefreshBase<V>) screen.findViewById(id)).getRefreshableView();
    }

    /** The shown row of a list (or grid) that holds the text. */
    protected static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("|" + text + "|")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Taps row i of a list. */
    protected static void tapRow(ListView list, int i) {
        list.performItemClick(null, i, 0);
    }

    /** Pulls a pull list up at its end, as its release does: the list must allow it (mode both). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void pullUp(Activity screen, int id) throws Exception {
        PullToRefreshBase list = screen.findViewById(id);
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(list)).onPullUpToRefresh(list);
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
}
