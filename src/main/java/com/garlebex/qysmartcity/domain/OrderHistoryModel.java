/*
 * Represents one row of the historical order list, a lighter view than the detail model, with no
 * line items or contact phones. Fields are set and read through plain accessors that store
 * whatever they are given, so the numeric codes documented beside or_state, or_paymentFlag,
 * or_shipment and tr_model are not enforced.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 历史订单列表实体
 */
public class OrderHistoryModel {

    private int or_id;
    private String or_code;//单号
    /**
     * Held as a String here although the detail model uses an int under the same name, so values
     * moved between the two need converting.
     */
    private String ou_id;
    private int me_id;
    private String or_payment;//支付方式
    private String or_createTime;//创建时间
    private int sh_id;//商户id
    private String or_forname;//收货人姓名
    private String or_address1;//收货人地址 市
    private String or_address2;//收货人地址 详细地址
    /**
     * An int defaults to 0, which is already a listed state, as it is for tr_model below, so a row
     * whose state was never set shows as that first state; values outside 0 to 4 are stored
     * unchanged.
     */
    private int or_state;//0:未付款,等待商家接单；1：已完成，2：商家已接单，3：配送中，4：等待付款；
    private String or_memo;//备注
    /**
     * The default 0 is a real flag value too; each code combines online or offline with paid or
     * unpaid, so the paid cases are exactly 2 and 3.
     */
    private int or_paymentFlag;//0：线上支付 未付款；1：线下支付 未付款；2：线上支付 已付款；3：线下支付 已付款；
    /**
     * 0 matches none of the listed methods, and 0 is what this field reads as when it was never
     * set.
     */
    private int or_shipment;//1：商家配送；2：物流配送；
    private int tr_model;// 配送模式 0:普通的商家配送 1：蜂鸟配送
    private String sh_name;

    public int getOr_id() {
        return or_id;
    }

    public void setOr_id(int or_id) {
        this.or_id = or_id;
    }

    public String getOr_code() {
        return or_code;
    }

    public void setOr_code(String or_code) {
        this.or_code = or_code;
    }

    public String getOu_id() {
        return ou_id;
    }

    public void setOu_id(String ou_id) {
        this.ou_id = ou_id;
    }

    public int getMe_id() {
        return me_id;
    }

    public void setMe_id(int me_id) {
        this.me_id = me_id;
    }

    public String getOr_payment() {
        return or_payment;
    }

    public void setOr_payment(String or_payment) {
        this.or_payment = or_payment;
    }

    public String getOr_createTime() {
        return or_createTime;
    }

    public void setOr_createTime(String or_createTime) {
        this.or_createTime = or_createTime;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public String getOr_forname() {
        return or_forname;
    }

    public void setOr_forname(String or_forname) {
        this.or_forname = or_forname;
    }

    public String getOr_address1() {
        return or_address1;
    }

    public void setOr_address1(String or_address1) {
        this.or_address1 = or_address1;
    }

    public String getOr_address2() {
        return or_address2;
    }

    public void setOr_address2(String or_address2) {
        this.or_address2 = or_address2;
    }

    public int getOr_state() {
        return or_state;
    }

    public void setOr_state(int or_state) {
        this.or_state = or_state;
    }

    public String getOr_memo() {
        return or_memo;
    }

    public void setOr_memo(String or_memo) {
        this.or_memo = or_memo;
    }

    public int getOr_paymentFlag() {
        return or_paymentFlag;
    }

    public void setOr_paymentFlag(int or_paymentFlag) {
        this.or_paymentFlag = or_paymentFlag;
    }

    public int getOr_shipment() {
        return or_shipment;
    }

    public void setOr_shipment(int or_shipment) {
        this.or_shipment = or_shipment;
    }

    public int getTr_model() {
        return tr_model;
    }

    public void setTr_model(int tr_model) {
        this.tr_model = tr_model;
    }

    public String getSh_name() {
        return sh_name;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }
}
