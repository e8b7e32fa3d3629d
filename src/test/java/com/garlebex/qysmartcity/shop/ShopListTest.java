/*
 * Robolectric tests of the shop lists: a type list opened by name, with paging and with area,
 * distance and type filters; the VIP circle list reached from the home navigation grid, with its
 * channel bar; and the routing of a tapped shop to the screen its trade model calls for, which
 * also records the shop as a footprint in CacheStore. area drives the two-level popup that both
 * lists use.
 */
package com.garlebex.qysmartcity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.MainBusinessTypesModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.CacheStore;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopListTest extends ShopTestBase {
    @Test
    public void typeListShowsTheDistrictsShopsByPagesFiltersAndOpensTheTappedOne() throws Exception {
        QY_Shop_BusinessList_Activity list = openType("购物");
        awaitText(list, "鲜果园水果店");
        assertTrue(texts(list.getWindow().getDecorView()).contains("|黄浦区|"));
        ListView shops = list(list, R.id.lv_businesshop_list);
        // The first page holds 12 shops; pulling up loads the next page, which adds one more, 13
        // in all.
        assertEquals(12, shops.getAdapter().getCount());
        pullUp(list, R.id.lv_businesshop_list);
        await(() -> shops.getAdapter().getCount() == 13);
        list.findViewById(R.id.rl_businessshop_list_areaType).performClick();
        pick(true, 0); // 附近全部
        awaitText(list, "鲜果园水果店");
        // After the reset, row 0 is the fruit shop again and opens the retail page.
        tapRow(shops, 0);
        awaitText(next(list, QY_Shop_LingShou_BusinessInfo_Activity.class), "鲜果园水果店");
        // A distance chosen after a trade area drops the trade area.
        area(list, R.id.rl_businessshop_list_areaType, 1, 2);
        area(list, R.id.rl_businessshop_list_areaType, 0, 1);
        // Six shops lie within the distance chosen last, whatever trade area came before it.
        await(() -> shops.getAdapter().getCount() == 6);

        area(list, R.id.rl_businessshop_list_areaType, 0, 0); // 附近全部
        list.findViewById(R.id.rl_businessshop_list_businessType).performClick();
        pick(false, 2); // 生活服务, of the second group
        // The child list's first entry keeps the whole group, which leaves a single home-service
        // shop.
        pick(true, 0);
        awaitText(list, "清洁到家家政");
        assertEquals(1, shops.getAdapter().getCount());
    }

    /** Picks child c of area f in the popup the view id opens. */
    private void area(android.app.Activity screen, int id, int f, int c) {
        screen.findViewById(id).performClick();
        // pick(false, n) works on the parent list and pick(true, n) on its children, so the parent
        // has to be chosen first.
        pick(false, f);
        pick(true, c);
        await(() -> true);
    }

    @Test
    public void vipListFromTheHomeNavFiltersByChannel() {
        MainActivity main = openMain();
        GridView nav = homeGrid(main, MainBusinessTypesModel.class);
        // Every cell is checked, so the circle entry is clicked wherever the server places it in
        // the grid.
        for (int i = 0; i < nav.getCount(); i++) {
            if ("商圈".equals(((MainBusinessTypesModel) nav.getItemAtPosition(i)).getTr_name())) {
                nav.performItemClick(null, i, 0);
            }
        }
        QY_Shop_GroupVIPBusinessList_Activity vip = next(main, QY_Shop_GroupVIPBusinessList_Activity.class);
        awaitText(vip, "老弄堂本帮菜");
        // 3千米 after 人民广场 keeps 发艺工坊 of 南京东路.
        area(vip, R.id.tv_businessshop_list_areaType, 1, 2);
        area(vip, R.id.tv_businessshop_list_areaType, 0, 2);
        ViewGroup channels = vip.findViewById(R.id.ll_channel_bar_channelBarContent);
        // The bar holds an all entry followed by three trade names; child 3, the last one, narrows
        // the list to a single shop.
        assertEquals("|全部|美食|购物|丽人|", texts(channels));
        channels.getChildAt(3).performClick();
        awaitText(vip, "发艺工坊");
        ListView shops = list(vip, R.id.lv_businesshop_list);
        assertEquals(1, shops.getAdapter().getCount());
        tapRow(shops, 0);
        awaitText(next(vip, QY_Shop_ServiceAndRetailShopDetailActivity.class), "发艺工坊");
    }

    @Test
    public void shopsOpenByTradeModelAndAreRecordedAsFootprints() {
        QY_Shop_BusinessList_Activity list = openType("美食");
        awaitText(list, "老弄堂本帮菜");
        // The foods trade opens the restaurant page rather than the retail one.
        tapRow(list(list, R.id.lv_businesshop_list), 0);
        awaitText(next(list, QY_Shop_Foods_BusinessInfo_Activity.class), "老弄堂本帮菜");
        // With tr_mode 4, the product page's shop link opens the service-and-retail page for shop
        // 4.
        QY_Shop_ProductInfo_Activity product = open(QY_Shop_ProductInfo_Activity.class, "sku_id", 4001, "sh_id", 4, "tr_mode", 4, "tr_id", "141");
        product.findViewById(R.id.tv_shop_lingshou_goodsinfo_shopInfo).performClick();
        assertEquals(4, next(product, QY_Shop_ServiceAndRetailShopDetailActivity.class).getIntent().getIntExtra("sh_id", 0));
        // Both shops opened above, 2 and 4, are among the footprint ids read back from the cache.
        assertTrue(StringUtils2.getShopIds(CacheStore.getInstance(RuntimeEnvironment.getApplication())).containsAll(Arrays.asList(2, 4)));
    }
}
