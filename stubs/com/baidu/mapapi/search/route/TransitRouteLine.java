// Stand-in for the Baidu map SDK's TransitRouteLine: a transit route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {

        private final VehicleInfo vehicleInfo;

        TransitStep(RouteNode entrance, RouteNode exit, String instructions, VehicleInfo vehicleInfo) {
            super(entrance, exit, instructions);
            this.vehicleInfo = vehicleInfo;
        }

        // Null for a step that rides no line.
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }

    TransitRouteLine(List<TransitStep> steps, int distance, int duration) {
        super(steps, distance, duration);
    }
}
