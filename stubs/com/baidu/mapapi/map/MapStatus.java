// Stand-in for the Baidu map SDK's MapStatus: the map's centre, zoom level and overlook angle.
// A Builder leaves unset values as they are on the map (null target, NaN numbers).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    final LatLng target;
    final float zoom;
    final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    public static class Builder {

        private float overlook = Float.NaN;

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, Float.NaN, overlook);
        }
    }
}
