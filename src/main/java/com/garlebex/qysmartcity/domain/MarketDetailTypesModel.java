/*
 * Read-only trade type that Gson fills by field name. Missing keys leave the ints 0 and the
 * strings null.
 */
package com.garlebex.qysmartcity.domain;

/**
 * A trade type inside a market, filled by Gson.
 */
public class MarketDetailTypesModel {
    private int mgtr_id;
    private String mgtr_name;
    private String mgtr_icon;
    private int countshop;

    public int getMgtr_id() {
        return mgtr_id;
    }

    public String getMgtr_name() {
        return mgtr_name;
    }

    public String getMgtr_icon() {
        return mgtr_icon;
    }

    public int getCountshop() {
        return countshop;
    }
}
