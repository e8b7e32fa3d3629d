package com.garlebex.qysmartcity.domain;

import android.view.View;

/**
 * The title view of a planned route and the route's index in the plan list.
 */
public class RoutePlanNameViewModel {
    private int index;
    private View view;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
