/*
 * Holds one advertisement with its title, image and link addresses, integer open mode, and an
 * attached shop id plus coupon id and coupon type. All members are plain getters and setters with
 * no checks.
 */
package com.garlebex.qysmartcity.domain;

/**
 * BaseModel declares no members, so extending it adds nothing except letting an Advertisement be
 * passed where a BaseModel is expected.
 */
public class Advertisement extends BaseModel{

	private String ec_title;// 标题
	private String ec_imgSrc;// 图片地址
	private String ec_href;// 跳转地址
	private int ec_openType;// 打开方式
	private int sh_id;// 商家ID
	/**
	 * A String here, whereas ADShopModel stores tr_id as an int, so moving the value between the
	 * two needs conversion.
	 */
	private String tr_id;// 优惠券ID
	private int tr_model;// 优惠券类型
	
	/**
	 * 功能：标题
	 */
	public String getEc_title() {
		return ec_title;
	}
	/**
	 * 功能：标题
	 */
	public void setEc_title(String ec_title) {
		this.ec_title = ec_title;
	}
	/**
	 * 功能：图片地址
	 */
	public String getEc_imgSrc() {
		return ec_imgSrc;
	}
	/**
	 * 功能：图片地址
	 */
	public void setEc_imgSrc(String ec_imgSrc) {
		this.ec_imgSrc = ec_imgSrc;
	}
	/**
	 * 功能：跳转地址
	 */
	public String getEc_href() {
		return ec_href;
	}
	/**
	 * 功能：跳转地址
	 */
	public void setEc_href(String ec_href) {
		this.ec_href = ec_href;
	}
	/**
	 * 功能：打开方式
	 */
	public int getEc_openType() {
		return ec_openType;
	}
	/**
	 * 功能：打开方式
	 */
	public void setEc_openType(int ec_openType) {
		this.ec_openType = ec_openType;
	}
	/**
	 * 功能：商家ID
	 */
	public int getSh_id() {
		return sh_id;
	}
	/**
	 * 功能：商家ID
	 */
	public void setSh_id(int sh_id) {
		this.sh_id = sh_id;
	}
	/**
	 * 功能：优惠券ID
	 */
	public String getTr_id() {
		return tr_id;
	}
	/**
	 * 功能：优惠券ID
	 */
	public void setTr_id(String tr_id) {
		this.tr_id = tr_id;
	}
	/**
	 * 功能：优惠券类型
	 */
	public int getTr_model() {
		return tr_model;
	}
	/**
	 * 功能：优惠券类型
	 */
	public void setTr_model(int tr_model) {
		this.tr_model = tr_model;
	}
	
}
