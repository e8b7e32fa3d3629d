package com.garlebex.qysmartcity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.pay.QY_AliPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ServerTest {
    private ProgressWebViewActivity page;
    /**
     * Set by open, and used by follow and the assertions.
     */
    private WebView web;

    /** Opens a page as AppUtils.startWebActivity does. */
    private void open(String url, String title) {
        Intent intent = new Intent().putExtra("URL", url).putExtra("Title", title).putExtra("textSize", 1).putExtra("source", "");
        page = Robolectric.buildActivity(ProgressWebViewActivity.class, intent).setup().get();
        web = page.findViewById(R.id.webview_progresswebview);
    }

    /** A tap on a link of the page. */
    private Intent follow(String link) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true result means the page handles the link itself instead of letting the WebView load
        // it.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        // get rather than peek, so each follow takes only the activity its own link started.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theMeTabsMemberPagesCarryTheSessionOverHttps() {
        logIn();
        fromMeTab(R.id.ll_main_me_SuperA);
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL");
        assertTrue(url, url.startsWith("https://") && url.contains("sessionid="));
    }

    @Test
    public void pageLoadsAndItsLinksOpenTheirScreens() {
        open(server.store.base + "/pages/food.html", "周末美食节");
        assertEquals("周末美食节", ((TextView) page.findViewById(R.id.tv_webview_top_title)).getText().toString());
        // The page loads the URL it was given, unchanged.
        assertEquals(server.store.base + "/pages/food.html", shadowOf(web).getLastLoadedUrl());

        Intent product = follow("qysw://qyswSecondKillProductInfo?sku_id=5&sh_id=1&tr_mode=2&tr_id=121&sht_model=2");
        assertEquals(QY_Shop_ProductInfo_Activity.class.getName(), product.getComponent().getClassName());
        assertEquals(5, product.getIntExtra("sku_id", 0));
        // sht_origin is not in the link, yet the intent carries it as normal.
        assertEquals("normal", product.getStringExtra("sht_origin"));

        // sh_name is percent-encoded UTF-8 in the link and arrives decoded as 老弄堂.
        Intent shop = follow("qysw://qyswStartBusinessInfo?sh_id=2&sh_name=%E8%80%81%E5%BC%84%E5%A0%82&tr_id=111&tr_mode=1");
        assertEquals(QY_Shop_Foods_BusinessInfo_Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("sh_id", 0));
        assertEquals("老弄堂", shop.getStringExtra("sh_name"));

        Intent dial = follow("tel:021-63210002");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63210002", dial.getDataString());

        page.findViewById(R.id.ibtn_webview_top_share).performClick();
        assertEquals("分享服务不可用", ShadowToast.getTextOfLatestToast());

        String back = Base64.encodeToString("http://shop.example/paid".getBytes(), Base64.NO_WRAP);
        Intent pay = follow("qysw://qyswPay?payType=alipay&pj_code=PJ100&insteadpay=0&return_url=" + back);
        assertEquals(QY_AliPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("PJ100", pay.getStringExtra("pj_code"));
        assertEquals("http://shop.example/paid", pay.getStringExtra("return_url"));
        assertEquals("webView", pay.getStringExtra("From"));
        // The page finishes itself after starting the pay screen.
        assertTrue(page.isFinishing());
    }
}
