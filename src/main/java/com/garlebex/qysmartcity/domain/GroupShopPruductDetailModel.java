/*
 * Carries the data for one product detail as flat fields, each with a getter and setter and no
 * logic. The fields fall into a block of sku_ fields, a block of pd_ fields and a block of spod_
 * fields. Every field of GroupShopPruductListModel appears here with the same name and type, so
 * one object can hold a product's data together with a row of that list. Nothing copies values
 * between the two classes. Prices, sale windows, weight and attributes are Strings, and ids,
 * counts, states and limit flags are ints, so no arithmetic, parsing or validation happens here.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 功能：社群商品详情
 */
public class GroupShopPruductDetailModel {
    /**
     * sku_id and pd_id are independent ints. The class does not check that the sku belongs to the
     * product, so a caller setting one must set the other to match.
     */
    private int sku_id;
    private int pd_id;
    private int pd_type;
    private String sku_name;
    /**
     * sku_default is an int flag with no fixed range, and an unset object reports 0.
     */
    private int sku_default;
    private int sh_id;
    private int sku_status;
    /**
     * sku_stock and sku_salesNum are ints with no lower bound, so a negative value is stored as
     * given. Sums that callers build over many items can overflow past 2147483647.
     */
    private int sku_stock;
    private int sku_salesNum;
    /**
     * sku_marketPrice and sku_price are Strings, so comparing them as text gives wrong answers:
     * "9.00" sorts after "10.00" because '9' is greater than '1'. Parse them to a decimal before
     * comparing or doing math.
     */
    private String sku_marketPrice;
    private String sku_price;
    private String sku_pic;
    private String sku_adtext;
    private String sku_attributes;
    /**
     * The sell window start and end are Strings that are never parsed here, so nothing checks that
     * the start comes before the end.
     */
    private String sku_startSell;
    private String sku_endSell;
    private String pd_code;
    private int pc_id;
    /**
     * pd_salesNum is a String while sku_salesNum is an int, so the String must be parsed before
     * the two sales counts can be added or compared.
     */
    private String pd_salesNum;
    private int br_id;
    private String pd_attributes;
    private String pd_weight;
    private String pd_location;
    private String pd_afterService;
    private String pd_title;
    /**
     * spod_begin and spod_end are declared among the pd_ fields, but their accessors sit with the
     * other spod_ accessors. Like the sku sell window, they are kept as unchecked text.
     */
    private String spod_begin;
    private String spod_end;

    /**
     * From here on, every field matches a field of GroupShopPruductListModel by name and type, so
     * a row of that list can be copied into this object field by field.
     */
    private int spod_id;//社群获取限时抢购列表
    private String spod_point;
    private int spod_number;
    /**
     * spod_price is a separate String from sku_price, and this class never chooses between them;
     * which price applies is decided by the caller.
     */
    private String spod_price;
    private int spod_state;
    /**
     * spod_isLimitNumber and spod_isLimitTime are int flags that this class never reads. Any limit
     * they switch on is enforced by code outside it, and an unset object reports 0 for both.
     */
    private int spod_isLimitNumber;
    private int spod_isLimitTime;

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getPd_id() {
        return pd_id;
    }

    public void setPd_id(int pd_id) {
        this.pd_id = pd_id;
    }

    public int getPd_type() {
        return pd_type;
    }

    public void setPd_type(int pd_type) {
        this.pd_type = pd_type;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public int getSku_default() {
        return sku_default;
    }

    public void setSku_default(int sku_default) {
        this.sku_default = sku_default;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public int getSku_status() {
        return sku_status;
    }

    public void setSku_status(int sku_status) {
        this.sku_status = sku_status;
    }

    public int getSku_stock() {
        return sku_stock;
    }

    public void setSku_stock(int sku_stock) {
        this.sku_stock = sku_stock;
    }

    public int getSku_salesNum() {
        return sku_salesNum;
    }

    public void setSku_salesNum(int sku_salesNum) {
        this.sku_salesNum = sku_salesNum;
    }

    public String getSku_marketPrice() {
        return sku_marketPrice;
    }

    public void setSku_marketPrice(String sku_marketPrice) {
        this.sku_marketPrice = sku_marketPrice;
    }

    public String getSku_price() {
        return sku_price;
    }

    public void setSku_price(String sku_price) {
        this.sku_price = sku_price;
    }

    public String getSku_pic() {
        return sku_pic;
    }

    public void setSku_pic(String sku_pic) {
        this.sku_pic = sku_pic;
    }

    public String getSku_adtext() {
        return sku_adtext;
    }

    public void setSku_adtext(String sku_adtext) {
        this.sku_adtext = sku_adtext;
    }

    public String getSku_attributes() {
        return sku_attributes;
    }

    public void setSku_attributes(String sku_attributes) {
        this.sku_attributes = sku_attributes;
    }

    public String getSku_startSell() {
        return sku_startSell;
    }

    public void setSku_startSell(String sku_startSell) {
        this.sku_startSell = sku_startSell;
    }

    public String getSku_endSell() {
        return sku_endSell;
    }

    public void setSku_endSell(String sku_endSell) {
        this.sku_endSell = sku_endSell;
    }

    public String getPd_code() {
        return pd_code;
    }

    public void setPd_code(String pd_code) {
        this.pd_code = pd_code;
    }

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }

    public String getPd_salesNum() {
        return pd_salesNum;
    }

    public void setPd_salesNum(String pd_salesNum) {
        this.pd_salesNum = pd_salesNum;
    }

    public int getBr_id() {
        return br_id;
    }

    public void setBr_id(int br_id) {
        this.br_id = br_id;
    }

    public String getPd_attributes() {
        return pd_attributes;
    }

    public void setPd_attributes(String pd_attributes) {
        this.pd_attributes = pd_attributes;
    }

    public String getPd_weight() {
        return pd_weight;
    }

    public void setPd_weight(String pd_weight) {
        this.pd_weight = pd_weight;
    }

    public String getPd_location() {
        return pd_location;
    }

    public void setPd_location(String pd_location) {
        this.pd_location = pd_location;
    }

    public String getPd_afterService() {
        return pd_afterService;
    }

    public void setPd_afterService(String pd_afterService) {
        this.pd_afterService = pd_afterService;
    }

    public String getPd_title() {
        return pd_title;
    }

    public void setPd_title(String pd_title) {
        this.pd_title = pd_title;
    }

    public int getSpod_id() {
        return spod_id;
    }

    public void setSpod_id(int spod_id) {
        this.spod_id = spod_id;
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
