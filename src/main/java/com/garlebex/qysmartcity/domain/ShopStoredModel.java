/*
 * Holds one record of twelve fields with plain getters and setters, and is marked with the
 * com.baoyz.pg Parcelable annotation. ShopStoredModel$$Parcelable extends it so that instances can
 * move through an Android Parcel. Setters store what they are given without checking it, so the
 * 0/1 flags can hold any int and the time fields can hold any text.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

@Parcelable
public class ShopStoredModel {
	private int spst_id;
    private int spst_vip;
    private int sh_id;
    private int me_id;
    /**
     * The amounts are Strings, so adding spst_payMoney and spst_giveMoney means parsing both.
     * Nothing here derives spst_allMoney or checks it against the other two.
     */
    private String spst_payMoney;//充值金额
    private String spst_giveMoney;//赠送金额
    private String spst_allMoney;
    /**
     * An int field defaults to 0, so a freshly built object reads as the 0 case of each flag until
     * a setter runs.
     */
    private int spst_state;//储值方案状态(0:失效;1:有效)
    private int spst_isLimitBuyNumber;//是否限制购买次数(0:不限制购买次数;1:限制购买次数)
    private int spst_isLimitTime;//是否限制开始结束时间(0:不限制开始结束时间;1:限制开始结束时间)
    /**
     * The begin and end strings are not parsed or ordered here. Nothing stops spst_end from
     * preceding spst_begin, or either from being null while spst_isLimitTime is 1.
     */
    private String spst_begin;//开始时间
    private String spst_end;//结束时间
	public int getSpst_id() {
		return spst_id;
	}
	public void setSpst_id(int spst_id) {
		this.spst_id = spst_id;
	}
	public int getSpst_vip() {
		return spst_vip;
	}
	public void setSpst_vip(int spst_vip) {
		this.spst_vip = spst_vip;
	}
	public int getSh_id() {
		return sh_id;
	}
	public void setSh_id(int sh_id) {
		this.sh_id = sh_id;
	}
	public int getMe_id() {
		return me_id;
	}
	public void setMe_id(int me_id) {
		this.me_id = me_id;
	}
	public String getSpst_payMoney() {
		return spst_payMoney;
	}
	public void setSpst_payMoney(String spst_payMoney) {
		this.spst_payMoney = spst_payMoney;
	}
	public String getSpst_giveMoney() {
		return spst_giveMoney;
	}
	public void setSpst_giveMoney(String spst_giveMoney) {
		this.spst_giveMoney = spst_giveMoney;
	}
	public String getSpst_allMoney() {
		return spst_allMoney;
	}
	public void setSpst_allMoney(String spst_allMoney) {
		this.spst_allMoney = spst_allMoney;
	}
	public int getSpst_state() {
		return spst_state;
	}
	public void setSpst_state(int spst_state) {
		this.spst_state = spst_state;
	}
	public int getSpst_isLimitBuyNumber() {
		return spst_isLimitBuyNumber;
	}
	public void setSpst_isLimitBuyNumber(int spst_isLimitBuyNumber) {
		this.spst_isLimitBuyNumber = spst_isLimitBuyNumber;
	}
	public int getSpst_isLimitTime() {
		return spst_isLimitTime;
	}
	public void setSpst_isLimitTime(int spst_isLimitTime) {
		this.spst_isLimitTime = spst_isLimitTime;
	}
	public String getSpst_begin() {
		return spst_begin;
	}
	public void setSpst_begin(String spst_begin) {
		this.spst_begin = spst_begin;
	}
	public String getSpst_end() {
		return spst_end;
	}
	public void setSpst_end(String spst_end) {
		this.spst_end = spst_end;
	}
    
}
