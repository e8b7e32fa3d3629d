/*
 * Tests the member's own pages reached from the Me tab: profile editing with an avatar picked from
 * the album, favourite shops and footprints, coupons filtered by type with paging, stored-value
 * cards, feedback and the about screens. Each test first shapes the seed records in the server
 * store, then drives the screens with MemberTestBase's open, submit and loggedIn and checks list
 * adapters, started intents and the stored JSON. Lists load asynchronously, so their counts are
 * awaited, and pullUp loads the next page; the awaited counts show the page sizes, 12 then 14
 * favourites and 20 then 24 coupons.
 */
package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.AboutQYLifeActivity;
import com.garlebex.qysmartcity.main.FeedBackActivity;
import com.garlebex.qysmartcity.main.QY_AboutPinShengHuoActivity;
import com.garlebex.qysmartcity.main.QY_QianYanShare;
import com.garlebex.qysmartcity.main.QY_UserData;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.zkw.qyeasechatui.ui.QYChatLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile, favourites and footprints, coupons, stored value, feedback and the about pages. */
@RunWith(RobolectricTestRunner.class)
public class MemberListsTest extends MemberTestBase {
    @Test
    public void nameSexAndAPickedAvatarAreSavedAndTheMeTabShowsThem() throws Exception {
        MainActivity main = loggedIn("13800138000", "123456");
        QY_UserData data = open(main, R.id.qy_iv_main_me_userImage, QY_UserData.class);
        // Tapping the avatar opens a photo menu; pressing back must close only that menu, which
        // isFinishing staying false confirms.
        click(data, R.id.qy_iv_menu_userdata_userImage);
        data.onBackPressed(); // closes the photo menu, not the page
        assertFalse(data.isFinishing());
        click(data, R.id.qy_iv_menu_userdata_userImage);
        click(data, R.id.qy_ll_plus_getphoto_menubar_album);
        // Choosing the album starts an activity for a result, and its intent is kept so a result
        // can be returned to it.
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        File photo = new File(data.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 800 by 600 PNG written to the cache directory stands as the photo picked from the
            // album.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file's URI makes the page send the avatar; the server's
        // me_head stops being empty once that is done.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject member = server.store.find("members", "me_username", "13800138000");
        await(() -> !member.optString("me_head").isEmpty());

        type(data, R.id.et_userdata_userName, "王小千");
        type(data, R.id.et_userdata_nickName, "千千");
        click(data, R.id.rb_userdata_female);
        submit(data, R.id.btn_userdata_confirm);
        // The store stores the name and sex fields the page submitted; female is stored as me_sex
        // 2.
        assertEquals("王小千", member.optString("me_compellation"));
        assertEquals(2, member.optInt("me_sex"));

        reopenMeTab(main);
        await(() -> text(main, R.id.qy_tv_main_me_nickName).equals("千千"));
        ImageView avatar = main.findViewById(R.id.qy_iv_main_me_userImage);
        // The avatar counts as shown only when it is a bitmap 300 pixels wide, which rules out
        // both a placeholder drawable and the 800-pixel photo as picked.
        BooleanSupplier shown = () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 300;
        await(shown);
        // The same avatar must still show after logging out and logging in again.
        logInAgain(main);
        await(shown);
    }

    @Test
    public void favouritesPageAndOpenAShopWhichTheFootprintsThenList() throws Exception {
        // Fourteen favourite shop ids are seeded, and their order matters because the second row
        // must be shop 6.
        server.store.find("members", "me_username", "13800138000")
                .put("collects", new JSONArray("[3,6,7,8,9,10,11,12,13,14,15,16,1,2]"));
        MainActivity main = loggedIn("13800138000", "123456");
        QY_CollectBusinessList favourites = open(main, R.id.ll_main_me_collectShopNum, QY_CollectBusinessList.class);
        ListView rows = list(favourites, R.id.lv_collectbusineslist_list);
        // The first page holds 12 rows; pulling up adds the remaining 2 for 14.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12);
        pullUp(favourites, R.id.lv_collectbusineslist_list);
        await(() -> rows.getAdapter().getCount() == 14);
        // Position 1 is the second id seeded, 6, and that shop opens
        // QY_Shop_LingShou_BusinessInfo_Activity with sh_id 6.
        rows.performItemClick(null, 1, 1);
        assertEquals(6, next(favourites, QY_Shop_LingShou_BusinessInfo_Activity.class).getIntent().getIntExtra("sh_id", 0));

        // Footprints use the same list screen opened from another row, and since only shop 6 was
        // opened above, they hold exactly one shop.
        QY_CollectBusinessList footprints = open(main, R.id.ll_main_me_footmark, QY_CollectBusinessList.class);
        ListView steps = list(footprints, R.id.lv_collectbusineslist_list);
        await(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1);
        assertEquals("鲜果园水果店", ((ShopModel) steps.getAdapter().getItem(0)).getSh_name());
        // Clearing footprints shows the no-data view at once.
        click(footprints, R.id.tv_clearFootMark);
        assertTrue(footprints.findViewById(R.id.ll_collectbusineslist_noData).isShown());
    }

    @Test
    public void theMembersCouponsAndStoredValueOpenTheirShops() throws Exception {
        JSONArray held = server.store.list("member_coupons");
        // Twenty-one copies of the third held coupon are added with mc_id 10 to 30, and one copy
        // of the first with mc_id 40 and an end date in the past, so the list runs past one page
        // and holds one expired coupon.
        for (int i = 0; i < 21; i++) {
            held.put(new JSONObject(held.getJSONObject(2).toString()).put("mc_id", 10 + i));
        }
        held.put(new JSONObject(held.getJSONObject(0).toString()).put("mc_id", 40).put("spc_couponEnd", "2020-01-01 00:00:00"));
        MainActivity main = loggedIn("13800138000", "123456");
        click(main, R.id.rl_main_me_myCoupon);
        // The coupon screen is built from the intent the Me tab started, through a controller kept
        // so the screen can be paused and resumed later.
        ActivityController<QY_MyCouponList> screen = Robolectric.buildActivity(QY_MyCouponList.class, nextIntent(main, QY_MyCouponList.class)).setup();
        QY_MyCouponList coupons = screen.get();
        ListView rows = list(coupons, R.id.lv_shop_shopstoredlist_list);
        // The first page shows 20 coupons.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20);
        click(coupons, R.id.ll_shop_mycouponlist_spcType2);
        // The second type tab shows only coupon 3.
        await(() -> rows.getAdapter().getCount() == 1 && ((MyCouponModel) rows.getAdapter().getItem(0)).getMc_id() == 3);
        // One whose period has ended is expired.
        click(coupons, R.id.ll_shop_mycouponlist_spcType3);
        await(() -> rows.getAdapter().getCount() == 1 && ((MyCouponModel) rows.getAdapter().getItem(0)).getMc_id() == 40);
        click(coupons, R.id.ll_shop_mycouponlist_spcType1);
        await(() -> rows.getAdapter().getCount() == 20);
        // Pulling up loads the second page, for 24 rows in all.
        pullUp(coupons, R.id.lv_shop_shopstoredlist_list);
        await(() -> rows.getAdapter().getCount() == 24);
        assertEquals("老弄堂本帮菜", ((MyCouponModel) rows.getAdapter().getItem(1)).getSh_name());
        // The second row belongs to shop 2, which opens QY_Shop_Foods_BusinessInfo_Activity.
        rows.performItemClick(null, 1, 0);
        assertEquals(2, next(coupons, QY_Shop_Foods_BusinessInfo_Activity.class).getIntent().getIntExtra("sh_id", 0));
        screen.pause().resume(); // back from the shop: page 1 again, not the last page added again
        await(() -> true);
        // After the resume the list holds only the first page's 20 rows, not 24 plus a repeated
        // page.
        assertEquals(20, rows.getAdapter().getCount());

        QY_MyShopStoredList stored = open(main, R.id.rl_main_me_ShopStored, QY_MyShopStoredList.class);
        ListView values = list(stored, R.id.lv_myShopstoredlist_list);
        await(() -> values.getAdapter() != null && values.getAdapter().getCount() == 2);
        // Stored value is shown as money with two decimal places.
        assertEquals("200.00", ((MyShopStoredModel) values.getAdapter().getItem(0)).getMs_money());
        values.performItemClick(null, 0, 0);
        // Tapping a stored-value row opens its shop's detail screen with that shop's sh_id.
        assertEquals(4, next(stored, QY_Shop_ServiceAndRetailShopDetailActivity.class).getIntent().getIntExtra("sh_id", 0));
    }

    @Test
    public void feedbackAboutShareAndChatOpenFromTheMeTab() throws Exception {
        MainActivity main = meTab();
        QY_AboutPinShengHuoActivity about = open(main, R.id.rl_main_me_aboutSmartCity, QY_AboutPinShengHuoActivity.class);
        // The about page reports the installed version as up to date.
        assertEquals("已是最新版本v1.0", text(about, R.id.tv_about_pinshenghuo_updateVersion));
        FeedBackActivity feedback = open(about, R.id.rl_about_pinshenghuo_suggest, FeedBackActivity.class);
        // Feedback made only of spaces is refused like empty feedback.
        type(feedback, R.id.feedback_content, "  ");
        click(feedback, R.id.feedback_submit);
        assertEquals("请输入反馈意见或建议", toast());
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        submit(feedback, R.id.feedback_submit);
        // The submitted text becomes the first record in the server's feedbacks list.
        assertEquals("希望增加夜间模式", server.store.list("feedbacks").getJSONObject(0).optString("content"));

        AboutQYLifeActivity app = open(about, R.id.rl_about_pinshenghuo_aboutQianyan, AboutQYLifeActivity.class);
        assertEquals("版本号：1.0", text(app, R.id.tv_business_about_version));
        // The share page opens both from the about page and from the Me tab.
        assertEquals("共享城市门户", text(open(about, R.id.rl_about_pinshenghuo_qianyanShare, QY_QianYanShare.class), R.id.tv_title));
        open(main, R.id.rl_main_me_Share, QY_QianYanShare.class);
        click(main, R.id.rl_main_me_chat);
        // The chat row is checked only for starting the chat login screen.
        nextIntent(main, QYChatLoginActivity.class);
    }
}
