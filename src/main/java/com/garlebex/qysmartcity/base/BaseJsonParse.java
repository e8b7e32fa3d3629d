/*
 * The handler is static, so calling setHandler on any instance replaces it for all instances.
 */
package com.garlebex.qysmartcity.base;

import android.os.Handler;

public abstract class BaseJsonParse {
    public static Handler handler;

    public void setHandler(Handler handler) {
        BaseJsonParse.handler=handler;
    }
}
