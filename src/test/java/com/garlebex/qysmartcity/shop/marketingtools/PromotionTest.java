/*
 * Drives the shop's promotions menu and each tool screen it opens under Robolectric against the
 * test server, checking what rows show, what intents carry and which records the server store ends
 * up with. Robolectric does not start the activities a screen asks for, so each test pops the
 * recorded intent with getNextStartedActivity and builds the next screen from it. Server-side
 * effects are read back through record and server.store, so assertions on carts, orders, coupons
 * and shares check stored state as well as the UI. The @Before hook clears the cached user and the
 * login flag, so a test that doesn't log in starts logged out.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.me.QY_MyCouponList;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.ShopTestBase;
import com.garlebex.qysmartcity.shop.pay.QY_AliPay;
import com.garlebex.qysmartcity.shop.pay.QY_BuyProductDirect;
import com.garlebex.qysmartcity.shop.pay.QY_PayType;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;
import com.garlebex.qysmartcity.util.CacheStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.PaymentActions;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends ShopTestBase {
    /**
     * The Robolectric application cast to the app's own type. It serves as the context for intents
     * and CacheStore, and its shadow gives the latest popup window and activities started outside
     * a given screen.
     */
    private final QYLifeApplication app = (QYLifeApplication) RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. Removing the cached "UserMode" entry together with clearing
     * AppConfig.isLoggedIn leaves the app logged out. addWhenLoggedOutLogsInFirstThenAdds relies
     * on this, because it never calls logIn.
     */
    @Before
    public void loggedOut() {
        CacheStore.getInstance(app).remove("UserMode");
        AppConfig.isLoggedIn = false;
    }

    /** The shop's promotions menu, as the shop's page opens it (shop 1, retail). */
    private Activity menu() {
        // sh_id 1 and sht_model 2 are the values that menuOpensEachToolWithTheShopsExtras expects
        // every tool's intent to pass on.
        Intent intent = new Intent(app, QY_Shop_MarkettingTools.class).putExtra("sh_id", 1).putExtra("tr_id", 121)
                .putExtra("tr_mode", 2).putExtra("sht_model", 2);
        return Robolectric.buildActivity(QY_Shop_MarkettingTools.class, intent).setup().get();
    }

    /** Taps tool i of the menu and starts the screen it opens. */
    private Activity tool(int i) {
        Activity menu = menu();
        AdapterView<?> grid = menu.findViewById(R.id.gv_marketingtools_list);
        // The tapped child view is passed along with position i and id i, as a real tap on grid
        // item i would supply them.
        grid.performItemClick(grid.getChildAt(i), i, i);
        // The intent the menu asked to start is taken off the shadow's queue and used to build
        // that screen. classOf resolves its component, so the same helper works for any tool.
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void menuOpensEachToolWithTheShopsExtras() {
        Activity menu = menu();
        AdapterView<?> grid = menu.findViewById(R.id.gv_marketingtools_list);
        // Child 5 is the sixth tool, the last one in the screens array. Its label shows that the
        // grid's order matches that array.
        assertEquals("砍价", text(grid.getChildAt(5), R.id.tv_marketingtools_name));
        Class<?>[] screens = { QY_Shop_DiscountList.class, QY_Shop_SecondKillList.class, QY_Shop_ShopStoredList.class,
                QY_ShopGroupDiscount.class, QY_Shop_GetCouponList.class, QY_CutPriceList.class };
        // Each click leaves one intent that is popped right away, so the intent read in pass i
        // belongs to tool i and is checked against screens[i].
        for (int i = 0; i < 6; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("sh_id", 0));
            assertEquals(2, next.getIntExtra("sht_model", 0));
        }
    }

    @Test
    public void discountGoodsGoToTheCartAndOpenTheProduct() {
        logIn();
        Activity list = tool(0);
        ListView rows = list(list, R.id.lv_shop_discountlist_list);
        // Waiting for the second row means the list has loaded before the first row is read.
        awaitTimed(() -> row(rows, 1) != null);
        View first = row(rows, 0);
        assertEquals("鲜牛奶 1L", text(first, R.id.tv_marketingtools_discountlist_item_sku_name));

        first.findViewById(R.id.iv_marketingtools_discountlist_item_addShoppingCart).performClick();
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        // sht_origin "discount" on the stored cart line shows the item was added through the
        // discount list's own add path.
        assertEquals("discount", record("carts", "sku_id", 3101).optString("sht_origin"));
        // The 银V member is charged the 银V price.
        assertEquals("10.50", record("carts", "sku_id", 3101).optString("sht_price"));

        // Tapping the row body rather than its cart icon opens the product page for that row's
        // sku.
        tapRow(rows, 0);
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(QY_Shop_ProductInfo_Activity.class.getName(), product.getComponent().getClassName());
        assertEquals(3101, product.getIntExtra("sku_id", 0));

        // The cart frame in the list's header opens the shopping cart screen.
        list.findViewById(R.id.fl_business_lingshoumain_shoppingcart).performClick();
        assertEquals(QY_ShoppingCart.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addWhenLoggedOutLogsInFirstThenAdds() {
        // No logIn here, so the @Before reset leaves the member logged out.
        Activity list = tool(0);
        ListView rows = list(list, R.id.lv_shop_discountlist_list);
        awaitTimed(() -> row(rows, 0) != null);
        row(rows, 0).findViewById(R.id.iv_marketingtools_discountlist_item_addShoppingCart).performClick();
        // When logged out, the add tap starts the login screen and puts nothing in the cart.
        Intent toLogin = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login screen is built from the very intent the list sent, so its result can be
        // handed back to the list under that intent.
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_login_cardNO)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login_login).performClick();
        // Wait until login finishes before reading its result code, which is only final by then.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Handing the login's RESULT_OK back to the list lets it carry out the pending add. A
        // badge of 1 and sht_num 1 show the sku was added once after login.
        shadowOf(list).receiveResult(toLogin, Activity.RESULT_OK, null);
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        assertEquals(1, record("carts", "sku_id", 3101).optInt("sht_num"));
    }

    @Test
    public void secondKillGoodsShowStockAndGoToTheCart() {
        logIn();
        Activity list = tool(1);
        ListView rows = list(list, R.id.lv_shop_secondkilllist_list);
        awaitTimed(() -> row(rows, 1) != null);
        // The first row's stock line is hidden, while the second row shows its stock of 30.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_shop_service_productitem_sku_stock).getVisibility());
        assertEquals("库存：30", text(row(rows, 1), R.id.tv_shop_service_productitem_sku_stock));

        row(rows, 1).findViewById(R.id.iv_shop_service_productitem_addShoppingCart).performClick();
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        assertEquals(1, record("carts", "sku_id", 3202).optInt("sht_num"));
        // The cart line is priced at 29.90, the kill price that the product page also shows below.
        assertEquals("29.90", record("carts", "sku_id", 3202).optString("sht_price"));

        // Its page shows the goods at the kill price.
        tapRow(rows, 1);
        Activity product = Robolectric.buildActivity(QY_Shop_ProductInfo_Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        awaitTimed(() -> "洗衣液 2kg".equals(text(product, R.id.tv_shop_lingshou_goodsinfo_name)));
        assertEquals("￥29.90", text(product, R.id.tv_shop_lingshou_goodsinfo_skuPrice));
    }

    @Test
    public void circleGoodsCarryTheCircleToCartAndProduct() {
        logIn();
        Activity list = tool(3);
        ListView rows = list(list, R.id.lv_shopgroupdiscount_list);
        awaitTimed(() -> row(rows, 1) != null);
        // When the screen opens, the selector already shows a circle, and the rows belong to that
        // circle.
        assertEquals("南京东路邻里圈", ((TextView) list.findViewById(R.id.tv_shopgroupdiscount_selectGroup)).getText().toString());

        View second = row(rows, 1);
        second.findViewById(R.id.iv_shop_groupdiscountlist_item_addShoppingCart).performClick();
        TextView badge = list.findViewById(R.id.tv_business_lingshoumain_shoppingcart_Count);
        awaitTimed(() -> "1".equals(badge.getText().toString()));
        // The circle's og_id 3 is stored with the cart line and also travels to the product page
        // as a string extra.
        assertEquals("3", record("carts", "sku_id", 302).optString("og_id"));
        assertEquals("59.00", record("carts", "sku_id", 302).optString("sht_price"));

        tapRow(rows, 1);
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(302, product.getIntExtra("sku_id", 0));
        assertEquals("3", product.getStringExtra("og_id"));

        // Another of the shop's circles, picked from the selector.
        list.findViewById(R.id.tv_shopgroupdiscount_selectGroup).performClick();
        // The circle selector is an AlertDialog. clickOnItem(1) picks the second circle, and the
        // list then reloads with that circle's goods.
        awaitTimed(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        awaitTimed(() -> "酱油 500ml".equals(text(row(rows, 0), R.id.tv_shop_groupdiscountlist_item_sku_name)));
        assertEquals("南京东路商圈", ((TextView) list.findViewById(R.id.tv_shopgroupdiscount_selectGroup)).getText().toString());
        // Its goods show on their page at the circle price, and cost it when added or bought from there.
        tapRow(rows, 0);
        Intent circleProduct = shadowOf(list).getNextStartedActivity();
        assertEquals("1", circleProduct.getStringExtra("og_id"));
        // The product page is built from the intent carrying og_id "1", so it prices the goods for
        // that circle.
        Activity page = Robolectric.buildActivity(QY_Shop_ProductInfo_Activity.class, circleProduct).setup().get();
        awaitTimed(() -> "￥9.90".equals(text(page, R.id.tv_shop_lingshou_goodsinfo_ogPrice)));
        page.findViewById(R.id.rl_shop_lingshou_goodsinfo_addShoppingCart).performClick();
        // The add from the product page is only checked in the store, so wait until a cart line
        // for sku 303 exists.
        awaitTimed(() -> record("carts", "sku_id", 303) != null);
        assertEquals("9.90", record("carts", "sku_id", 303).optString("sht_price"));
        page.findViewById(R.id.rl_shop_lingshou_goodsinfo_buyDirect).performClick();
        // Buying directly from the page opens the direct-buy screen, where the order price must
        // still be the circle's 9.90.
        QY_BuyProductDirect direct = await(page, QY_BuyProductDirect.class);
        awaitTimed(() -> "￥9.90".equals(text(direct, R.id.tv_shop_buydirect_orderPrice)));
        direct.findViewById(R.id.btn_shop_buydirect_confirmBuy).performClick();
        await(direct, QY_PayType.class);
        // The order saved for shop 1 has or_payment 9.90, so the circle price holds from list to
        // page to order.
        assertEquals("9.90", record("orders", "sh_id", 1).optString("or_payment"));
    }

    @Test
    public void storedOfferIsBoughtThroughThePayTypeScreen() throws Exception {
        logIn();
        Activity list = tool(2);
        ListView rows = list(list, R.id.lv_shop_shopstoredlist_list);
        awaitTimed(() -> row(rows, 1) != null);
        View first = row(rows, 0);
        assertEquals("充值100赠送20", text(first, R.id.tv_shop_shopstored_list_item_name));
        tapRow(rows, 0);

        // The offer screen is built from the intent the row tap started.
        Activity offer = Robolectric.buildActivity(QY_Shop_ShopStored.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("不限量", ((TextView) offer.findViewById(R.id.tv_shop_shopstored_list_item_isLimitBuyNumber)).getText().toString());
        offer.findViewById(R.id.btn_shop_shopstored_pay).performClick();
        // Paying for the offer closes the offer screen and starts the pay type screen with
        // totalMoney 100 and the pj_code of the stored-value order it created.
        await(offer::isFinishing);
        Intent pay = shadowOf(offer).getNextStartedActivity();
        assertEquals(QY_PayType.class.getName(), pay.getComponent().getClassName());
        assertEquals("100", pay.getStringExtra("totalMoney"));
        // The stored_orders entry with spst_id 1 is the order the pay button created. Its me_id of
        // 1 is the logged-in member.
        JSONObject order = record("stored_orders", "spst_id", 1);
        assertEquals(order.optString("pj_code"), pay.getStringExtra("pj_code"));
        assertEquals(1, order.optInt("me_id"));

        // Paid by Alipay once its notice reaches the server: the stored value grows by the offer's 120.
        Activity payType = Robolectric.buildActivity(QY_PayType.class, pay).setup().get();
        payType.findViewById(R.id.rl_payType_aliPay).performClick();
        payType.findViewById(R.id.btn_paytype_ok).performClick();
        // The next PayTask result status is set before the pay screen runs. providerPaid then
        // marks the pj_code paid in the store, the way the provider's notice reaching the server
        // would.
        PayTask.setNextResultStatus("9000");
        PaymentActions.providerPaid(server.store, order.optString("pj_code"));
        Activity ali = Robolectric.buildActivity(QY_AliPay.class, shadowOf(payType).getNextStartedActivity()).setup().get();
        await(ali::isFinishing);
        // Member stored-value record 2 ends at 188.50, its earlier balance of 68.50 plus the
        // offer's 120.
        assertEquals("188.50", server.store.find("member_stored", "ms_id", 2).optString("ms_money"));
    }

    /** The coupon picker for an order of shop 1 at that price, as checkout opens it. */
    private Activity couponsForOrder(String price) {
        // or_price travels as a String. The sku is 3101, the discount milk from the discount list.
        Intent intent = new Intent(app, QY_Shop_UseMyCouponList.class).putExtra("sh_id", 1).putExtra("or_price", price).putExtra("sku_id", 3101);
        Activity picker = Robolectric.buildActivity(QY_Shop_UseMyCouponList.class, intent).setup().get();
        TextView usable = picker.findViewById(R.id.tv_shop_mycouponlist_avai);
        // The usable-count label fills in only after the coupons load, so callers can read both
        // counts and the list as soon as this returns.
        awaitTimed(() -> usable.getText().length() > 0);
        return picker;
    }

    @Test
    public void claimedCouponIsMarkedAndChosenForAnOrder() {
        logIn();
        Activity list = tool(4);
        ListView rows = list(list, R.id.lv_shop_shopstoredlist_list);
        awaitTimed(() -> row(rows, 1) != null);
        View first = row(rows, 0);
        // Before it is claimed, the first coupon's already-claimed mark is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.iv_shop_coupon_getcouponlist_alreadyCoupon).getVisibility());
        tapRow(rows, 0);
        // The row is looked up again on each check, since the list may rebind its views after the
        // claim.
        awaitTimed(() -> row(rows, 0).findViewById(R.id.iv_shop_coupon_getcouponlist_alreadyCoupon).getVisibility() == View.VISIBLE);
        // The claim is stored as a member_coupons entry for coupon 1, owned by member 1.
        assertEquals(1, server.store.find("member_coupons", "spc_id", 1).optInt("me_id"));
        // My coupons lists it among the unused, with the seeded three.
        ListView mine = list(Robolectric.buildActivity(QY_MyCouponList.class).setup().get(), R.id.lv_shop_shopstoredlist_list);
        // Four unused coupons are expected: the three seeded ones plus the one just claimed.
        awaitTimed(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 4);

        // For an order of 30, the picker counts one coupon usable and one not.
        Activity picker = couponsForOrder("30");
        assertEquals("可用优惠券(1)", ((TextView) picker.findViewById(R.id.tv_shop_mycouponlist_avai)).getText().toString());
        assertEquals("不可用优惠券(1)", ((TextView) picker.findViewById(R.id.tv_shop_mycouponlist_unavai)).getText().toString());
        AdapterView<?> coupons = picker.findViewById(R.id.lv_shop_shopstoredlist_list);
        awaitTimed(() -> coupons.getChildAt(0) != null);
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        // Picking a coupon finishes the picker with RESULT_OK and returns the choice as a
        // Parcelable "MyCouponModel" extra, here worth 5 off.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MyCouponModel chosen = shadowOf(picker).getResultIntent().getParcelableExtra("MyCouponModel");
        assertEquals("5", chosen.getSpc_cutMoney());
    }

    @Test
    public void couponAlreadyClaimedOrNoneUsable() {
        logIn();
        Activity list = tool(4);
        ListView rows = list(list, R.id.lv_shop_shopstoredlist_list);
        awaitTimed(() -> row(rows, 1) != null);
        View second = row(rows, 1);
        // The second coupon is already marked claimed before it is tapped.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_shop_coupon_getcouponlist_alreadyCoupon).getVisibility());
        tapRow(rows, 1);
        // The latest toast is the failure message, and showedToast confirms that the reason,
        // already claimed, was also shown.
        awaitTimed(() -> "领取优惠券失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("您已领取过该优惠券"));

        // For an order of 10, no coupon is usable. The picker then shows its no-data view and
        // hides the list.
        Activity picker = couponsForOrder("10");
        assertEquals("可用优惠券(0)", ((TextView) picker.findViewById(R.id.tv_shop_mycouponlist_avai)).getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_shop_shopstoredlist_noData).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.lv_shop_shopstoredlist_list).getVisibility());
    }

    @Test
    public void cutPriceGoodsAreSharedWithTheMembersLink() throws Exception {
        logIn();
        // The cut-price record is edited in the store before the list opens, so the list reads a
        // time-limited window. The list shows both times cut to minutes.
        record("cut_prices", "spwc_id", 1).put("spwc_isLimitCutTime", 1).put("spwc_cutBegin", "2026-12-01 09:00:00").put("spwc_cutEnd", "2026-12-31 21:00:00");
        Activity list = tool(5);
        ListView rows = list(list, R.id.lv_marketingtools_cutpricelist_list);
        awaitTimed(() -> row(rows, 0) != null);
        View first = row(rows, 0);
        assertEquals("电饭煲", text(first, R.id.tv_marketingtools_cutpricelist_item_skuName));
        // The cut span is shown as the low and high amounts joined by 至.
        assertEquals("1至10", text(first, R.id.tv_marketingtools_cutpricelist_item_spwc_cutPriceSpan));
        assertEquals("砍价/分享限时： 2026-12-01 09:00至2026-12-31 21:00", text(first, R.id.tv_marketingtools_cutpricelist_item_spwc_isLimitCutTime));
        first.findViewById(R.id.ll_marketingtools_cutpricelist_item_share).performClick();
        // The share popup appears once the server has returned the member's share link, which
        // ShopPromotionBLL keeps in sharedCutPriceUrl.
        awaitTimed(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertTrue(ShopPromotionBLL.getInstance().sharedCutPriceUrl.contains("/pages/cutprice.html?mid="));

        ViewGroup popup = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup's first child holds the share targets. Tapping the first one attempts the
        // share.
        AdapterView<?> targets = (AdapterView<?>) popup.getChildAt(0);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        // String.valueOf keeps the wait from failing on a null toast text. The share itself fails
        // under test, but the server has already recorded it for member 1.
        awaitTimed(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        assertEquals("1", server.store.find("shared_cut_prices", "spwc_id", 1).optString("me_id"));
    }

    @Test
    public void sharedCutPriceFromTheMeTabOpensItsPagesAndIsDeleted() {
        // logInAs returns the session id, which the expected pay URL below has to contain.
        String session = logInAs("13800138000");
        // The shared list is opened from the Me tab's my-cut-price row, the way a member reaches
        // it.
        Activity list = next(fromMeTab(R.id.rl_main_me_myCutPrice), QY_CutPriceSharedList.class);
        ListView rows = list(list, R.id.lv_common_list);
        awaitTimed(() -> row(rows, 0) != null);
        tapRow(rows, 0);

        Activity detail = Robolectric.buildActivity(QY_CutPriceSharedDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("保温杯", ((TextView) detail.findViewById(R.id.tv_cutpriceshareddetail_sku_name)).getText().toString());
        detail.findViewById(R.id.tv_cutpriceshareddetail_businessInfo).performClick();
        // The shop-info link starts a screen for shop 1. That start is read from the application's
        // shadow.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("sh_id", 0));
        detail.findViewById(R.id.tv_cutpriceshareddetail_moreCutPrice).performClick();
        assertEquals(QY_CutPriceList.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.btn_cutpriceshareddetail_pay).performClick();
        // The pay button opens a web page whose URL extra carries the session from logInAs and
        // mid=1.
        assertEquals("https://shop.example/member.php?mod=order_wxcut&action=showorder&sessionid=" + session + "&mid=1&from=app",
                shadowOf(app).getNextStartedActivity().getStringExtra("URL"));

        detail.findViewById(R.id.btn_cutpriceshareddetail_del).performClick();
        // Deleting finishes the detail screen. After that, the toast and the removed
        // shared_cut_prices entry are checked.
        await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store.find("shared_cut_prices", "mwc_id", 1));
    }
}
