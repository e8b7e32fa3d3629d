package com.garlebex.qysmartcity.domain;

import java.util.List;

/**
 * Market detail, filled by Gson, with its trade types.
 */
public class MarketDetailModel {
    private String mg_name;
    private String mg_logo;
    private String mg_address;
    private String mg_longitude;
    private String mg_latitude;
    private String mg_personPhone;
    private int countshop;
    private List<MarketDetailTypesModel> tradelist;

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

    public String getMg_address() {
        return mg_address;
    }

    public void setMg_address(String mg_address) {
        this.mg_address = mg_address;
    }

    public String getMg_longitude() {
        return mg_longitude;
    }

    public void setMg_longitude(String mg_longitude) {
        this.mg_longitude = mg_longitude;
    }

    public String getMg_latitude() {
        return mg_latitude;
    }

    public void setMg_latitude(String mg_latitude) {
        this.mg_latitude = mg_latitude;
    }

    public String getMg_personPhone() {
        return mg_personPhone;
    }

    public void setMg_personPhone(String mg_personPhone) {
        this.mg_personPhone = mg_personPhone;
    }

    public int getCountshop() {
        return countshop;
    }

    public void setCountshop(int countshop) {
        this.countshop = countshop;
    }

    public List<MarketDetailTypesModel> getTradelist() {
        return tradelist;
    }

    public void setTradelist(List<MarketDetailTypesModel> tradelist) {
        this.tradelist = tradelist;
    }
}
