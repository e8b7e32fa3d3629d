/*
 * Holds the amounts and payment options for a direct purchase: item count, price sums, freight,
 * order price, and whether shipment, super money and member stored money can be used, with a tip
 * for each of the last two. It only stores values; no total is computed here.
 */
package com.garlebex.qysmartcity.domain;

public class BuyProductDirectBeforeChangeNumModel {

    /**
     * The count and all money amounts are Strings, so parse them before arithmetic, since "2" +
     * "3" in Java concatenates to "23".
     */
    private String count; // 购买的总件数
    private String sht_price_sum; // 商品购买的总金额
    private String sku_price_sum; // 商品购买的总金额
    private String or_freight; // 订单运费
    /**
     * order_price is stored as set; this class does not add or_freight to either price sum to
     * produce it.
     */
    private String order_price; // 订单价格
    /**
     * The flags default to 0 when never set, which reads as unavailable.
     */
    private int available_shipment; // 是否有可用运单（0-无，1-有）
    private int supermoney_available; // 超级币是否可用（0-不可用，1-可用）
    /**
     * Tip text is null until set, so show it only after a null check.
     */
    private String supermoney_available_tip; //超级币可用提示语句
    private int memberstored_available; // 会员储币是否可用（0-不可用，1-可用）
    private String memberstored_available_tip; //会员储币可用提示语句

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSht_price_sum() {
        return sht_price_sum;
    }

    public void setSht_price_sum(String sht_price_sum) {
        this.sht_price_sum = sht_price_sum;
    }

    public String getSku_price_sum() {
        return sku_price_sum;
    }

    public void setSku_price_sum(String sku_price_sum) {
        this.sku_price_sum = sku_price_sum;
    }

    public String getOr_freight() {
        return or_freight;
    }

    public void setOr_freight(String or_freight) {
        this.or_freight = or_freight;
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
