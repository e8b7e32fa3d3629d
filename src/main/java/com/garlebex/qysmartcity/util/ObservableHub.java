/*
 * Lazily creates one Observable under the class lock, so every getInstance caller reaches the same
 * observer list.
 */
package com.garlebex.qysmartcity.util;

import java.util.Observable;

/**
 * 全局消息中心
 */
public class ObservableHub extends Observable {
    private static ObservableHub instance;

    public static synchronized ObservableHub getInstance() {
        if (instance == null) {
            instance = new ObservableHub();
        }
        return instance;
    }
}
