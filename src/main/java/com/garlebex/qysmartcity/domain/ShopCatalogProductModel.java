/*
 * Holds one product listed under a shop's custom catalog menu. It carries the ids that link the
 * product to its shop, its system category and its custom category, plus popularity and sales
 * counts. It also holds the default SKU with its prices and picture, and the member-tier promotion
 * settings. It is a plain bean whose getters and setters do no checking.
 */
package com.garlebex.qysmartcity.domain;

public class ShopCatalogProductModel {//自定义目录菜单中的商品

	private int pd_id;//商品id
	private int sh_id;//商品所属店铺id
	private String pd_code;//商品编码
	private int pc_id;//商品系统分类ID
	/**
	 * This field has the same name and int type as scc_id in ShopCustomCatalogItemModel.
	 */
	private int scc_id;//商品自定义分类ID
	private int pd_hits;//商品人气
	private String pd_startSell;//商品开始售卖的时间
	/**
	 * An int here, while SecondKillModel keeps its pd_salesNum as a String.
	 */
	private int pd_salesNum;//商品实际销售量
	private int sku_id;//商品默认规格id
	private String sku_name;//商品规格名称
	private String sku_marketprice;//商品规格原价
	private String sku_price;//商品规格售价
	private String sku_pic;//商品规格图片
	
	/**
	 * gold_price is read together with gold_promotion_type: 0 means a fixed gold price and 1 means
	 * gold bargaining. An unset type defaults to 0, so it reads as a fixed price.
	 */
	private String gold_price;//商品规格手机专享金牌促销价
	private int gold_promotion_type;//金牌促销方式（0金牌一口价;1金牌砍价;）
	private String silver_price;//商品手机专享银牌促销价
	/**
	 * The default 0 means there is no silver member price, so silver_price matters only when this
	 * is 1.
	 */
	private int silver_promotion_type;//银牌促销方式(0没有银牌会员价;1银牌一口价)
	
	
	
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
	public int getScc_id() {
		return scc_id;
	}
	public void setScc_id(int scc_id) {
		this.scc_id = scc_id;
	}
	public int getPd_hits() {
		return pd_hits;
	}
	public void setPd_hits(int pd_hits) {
		this.pd_hits = pd_hits;
	}
	public String getPd_startSell() {
		return pd_startSell;
	}
	public void setPd_startSell(String pd_startSell) {
		this.pd_startSell = pd_startSell;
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
}
