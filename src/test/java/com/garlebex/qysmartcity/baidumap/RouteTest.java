/*
 * Drives the route-planning screen the way the circle detail's address row opens it, against the
 * server that ServerTest provides. With a location set through the stub.location system property,
 * the car, bus and walk buttons each fill the bottom panel with a plan, and the test checks the
 * panel's texts as one pipe-joined string. With no location set, no panel appears and a toast
 * explains why. The property is cleared before and after every test, so a fix set in one test
 * never carries into the next.
 */
package com.garlebex.qysmartcity.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.customview.Panel;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends ServerTest {

    @Before
    @After
    public void noLocation() {
        System.clearProperty("stub.location");
    }

    /** The route activity as the circle's address row opens it. */
    private BaiduMap_RoutePlanActivity openRoute() {
        // The detail screen fetches circle 1, and its name text fills only when that answer
        // arrives, so the test waits on the name before it taps the address row that starts the
        // route activity.
        QY_GroupDetail detail = Robolectric.buildActivity(QY_GroupDetail.class, new Intent().putExtra("og_id", 1)).setup().get();
        TextView name = detail.findViewById(R.id.tv_shop_market_marketmain_ogName);
        await(() -> name.length() > 0);
        detail.findViewById(R.id.ll_shop_market_marketmain_address).performClick();
        // The intent the app started is passed to buildActivity, so the route screen gets exactly
        // the extras the detail screen put in.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(BaiduMap_RoutePlanActivity.class, intent).setup().get();
    }

    private static String panelTexts(BaiduMap_RoutePlanActivity map) {
        // As the assertions read it, each text in the panel content is wrapped in pipes, for
        // example |驾车路线|驾车1200米到达终点|.
        return texts(map.findViewById(R.id.ll_location_map_route_panelContent));
    }

    @Test
    public void locatedUserGetsCarBusAndWalkPlansAndAPlanTapFoldsThePanel() {
        System.setProperty("stub.location", "31.2304,121.4737,上海市,上海市,黄浦区,上海市黄浦区人民大道200号");
        BaiduMap_RoutePlanActivity map = openRoute();
        assertEquals("南京东路商圈", ((TextView) map.findViewById(R.id.tv_map_location_title)).getText().toString());
        Panel panel = map.findViewById(R.id.bottomPanel);
        // Nothing has been searched yet, so the panel is still hidden.
        assertEquals(View.GONE, panel.getVisibility());
        await(() -> true); // the user's place is located

        map.findViewById(R.id.btn_location_map_route_car).performClick();
        await(() -> panel.getVisibility() == View.VISIBLE);
        // The regex requires a positive distance with no leading zero, so 驾车0米 or a missing number
        // fails; panelTexts is also passed as the message, so a failure shows the actual texts.
        assertTrue(panelTexts(map), panelTexts(map).matches("\\|驾车路线\\|驾车[1-9]\\d*米到达终点\\|"));

        map.findViewById(R.id.btn_location_map_route_bus).performClick();
        // The panel is already visible from the car plan and only its contents change, so the wait
        // is on the bus plan's prefix rather than on visibility.
        await(() -> panelTexts(map).startsWith("|公交方案1"));
        assertTrue(panelTexts(map), panelTexts(map).contains("|乘车"));

        map.findViewById(R.id.btn_location_map_route_foot).performClick();
        await(() -> panelTexts(map).startsWith("|步行路线|步行"));
        assertTrue(panelTexts(map), panelTexts(map).matches("\\|步行路线\\|步行[1-9]\\d*米到达终点\\|"));

        ViewGroup content = map.findViewById(R.id.ll_location_map_route_panelContent);
        // Tapping the first row of the walk plan is expected to fold the panel.
        content.getChildAt(0).performClick();
        assertFalse(panel.isOpen());
    }

    @Test
    public void withoutAFixNoRouteIsSearched() {
        // No stub.location is set in this test, so locating fails and the test waits for that
        // failure toast before tapping walk.
        BaiduMap_RoutePlanActivity map = openRoute();
        await(() -> "定位失败，无法定位到您当前的位置".equals(ShadowToast.getTextOfLatestToast()));
        map.findViewById(R.id.btn_location_map_route_foot).performClick();
        // idle runs the work the click queued, so the toast about the shop's missing position is
        // the latest one when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, map.findViewById(R.id.bottomPanel).getVisibility());
        assertEquals("暂未获取到商家位置！", ShadowToast.getTextOfLatestToast());
    }
}
