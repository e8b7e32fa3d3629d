package com.garlebex.qysmartcity.baidumap.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route line: a line through the entrance and exit of every step, a start marker at
 * the first point and an end marker at the last. Without a route or steps it draws nothing.
 */
abstract class RouteOverlay extends OverlayManager {

    private RouteLine<?> routeLine;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    void setRouteLine(RouteLine<?> routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Icon of the start marker. This overlay has no icon of its own, so it returns null.
     */
    public BitmapDescriptor getStartIcon() {
        return null;
    }

    /**
     * Icon of the end marker. This overlay has no icon of its own, so it returns null.
     */
    public BitmapDescriptor getEndIcon() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (routeLine == null || routeLine.getAllStep().isEmpty()) {
            return options;
        }
        // Consecutive steps meet, so each step after the first adds only its exit.
        List<LatLng> points = new ArrayList<LatLng>();
        for (RouteStep step : routeLine.getAllStep()) {
            if (points.isEmpty()) {
                points.add(step.getEntrance().getLocation());
            }
            points.add(step.getExit().getLocation());
        }
        options.add(new PolylineOptions().points(points));
        options.add(new MarkerOptions().position(points.get(0)).icon(getStartIcon()));
        options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(getEndIcon()));
        return options;
    }
}
