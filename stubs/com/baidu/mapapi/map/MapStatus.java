// Stand-in for the Baidu map SDK's MapStatus: the map's centre, zoom level and overlook angle.
// Nothing is drawn, so the values are not kept.
package com.baidu.mapapi.map;

public class MapStatus {

    MapStatus() {
    }

    public static class Builder {

        public Builder overlook(float overlook) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
