// Stand-in for the Baidu map SDK's MapPoi: the point of interest a map tap hits. Nothing is
// rendered, so none is ever made; the type exists for OnMapClickListener.
package com.baidu.mapapi.map;

public class MapPoi {

    MapPoi() {
    }
}
