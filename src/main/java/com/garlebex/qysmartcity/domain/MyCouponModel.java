/*
 * Coupon data filled by Gson, mostly read-only. The pg @Parcelable annotation pairs it with
 * MyCouponModel$$Parcelable, whose constructor copies these fields for passing between screens.
 * Money amounts and coupon dates stay strings. Only sh_id has a setter, so it is the one value
 * callers can change after parsing.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

/**
 * A coupon of the user, filled by Gson. Passed between screens through MyCouponModel$$Parcelable.
 */
@Parcelable
public class MyCouponModel {
    private int mc_id;
    private int sh_id;
    private String sh_name;
    /**
     * The cut amount and order threshold are text, so any comparison with an order total needs
     * parsing first.
     */
    private String spc_cutMoney;
    private String spc_tips;
    private String spc_orderMoney;
    /**
     * This is an int, not a boolean, so callers compare it as a number. The begin and end strings
     * below are returned as given.
     */
    private int spc_isLimitCouponTime;
    private String spc_couponBegin;
    private String spc_couponEnd;
    private int tr_id;
    private int tr_model;

    public int getMc_id() {
        return mc_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public String getSh_name() {
        return sh_name;
    }

    public String getSpc_cutMoney() {
        return spc_cutMoney;
    }

    public String getSpc_tips() {
        return spc_tips;
    }

    public String getSpc_orderMoney() {
        return spc_orderMoney;
    }

    public int getSpc_isLimitCouponTime() {
        return spc_isLimitCouponTime;
    }

    public String getSpc_couponBegin() {
        return spc_couponBegin;
    }

    public String getSpc_couponEnd() {
        return spc_couponEnd;
    }

    public int getTr_id() {
        return tr_id;
    }

    public int getTr_model() {
        return tr_model;
    }
}
