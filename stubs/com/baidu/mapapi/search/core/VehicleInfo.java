// Stand-in for the Baidu map SDK's VehicleInfo: the bus or metro line a transit step rides.
package com.baidu.mapapi.search.core;

public class VehicleInfo {

    private final String title;

    VehicleInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
