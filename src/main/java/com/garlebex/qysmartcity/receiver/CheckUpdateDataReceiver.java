/*
 * Turns the result broadcast of an update check into UI. On every broadcast it first dismisses the
 * progress dialog, then chooses by the "code" extra: a toast for "0", a dialog offering download
 * for "1", or the server's message for "4". Choosing "立即更新" in that dialog starts UpdateService
 * with the download URL.
 */
package com.garlebex.qysmartcity.receiver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.garlebex.qysmartcity.main.UpdateService;

/**
 * 版本检查结果: receives CheckUpdateService's broadcast. Extra "code": "0" up to date, "1" a new
 * version (apkversion, apkurl, apkdescription) offered for download, "4" an error ("result").
 */
public class CheckUpdateDataReceiver extends BroadcastReceiver {
    /**
     * Used for the toasts, the dialog and starting the service, in place of onReceive's ctx;
     * AlertDialog.Builder needs a context that can show a window, such as an Activity.
     */
    private final Context context;
    private final ProgressDialog dialog;

    public CheckUpdateDataReceiver(Context context, ProgressDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Runs before the code is read, so the dialog also closes for a missing or unknown code; a
        // null dialog is allowed.
        if (dialog != null) {
            dialog.dismiss();
        }
        String code = intent.getStringExtra("code");
        // Comparing from the literal side avoids a NullPointerException when the extra is absent,
        // and a code outside "0", "1" and "4" shows nothing.
        if ("0".equals(code)) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        } else if ("1".equals(code)) {
            // Read once here and captured as final, so the click listener still has it after the
            // broadcast is handled.
            final String apkUrl = intent.getStringExtra("apkurl");
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + intent.getStringExtra("apkversion"))
                    .setMessage(intent.getStringExtra("apkdescription"))
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Intent service = new Intent(context, UpdateService.class);
                            service.putExtra("apkurl", apkUrl);
                            context.startService(service);
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if ("4".equals(code)) {
            Toast.makeText(context, intent.getStringExtra("result"), Toast.LENGTH_SHORT).show();
        }
    }
}
