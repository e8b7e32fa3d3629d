/*
 * Represents one row of thirteen fields behind plain getters and setters; sht_selected's accessors
 * come last but work like the rest. ShoppingCartModelComparator reads getSh_id and
 * getSht_createTime to sort these objects. ShoppingCartAllInfoModel and
 * ShoppingCartConfirmAllInfoModel hold lists of them.
 */
package com.garlebex.qysmartcity.domain;

public class ShoppingCartModel {
    private int sht_id;
    /**
     * sh_id is the primary sort key in ShoppingCartModelComparator, which compares it as decimal
     * text, so 10 sorts before 9.
     */
    private int sh_id;
    private int me_id;
    private int pd_id;
    private int sku_id;
    private String sku_name;
    /**
     * sht_price is a String while sht_num is an int, so a line total needs the price parsed first,
     * and nothing here multiplies them.
     */
    private String sht_price;
    private int sht_num;
    /**
     * sht_selected is an int read and written whole, and no method here toggles it or limits its
     * values.
     */
    private int sht_selected;
    /**
     * sht_createTime breaks ties in the comparator through String.compareTo, so its text must sort
     * in time order for that ordering to be chronological. A null value throws
     * NullPointerException when two rows share an sh_id.
     */
    private String sht_createTime;
    private String sht_updateTime;
    private String sku_pic;
    private String sh_name;

    public int getSht_id() {
        return sht_id;
    }

    public void setSht_id(int sht_id) {
        this.sht_id = sht_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public int getMe_id() {
        return me_id;
    }

    public void setMe_id(int me_id) {
        this.me_id = me_id;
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

    public String getSht_price() {
        return sht_price;
    }

    public void setSht_price(String sht_price) {
        this.sht_price = sht_price;
    }

    public int getSht_num() {
        return sht_num;
    }

    public void setSht_num(int sht_num) {
        this.sht_num = sht_num;
    }

    public String getSht_createTime() {
        return sht_createTime;
    }

    public void setSht_createTime(String sht_createTime) {
        this.sht_createTime = sht_createTime;
    }

    public String getSht_updateTime() {
        return sht_updateTime;
    }

    public void setSht_updateTime(String sht_updateTime) {
        this.sht_updateTime = sht_updateTime;
    }

    public String getSku_pic() {
        return sku_pic;
    }

    public void setSku_pic(String sku_pic) {
        this.sku_pic = sku_pic;
    }

    public String getSh_name() {
        return sh_name;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }

    public int getSht_selected() {
        return sht_selected;
    }

    public void setSht_selected(int sht_selected) {
        this.sht_selected = sht_selected;
    }

}
