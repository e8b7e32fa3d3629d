/*
 * Follows the update check from the main screen and from the about screen. Under Robolectric a
 * started service is only recorded, so runNextService takes the next recorded start, checks its
 * class and runs create and startCommand itself. The check reads the server's /update/version.xml.
 * A newer version brings up a dialog whose confirm starts UpdateService with the apk URL, and that
 * service ends in a notification whose install intent points at the downloaded file through the
 * app's file provider. A version file with the same version, or one that can't be read, only gives
 * a toast.
 */
package com.garlebex.qysmartcity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.fragment.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends ServerTest {
    @After
    public void noNewVersionLeft() {
        // The check marks a newer version in this static, which outlives the test.
        AppConfig.hasNewVersion = false;
    }

    /** Runs the next service the app started, which must be of that class. */
    private <T extends Service> T runNextService(Class<T> cls) {
        // getNextStartedService removes the intent from the queue, so each call sees the next
        // start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // startCommand is called with flags 0 and start id 1.
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
    }

    /** The main screen's check finds the newer version; its dialog's confirm starts the download. */
    private Intent confirmedUpdate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_splash_skip).performClick();
        // The main screen only records the check service's start, so it is run here for the dialog
        // to appear.
        runNextService(CheckUpdateService.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The server's file offers 1.1, which counts as newer; the up-to-date test below uses 1.0.
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek rather than get, so runNextService in the download test can still take this same
        // intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadStarted() {
        Intent download = confirmedUpdate();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.store.base + "/update/qysmartcity-1.1.apk", download.getStringExtra("apkurl"));
    }

    @Test
    public void theDownloadEndsInTheInstallNotification() throws Exception {
        confirmedUpdate();
        UpdateService service = runNextService(UpdateService.class);
        ShadowNotificationManager notices = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits until the first notification's content intent saves an intent with a data URI.
        await(() -> shadowOf(notices.getAllNotifications().get(0).contentIntent).getSavedIntent().getData() != null);
        Intent install = shadowOf(notices.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.garlebex.qysmartcity.fileprovider", install.getData().getAuthority());
        // Reading through the content resolver checks that the file provider URI serves exactly
        // the bytes the server holds for the apk path.
        byte[] apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData()).readAllBytes();
        assertArrayEquals(server.store.files.get("/update/qysmartcity-1.1.apk"), apk);
    }

    /** The about screen's check, with the server's version file. */
    private void checkFromAbout(String versionFile) {
        // Replaces the version file before the about screen's check reads it.
        server.store.files.put("/update/version.xml", versionFile.getBytes());
        QY_AboutPinShengHuoActivity about = Robolectric.buildActivity(QY_AboutPinShengHuoActivity.class).setup().get();
        click(about, R.id.rl_about_pinshenghuo_updateVersion);
        runNextService(CheckUpdateService.class);
    }

    @Test
    public void theSameVersionIsUpToDate() {
        checkFromAbout("<info><version>1.0</version><url></url><description></description></info>");
        // Version 1.0 counts as up to date, while 1.1 in the main-screen tests counts as newer.
        await(() -> "已是最新版本".equals(toast()));
    }

    @Test
    public void anUnreadableVersionFileShowsTheError() {
        checkFromAbout("not a version file");
        // A body that isn't version XML ends in the network error toast.
        await(() -> "网络连接错误".equals(toast()));
    }
}
