/*
 * Holds the full detail of one product SKU together with its parent product's fields and its
 * tiered prices, as plain private fields behind getter and setter pairs. Nothing is computed or
 * validated: each price stays a String and each status stays an int code, so any choice among the
 * gold, silver, normal, original and kill prices is left to the code that reads this object.
 */
package com.garlebex.qysmartcity.domain;

public class ProductInfoModel {
	
	/**
	 * Each instance carries both pd_id and sku_id, and nothing here checks that the SKU fields
	 * below belong to the product fields, so whoever fills the object keeps them consistent.
	 */
	private int pd_id;//商品ID
    private int sh_id;//商家ID
    
    private int sku_id;//商品细码ID
    private String sku_name;//内容名称
    /**
     * Int codes start at 0, which for sku_default and sku_status is the "no" value, so an unset
     * instance reads as not default and not recommended.
     */
    private int sku_default;//是否为默认单品 0：否 1：是
    private int sku_status;//内容状态 0：不推荐，1：推荐
    /**
     * Stock is an int here but a String in ProductModel, so copying between the two models needs a
     * parse or a toString.
     */
    private int sku_stock;//内容单品库存
    
    /**
     * Prices are kept as text; comparing two of them as Strings orders by characters, so "9.00"
     * sorts after "10.00", which means parsing them before any arithmetic or comparison.
     */
    private String sku_marketPrice;//内容单品市场价
    private String sku_price;//内容单品现价
    private String sku_pic;//内容单品图片
    private String sku_content;//内容
    private String sku_adtext;//内容广告语
    private String sku_createTime;//内容创建时间
    private String sku_modifiedTime;//内容修改时间
    
    private String pd_code;//商品编号
    private int pc_id;//商品主分类
    /**
     * An int here, while ProductModel stores scc_id as a String.
     */
    private int scc_id;//商品分类
    private int pd_salesNum;//商品销量
    
    private int br_id;//品牌
    private int pd_weight;//商品重量
    private String pd_location;//商品产地
    private String pd_afterService;//商品售后服务    
    private String pd_title;//商品描述
    private String pd_content;//商品内容
    
    private String gold_price;//黄金价
    /**
     * Unlike the silver field, no code is documented here for not taking part, so this class does
     * not fix what the default 0 means.
     */
    private int gold_promotion_type;//黄金促销类型
    private String silver_price;//白银价
    /**
     * Since the int default is 0, an instance whose silver type was never set reads as not taking
     * part.
     */
    private int silver_promotion_type;//白银促销类型 0或-1均是未参与
    /**
     * The default 0 is the ordinary product type, so only an explicit set marks a product as one
     * of the special types.
     */
    private int pd_type;//商品类型 0：商品类型　1：小后台现金抵用券商品　2：秒杀类型　3：优品炫购类型　4：个人转商家的活动商品类型
    
    /**
     * The meaning of this price and of og_price swaps with whether a deposit has been paid, and
     * this object holds no field for that status, so the caller has to know it before labelling
     * either value.
     */
    private String normal_price;//未交保证金为圈子价，交保证金为促销价
    /**
     * A value of 0 fits both deposit cases described beside it, so it alone does not reveal which
     * case applies.
     */
    private int normal_promotion_type;//未交保证金为-1 或0，交保证金未0或其它
    private String og_price;//未交保证金为现价，交纳保证金为原价
    private String sku_content_url;

    private String kill_price;//秒杀价

    public String getKill_price() {
        return kill_price;
    }

    public void setKill_price(String kill_price) {
        this.kill_price = kill_price;
    }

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

	public String getSku_content() {
		return sku_content;
	}

	public void setSku_content(String sku_content) {
		this.sku_content = sku_content;
	}

	public String getSku_adtext() {
		return sku_adtext;
	}

	public void setSku_adtext(String sku_adtext) {
		this.sku_adtext = sku_adtext;
	}

	public String getSku_createTime() {
		return sku_createTime;
	}

	public void setSku_createTime(String sku_createTime) {
		this.sku_createTime = sku_createTime;
	}

	public String getSku_modifiedTime() {
		return sku_modifiedTime;
	}

	public void setSku_modifiedTime(String sku_modifiedTime) {
		this.sku_modifiedTime = sku_modifiedTime;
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

	public int getScc_id() {
		return scc_id;
	}

	public void setScc_id(int scc_id) {
		this.scc_id = scc_id;
	}

	public int getPd_salesNum() {
		return pd_salesNum;
	}

	public void setPd_salesNum(int pd_salesNum) {
		this.pd_salesNum = pd_salesNum;
	}

	public int getBr_id() {
		return br_id;
	}

	public void setBr_id(int br_id) {
		this.br_id = br_id;
	}

	public int getPd_weight() {
		return pd_weight;
	}

	public void setPd_weight(int pd_weight) {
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

	public String getPd_content() {
		return pd_content;
	}

	public void setPd_content(String pd_content) {
		this.pd_content = pd_content;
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

	public int getPd_type() {
		return pd_type;
	}

	public void setPd_type(int pd_type) {
		this.pd_type = pd_type;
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

	public String getSku_content_url() {
		return sku_content_url;
	}

	public void setSku_content_url(String sku_content_url) {
		this.sku_content_url = sku_content_url;
	}

}
