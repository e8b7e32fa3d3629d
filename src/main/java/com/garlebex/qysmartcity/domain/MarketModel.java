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

    public void setMg_id(int mg_id) {
        this.mg_id = mg_id;
    }

    public String getMg_name() {
        return mg_name;
    }

    public void setMg_name(String mg_name) {
        this.mg_name = mg_name;
    }

    public String getMg_logo() {
        return mg_logo;
    }

    public void setMg_logo(String mg_logo) {
        this.mg_logo = mg_logo;
    }

    public int getMg_isEntity() {
        return mg_isEntity;
    }

    public void setMg_isEntity(int mg_isEntity) {
        this.mg_isEntity = mg_isEntity;
    }

    public int getCountshop() {
        return countshop;
    }

    public void setCountshop(int countshop) {
        this.countshop = countshop;
    }
}
