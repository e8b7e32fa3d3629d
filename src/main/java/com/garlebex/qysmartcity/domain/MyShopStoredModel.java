/*
 * Holds one entry of a recharge list: each private field has a getter that returns it and a setter
 * that overwrites it, with no validation or conversion.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 充值列表实体
 */
public class MyShopStoredModel {

    /**
     * Int ids default to 0 when never set, so a 0 here cannot be told apart from a missing id.
     */
    private int ms_id;//充值id

    private int co_id;//公司id

    private int sh_id;//商户id

    private String ms_name;//充值名称

    /**
     * Kept as a String, so sums or comparisons need the caller to parse it first; an unset value
     * is null.
     */
    private String ms_money;//充值金额

    private String sh_name;//商户名称

    /**
     * Stored as text, so comparing two times as Strings orders them by characters, not by time.
     */
    private String ms_createTime;//创建时间

    private String sh_pic;//商家logo

    private int tr_id;

    private int tr_model;

    public int getMs_id() {
        return ms_id;
    }

    public void setMs_id(int ms_id) {
        this.ms_id = ms_id;
    }

    public int getCo_id() {
        return co_id;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public String getMs_name() {
        return ms_name;
    }

    public void setMs_name(String ms_name) {
        this.ms_name = ms_name;
    }

    public String getMs_money() {
        return ms_money;
    }

    public void setMs_money(String ms_money) {
        this.ms_money = ms_money;
    }

    public String getSh_name() {
        return sh_name;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }

    public String getMs_createTime() {
        return ms_createTime;
    }

    public void setMs_createTime(String ms_createTime) {
        this.ms_createTime = ms_createTime;
    }

    public String getSh_pic() {
        return sh_pic;
    }

    public void setSh_pic(String sh_pic) {
        this.sh_pic = sh_pic;
    }

    public int getTr_id() {
        return tr_id;
    }

    public void setTr_id(int tr_id) {
        this.tr_id = tr_id;
    }

    public int getTr_model() {
        return tr_model;
    }

    public void setTr_model(int tr_model) {
        this.tr_model = tr_model;
    }
}
