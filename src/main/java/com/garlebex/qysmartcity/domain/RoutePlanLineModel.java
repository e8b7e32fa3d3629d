/*
 * Holds one planned route together with the values shown for it. The fields are set one at a time
 * by callers and returned unchanged. No unit conversion or copying happens, and every field is
 * null or 0 until set.
 */
package com.garlebex.qysmartcity.domain;

import com.baidu.mapapi.search.core.RouteLine;
import java.util.List;

/**
 * One planned route: the route line, its distance and duration, step texts and title.
 */
public class RoutePlanLineModel {
    private RouteLine routeLine;
    /**
     * Distance and duration are plain ints stored as the caller gives them; this class applies no
     * unit.
     */
    private int distance;
    private int duration;
    /**
     * The list of step texts is kept by reference, so later changes by the caller show through the
     * getter.
     */
    private List<String> nodeTitleList;
    private String planName;

    public RouteLine getRouteLine() {
        return routeLine;
    }

    public void setRouteLine(RouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<String> getNodeTitleList() {
        return nodeTitleList;
    }

    public void setNodeTitleList(List<String> nodeTitleList) {
        this.nodeTitleList = nodeTitleList;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
