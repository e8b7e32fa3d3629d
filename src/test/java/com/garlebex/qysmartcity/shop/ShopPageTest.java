/*
 * Robolectric tests for the pages of single shops, one kind of shop at a time. The kinds are a
 * retail shop with its catalogue, paging, cart, favourite, error report and information page; a
 * restaurant with its waiter menu and dish ordering; a service shop reached from the home
 * services; service-and-retail and other shops; and a product page with its login and stock rules.
 * Adding to the cart without a login starts LoginActivity for a result; the tests then log in and
 * return RESULT_OK, after which the pending add goes through. Results are checked on screen and in
 * server.store.
 */
package com.garlebex.qysmartcity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.QY_AlbumImage_PagerActivity;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopPageTest extends ShopTestBase {
    /**
     * Id of the add-to-cart button in a product cell; the retail grid and the service item grid
     * both use it.
     */
    private static final int ADD = R.id.iv_shop_lingshou_businessinfo_productlist_gvitem_addShoppingCart;

    @Test
    public void retailShopFromTheListShowsItsProductsByCatalogAndPages() throws Exception {
        QY_Shop_BusinessList_Activity list = openType("购物");
        awaitText(list, "鲜果园水果店");
        list.findViewById(R.id.rl_businessshop_list_goodsType).performClick();
        // Entry 1 of the goods-type popup narrows the list so that row 0 is the retail shop.
        pick(false, 1);
        awaitText(list, "千言便利店");
        tapRow(list(list, R.id.lv_businesshop_list), 0);
        QY_Shop_LingShou_BusinessInfo_Activity shop = next(list, QY_Shop_LingShou_BusinessInfo_Activity.class);
        awaitText(shop, "农夫山泉 550ml");
        GridView grid = list(shop, R.id.gv_business_lingshou_main_list);
        // Products come twelve to a page; pulling up adds the thirteenth.
        assertEquals(12, grid.getCount());
        pullUp(shop, R.id.gv_business_lingshou_main_list);
        await(() -> grid.getCount() == 13);

        // The shop's own catalogue: parent 0 and then child 2 leave four products, and the chosen
        // type's name appears on the page.
        shop.findViewById(R.id.in_ll_business_lingshou_main_businessType).performClick();
        pick(false, 0);
        pick(true, 2);
        awaitText(shop, "可口可乐 500ml");
        assertEquals(4, grid.getCount());
        awaitText(shop, "饮料");
    }

    @Test
    public void retailShopAddsToTheCartCollectsAndTakesAReport() throws Exception {
        logIn();
        QY_Shop_LingShou_BusinessInfo_Activity shop = open(QY_Shop_LingShou_BusinessInfo_Activity.class, "sh_id", 1, "tr_id", "121");
        awaitText(shop, "农夫山泉 550ml");
        // The cell is found by product name; the add is stored under sku 1002 for member 1.
        row(list(shop, R.id.gv_business_lingshou_main_list), "农夫山泉 550ml").findViewById(ADD).performClick();
        await(() -> server.store.find("carts", "sku_id", 1002) != null);
        awaitShown(shop.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count), "1");
        assertEquals(1, server.store.find("carts", "sku_id", 1002).getInt("me_id"));

        // The seeded member already collects shop 1, so the first click removes it and the second
        // adds it back, leaving collects as [1].
        shop.findViewById(R.id.ibtn_shopinfo_title_collect).performClick();
        awaitToast("取消收藏成功");
        shop.findViewById(R.id.ibtn_shopinfo_title_collect).performClick();
        awaitToast("添加收藏成功");
        assertEquals("[1]", server.store.find("members", "me_id", 1).getJSONArray("collects").toString());

        shop.findViewById(R.id.ibtn_shopinfo_title_error).performClick();
        ((RadioButton) popup().findViewById(R.id.rb_shop_feedbackerror_error_2)).setChecked(true);
        awaitToast("感谢您的反馈");
        JSONObject report = server.store.list("feedbacks").getJSONObject(0);
        assertEquals("商户信息错误千言便利店", report.getString("content"));
        assertEquals(1, report.getInt("objid"));

        shop.findViewById(R.id.fl_business_lingshoumain_shoppingcart).performClick();
        // The cart screen is only started here, carrying the shop's id.
        Intent cart = shadowOf(shop).getNextStartedActivity();
        assertEquals(QY_ShoppingCart.class.getName(), cart.getComponent().getClassName());
        assertEquals(1, cart.getIntExtra("sh_id", 0));
    }

    @Test
    public void retailShopInformationShowsDetailsCommentsPhotosAndItsExits() {
        openMain();
        QY_Shop_LingShou_BusinessInfo_Activity shop = open(QY_Shop_LingShou_BusinessInfo_Activity.class, "sh_id", 1, "tr_id", "121");
        awaitText(shop, "千言便利店");
        shop.findViewById(R.id.ll_business_lingshou_main_businessdetail).performClick();
        QY_Shop_LingShou_BusinessInfo_DetailActivity info = next(shop, QY_Shop_LingShou_BusinessInfo_DetailActivity.class);
        // The shop you may like is 5.7 km from the member, in Xuhui.
        for (String text : new String[]{"上海市黄浦区南京东路10号", "可乐很冰，赞", "(2张)", "千言便利店(徐家汇店)", "5.7km", "13"}) {
            awaitText(info, text);
        }
        // A photo tapped opens the viewer at it, zoomable, each photo loaded; it swipes to the others.
        ((GridView) info.findViewById(R.id.gv_shop_businessinfo_dianneiImages)).performItemClick(null, 1, 0);
        QY_AlbumImage_PagerActivity viewer = next(info, QY_AlbumImage_PagerActivity.class);
        assertEquals(server.store.base + "/files/shop1_2.jpg", viewer.getIntent().getStringArrayExtra("image_urls")[1]);
        assertEquals("2/2", text(viewer, R.id.tv_album_image_detail_indicator));
        ViewPager pager = viewer.findViewById(R.id.vp_album_image_detail_pager);
        await(() -> photosShown(pager));
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) pager.getChildAt(0).findViewById(R.id.iv_album_image_detail_fragment_image)).getScaleType());
        // Moving back to page 0 updates the indicator at once, with no wait.
        pager.setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.tv_album_image_detail_indicator));
        info.findViewById(R.id.ll_shop_businessinfo_phone).performClick();
        // The phone row dials through a tel: URI.
        assertEquals("tel:021-63210001", shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.ll_shop_businessinfo_address).performClick();
        // The address row passes the shop's longitude to the map screen as a string with four
        // decimals.
        assertEquals("121.4800", shadowOf(info).getNextStartedActivity().getStringExtra("BusinessLongitude"));
        info.findViewById(R.id.in_shop_foods_businessinfo_comment).performClick();
        QY_Shop_ProductCommentList comments = next(info, QY_Shop_ProductCommentList.class);
        awaitText(comments, "可乐很冰，赞");
        assertEquals(2 + 2, list(comments, R.id.lv_shop_product_commentList).getAdapter().getCount());
    }

    /**
     * Checks only the pages the pager has created so far; an empty pager counts as not shown, so a
     * wait on this goes on until pages exist.
     */
    private static boolean photosShown(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.iv_album_image_detail_fragment_image);
            // A page fails while its image is not yet a BitmapDrawable or its loading spinner has
            // not been set to GONE.
            if (!(image.getDrawable() instanceof BitmapDrawable)
                    || pager.getChildAt(i).findViewById(R.id.pb_album_image_detail_fragment_loading).getVisibility() != View.GONE) {
                return false;
            }
        }
        return pager.getChildCount() > 0;
    }

    @Test
    public void restaurantOrdersDishesAndCallsTheWaiter() throws Exception {
        logIn();
        QY_Shop_Foods_BusinessInfo_Activity shop = open(QY_Shop_Foods_BusinessInfo_Activity.class, "sh_id", 2, "tr_id", "111");
        awaitText(shop, "红烧肉浓油赤酱，正宗");
        awaitText(shop, "79条评价");
        ViewGroup waiter = shop.findViewById(R.id.rl_shop_foods_waiter_menu);
        // The waiter menu's items start hidden, and the home button makes them visible.
        assertEquals(View.GONE, waiter.getChildAt(0).getVisibility());
        shop.findViewById(R.id.ibtn_shop_foods_waiter_home).performClick();
        assertEquals(View.VISIBLE, waiter.getChildAt(4).getVisibility());

        shop.findViewById(R.id.ll_shop_foods_businessinfo_orderfoods).performClick();
        QY_Shop_Foods_OrderFoodsActivity order = next(shop, QY_Shop_Foods_OrderFoodsActivity.class);
        awaitText(order, "红烧肉");
        // The dish types show as a run of three names.
        assertTrue(texts(order.getWindow().getDecorView()).contains("|热菜|凉菜|汤羹|"));
        ListView dishes = list(order, R.id.lv_business_shop_food_orderfoods_foods);
        row(dishes, "红烧肉").findViewById(R.id.iv_business_food_listview_item_addCount).performClick();
        await(() -> server.store.find("carts", "sku_id", 2001) != null);
        // The first add creates the cart row, and the footer shows one item at 48.00.
        awaitText(order, "共1件 合计：￥48.00");
        row(dishes, "红烧肉").findViewById(R.id.iv_business_food_listview_item_addCount).performClick();
        awaitText(order, "2");
        // Adding again and then removing once brings the count back to one, and the stored sht_num
        // of 1 shows that each tap reached the server.
        row(dishes, "红烧肉").findViewById(R.id.iv_business_food_listview_item_delCount).performClick();
        awaitText(order, "共1件 合计：￥48.00");
        assertEquals(1, server.store.find("carts", "sku_id", 2001).getInt("sht_num"));

        ((ListView) order.findViewById(R.id.lv_business_shop_food_orderfoods_foodTypes)).performItemClick(null, 1, 0);
        awaitText(order, "拍黄瓜");
        order.findViewById(R.id.ll_business_shop_food_orderfoods_addShoppingCart).performClick();
        assertEquals(QY_ShoppingCart.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceShopFromTheHomeServicesAddsAfterLoginAndShowsTheLocalServices() {
        MainActivity main = openMain();
        // The home services grid is searched by text for the housekeeping entry.
        row(homeGrid(main, HomeServiceModel.class), "家政保洁").performClick();
        QY_Shop_BusinessList_Activity list = next(main, QY_Shop_BusinessList_Activity.class);
        awaitText(list, "清洁到家家政");
        tapRow(list(list, R.id.lv_businesshop_list), 0);
        QY_Shop_ServiceShopDetailActivity shop = next(list, QY_Shop_ServiceShopDetailActivity.class);
        awaitText(shop, "阿姨很仔细");
        awaitText(shop, "空调清洗");
        // The service shop also shows a grid of local services.
        assertTrue(texts(shop.findViewById(R.id.gv_shop_businessinfo_moreextra_local_list)).contains("|社区服务|快递查询|"));

        // With no login, the add starts LoginActivity for a result and leaves the cart as it was.
        row(shop.findViewById(R.id.gv_shop_service_shopdetail_serviceItemlist), "日常保洁 2小时").findViewById(ADD).performClick();
        IntentForResult login = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        logIn();
        // Logging in and returning RESULT_OK lets the pending add go through, and it lands as sku
        // 3001.
        shadowOf(shop).receiveResult(login.intent, Activity.RESULT_OK, null);
        await(() -> server.store.find("carts", "sku_id", 3001) != null);
        awaitShown(shop.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count), "1");
    }

    @Test
    public void serviceAndRetailAndOtherShopsShowTheirDetails() {
        QY_Shop_ServiceAndRetailShopDetailActivity shop = open(QY_Shop_ServiceAndRetailShopDetailActivity.class, "sh_id", 4, "tr_id", "141");
        awaitText(shop, "发型师手艺好");
        awaitText(shop, "洗发水 500ml");
        awaitText(shop, "153条评价");
        openMain();
        QY_Shop_CommonService other = open(QY_Shop_CommonService.class, "sh_id", 5, "tr_id", "161");
        // The common service page shows its phone, a distance under 100 m and all-day opening
        // hours.
        awaitText(other, "联系电话：021-63210005");
        awaitText(other, "<100m");
        awaitText(other, "营业时间：00:00—23:59");
    }

    @Test
    public void productFromTheShopAddsAfterLoginButNotWithoutStock() throws Exception {
        QY_Shop_LingShou_BusinessInfo_Activity shop = open(QY_Shop_LingShou_BusinessInfo_Activity.class, "sh_id", 1, "tr_id", "121");
        awaitText(shop, "农夫山泉 550ml");
        ((GridView) list(shop, R.id.gv_business_lingshou_main_list)).performItemClick(null, 0, 0);
        QY_Shop_ProductInfo_Activity product = next(shop, QY_Shop_ProductInfo_Activity.class);
        awaitText(product, "已售860");
        // Sales are shown for this product, but no stock line.
        assertTrue(!texts(product.getWindow().getDecorView()).contains("库存"));
        awaitText(product, "千言便利店(徐家汇店)");

        product.findViewById(R.id.rl_shop_lingshou_goodsinfo_addShoppingCart).performClick();
        IntentForResult login = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        logIn();
        shadowOf(product).receiveResult(login.intent, Activity.RESULT_OK, null);
        awaitToast("商品已添加到购物车");
        assertEquals(1, server.store.find("carts", "sku_id", 1002).getInt("sht_num"));
        product.findViewById(R.id.rl_shop_lingshou_goodsinfo_buyDirect).performClick();
        // Buy-now passes the price as a string with two decimals.
        assertEquals("2.00", shadowOf(product).getNextStartedActivity().getStringExtra("sku_price"));

        // sku 1005 has no stock: the add is refused with a failure toast and a toast about short
        // stock, and no cart row is written.
        QY_Shop_ProductInfo_Activity noStock = open(QY_Shop_ProductInfo_Activity.class, "sku_id", 1005, "sh_id", 1, "tr_id", "121", "sht_origin", "normal");
        awaitText(noStock, "库存0件");
        noStock.findViewById(R.id.rl_shop_lingshou_goodsinfo_addShoppingCart).performClick();
        awaitToast("添加到购物车失败");
        assertTrue(ShadowToast.showedToast("库存不足"));
        assertNull(server.store.find("carts", "sku_id", 1005));
    }
}
