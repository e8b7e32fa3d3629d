// Stand-in for the Baidu map SDK's RoutePlanSearch: answers each search with one route line whose
// single step goes straight from the start node to the end node. Its distance is the great-circle
// (haversine) distance in metres between the two points, its duration that distance at a speed per
// mode (walking 1.2 m/s, driving 10 m/s, transit 6 m/s). The result reaches the listener on the main
// looper; a node without a location gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no bikingSearch, so onGetBikingRouteResult is never called here, while the SDK's
 * RoutePlanSearch also plans cycling routes.
 */
public class RoutePlanSearch {

    private static final double EARTH_RADIUS_METRES = 6371000d;
    private static final double WALKING_SPEED = 1.2d;
    private static final double DRIVING_SPEED = 10d;
    private static final double TRANSIT_SPEED = 6d;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result;
        if (!hasLocations(option.from, option.to)) {
            result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            int distance = distance(option.from.location, option.to.location);
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
            steps.add(new DrivingRouteLine.DrivingStep(RouteNode.location(option.from.location),
                    RouteNode.location(option.to.location), "驾车" + distance + "米到达终点"));
            List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
            lines.add(new DrivingRouteLine(steps, distance, duration(distance, DRIVING_SPEED)));
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    public void transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result;
        if (!hasLocations(option.from, option.to)) {
            result = new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            // option.city is never read, so every city gives the same straight line, whereas the
            // SDK's transit search looks up lines in that city.
            int distance = distance(option.from.location, option.to.location);
            List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
            // The stand-in knows no bus or metro lines, so the step names no vehicle.
            steps.add(new TransitRouteLine.TransitStep(RouteNode.location(option.from.location),
                    RouteNode.location(option.to.location), "乘车" + distance + "米到达终点", null));
            List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
            lines.add(new TransitRouteLine(steps, distance, duration(distance, TRANSIT_SPEED)));
            result = new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result;
        if (!hasLocations(option.from, option.to)) {
            result = new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            int distance = distance(option.from.location, option.to.location);
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
            steps.add(new WalkingRouteLine.WalkingStep(RouteNode.location(option.from.location),
                    RouteNode.location(option.to.location), "步行" + distance + "米到达终点"));
            List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
            lines.add(new WalkingRouteLine(steps, distance, duration(distance, WALKING_SPEED)));
            result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
    }

    // Results still pending after this are dropped.
    public void destroy() {
        listener = null;
    }

    private static boolean hasLocations(PlanNode from, PlanNode to) {
        return from != null && from.location != null && to != null && to.location != null;
    }

    private static int distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The SDK gets distance and duration from its online route service, but here they come
        // from the two points alone. For example, two points 0.01° of latitude apart give 1112 m,
        // which duration turns into 111 s driving, 927 s walking or 185 s by transit.
        return (int) Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1d, Math.sqrt(h))));
    }

    private static int duration(int distance, double speed) {
        return (int) Math.round(distance / speed);
    }
}
