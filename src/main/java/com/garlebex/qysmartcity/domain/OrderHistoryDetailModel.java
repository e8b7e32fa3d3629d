/*
 * Carries the full detail of one historical order: recipient, address, timing, payment and
 * shipping fields, plus the merchant and the order's line items. Every field is reached only
 * through a plain getter and setter pair with no checks, so the object accepts any value,
 * including codes outside the documented sets. The line items sit in a list of
 * OrderHistoryItemModel that the setter stores by reference.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

/**
 * 历史订单详情
 */
public class OrderHistoryDetailModel {
    /**
     * Int fields start at 0, and for several status-like codes below 0 is itself a meaningful
     * value, so an object whose setter never ran looks the same as one explicitly set to that
     * code.
     */
    private int or_id;//订单ID
    /**
     * Declared as int here, while the historical order list model declares its ou_id as a String,
     * so copying between the two needs a conversion.
     */
    private int ou_id;//用户ID
    private String or_code;//订单号
    private int tr_model;//配送分类
    private String or_forname;//收件人姓名
    private String or_address1;//订单区域编码
    private String or_address2;//订单详细地址
    private String or_mobile;//收货人手机
    private String or_phone;//收货人电话
    private String or_createTime;//创建时间
    private String or_finishTime;//完成时间
    /**
     * The total is text, not a numeric type, so adding it to item prices or comparing amounts
     * requires parsing first, and null means it was never set.
     */
    private String or_price;//总计
    private String or_payment;//支付方式
    private int or_state;//订单状态
    private String or_memo;//备注
    /**
     * Because 0 is the first listed code, an unset value reads as the first payment channel rather
     * than as unknown.
     */
    private int or_paymentType;//支付类型 (0 中国银联；1支付宝；2微信网页)
    private int or_paymentFlag;//订单支付状态
    private int or_shipment;//物流方式
    private String or_postname;//收货人姓名
    private String or_postcode;//邮政编码
    private int sh_id;//商家ID
    private String sh_name;//商家名称
    /**
     * The default 0 matches the not-supported case, so delivery reads as unsupported unless the
     * value was set to 1.
     */
    private int show_waiter;//商家是否支持外送 0：不支持 1：支持
    /**
     * No initializer, so getItem returns null until setItem runs; setItem keeps the caller's list
     * itself, so later changes to that list show through this object and the other way round.
     */
    private List<OrderHistoryItemModel> item;//订单Item

    public int getOr_id() {
        return or_id;
    }

    public void setOr_id(int or_id) {
        this.or_id = or_id;
    }

    public int getOu_id() {
        return ou_id;
    }

    public void setOu_id(int ou_id) {
        this.ou_id = ou_id;
    }

    public String getOr_code() {
        return or_code;
    }

    public void setOr_code(String or_code) {
        this.or_code = or_code;
    }

    public int getTr_model() {
        return tr_model;
    }

    public void setTr_model(int tr_model) {
        this.tr_model = tr_model;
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

    public String getOr_mobile() {
        return or_mobile;
    }

    public void setOr_mobile(String or_mobile) {
        this.or_mobile = or_mobile;
    }

    public String getOr_phone() {
        return or_phone;
    }

    public void setOr_phone(String or_phone) {
        this.or_phone = or_phone;
    }

    public String getOr_createTime() {
        return or_createTime;
    }

    public void setOr_createTime(String or_createTime) {
        this.or_createTime = or_createTime;
    }

    public String getOr_finishTime() {
        return or_finishTime;
    }

    public void setOr_finishTime(String or_finishTime) {
        this.or_finishTime = or_finishTime;
    }

    public String getOr_price() {
        return or_price;
    }

    public void setOr_price(String or_price) {
        this.or_price = or_price;
    }

    public String getOr_payment() {
        return or_payment;
    }

    public void setOr_payment(String or_payment) {
        this.or_payment = or_payment;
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

    public int getOr_paymentType() {
        return or_paymentType;
    }

    public void setOr_paymentType(int or_paymentType) {
        this.or_paymentType = or_paymentType;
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

    public String getOr_postname() {
        return or_postname;
    }

    public void setOr_postname(String or_postname) {
        this.or_postname = or_postname;
    }

    public String getOr_postcode() {
        return or_postcode;
    }

    public void setOr_postcode(String or_postcode) {
        this.or_postcode = or_postcode;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public String getSh_name() {
        return sh_name;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }

    public int getShow_waiter() {
        return show_waiter;
    }

    public void setShow_waiter(int show_waiter) {
        this.show_waiter = show_waiter;
    }

    public List<OrderHistoryItemModel> getItem() {
        return item;
    }

    public void setItem(List<OrderHistoryItemModel> item) {
        this.item = item;
    }
}
