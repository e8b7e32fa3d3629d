/*
 * Holds a compact product and SKU summary with prices, sales count and promotion codes, exposed
 * only through plain getters and setters. It shares most field names with ProductInfoModel but not
 * all types or spellings, so data cannot simply be copied field for field.
 */
package com.garlebex.qysmartcity.domain;

public class ProductModel {

    private int pd_id;
    private int sh_id;
    private String pd_code;
    private int pc_id;
    /**
     * A String here, while ProductInfoModel uses an int for scc_id, so values crossing between the
     * models need converting.
     */
    private String scc_id;
    private int pd_salesNum;
    private int sku_id;
    private String sku_name;
    /**
     * Spelled with a lowercase p, unlike sku_marketPrice in ProductInfoModel, so any code that
     * maps fields by exact name treats the two as different keys.
     */
    private String sku_marketprice;
    private String sku_price;
    private String sku_pic;
    /**
     * Stock held as text: checking for zero or comparing counts needs a parse first, and null
     * means the value was never set.
     */
    private String sku_stock;
    private String gold_price;
    /**
     * Promotion type ints default to 0 when unset; in ProductInfoModel, 0 is documented for the
     * silver type as not taking part.
     */
    private int gold_promotion_type;
    private String silver_price;
    private int silver_promotion_type;
    /**
     * Whether this or og_price is the current price depends on deposit status, which this class
     * does not hold.
     */
    private String normal_price;
    private int normal_promotion_type;
    private String og_price;

    /**
     * All price fields here are Strings, so comparing one price with another as Strings orders by
     * characters, not by amount; for example "9" sorts after "10".
     */
    private String kill_price;

    public String getKill_price() {
        return kill_price;
    }

    public void setKill_price(String kill_price) {
        this.kill_price = kill_price;
    }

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

    public String getScc_id() {
        return scc_id;
    }

    public void setScc_id(String scc_id) {
        this.scc_id = scc_id;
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

    public String getSku_stock() {
        return sku_stock;
    }

    public void setSku_stock(String sku_stock) {
        this.sku_stock = sku_stock;
    }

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

    public String getOg_price() {
        return og_price;
    }

    public void setOg_price(String og_price) {
        this.og_price = og_price;
    }

}
