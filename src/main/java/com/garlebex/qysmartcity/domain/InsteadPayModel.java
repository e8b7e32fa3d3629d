/*
 * Bundles the values for one pending payment in three groups. The pip_ request fields come with
 * the requesting member's username, nickname and head. The pj_ fields describe the payment. The
 * last group holds availability values for two payment sources. Each of the int codes
 * pj_paymentType, pj_payStatus and pip_state has a String companion ending in _name, and each
 * availability int has a _tip String. The class never derives one half of a pair from the other,
 * so whoever fills the object must set both. Every getter and setter stores and returns its value
 * unchanged.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 功能：待支付
 */
public class InsteadPayModel {

    /**
     * pip_id and pip_state are ints that read 0 until set.
     */
    private int pip_id;
    /**
     * pip_insteadpayRequest is kept as a single String, so any structure inside it is parsed by
     * callers, not here.
     */
    private String pip_insteadpayRequest;
    private int pip_state;
    private String pip_createTime;
    private String me_username;
    private String me_nickname;
    private String me_head;

    /**
     * The pj_ fields are held apart from the pip_ fields, and no shared key is checked here;
     * pj_order is text that is never compared with pip_id.
     */
    private String pj_code;
    private int pj_paymentType;
    private String pj_order;
    /**
     * pj_amount is a String, so an amount such as "0.10" passes through as text and is never
     * converted. No floating-point rounding happens here, and any validation of the amount is left
     * to the caller.
     */
    private String pj_amount;
    private int pj_payStatus;
    private String pj_payTitle;
    private String pj_payDesc;

    /**
     * These three _name Strings stand beside the int codes but are not updated with them. For
     * example, calling setPj_payStatus(1) after a name was set keeps the old name text.
     */
    private String pj_paymentType_name;
    private String pj_payStatus_name;
    private String pip_state_name;

    /**
     * Each availability int is paired with a _tip String, which default to 0 and null. Nothing
     * ties the tip text to the int value, so changing one leaves the other as it was.
     */
    private int supermoney_available;
    private String supermoney_available_tip;
    private int memberstored_available;
    private String memberstored_available_tip;

    public String getPj_code() {
        return pj_code;
    }

    public void setPj_code(String pj_code) {
        this.pj_code = pj_code;
    }

    public int getPj_paymentType() {
        return pj_paymentType;
    }

    public void setPj_paymentType(int pj_paymentType) {
        this.pj_paymentType = pj_paymentType;
    }

    public String getPj_order() {
        return pj_order;
    }

    public void setPj_order(String pj_order) {
        this.pj_order = pj_order;
    }

    public String getPj_amount() {
        return pj_amount;
    }

    public void setPj_amount(String pj_amount) {
        this.pj_amount = pj_amount;
    }

    public int getPj_payStatus() {
        return pj_payStatus;
    }

    public void setPj_payStatus(int pj_payStatus) {
        this.pj_payStatus = pj_payStatus;
    }

    public String getPj_payTitle() {
        return pj_payTitle;
    }

    public void setPj_payTitle(String pj_payTitle) {
        this.pj_payTitle = pj_payTitle;
    }

    public String getPj_payDesc() {
        return pj_payDesc;
    }

    public void setPj_payDesc(String pj_payDesc) {
        this.pj_payDesc = pj_payDesc;
    }

    /**
     * The accessors do no checks, and their order does not follow the field order: the pj_
     * accessors come before the pip_ ones.
     */
    public String getPip_insteadpayRequest() {
        return pip_insteadpayRequest;
    }

    public void setPip_insteadpayRequest(String pip_insteadpayRequest) {
        this.pip_insteadpayRequest = pip_insteadpayRequest;
    }

    public int getPip_id() {
        return pip_id;
    }

    public void setPip_id(int pip_id) {
        this.pip_id = pip_id;
    }

    public int getPip_state() {
        return pip_state;
    }

    public void setPip_state(int pip_state) {
        this.pip_state = pip_state;
    }

    public String getPip_createTime() {
        return pip_createTime;
    }

    public void setPip_createTime(String pip_createTime) {
        this.pip_createTime = pip_createTime;
    }

    public String getMe_username() {
        return me_username;
    }

    public void setMe_username(String me_username) {
        this.me_username = me_username;
    }

    public String getMe_nickname() {
        return me_nickname;
    }

    public void setMe_nickname(String me_nickname) {
        this.me_nickname = me_nickname;
    }

    public String getMe_head() {
        return me_head;
    }

    public void setMe_head(String me_head) {
        this.me_head = me_head;
    }

    public String getPj_paymentType_name() {
        return pj_paymentType_name;
    }

    public void setPj_paymentType_name(String pj_paymentType_name) {
        this.pj_paymentType_name = pj_paymentType_name;
    }

    public String getPj_payStatus_name() {
        return pj_payStatus_name;
    }

    public void setPj_payStatus_name(String pj_payStatus_name) {
        this.pj_payStatus_name = pj_payStatus_name;
    }

    public String getPip_state_name() {
        return pip_state_name;
    }

    public void setPip_state_name(String pip_state_name) {
        this.pip_state_name = pip_state_name;
    }

    public int getSupermoney_available() {
        return supermoney_available;
    }

    public void setSupermoney_available(int supermoney_available) {
        this.supermoney_available = supermoney_available;
    }

    public String getSupermoney_available_tip() {
        return supermoney_available_tip;
    }

    public void setSupermoney_available_tip(String supermoney_available_tip) {
        this.supermoney_available_tip = supermoney_available_tip;
    }

    public int getMemberstored_available() {
        return memberstored_available;
    }

    public void setMemberstored_available(int memberstored_available) {
        this.memberstored_available = memberstored_available;
    }

    public String getMemberstored_available_tip() {
        return memberstored_available_tip;
    }

    public void setMemberstored_available_tip(String memberstored_available_tip) {
        this.memberstored_available_tip = memberstored_available_tip;
    }
}
