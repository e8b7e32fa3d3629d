/*
 * Follows a QR scan from the home tab's scan button to the web page it opens. MainActivity starts
 * CaptureActivity for a result with request code 13. The capture activity is built with a
 * scan_text extra, and its result code and intent are handed back to the main screen through
 * receiveResult. The main screen then opens ProgressWebViewActivity with the scanned URL and a
 * title.
 */
package com.garlebex.qysmartcity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.qy.qrcode.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest extends ServerTest {

    @Test
    public void scannedAddressOpensTheWebPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_splash_skip).performClick();
        // The scan button is looked up only after the splash is skipped and the home layout
        // exists.
        await(() -> main.findViewById(R.id.fl_main_home_zxing_qrcode) != null);
        main.findViewById(R.id.fl_main_home_zxing_qrcode).performClick();

        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(13, scan.requestCode);
        // What the camera reads: the stand-in returns it as the scan's result.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan.intent).putExtra("scan_text", server.store.base + "/pages/open.html")).setup().get();
        // receiveResult finds the pending request by its original intent, so the result reaches
        // the main screen with request code 13.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgressWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.store.base + "/pages/open.html", web.getStringExtra("URL"));
        assertEquals("城市门户", web.getStringExtra("Title"));
    }
}
