/*
 * Plain data holder for one price-cut offer on a merchant's SKU: ids, display name, picture and
 * price, the deal price and cut range, and several limit switches, each paired with its own value.
 * Prices, time bounds and the share count are kept as Strings, so callers must parse them before
 * any arithmetic or comparison. No method checks or links fields; each getter returns one field
 * and each setter stores one field unchanged.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

@Parcelable
public class CutPriceModel {
    private int spwc_id;
    private int sh_id;//商户ID
    private int sku_id;
    private String sku_name;
    private String pd_pic;
    /**
     * Stored as text, like every other price field here, so its format is whatever the setter
     * received.
     */
    private String sku_price;

    private int spwc_flag;
    /**
     * spwc_dealPrice, spwc_cutMinPrice and spwc_cutMaxPrice are independent Strings; no code here
     * keeps the min at or below the max.
     */
    private String spwc_dealPrice;
    private String spwc_cutMinPrice;
    private String spwc_cutMaxPrice;

    private int spwc_isNDPCD;  //是否按天数限制 每天可砍价次数
    /**
     * Paired with the spwc_isNDPCD switch above; both are plain ints with no range check.
     */
    private int spwc_cutTimes; //每天次数

    private int spwc_isLimitNumber; //是否有限制砍价总次数
    /**
     * Paired with spwc_isLimitNumber; setting one leaves the other unchanged.
     */
    private int spwc_number;

    /**
     * spwc_isLimitTime goes with spwc_begin and spwc_end; these bounds are unparsed Strings.
     */
    private int spwc_isLimitTime;
    private String spwc_begin;
    private String spwc_end;


    private int spwc_isLimitCutTime;//是否限制砍价时间段
    private String spwc_cutBegin;   //限制开始时间段
    private String spwc_cutEnd;     //限制结束时间段

    /**
     * A plain int whose values are not checked or interpreted in this class.
     */
    private int spwc_state;
    /**
     * share_count is a String while the other counts here are ints, so it needs parsing before it
     * can be compared or added to.
     */
    private String share_count;

    public int getSpwc_id() {
        return spwc_id;
    }

    public void setSpwc_id(int spwc_id) {
        this.spwc_id = spwc_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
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

    public String getPd_pic() {
        return pd_pic;
    }

    public void setPd_pic(String pd_pic) {
        this.pd_pic = pd_pic;
    }

    public String getSku_price() {
        return sku_price;
    }

    public void setSku_price(String sku_price) {
        this.sku_price = sku_price;
    }

    public int getSpwc_flag() {
        return spwc_flag;
    }

    public void setSpwc_flag(int spwc_flag) {
        this.spwc_flag = spwc_flag;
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

    public int getSpwc_cutTimes() {
        return spwc_cutTimes;
    }

    public void setSpwc_cutTimes(int spwc_cutTimes) {
        this.spwc_cutTimes = spwc_cutTimes;
    }

    public int getSpwc_isLimitNumber() {
        return spwc_isLimitNumber;
    }

    public void setSpwc_isLimitNumber(int spwc_isLimitNumber) {
        this.spwc_isLimitNumber = spwc_isLimitNumber;
    }

    public int getSpwc_number() {
        return spwc_number;
    }

    public void setSpwc_number(int spwc_number) {
        this.spwc_number = spwc_number;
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

    public int getSpwc_state() {
        return spwc_state;
    }

    public void setSpwc_state(int spwc_state) {
        this.spwc_state = spwc_state;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }
}
