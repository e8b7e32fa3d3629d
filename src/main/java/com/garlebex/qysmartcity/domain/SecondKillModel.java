/*
 * Holds one flash-sale (秒杀) product: the ids that tie it to its shop and category, the chosen SKU
 * with its picture and prices, the stock set aside for the sale, and three tier prices. It is a
 * plain bean with no logic: each field is read and written only through its paired getter and
 * setter, and none of these checks its input. Until a setter runs, int and long fields stay 0 and
 * String fields stay null.
 */
package com.garlebex.qysmartcity.domain;

public class SecondKillModel {//秒杀商品
	
	private int pd_id;//商品id
	private int sh_id;//商家id
	private String pd_code;//商品编码
	private int pc_id;//商品分类ID 
	/**
	 * Kept as a String here, while ShopCatalogProductModel holds its sales count as an int, so a
	 * caller must parse this one before doing any arithmetic on it.
	 */
	private String pd_salesNum;//商品展示销售量
	
	private int sku_id;//商品规格id
	private String sku_name;//商品规格名称
	/**
	 * All prices in this class are Strings, not numbers. Comparing or subtracting them, for
	 * example "99.00" against "59.00", needs parsing first, and the caller has to handle null or
	 * non-numeric text.
	 */
	private String sku_marketprice;//商品规格原价
	private String sku_price;//商品规格售价
	private String sku_pic;//商品规格图片
	/**
	 * This is the only long field; it reads 0 until setSku_stock is called.
	 */
	private long sku_stock;//秒杀的库存
	
	/**
	 * Three tier prices sit side by side, and nothing in this class chooses between them, so the
	 * caller decides which getter fits the buyer.
	 */
	private String gold_secondkill_price;//金牌秒杀价
	private String silver_secondkill_price;//银牌秒杀价
	private String normal_secondkill_price;//普通秒杀价
	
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
	public String getGold_secondkill_price() {
		return gold_secondkill_price;
	}
	public void setGold_secondkill_price(String gold_secondkill_price) {
		this.gold_secondkill_price = gold_secondkill_price;
	}
	public String getSilver_secondkill_price() {
		return silver_secondkill_price;
	}
	public void setSilver_secondkill_price(String silver_secondkill_price) {
		this.silver_secondkill_price = silver_secondkill_price;
	}
	public String getNormal_secondkill_price() {
		return normal_secondkill_price;
	}
	public void setNormal_secondkill_price(String normal_secondkill_price) {
		this.normal_secondkill_price = normal_secondkill_price;
	}
	
}
