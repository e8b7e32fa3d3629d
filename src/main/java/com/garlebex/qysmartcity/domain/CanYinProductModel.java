/*
 * Holds one product row in a shop's catalog: ids linking it to a shop, a product category and a
 * catalog entry, a sales count, the chosen model with its price and picture, five tier prices and
 * the quantity being bought. Values are stored and returned unchanged; no price is chosen or
 * multiplied here.
 */
package com.garlebex.qysmartcity.domain;

public class CanYinProductModel {

    private String pd_id; // 商品编号
    /**
     * sh_id and scc_id are Strings here, while BusinessShopDetailModel.sh_id is an int, so joins
     * across the two need a conversion; scc_id has the same String type as the id in
     * CanYinCatalogModel.
     */
    private String sh_id; // 商铺编号
    private String pd_code; // 商品编码
    /**
     * Starts at 0, and setSht_num accepts any int, including negatives, with no upper bound.
     */
    private int sht_num = 0; //购买商品数量
    private String pc_id; // 商品类别编号
    private String scc_id; // 餐饮类别编号
    private String pd_salesNum; // 销售件数
    /**
     * sku_id is an int while pd_id is a String, so the two ids need different comparison code.
     */
    private int sku_id; // 商品型号编号
    private String sku_name; // 商品型号名称
    private String sku_price; // 型号价格
    private String sku_pic; // 型号图片
    /**
     * Tier prices are Strings and stay null until set; a line total such as 2 items at "3.50" must
     * parse the price first, giving 7.0.
     */
    private String gold_price; // 金牌价格
    private String silver_price; // 银牌价格
    private String normal_price; // 普通价格
    private String og_price; // 个购价格
    private String kill_price; // 秒杀价格

    public String getPd_id() {
        return pd_id;
    }

    public void setPd_id(String pd_id) {
        this.pd_id = pd_id;
    }

    public String getSh_id() {
        return sh_id;
    }

    public void setSh_id(String sh_id) {
        this.sh_id = sh_id;
    }

    public String getPd_code() {
        return pd_code;
    }

    public void setPd_code(String pd_code) {
        this.pd_code = pd_code;
    }

    public String getPc_id() {
        return pc_id;
    }

    public void setPc_id(String pc_id) {
        this.pc_id = pc_id;
    }

    public String getScc_id() {
        return scc_id;
    }

    public void setScc_id(String scc_id) {
        this.scc_id = scc_id;
    }

    public String getPd_salesNum() {
        return pd_salesNum;
    }

    public void setPd_salesNum(String pd_salesNum) {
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

    public String getGold_price() {
        return gold_price;
    }

    public void setGold_price(String gold_price) {
        this.gold_price = gold_price;
    }

    public String getSilver_price() {
        return silver_price;
    }

    public void setSilver_price(String silver_price) {
        this.silver_price = silver_price;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }

    public String getOg_price() {
        return og_price;
    }

    public void setOg_price(String og_price) {
        this.og_price = og_price;
    }

    public String getKill_price() {
        return kill_price;
    }

    public void setKill_price(String kill_price) {
        this.kill_price = kill_price;
    }

    public int getSht_num() {
        return sht_num;
    }

    public void setSht_num(int sht_num) {
        this.sht_num = sht_num;
    }
}
