package com.garlebex.qysmartcity.domain;

/**
 * A market in the market list, filled by Gson. mg_isEntity 1 means a physical market.
 */
public class MarketModel {
    private int mg_id;
    private String mg_name;
    private String mg_logo;
    private int mg_isEntity;
    private int countshop;

    public int getMg_id() {
        return mg_id;
    }

    public String getMg_name() {
        return mg_name;
    }

    public String getMg_logo() {
        return mg_logo;
    }

    public int getMg_isEntity() {
        return mg_isEntity;
    }

    public int getCountshop() {
        return countshop;
    }
}
