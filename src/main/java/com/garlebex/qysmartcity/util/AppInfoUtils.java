package com.garlebex.qysmartcity.util;

/**
 * Sets the AES key of the request/response path (AesCrypto). The app and the API server share
 * these settings; prepare, restore and init all give the same key, so a value encrypted under one
 * can be checked under another.
 */
public class AppInfoUtils {
    /** 加密口令 */
    public static final String KEY_PASSWORD = "qysmartcity-api-key";
    /** PBKDF2 迭代次数 */
    public static final int KEY_ITERATIONS = 1000;
    /** 盐, also the IV: exactly 16 bytes */
    public static final String KEY_SALT = "QYSmartCity2016!";

    private static boolean keySet = false;

    /** 设置请求密钥; the key is derived once and kept. */
    public static synchronized void prepare() {
        if (!keySet) {
            AesCrypto.setKey(KEY_PASSWORD, KEY_ITERATIONS, KEY_SALT);
            keySet = true;
        }
    }

    /** 恢复密钥 */
    public static void restore() {
        prepare();
    }

    /** 初始化密钥 */
    public static void init() {
        prepare();
    }
}
