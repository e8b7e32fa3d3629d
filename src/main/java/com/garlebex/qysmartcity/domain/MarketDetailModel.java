/*
 * Read-only market detail that Gson fills by field name, including the nested trade-type list.
 * Absent keys leave the strings null and countshop 0.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

/**
 * Market detail, filled by Gson, with its trade types.
 */
public class MarketDetailModel {
    private String mg_name;
    private String mg_logo;
    private String mg_address;
    /**
     * Longitude and latitude are strings, so they must be parsed before any map or distance use.
     */
    private String mg_longitude;
    private String mg_latitude;
    private String mg_personPhone;
    private int countshop;
    /**
     * The list is null when the JSON has no tradelist key, so callers check before iterating.
     */
    private List<MarketDetailTypesModel> tradelist;

    public String getMg_name() {
        return mg_name;
    }

    public String getMg_logo() {
        return mg_logo;
    }

    public String getMg_address() {
        return mg_address;
    }

    public String getMg_longitude() {
        return mg_longitude;
    }

    public String getMg_latitude() {
        return mg_latitude;
    }

    public String getMg_personPhone() {
        return mg_personPhone;
    }

    public int getCountshop() {
        return countshop;
    }

    public List<MarketDetailTypesModel> getTradelist() {
        return tradelist;
    }
}
