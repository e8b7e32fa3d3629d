/*
 * Describes one shop coupon. It holds which branch stores the coupon applies to, its discount
 * amount and minimum order, and how many are issued. It also holds the limits on claiming, the
 * claim window and how long the coupon stays valid, plus the isGeted boolean. It is a plain bean
 * whose accessors do no checking, so the dependent fields are consistent only if the caller keeps
 * them so.
 */
package com.garlebex.qysmartcity.domain;

public class ShopCouponModel {//优惠券
	
	private int spc_id;//优惠券id
	private int sh_id;//优惠券所属店铺id
	private String spc_name;//优惠券名称
	/**
	 * spc_objID carries a value only when this is 2. With type 1 it stays at its default 0.
	 */
	private int spc_objType;//优惠券适用范围（1:所有分店;2指定分店[指定第一个分店]）
	private int spc_objID;//优惠券使用范围[当公式适用范围是指定分店时才有值，优惠券适用范围ID(对应分店ID)]
	/**
	 * Both amounts are Strings. Testing that an order reaches spc_orderMoney (for example "100")
	 * before taking off spc_cutMoney (for example "10") needs parsing.
	 */
	private String spc_cutMoney;//优惠券金额
	private String spc_orderMoney;//订单满多少使用
	
	/**
	 * spc_number applies only when this flag is 1.
	 */
	private int spc_isLimitNumber;//是否限制发放数量[0:不限制;1:限制]
	private int spc_number;//发放数量
	
	//领取设置
	private int spc_isLimitGetNumber;//是否限制领取次数[0:不限制;1:限制每人每日领取次数]
	
	/**
	 * spc_begin and spc_end carry values only when this flag is 1.
	 */
	private int spc_isLimitTime;//是否限制领取有效时间 0:不限制 1:限制
	private String spc_begin;//领取有效开始时间[当限制领取时时才有值]
	private String spc_end;//领取有效结束时间[当限制领取时时才有值]
	
	/**
	 * There are three modes. Per the field comments, only mode 1 fills spc_couponBegin and
	 * spc_couponEnd, and mode 2 counts validity in days.
	 */
	private int spc_isLimitCouponTime;//是否限制优惠券使用时间；0:不限制;1:限制券有效时间；2:限制券多少天内有效
	private String spc_couponBegin;//券有效开始时间[当限制券有效时间时才能有值]
	private String spc_couponEnd;//券有效结束时间[当限制券有效时间时才能有值]
	
	/**
	 * Defaults to false. JavaBeans naming turns the isGeted/setGeted accessors into a property
	 * called geted, while the field itself is named isGeted. Which name a mapper uses depends on
	 * whether it reads fields or accessors.
	 */
	private boolean isGeted;
	
	public int getSpc_id() {
		return spc_id;
	}
	public void setSpc_id(int spc_id) {
		this.spc_id = spc_id;
	}
	public int getSh_id() {
		return sh_id;
	}
	public void setSh_id(int sh_id) {
		this.sh_id = sh_id;
	}
	public String getSpc_name() {
		return spc_name;
	}
	public void setSpc_name(String spc_name) {
		this.spc_name = spc_name;
	}
	public int getSpc_objType() {
		return spc_objType;
	}
	public void setSpc_objType(int spc_objType) {
		this.spc_objType = spc_objType;
	}
	public int getSpc_objID() {
		return spc_objID;
	}
	public void setSpc_objID(int spc_objID) {
		this.spc_objID = spc_objID;
	}
	public String getSpc_cutMoney() {
		return spc_cutMoney;
	}
	public void setSpc_cutMoney(String spc_cutMoney) {
		this.spc_cutMoney = spc_cutMoney;
	}
	public String getSpc_orderMoney() {
		return spc_orderMoney;
	}
	public void setSpc_orderMoney(String spc_orderMoney) {
		this.spc_orderMoney = spc_orderMoney;
	}
	public int getSpc_isLimitNumber() {
		return spc_isLimitNumber;
	}
	public void setSpc_isLimitNumber(int spc_isLimitNumber) {
		this.spc_isLimitNumber = spc_isLimitNumber;
	}
	public int getSpc_number() {
		return spc_number;
	}
	public void setSpc_number(int spc_number) {
		this.spc_number = spc_number;
	}
	public int getSpc_isLimitGetNumber() {
		return spc_isLimitGetNumber;
	}
	public void setSpc_isLimitGetNumber(int spc_isLimitGetNumber) {
		this.spc_isLimitGetNumber = spc_isLimitGetNumber;
	}
	public int getSpc_isLimitTime() {
		return spc_isLimitTime;
	}
	public void setSpc_isLimitTime(int spc_isLimitTime) {
		this.spc_isLimitTime = spc_isLimitTime;
	}
	public String getSpc_begin() {
		return spc_begin;
	}
	public void setSpc_begin(String spc_begin) {
		this.spc_begin = spc_begin;
	}
	public String getSpc_end() {
		return spc_end;
	}
	public void setSpc_end(String spc_end) {
		this.spc_end = spc_end;
	}
	public int getSpc_isLimitCouponTime() {
		return spc_isLimitCouponTime;
	}
	public void setSpc_isLimitCouponTime(int spc_isLimitCouponTime) {
		this.spc_isLimitCouponTime = spc_isLimitCouponTime;
	}
	public String getSpc_couponBegin() {
		return spc_couponBegin;
	}
	public void setSpc_couponBegin(String spc_couponBegin) {
		this.spc_couponBegin = spc_couponBegin;
	}
	public String getSpc_couponEnd() {
		return spc_couponEnd;
	}
	public void setSpc_couponEnd(String spc_couponEnd) {
		this.spc_couponEnd = spc_couponEnd;
	}
	public boolean isGeted() {
		return isGeted;
	}
	public void setGeted(boolean isGeted) {
		this.isGeted = isGeted;
	}
}
