/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFS_NAME. Each
 * put method commits at once and returns whether the write reached storage. Each get method
 * returns the caller's default when the key is absent, and clearAll removes every key in that
 * file.
 */
package com.garlebex.qysmartcity.util;

import android.content.Context;

public class PrefsUtil
{
    /**
     * Every method uses this file name, so changing it hides all values saved earlier under the
     * old name.
     */
    private static String PREFS_NAME = "qysmartcityconfig";
    
    public static boolean putInt2(Context context, String key, int value)
    {
        // commit() writes on the calling thread and reports success as its boolean, which is what
        // each put method returns.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
    
    public static int getInt2(Context context, String key, int defaultVal)
    {
        // Returns defaultVal when the key is missing; a key stored with another type makes the
        // typed getter throw ClassCastException.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultVal);
    }
    
    public static boolean putString2(Context context, String key, String value)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
    
    public static String getString2(Context context, String key, String defaultVal)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultVal);
    }
    
    public static boolean putBoolean2(Context context, String key, boolean value)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }
    
    public static boolean getBoolean2(Context context, String key, boolean defaultVal)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultVal);
    }
    
    /**
     * 清空本地缓存的配置值<BR>
     * 
     * @return
     */
    public static boolean clearAll(Context context)
    {
        // Clears only this file; other preference files of the app are untouched.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
