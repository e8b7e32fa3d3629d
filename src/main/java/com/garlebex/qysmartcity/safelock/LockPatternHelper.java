/*
 * Stores one gesture pattern in private SharedPreferences as a SHA-256 hex digest and compares
 * later attempts against it. savePattern overwrites any earlier pattern, and checkPattern hashes
 * the attempt the same way before comparing. The digit string itself is never written.
 */
package com.garlebex.qysmartcity.safelock;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;

/**
 * 手势密码存储: the pattern is the order of the touched cells (0-8), kept as a SHA-256 digest.
 */
public class LockPatternHelper {
    private static final String PREFS_NAME = "lockpattern";
    private static final String KEY_PATTERN = "pattern";
    private final SharedPreferences prefs;

    public LockPatternHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasPattern() {
        return prefs.contains(KEY_PATTERN);
    }

    public void savePattern(String pattern) {
        // commit writes synchronously, so hasPattern and checkPattern see the new value as soon as
        // this returns.
        prefs.edit().putString(KEY_PATTERN, digest(pattern)).commit();
    }

    public boolean checkPattern(String pattern) {
        // With nothing saved, getString returns null and equals gives false, so every attempt
        // fails.
        return digest(pattern).equals(prefs.getString(KEY_PATTERN, null));
    }

    private static String digest(String pattern) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each of the 32 digest bytes becomes two lowercase hex digits, 64 characters in all;
            // "%02x" formats a negative byte as unsigned, so -1 becomes "ff".
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pattern.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // SHA-256 and UTF-8 are always present on Java, so this only wraps the checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }
}
