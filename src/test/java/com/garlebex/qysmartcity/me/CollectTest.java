package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectTest extends MemberTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void favouritesPageAndOpenAShopWhichTheFootprintsThenList() throws Exception {
        server.store.find("members", "me_username", "13800138000")
                .put("collects", new JSONArray("[3,6,7,8,9,10,11,12,13,14,15,16,1,2]"));
        MainActivity main = loggedIn("13800138000", "123456");
        main.findViewById(R.id.ll_main_me_collectShopNum).performClick();
        QY_CollectBusinessList favourites = next(main, QY_CollectBusinessList.class);
        PullToRefreshListView ptr = favourites.findViewById(R.id.lv_collectbusineslist_list);
        ListView list = ptr.getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2"); // a pull up, as the list hands it on
        pull.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) pull.get(ptr)).onPullUpToRefresh(ptr);
        await(() -> list.getAdapter().getCount() == 14);

        list.performItemClick(null, 1, 1);
        QY_Shop_LingShou_BusinessInfo_Activity shop = next(favourites, QY_Shop_LingShou_BusinessInfo_Activity.class);
        assertEquals(6, shop.getIntent().getIntExtra("sh_id", 0));

        main.findViewById(R.id.ll_main_me_footmark).performClick();
        QY_CollectBusinessList footprints = next(main, QY_CollectBusinessList.class);
        ListView steps = ((PullToRefreshListView) footprints.findViewById(R.id.lv_collectbusineslist_list)).getRefreshableView();
        await(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1);
        assertEquals("鲜果园水果店", ((ShopModel) steps.getAdapter().getItem(0)).getSh_name());
        click(footprints, R.id.tv_clearFootMark);
        assertEquals(true, footprints.findViewById(R.id.ll_collectbusineslist_noData).isShown());
    }
}
