// Stand-in for the Baidu map SDK's UiSettings: keeps the compass setting.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean compassEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
