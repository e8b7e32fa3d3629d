// Stand-in for the Baidu map SDK's Marker: a marker overlay put on a BaiduMap.
package com.baidu.mapapi.map;

public class Marker extends Overlay {

    Marker(OverlayOptions options) {
        super(options);
    }
}
