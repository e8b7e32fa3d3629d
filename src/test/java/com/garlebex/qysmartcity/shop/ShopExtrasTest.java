/*
 * Robolectric tests for shop screens beyond the main pages: a service shop's product grid with
 * sorting and adding to the cart, writing an order comment with a camera photo, and the branch,
 * parking, extra-info and door-service pages reached from a shop's detail. open starts a screen
 * with extras given as key and value pairs. Each check then reads either what a screen shows or
 * what server.store holds after the screen's requests.
 */
package com.garlebex.qysmartcity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.ProductModel;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopExtrasTest extends ShopTestBase {
    @Test
    public void serviceProductGridBySortAddsToTheCart() {
        logIn();
        // Service shop 3 of trade 131; the service item row opens its product list.
        QY_Shop_ServiceShopDetailActivity shop = open(QY_Shop_ServiceShopDetailActivity.class, "sh_id", 3, "tr_id", "131");
        awaitText(shop, "空调清洗");
        shop.findViewById(R.id.rl_shop_service_shopdetail_serviceItem).performClick();
        QY_Shop_ProductList_ListViewStyle list = next(shop, QY_Shop_ProductList_ListViewStyle.class);
        awaitText(list, "日常保洁 2小时");
        GridView grid = list(list, R.id.gv_shop_productlist_list);
        // The grid holds all three products before any sort is chosen.
        assertEquals(3, grid.getCount());
        list.findViewById(R.id.in_ll_business_lingshou_main_goodsType).performClick();
        // Sorting by the first entry of the popup puts the two-hour cleaning product first.
        pick(false, 0);
        awaitText(list, "热销");
        assertEquals("日常保洁 2小时", ((ProductModel) grid.getItemAtPosition(0)).getSku_name());
        // The cart button is found inside the cell with that name, so a product other than the
        // first is added; its sku 3002 then shows up in the store's carts.
        row(grid, "油烟机清洗").findViewById(R.id.iv_shop_lingshou_businessinfo_productlist_gvitem_addShoppingCart).performClick();
        await(() -> server.store.find("carts", "sku_id", 3002) != null);
        awaitShown(list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count), "1");
    }

    @Test
    public void orderCommentWithACameraPhotoIsStoredAndAnEmptyOneRefused() throws Exception {
        logIn();
        QY_Shop_AddOrderComment add = open(QY_Shop_AddOrderComment.class, "sh_id", 2, "or_id", 7, "sh_name", "老弄堂本帮菜");
        // Confirming before anything is written is refused with a toast asking for content.
        add.findViewById(R.id.btn_shop_addordercomment_confirm).performClick();
        awaitToast("请输入评价内容");

        // The camera option is tried with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView photos = add.findViewById(R.id.gv_addshop_diannei);
        // Cell 0 of an empty photo grid is the add cell, which opens the choose-image popup.
        photos.performItemClick(null, 0, 0);
        popup().findViewById(R.id.btn_selectuploadingimage_takePhone).performClick();
        IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        // The test plays the camera: it writes a small JPEG to the file named by EXTRA_OUTPUT,
        // then returns RESULT_OK with no data, as camera apps do when an output file is given.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A second cell appears beside the add cell. Cell 0 holds the uploaded file's URL, and
        // with the server base removed from its front that URL is a key in the store's files.
        await(() -> photos.getCount() == 2);
        assertTrue(server.store.files.containsKey(((String) photos.getItemAtPosition(0)).substring(server.store.base.length())));

        ((RatingBar) add.findViewById(R.id.star_shop_addordercomment_score)).setRating(4);
        ((EditText) add.findViewById(R.id.et_shop_addordercomment_content)).setText("上菜快，味道好");
        // The anonymous box makes the stored comment carry the anonymous nickname instead of the
        // member's.
        add.findViewById(R.id.cb_shop_addordercomment_isNemo).performClick();
        add.findViewById(R.id.btn_shop_addordercomment_confirm).performClick();
        awaitToast("评论发表成功");
        assertTrue(add.isFinishing());
        JSONObject comment = server.store.find("comments", "com_content", "上菜快，味道好");
        assertEquals("匿名用户", comment.getString("me_nickname"));
        // The RatingBar's float of 4 is stored as the string 4.0, together with the shop id the
        // screen was opened with.
        assertEquals("4.0", comment.getString("com_points"));
        assertEquals(2, comment.getInt("sh_id"));
    }

    @Test
    public void branchesParkingExtraInfoAndDoorServiceFromTheShopPage() {
        // No login is needed to browse shop 1's detail and the pages it opens.
        QY_Shop_LingShou_BusinessInfo_DetailActivity shop = open(QY_Shop_LingShou_BusinessInfo_DetailActivity.class, "sh_id", 1, "tr_id", "121");
        awaitText(shop, "上海市黄浦区南京东路10号");
        shop.findViewById(R.id.rl_shop_businessinfo_fendian).performClick();
        QY_Shop_FenDianList branches = next(shop, QY_Shop_FenDianList.class);
        awaitText(branches, "千言便利店(徐家汇店)");
        ListView shops = list(branches, R.id.lv_shop_fendianlist_list);
        assertEquals(1, shops.getAdapter().getCount());
        tapRow(shops, 0);
        // The only branch opens as shop 17.
        assertEquals(17, next(branches, QY_Shop_LingShou_BusinessInfo_Activity.class).getIntent().getIntExtra("sh_id", 0));

        shop.findViewById(R.id.rl_shop_businessinfo_parkingCar).performClick();
        QY_Shop_ParkingAreaList parking = next(shop, QY_Shop_ParkingAreaList.class);
        awaitText(parking, "南京东路停车场");
        ListView parks = list(parking, R.id.lv_shop_parkingarea_list);
        assertEquals(2, parks.getAdapter().getCount());
        // The second car park opens on the common service page, which shows its name.
        tapRow(parks, 1);
        awaitText(next(parking, QY_Shop_CommonService.class), "人民广场地下停车场");

        shop.findViewById(R.id.rl_shop_businessinfo_extraInfo).performClick();
        awaitText(next(shop, QY_Shop_Business_ExtraInfo.class), "联系电话：021-63210001");
        shop.findViewById(R.id.rl_shop_businessinfo_doorServiceAndExpresss).performClick();
        QY_Shop_DoorServiceAndExpress door = next(shop, QY_Shop_DoorServiceAndExpress.class);
        // Opening hours and delivery terms are each shown as one text with a line break between
        // entries.
        awaitText(door, "09:00-12:00\n14:00-18:00");
        awaitText(door, "运费：同城￥5元\n包配：订单满￥50元包配");
    }
}
