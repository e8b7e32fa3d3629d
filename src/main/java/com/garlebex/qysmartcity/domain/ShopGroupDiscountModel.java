/*
 * One item in a shop's limited-time sale or discount list, held as a mutable bean. Its price,
 * point and number are Strings, it has an int state code and an int spod_isLimitTime, and begin
 * and end are also Strings. Nothing here compares begin and end with the clock or with each other,
 * or checks the state. Those decisions lie with the code that reads the bean. It is the element
 * type of proList in the group first-discount bean.
 */
package com.garlebex.qysmartcity.domain;

//商家限时特卖/折扣商品domain
public class ShopGroupDiscountModel {

    private int spod_id;
    private int pd_id;
    private int sku_id;
    private String sku_name;
    private String spod_point;
    private String spod_number;
    private String spod_price;
    private int spod_state;
    /**
     * Begin and end are plain Strings, so their format comes from whoever sets them. An end
     * earlier than the begin is accepted unchanged.
     */
    private String spod_begin;
    private String spod_end;
    private String sku_pic;
    /**
     * This is an int rather than a boolean, so any value is accepted, and its meaning is left to
     * callers.
     */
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

    public String getSpod_number() {
        return spod_number;
    }

    public void setSpod_number(String spod_number) {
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

    public int getSpod_isLimitTime() {
        return spod_isLimitTime;
    }

    public void setSpod_isLimitTime(int spod_isLimitTime) {
        this.spod_isLimitTime = spod_isLimitTime;
    }
}
