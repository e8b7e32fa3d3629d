/*
 * Holds one list row, with one private field per value and a plain getter and setter for each, and
 * no logic. Every field also exists, with the same name and type, in GroupShopPruductDetailModel,
 * so a detail object can carry a full copy of this row alongside its product data.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 功能：获取社群限时抢购列表数据
 */
public class GroupShopPruductListModel {

    /**
     * spod_id is the row's own id, separate from pd_id and sku_id. All three are ints that read 0
     * until set, and no setter checks them.
     */
    private int spod_id;//社群获取限时抢购列表
    private int pd_id;
    private int sku_id;
    private String sku_name;
    /**
     * spod_point and spod_price are Strings, so neither is parsed, rounded or range-checked here.
     */
    private String spod_point;
    private int spod_number;
    private String spod_price;
    private int spod_state;
    /**
     * spod_begin and spod_end are text timestamps that the class never compares, so an end before
     * the begin is stored as given.
     */
    private String spod_begin;
    private String spod_end;
    private String sku_pic;
    /**
     * The two limit flags are ints with no range check, and 0 is their value when never set.
     */
    private int spod_isLimitNumber;
    private int spod_isLimitTime;

    public int getSpod_id() {
        return spod_id;
    }

    public void setSpod_id(int spod_id) {
        this.spod_id = spod_id;
    }

    public int getPd_id() {
        return pd_id;
    }

    public void setPd_id(int pd_id) {
        this.pd_id = pd_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getSpod_point() {
        return spod_point;
    }

    public void setSpod_point(String spod_point) {
        this.spod_point = spod_point;
    }

    public int getSpod_number() {
        return spod_number;
    }

    public void setSpod_number(int spod_number) {
        this.spod_number = spod_number;
    }

    public String getSpod_price() {
        return spod_price;
    }

    public void setSpod_price(String spod_price) {
        this.spod_price = spod_price;
    }

    public int getSpod_state() {
        return spod_state;
    }

    public void setSpod_state(int spod_state) {
        this.spod_state = spod_state;
    }

    public String getSpod_begin() {
        return spod_begin;
    }

    public void setSpod_begin(String spod_begin) {
        this.spod_begin = spod_begin;
    }

    public String getSpod_end() {
        return spod_end;
    }

    public void setSpod_end(String spod_end) {
        this.spod_end = spod_end;
    }

    public String getSku_pic() {
        return sku_pic;
    }

    public void setSku_pic(String sku_pic) {
        this.sku_pic = sku_pic;
    }

    public int getSpod_isLimitNumber() {
        return spod_isLimitNumber;
    }

    public void setSpod_isLimitNumber(int spod_isLimitNumber) {
        this.spod_isLimitNumber = spod_isLimitNumber;
    }

    public int getSpod_isLimitTime() {
        return spod_isLimitTime;
    }

    public void setSpod_isLimitTime(int spod_isLimitTime) {
        this.spod_isLimitTime = spod_isLimitTime;
    }
}
