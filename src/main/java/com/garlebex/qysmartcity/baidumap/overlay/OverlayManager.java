package com.garlebex.qysmartcity.baidumap.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on a BaiduMap and centres the map on them. Subclasses say which
 * overlays through getOverlayOptions.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap baiduMap;

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public void addToMap() {
        for (OverlayOptions options : getOverlayOptions()) {
            baiduMap.addOverlay(options);
        }
    }

    /**
     * Moves the map centre to the middle of the box around every marker and line point. Does
     * nothing when there are none.
     */
    public void zoomToSpan() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (OverlayOptions options : getOverlayOptions()) {
            if (options instanceof MarkerOptions) {
                points.add(((MarkerOptions) options).getPosition());
            } else if (options instanceof PolylineOptions) {
                points.addAll(((PolylineOptions) options).getPoints());
            }
        }
        if (points.isEmpty()) {
            return;
        }
        double minLat = points.get(0).latitude;
        double maxLat = minLat;
        double minLng = points.get(0).longitude;
        double maxLng = minLng;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(centre));
    }

    /**
     * A marker tap is not handled here, so it is left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
