// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to the map status. Values left out
// (null target, NaN numbers) keep the map's current ones.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng target = change.target != null ? change.target : current.target;
        float zoom = Float.isNaN(change.zoom) ? current.zoom : change.zoom;
        float overlook = Float.isNaN(change.overlook) ? current.overlook : change.overlook;
        return new MapStatus(target, zoom, overlook);
    }
}
