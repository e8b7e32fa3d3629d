/*
 * Static UI helpers. One strikes through a TextView's text while keeping the paint's other flags.
 * The other makes a window, such as a dialog's, as wide as the activity's display and centred.
 */
package com.garlebex.qysmartcity.util;

import android.app.Activity;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class TextViewUtils {
    /** 中划线 */
    public static void addStrikeThrough(TextView textView) {
        // ORs onto the current flags, so flags already set stay on.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /** 对话框宽度为屏幕宽度, 居中 */
    public static void initDialogWindow(Window window, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display of the given Activity, not the window's own size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.CENTER;
        // The width and gravity take effect only when the changed attributes are set back.
        window.setAttributes(lp);
    }
}
