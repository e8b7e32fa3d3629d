/*
 * Robolectric tests for the circle and market screens of the shop module, each following a list to
 * a detail page, then one type's shops, then a shop page. The first screen is built from a
 * hand-made Intent holding the extras a type tab or router would pass, and each later screen is
 * taken from the Intent its parent started. rows and awaitText check the visible texts of a list
 * or screen, with a bar between each text.
 */
package com.garlebex.qysmartcity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlebex.qysmartcity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupMarketTest extends ShopTestBase {
    @Test
    public void circleListDetailTypeShopsAndShopPage() {
        // As the type tab opens a trade of model 5.
        Intent start = new Intent().putExtra("tr_id", "15").putExtra("tr_name", "商圈").putExtra("tr_mode", 5);
        // tr_mode 5 is the circle model, and tr_id picks the trade whose circles the server
        // returns.
        QY_GroupList list = Robolectric.buildActivity(QY_GroupList.class, start).setup().get();
        ListView lv = list(list, R.id.lv_shop_marketmain_list);
        await(() -> rows(lv).contains("|人民广场生活圈|"));
        // Each circle row shows its name, the number of shops in it and its category.
        assertTrue(rows(lv), rows(lv).startsWith("|南京东路商圈|入驻(4)|类别：商业街区|"));

        tapRow(lv, 0);
        QY_GroupDetail detail = next(list, QY_GroupDetail.class);
        AdapterView<?> types = detail.findViewById(R.id.gv_shop_market_marketmain_GroupTypesList);
        // Each cell of the type grid shows a type followed by its shop count in brackets.
        awaitShown(types, "购物 (3)");
        awaitText(detail, "圈子详情|南京东路商圈|入驻(4)");
        awaitText(detail, "地址：|上海市黄浦区南京东路");

        // Type 1 lists three of the circle's four shops, so a shop outside that type must not
        // appear.
        tapRow(types, 1);
        QY_GroupBusinessList shops = next(detail, QY_GroupBusinessList.class);
        ListView slv = list(shops, R.id.lv_shop_groupbusinesslist_list);
        await(() -> slv.getAdapter() != null && slv.getAdapter().getCount() == 3);
        assertTrue(rows(slv), rows(slv).contains("|千言便利店|") && rows(slv).contains("|鲜果园水果店|") && !rows(slv).contains("老弄堂"));

        tapRow(slv, 1);
        // The shop page is only started, not built, so its Intent's sh_id of 6 is what shows which
        // row was tapped.
        Intent page = shadowOf(shops).getNextStartedActivity();
        assertEquals(QY_Shop_LingShou_BusinessInfo_Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(6, page.getIntExtra("sh_id", 0));
    }

    @Test
    public void circleOpenedAsAShopShowsItsShopsInline() {
        // ShopNavigator and the other routers of trade model 5 put the circle's id under sh_id.
        Intent start = new Intent().putExtra("sh_id", 2).putExtra("sh_name", "人民广场生活圈").putExtra("tr_id", "15");
        // Here the circle comes in as sh_id rather than og_id, and the detail lists circle 2's two
        // shops on the page itself.
        QY_GroupDetail detail = Robolectric.buildActivity(QY_GroupDetail.class, start).setup().get();
        ListView lv = detail.findViewById(R.id.lv_shop_market_marketmain_businessList);
        await(() -> rows(lv).contains("|果多多水果店|"));
        awaitText(detail, "人民广场生活圈|入驻(2)");
        assertTrue(rows(lv).contains("|黄浦社区服务中心|"));
    }

    @Test
    public void unknownCircleShowsTheServersText() {
        // Circle 99 is not in the store, so the server's own error text is expected to reach the
        // user as a toast.
        Robolectric.buildActivity(QY_GroupDetail.class, new Intent().putExtra("og_id", 99)).setup();
        await(() -> "该圈子不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void marketListDetailTypeShopsAndShopPage() {
        // tr_mode 7 is the market model.
        Intent start = new Intent().putExtra("tr_id", "17").putExtra("tr_name", "市场").putExtra("tr_mode", 7);
        QY_MarketList list = Robolectric.buildActivity(QY_MarketList.class, start).setup().get();
        ListView lv = list(list, R.id.lv_market_list);
        // Physical and virtual markets share one list, and each row names its kind.
        await(() -> rows(lv).contains("|千言网上家政市场|入驻(1)|类别：虚拟市场|"));
        assertTrue(rows(lv), rows(lv).startsWith("|十六铺水果市场|入驻(4)|类别：实体市场|"));

        tapRow(lv, 0);
        QY_MarketDetail detail = next(list, QY_MarketDetail.class);
        AdapterView<?> types = detail.findViewById(R.id.gv_shop_market_marketmain_GroupTypesList);
        awaitShown(types, "时令鲜果 (2)");
        awaitText(detail, "市场详情|十六铺水果市场|入驻(4)");

        tapRow(types, 0);
        QY_MarketBusinessList shops = next(detail, QY_MarketBusinessList.class);
        ListView slv = list(shops, R.id.lv_shop_groupbusinesslist_list);
        await(() -> slv.getAdapter() != null && slv.getAdapter().getCount() == 2);
        assertTrue(rows(slv), rows(slv).contains("|鲜果园水果店|") && rows(slv).contains("|橙心果坊水果店|"));

        tapRow(slv, 1);
        Intent page = shadowOf(shops).getNextStartedActivity();
        assertEquals(QY_Shop_LingShou_BusinessInfo_Activity.class.getName(), page.getComponent().getClassName());
        // Market shops open the same retail shop page as circle shops, here for shop 9.
        assertEquals(9, page.getIntExtra("sh_id", 0));
    }
}
