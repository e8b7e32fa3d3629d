/*
 * Converts dp to px with the system display density, rounding to the nearest pixel: 3 dp at
 * density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.garlebex.qysmartcity.util;

import android.content.res.Resources;

/**
 * dp 与 px 转换
 */
public class DensityUtils {
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
