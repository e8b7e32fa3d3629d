// Stand-in for the Xiaomi push SDK's logger: writes the message to the Android log.
package com.xiaomi.a.a.c;

import android.util.Log;

public class c {

    private static final String TAG = "xiaomi";

    public static void a(String message) {
        Log.d(TAG, message);
    }
}
