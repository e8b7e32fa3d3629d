/*
 * Holds a member's profile as private fields with plain getters and setters. The class implements
 * Serializable so the whole object can be written and read back as a unit. Every instance field is
 * non-transient, so default serialization writes all of them. Money, points and the single-payment
 * limit are Strings, and the id, level, sex and state are ints, so no arithmetic or checks happen
 * inside this class.
 */
package com.garlebex.qysmartcity.domain;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at 1L, so the stream id stays the same when fields are added. Older
 * serialized copies still read back, with any new fields left at their defaults.
 */
public class LoginModel implements Serializable {
    /**
     * 业主信息
     */
    private static final long serialVersionUID = 1L;
    /**
     * me_id is an int that reads 0 until set, and the setter accepts any value, including
     * negatives.
     */
    private int me_id;
    private String me_username;
    private String me_mobile;
    /**
     * me_level is an int with no range check, so any value a caller passes is stored unchanged.
     */
    private int me_level;//三级分销
    private String me_compellation;//姓名
    private String me_head;//头像
    private String me_defaultCard;//默认的会员卡
    /**
     * me_point, me_money and me_paySingleMax are Strings. The class never compares a payment
     * against me_paySingleMax, so any limit check must parse this value outside it.
     */
    private String me_point;//业主积分
    private String me_money;
    private String me_paySingleMax;//支付单价最大限制

    private String me_payPassword;
    private String me_email;//邮箱
    /**
     * me_regtime and me_born are text, so dates are neither parsed nor checked here.
     */
    private String me_regtime;//注册时间
    private String me_regip;
    private String me_area;//业主出生地
    private String me_nickname;//名称
    private String me_memo;//会员备注
    private String me_born;//出生年月
    private String me_title;//职称说明
    /**
     * me_sex and me_state are ints with no fixed range. An object reports 0 when they were never
     * set, which callers cannot tell apart from an explicit 0.
     */
    private int me_sex;//性别
    /**
     * mes_id is a String while me_id is an int, so the two ids need different handling by callers.
     */
    private String mes_id;
    private int me_state;//账户状态

    public int getMe_id() {
        return me_id;
    }

    public void setMe_id(int me_id) {
        this.me_id = me_id;
    }

    public String getMe_username() {
        return me_username;
    }

    public void setMe_username(String me_username) {
        this.me_username = me_username;
    }

    public String getMe_mobile() {
        return me_mobile;
    }

    public void setMe_mobile(String me_mobile) {
        this.me_mobile = me_mobile;
    }

    public int getMe_level() {
        return me_level;
    }

    public void setMe_level(int me_level) {
        this.me_level = me_level;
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

    public String getMe_defaultCard() {
        return me_defaultCard;
    }

    public void setMe_defaultCard(String me_defaultCard) {
        this.me_defaultCard = me_defaultCard;
    }

    public String getMe_point() {
        return me_point;
    }

    public void setMe_point(String me_point) {
        this.me_point = me_point;
    }

    public String getMe_money() {
        return me_money;
    }

    public void setMe_money(String me_money) {
        this.me_money = me_money;
    }

    public String getMe_paySingleMax() {
        return me_paySingleMax;
    }

    public void setMe_paySingleMax(String me_paySingleMax) {
        this.me_paySingleMax = me_paySingleMax;
    }

    public String getMe_payPassword() {
        return me_payPassword;
    }

    public void setMe_payPassword(String me_payPassword) {
        this.me_payPassword = me_payPassword;
    }

    public String getMe_email() {
        return me_email;
    }

    public void setMe_email(String me_email) {
        this.me_email = me_email;
    }

    public String getMe_regtime() {
        return me_regtime;
    }

    public void setMe_regtime(String me_regtime) {
        this.me_regtime = me_regtime;
    }

    public String getMe_regip() {
        return me_regip;
    }

    public void setMe_regip(String me_regip) {
        this.me_regip = me_regip;
    }

    public String getMe_area() {
        return me_area;
    }

    public void setMe_area(String me_area) {
        this.me_area = me_area;
    }

    public String getMe_nickname() {
        return me_nickname;
    }

    public void setMe_nickname(String me_nickname) {
        this.me_nickname = me_nickname;
    }

    public String getMe_memo() {
        return me_memo;
    }

    public void setMe_memo(String me_memo) {
        this.me_memo = me_memo;
    }

    public String getMe_born() {
        return me_born;
    }

    public void setMe_born(String me_born) {
        this.me_born = me_born;
    }

    public String getMe_title() {
        return me_title;
    }

    public void setMe_title(String me_title) {
        this.me_title = me_title;
    }

    public int getMe_sex() {
        return me_sex;
    }

    public void setMe_sex(int me_sex) {
        this.me_sex = me_sex;
    }

    public String getMes_id() {
        return mes_id;
    }

    public void setMes_id(String mes_id) {
        this.mes_id = mes_id;
    }

    public int getMe_state() {
        return me_state;
    }

    public void setMe_state(int me_state) {
        this.me_state = me_state;
    }
}
