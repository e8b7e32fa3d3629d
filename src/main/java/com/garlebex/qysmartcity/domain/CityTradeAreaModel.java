/*
 * Pairs a list of top-level trade-area entries with a HashMap from a String key to lists of child
 * entries; setters store and getters return the same references, with no copying.
 */
package com.garlebex.qysmartcity.domain;

import java.util.HashMap;
import java.util.List;

public class CityTradeAreaModel {
    private List<CityTradeAreaItemModel> fatherList;

    /**
     * The meaning of each key is set by whoever fills the map; a key that is absent yields null
     * from get, not an empty list.
     */
    private HashMap<String, List<CityTradeAreaItemModel>> childHashMap;

    public List<CityTradeAreaItemModel> getFatherList() {
        return fatherList;
    }

    public void setFatherList(List<CityTradeAreaItemModel> fatherList) {
        this.fatherList = fatherList;
    }

    public HashMap<String, List<CityTradeAreaItemModel>> getChildHashMap() {
        return childHashMap;
    }

    public void setChildHashMap(HashMap<String, List<CityTradeAreaItemModel>> childHashMap) {
        this.childHashMap = childHashMap;
    }
}
