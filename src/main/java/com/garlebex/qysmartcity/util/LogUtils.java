/*
 * Wraps android.util.Log so that messages are written only while the DEBUG flag is set.
 */
package com.garlebex.qysmartcity.util;

import android.util.Log;

/**
 * 日志工具类, only logs while DEBUG is on.
 */
public class LogUtils {
    /**
     * Public and not final, so it can be switched off at runtime.
     */
    public static boolean DEBUG = true;

    public static void log(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null msg into "null", which Log accepts.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
