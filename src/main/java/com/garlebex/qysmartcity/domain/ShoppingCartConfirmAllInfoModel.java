/*
 * Gathers five String amounts, three int flags, two tip Strings and the same three lists as
 * ShoppingCartAllInfoModel into one record behind plain getters and setters. No method computes
 * one value from another. order_price is therefore never checked against the sums, and the fields
 * can disagree if they are set separately.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

public class ShoppingCartConfirmAllInfoModel {
    /**
     * All five of these values are Strings, so comparing them as text puts "10.00" before "9.00".
     * Parse them before any numeric comparison or sum.
     */
    private String sht_count;
    private String sku_price_sum;
    private String sht_price_sum;
    private String or_freight_sum;
    private String order_price;
    /**
     * available_shipment, like the other two int flags, reads 0 until set, and nothing here gives
     * particular values a meaning.
     */
    private int available_shipment;
    /**
     * The list setters keep the passed reference, so the caller and this object share one list. A
     * null list stays null rather than becoming empty.
     */
    private List<ShoppingCartModel> shoppingCartList;
    private List<ShoppingCartTypeModel> shoppingCartTypeList;
    private List<Integer> shoppingCartTypePositionList;
    /**
     * Each int flag is paired with a tip String by name only. Nothing here sets the tip when the
     * flag changes or clears it when the flag is reset.
     */
    private int supermoney_available;
    private String supermoney_available_tip;
    private int memberstored_available;
    private String memberstored_available_tip;

    public String getSht_count() {
        return sht_count;
    }

    public void setSht_count(String sht_count) {
        this.sht_count = sht_count;
    }

    public String getSku_price_sum() {
        return sku_price_sum;
    }

    public void setSku_price_sum(String sku_price_sum) {
        this.sku_price_sum = sku_price_sum;
    }

    public String getSht_price_sum() {
        return sht_price_sum;
    }

    public void setSht_price_sum(String sht_price_sum) {
        this.sht_price_sum = sht_price_sum;
    }

    public String getOr_freight_sum() {
        return or_freight_sum;
    }

    public void setOr_freight_sum(String or_freight_sum) {
        this.or_freight_sum = or_freight_sum;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public int getAvailable_shipment() {
        return available_shipment;
    }

    public void setAvailable_shipment(int available_shipment) {
        this.available_shipment = available_shipment;
    }

    public List<ShoppingCartModel> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(List<ShoppingCartModel> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    public List<ShoppingCartTypeModel> getShoppingCartTypeList() {
        return shoppingCartTypeList;
    }

    public void setShoppingCartTypeList(List<ShoppingCartTypeModel> shoppingCartTypeList) {
        this.shoppingCartTypeList = shoppingCartTypeList;
    }

    public List<Integer> getShoppingCartTypePositionList() {
        return shoppingCartTypePositionList;
    }

    public void setShoppingCartTypePositionList(List<Integer> shoppingCartTypePositionList) {
        this.shoppingCartTypePositionList = shoppingCartTypePositionList;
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
