/*
 * Holds the member's profile, account and points data as a plain bean with one getter and setter
 * per field. It implements Serializable for Java serialization and carries the pg library's
 * @Parcelable marker; UserMode$$Parcelable extends it and routes its Parcel constructor and
 * writeToParcel through com.baoyz.pg.b. No setter validates, converts or cross-checks its value,
 * so whatever a caller or parser supplies is stored as is.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

import java.io.Serializable;

@Parcelable
public class UserMode implements Serializable {
	/**
	 * Fixed at 1 so serialized forms stay readable while this value is unchanged; changing it
	 * makes earlier serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * An int with no sentinel: an instance that never had setMe_id called reports 0.
	 */
	private int me_id;// 用户主键
	private String me_mobile;// 手机号
	private String me_compellation;// 真实姓名
	private String me_head;// 头像url
	private String me_email;// 邮箱地址
	private String me_nickname;// 昵称
	private int me_level;// 用户等级
	private String me_born;// 出生地
	private int me_sex;// 性别
	/**
	 * This and me_money are Strings, so a caller comparing a payment against the single-payment
	 * maximum must parse both first; nothing in this class does that.
	 */
	private String me_paySingleMax;// 支付单笔最大值
	private String me_defaultCard;// 默认充值卡
	private String me_money;// 余额
	private String me_regtime;// 注册时间
	private String me_area;// 所在地区
	private String me_memo;// 个人简介
	private String me_title;// 个人头衔
	private String me_payPassword;// 支付密码
	/**
	 * A String, unlike the int me_id, so the two keys cannot be compared directly.
	 */
	private String mes_id;// 市民卡对象实体id
	/**
	 * Defaults to 0 like the other int fields when never set.
	 */
	private int me_point;//积分
	
	/**
	 * These two fields, like groupbuy_jinv and chain_stored below, carry no comment and are only
	 * stored and returned by their accessors.
	 */
	private String sm_phoneno;
	private String sm_username;
	
	

	private String groupbuy_jinv;
	private String chain_stored;

	/** 收藏的门店数量 */
	private int collect_shop_num = 0;

	public int getMe_id() {
		return me_id;
	}

	public void setMe_id(int me_id) {
		this.me_id = me_id;
	}

	public String getMe_mobile() {
		return me_mobile;
	}

	public void setMe_mobile(String me_mobile) {
		this.me_mobile = me_mobile;
	}

	public String getMe_compellation() {
		return me_compellation;
	}

	public void setMe_compellation(String me_compellation) {
		this.me_compellation = me_compellation;
	}

	public String getMe_head() {
		return me_head;
	}

	public void setMe_head(String me_head) {
		this.me_head = me_head;
	}

	public String getMe_email() {
		return me_email;
	}

	public void setMe_email(String me_email) {
		this.me_email = me_email;
	}

	public String getMe_nickname() {
		return me_nickname;
	}

	public void setMe_nickname(String me_nickname) {
		this.me_nickname = me_nickname;
	}

	public int getMe_level() {
		return me_level;
	}

	public void setMe_level(int me_level) {
		this.me_level = me_level;
	}

	public String getMe_born() {
		return me_born;
	}

	public void setMe_born(String me_born) {
		this.me_born = me_born;
	}

	public int getMe_sex() {
		return me_sex;
	}

	public void setMe_sex(int me_sex) {
		this.me_sex = me_sex;
	}

	public String getMe_paySingleMax() {
		return me_paySingleMax;
	}

	public void setMe_paySingleMax(String me_paySingleMax) {
		this.me_paySingleMax = me_paySingleMax;
	}

	public String getMe_defaultCard() {
		return me_defaultCard;
	}

	public void setMe_defaultCard(String me_defaultCard) {
		this.me_defaultCard = me_defaultCard;
	}

	public String getMe_money() {
		return me_money;
	}

	public void setMe_money(String me_money) {
		this.me_money = me_money;
	}

	public String getMe_regtime() {
		return me_regtime;
	}

	public void setMe_regtime(String me_regtime) {
		this.me_regtime = me_regtime;
	}

	public String getMe_area() {
		return me_area;
	}

	public void setMe_area(String me_area) {
		this.me_area = me_area;
	}

	public String getMe_memo() {
		return me_memo;
	}

	public void setMe_memo(String me_memo) {
		this.me_memo = me_memo;
	}

	public String getMe_title() {
		return me_title;
	}

	public void setMe_title(String me_title) {
		this.me_title = me_title;
	}

	public String getMes_id() {
		return mes_id;
	}

	public void setMes_id(String mes_id) {
		this.mes_id = mes_id;
	}

	public String getMe_payPassword() {
		return me_payPassword;
	}

	public void setMe_payPassword(String me_payPassword) {
		this.me_payPassword = me_payPassword;
	}

	/**
	 * Returns the stored count only; nothing here computes it from a list of shops.
	 */
	public int getCollect_shop_num() {
		return collect_shop_num;
	}

	public void setCollect_shop_num(int collect_shop_num) {
		this.collect_shop_num = collect_shop_num;
	}

	public int getMe_point() {
		return me_point;
	}

	public void setMe_point(int me_point) {
		this.me_point = me_point;
	}

	public String getSm_phoneno() {
		return sm_phoneno;
	}

	public void setSm_phoneno(String sm_phoneno) {
		this.sm_phoneno = sm_phoneno;
	}

	public String getSm_username() {
		return sm_username;
	}

	public void setSm_username(String sm_username) {
		this.sm_username = sm_username;
	}

	public String getGroupbuy_jinv() {
		return groupbuy_jinv;
	}

	public void setGroupbuy_jinv(String groupbuy_jinv) {
		this.groupbuy_jinv = groupbuy_jinv;
	}

	public String getChain_stored() {
		return chain_stored;
	}

	public void setChain_stored(String chain_stored) {
		this.chain_stored = chain_stored;
	}


}
