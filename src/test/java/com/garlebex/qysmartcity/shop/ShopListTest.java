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
public class ShopListTest extends ShopTestBase {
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
