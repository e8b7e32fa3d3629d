// Stand-in for the Baidu map SDK's UiSettings: nothing is drawn, so the compass setting is not kept.
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
