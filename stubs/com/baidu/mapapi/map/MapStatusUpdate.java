// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to the map status, which the stand-in
// map does not keep.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
