// Stand-in for the Baidu map SDK's BikingRouteResult: the result of a cycling search. The app starts
// none, so none is ever made; the type exists for OnGetRoutePlanResultListener.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {

    BikingRouteResult(ERRORNO error) {
        super(error);
    }
}
