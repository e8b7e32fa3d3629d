/*
 * Carries one shared bargain (砍价) record in three groups of fields: the campaign settings (spwc_
 * fields), this bargain's progress (mwc_ fields), and shop and product display data. The
 * @Parcelable annotation pairs it with SharedCutPriceModel$$Parcelable, which subclasses this
 * class so it can move through a Parcel. Flags and states are plain ints whose meanings are given
 * only in the field comments. Prices and times are Strings.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

@Parcelable
public class SharedCutPriceModel {
	
	private int mwc_id;//分享砍价id
	/**
	 * A single String field. Nothing in this class splits the initiator's id from a friend's id.
	 */
	private String me_id;//参与砍价的砍价人的会员id（商品非手机专享只有发起者会员id和好友的会员id，手机专享砍价只有发起者会员id）

	private String spwc_id;//砍价活动ID
	private int spwc_flag;// 砍价活动开启标志 0:关闭砍价活动; 1:开启砍价活动
	private String sku_price;//商品原价
	private int sh_id;//商品所属店铺id
	/**
	 * pd_id and sku_id are Strings here, while SecondKillModel and ShopCatalogProductModel hold
	 * them as ints, so matching records across these models needs a conversion.
	 */
	private String pd_id;//商品id
	private String sku_id;//商品规格id
	private String sku_name;//商品规格名称
	private String spwc_dealPrice;//用户弹出购买砍价商品的单价
	/**
	 * The bounds are Strings. Any check that a cut falls between spwc_cutMinPrice and
	 * spwc_cutMaxPrice has to parse both first.
	 */
	private String spwc_cutMinPrice;//砍到的最小金额
	private String spwc_cutMaxPrice;//砍到的最大金额
	private int spwc_isNDPCD;//是否允许再发起也可刀价
	/**
	 * The allowed number of cuts is a String, but the running count mwc_cutTimes is an int.
	 * Comparing them, for example "5" against 3, needs parsing.
	 */
	private String spwc_cutTimes;//允许砍价次数
	/**
	 * spwc_begin and spwc_end carry values only when this flag is 1. With 0 they may be empty or
	 * null.
	 */
	private int spwc_isLimitTime;//是否限制活动时间 0:不限制 1:限制
	private String spwc_begin;//砍价开始时间[当限制活动时间时才有值]
	private String spwc_end;//砍价结束时间[当限制活动时间时才有值]
	/**
	 * Only the values 1 and 2 are described. A record where this was never set keeps the default
	 * 0, which matches neither rule.
	 */
	private int spwc_isLimitCutTime;//是否限制砍价者砍价时间,商品非手机专享属性时才用，1:助力者能砍价时间只能在发起砍价时间多少小时之内2:助力者砍价能够在任何时间砍价
	private String spwc_cutBegin;//砍价者砍价开始时间
	private String spwc_cutEnd;//砍价者砍价结束时间
	/**
	 * The remaining time arrives as a ready-made String. This class does not compute it from
	 * spwc_begin or spwc_end.
	 */
	private String spwc_begin_end_left;//活动剩余时间
	private String percent;//砍下来比例
	
	private String mwc_cutNowPrice;//现金价格[现价]
	private int mwc_cutTimes;//总砍价次数;
	private int mwc_hits;//访问量
	/**
	 * The default 0 reads as 待砍价, so a record whose state was never set looks like an open
	 * bargain.
	 */
	private int mwc_state;//自砍记录状态（0待砍价; 1砍价成功待确认购买; 2砍价成功并已确认购买; 3砍价失败; 4关闭砍价）
	private String mwc_createTime;//砍价开始时间（时间类型）
	private String mwc_updateTime;//最终砍价时间（时间类型）
	/**
	 * This text is held apart from mwc_state, and setting one does not update the other.
	 */
	private String mwc_state_tip;//砍价状态文字描述
	
	private String sh_name;//店铺名称
	private String pd_pic;//商品图片
	private String sh_pic;//店铺头前
	
	/**
	 * Both industry codes are ints that default to 0 until set.
	 */
	private int tr_id;//行业Type
	private int tr_model;//行业Model
	
	/**
	 * Each accessor only reads or assigns its field, with no range check, so any int value can
	 * reach the flag and state fields.
	 */
	public int getMwc_id() {
		return mwc_id;
	}
	public void setMwc_id(int mwc_id) {
		this.mwc_id = mwc_id;
	}
	public String getMe_id() {
		return me_id;
	}
	public void setMe_id(String me_id) {
		this.me_id = me_id;
	}
	public String getSpwc_id() {
		return spwc_id;
	}
	public void setSpwc_id(String spwc_id) {
		this.spwc_id = spwc_id;
	}
	public int getSpwc_flag() {
		return spwc_flag;
	}
	public void setSpwc_flag(int spwc_flag) {
		this.spwc_flag = spwc_flag;
	}
	public String getSku_price() {
		return sku_price;
	}
	public void setSku_price(String sku_price) {
		this.sku_price = sku_price;
	}
	public int getSh_id() {
		return sh_id;
	}
	public void setSh_id(int sh_id) {
		this.sh_id = sh_id;
	}
	public String getPd_id() {
		return pd_id;
	}
	public void setPd_id(String pd_id) {
		this.pd_id = pd_id;
	}
	public String getSku_id() {
		return sku_id;
	}
	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}
	public String getSku_name() {
		return sku_name;
	}
	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}
	public String getSpwc_dealPrice() {
		return spwc_dealPrice;
	}
	public void setSpwc_dealPrice(String spwc_dealPrice) {
		this.spwc_dealPrice = spwc_dealPrice;
	}
	public String getSpwc_cutMinPrice() {
		return spwc_cutMinPrice;
	}
	public void setSpwc_cutMinPrice(String spwc_cutMinPrice) {
		this.spwc_cutMinPrice = spwc_cutMinPrice;
	}
	public String getSpwc_cutMaxPrice() {
		return spwc_cutMaxPrice;
	}
	public void setSpwc_cutMaxPrice(String spwc_cutMaxPrice) {
		this.spwc_cutMaxPrice = spwc_cutMaxPrice;
	}
	public int getSpwc_isNDPCD() {
		return spwc_isNDPCD;
	}
	public void setSpwc_isNDPCD(int spwc_isNDPCD) {
		this.spwc_isNDPCD = spwc_isNDPCD;
	}
	public String getSpwc_cutTimes() {
		return spwc_cutTimes;
	}
	public void setSpwc_cutTimes(String spwc_cutTimes) {
		this.spwc_cutTimes = spwc_cutTimes;
	}
	public int getSpwc_isLimitTime() {
		return spwc_isLimitTime;
	}
	public void setSpwc_isLimitTime(int spwc_isLimitTime) {
		this.spwc_isLimitTime = spwc_isLimitTime;
	}
	public String getSpwc_begin() {
		return spwc_begin;
	}
	public void setSpwc_begin(String spwc_begin) {
		this.spwc_begin = spwc_begin;
	}
	public String getSpwc_end() {
		return spwc_end;
	}
	public void setSpwc_end(String spwc_end) {
		this.spwc_end = spwc_end;
	}
	public int getSpwc_isLimitCutTime() {
		return spwc_isLimitCutTime;
	}
	public void setSpwc_isLimitCutTime(int spwc_isLimitCutTime) {
		this.spwc_isLimitCutTime = spwc_isLimitCutTime;
	}
	public String getSpwc_cutBegin() {
		return spwc_cutBegin;
	}
	public void setSpwc_cutBegin(String spwc_cutBegin) {
		this.spwc_cutBegin = spwc_cutBegin;
	}
	public String getSpwc_cutEnd() {
		return spwc_cutEnd;
	}
	public void setSpwc_cutEnd(String spwc_cutEnd) {
		this.spwc_cutEnd = spwc_cutEnd;
	}
	public String getMwc_cutNowPrice() {
		return mwc_cutNowPrice;
	}
	public void setMwc_cutNowPrice(String mwc_cutNowPrice) {
		this.mwc_cutNowPrice = mwc_cutNowPrice;
	}
	public int getMwc_cutTimes() {
		return mwc_cutTimes;
	}
	public void setMwc_cutTimes(int mwc_cutTimes) {
		this.mwc_cutTimes = mwc_cutTimes;
	}
	public int getMwc_hits() {
		return mwc_hits;
	}
	public void setMwc_hits(int mwc_hits) {
		this.mwc_hits = mwc_hits;
	}
	public int getMwc_state() {
		return mwc_state;
	}
	public void setMwc_state(int mwc_state) {
		this.mwc_state = mwc_state;
	}
	public String getMwc_createTime() {
		return mwc_createTime;
	}
	public void setMwc_createTime(String mwc_createTime) {
		this.mwc_createTime = mwc_createTime;
	}
	public String getSh_name() {
		return sh_name;
	}
	public void setSh_name(String sh_name) {
		this.sh_name = sh_name;
	}
	
	public String getMwc_updateTime() {
		return mwc_updateTime;
	}
	public void setMwc_updateTime(String mwc_updateTime) {
		this.mwc_updateTime = mwc_updateTime;
	}
	public String getSpwc_begin_end_left() {
		return spwc_begin_end_left;
	}
	public void setSpwc_begin_end_left(String spwc_begin_end_left) {
		this.spwc_begin_end_left = spwc_begin_end_left;
	}
	public String getMwc_state_tip() {
		return mwc_state_tip;
	}
	public void setMwc_state_tip(String mwc_state_tip) {
		this.mwc_state_tip = mwc_state_tip;
	}
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public String getPd_pic() {
		return pd_pic;
	}
	public void setPd_pic(String pd_pic) {
		this.pd_pic = pd_pic;
	}
	public String getSh_pic() {
		return sh_pic;
	}
	public void setSh_pic(String sh_pic) {
		this.sh_pic = sh_pic;
	}
	public int getTr_id() {
		return tr_id;
	}
	public void setTr_id(int tr_id) {
		this.tr_id = tr_id;
	}
	public int getTr_model() {
		return tr_model;
	}
	public void setTr_model(int tr_model) {
		this.tr_model = tr_model;
	}
}
