/*
 * Asks the window of the given context, which must be an Activity, to keep the soft keyboard
 * hidden when it appears.
 */
package com.garlebex.qysmartcity.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class KeyboardHelper {
    public static void hideSoftInputOnStart(Context context){
        ((Activity)context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }
}
