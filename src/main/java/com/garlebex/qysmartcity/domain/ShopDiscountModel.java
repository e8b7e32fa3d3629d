/*
 * Holds one discount or gift-package entry for a shop as a plain mutable bean: pd_ and sku_
 * identifiers, name, picture, pd_salesNum and sku_stock, plus a promotion type, price and point
 * for each of three tiers, silver, gold and normal. Nothing here computes or checks values.
 * Callers fill it through the setters and read it back through the getters. An unset String stays
 * null, and an unset int or long stays 0. Prices and points are kept as text, so parsing and
 * arithmetic happen in the code that uses them.
 */
package com.garlebex.qysmartcity.domain;

//商家优惠或者大礼包
public class ShopDiscountModel {

    private int pd_id;
    private int sh_id;
    private String pd_code;
    private int pc_id;
    private int pd_salesNum;
    private int sku_id;
    private String sku_name;
    /**
     * sku_marketprice and sku_price are separate Strings and nothing keeps an order between them,
     * so a market price below the selling price is stored as given.
     */
    private String sku_marketprice;
    private String sku_price;
    private String sku_pic;
    /**
     * This is a long, unlike the int counters above, so a stock of 3000000000 fits here where an
     * int would wrap to a negative number.
     */
    private long sku_stock;

    /**
     * The three tier blocks share one shape: a promotion type code, a price and a point value. A
     * further tier would need all three fields and their six accessors to match.
     */
    private int silver_promotion_type;
    private String silver_price;
    private String silver_point;

    private int gold_promotion_type;
    private String gold_price;
    private String gold_point;

    private int normal_promotion_type;
    private String normal_price;
    private String normal_point;

    public int getPd_id() {
        return pd_id;
    }

    public void setPd_id(int pd_id) {
        this.pd_id = pd_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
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

    public int getPd_salesNum() {
        return pd_salesNum;
    }

    public void setPd_salesNum(int pd_salesNum) {
        this.pd_salesNum = pd_salesNum;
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

    public String getSku_marketprice() {
        return sku_marketprice;
    }

    public void setSku_marketprice(String sku_marketprice) {
        this.sku_marketprice = sku_marketprice;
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

    public long getSku_stock() {
        return sku_stock;
    }

    public void setSku_stock(long sku_stock) {
        this.sku_stock = sku_stock;
    }

    /**
     * The accessors below run gold, silver, normal, the reverse of the field order above; the
     * order has no effect on behaviour.
     */
    public String getGold_price() {
        return gold_price;
    }

    public void setGold_price(String gold_price) {
        this.gold_price = gold_price;
    }

    public int getGold_promotion_type() {
        return gold_promotion_type;
    }

    public void setGold_promotion_type(int gold_promotion_type) {
        this.gold_promotion_type = gold_promotion_type;
    }

    public String getGold_point() {
        return gold_point;
    }

    public void setGold_point(String gold_point) {
        this.gold_point = gold_point;
    }

    public String getSilver_price() {
        return silver_price;
    }

    public void setSilver_price(String silver_price) {
        this.silver_price = silver_price;
    }

    public int getSilver_promotion_type() {
        return silver_promotion_type;
    }

    public void setSilver_promotion_type(int silver_promotion_type) {
        this.silver_promotion_type = silver_promotion_type;
    }

    public String getSilver_point() {
        return silver_point;
    }

    public void setSilver_point(String silver_point) {
        this.silver_point = silver_point;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }

    public int getNormal_promotion_type() {
        return normal_promotion_type;
    }

    public void setNormal_promotion_type(int normal_promotion_type) {
        this.normal_promotion_type = normal_promotion_type;
    }

    public String getNormal_point() {
        return normal_point;
    }

    public void setNormal_point(String normal_point) {
        this.normal_point = normal_point;
    }
}
