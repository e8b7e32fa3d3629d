/*
 * A file cache with one file per key under the app cache directory. Each file holds a deadline in
 * milliseconds followed by the Java-serialized value. Reads check the deadline and delete expired
 * or unreadable files. All file access on the single instance is synchronized, and string and
 * JSONArray helpers sit on top of put and getAsObject.
 */
package com.garlebex.qysmartcity.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;

/**
 * 本地缓存: a file-backed key/value store, each entry with its own lifetime in seconds.
 */
public class CacheStore {
    /**
     * 3600 seconds, so cacheTime is 604800 (7 days) and saveTime is 2592000 (30 days).
     */
    public static final int TIME_HOUR = 60 * 60;
    /** 登录信息等的缓存时间 */
    public final int cacheTime = TIME_HOUR * 24 * 7;
    /** 浏览记录、搜索历史等的保存时间 */
    public final int saveTime = TIME_HOUR * 24 * 30;

    private static CacheStore instance;
    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so no Activity is held by the static instance.
            instance = new CacheStore(new File(context.getApplicationContext().getCacheDir(), "CacheStore"));
        }
        return instance;
    }

    /** Keeps value for saveTime seconds; 0 or less keeps it with no end. */
    public synchronized void put(String key, Serializable value, int saveTime) {
        // The 1000L keeps the arithmetic in long: 2592000 * 1000 is about 2.6e9 and would overflow
        // int.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        // Recreates the directory on every put, in case the cache directory was cleared.
        dir.mkdirs();
        // Replaces any earlier value for the key; a failure is only printed, and the caller is not
        // told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The value, or null when absent, expired or unreadable. */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            // A deadline of 0 means the value never expires.
            if (deadline == 0 || deadline > System.currentTimeMillis()) {
                return in.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for expired entries and after any read error, so such files are removed on first
        // read.
        file.delete();
        return null;
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A value stored as another type reads as null here.
        return value instanceof String ? (String) value : null;
    }

    public void putJsonArray(String key, JSONArray value, int saveTime) {
        put(key, value.toString(), saveTime);
    }

    public JSONArray getJsonArray(String key) {
        String json = getAsString(key);
        try {
            // Malformed JSON gives null, the same as a missing key.
            return json == null ? null : new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    private File fileOf(String key) {
        // The file name is the key's decimal String.hashCode; for example "abc" gives 96354.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
