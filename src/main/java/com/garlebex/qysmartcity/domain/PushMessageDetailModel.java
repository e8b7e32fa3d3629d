/*
 * Holds the details of one push message as plain fields behind getters and setters, with no
 * validation or conversion. Identifiers, type, style, open type and state are ints, while titles,
 * summaries, images, open content and time are Strings, so the set of valid codes and the time
 * format are decided by whatever fills and reads this object.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 极光推送消息详情
 */
public class PushMessageDetailModel {
    private int ami_id;
    private int me_id;
    private String ab_appname;
    private String ami_title;
    private String ami_summary;
    /**
     * Ints default to 0, so an instance whose setter never ran reports 0 for these codes, and this
     * class gives 0 no special meaning.
     */
    private int ami_msgtype;
    private int ami_msgstyle;
    private String ami_ico;
    private String ami_img;
    private int ami_opentype;
    private String ami_opencontent;
    private int ami_state;
    /**
     * Kept as a String, so ordering messages by it compares characters, which matches time order
     * only if every value uses the same fixed-width format.
     */
    private String ami_time;

    public int getAmi_id() {
        return ami_id;
    }

    public void setAmi_id(int ami_id) {
        this.ami_id = ami_id;
    }

    public int getMe_id() {
        return me_id;
    }

    public void setMe_id(int me_id) {
        this.me_id = me_id;
    }

    public String getAb_appname() {
        return ab_appname;
    }

    public void setAb_appname(String ab_appname) {
        this.ab_appname = ab_appname;
    }

    public String getAmi_title() {
        return ami_title;
    }

    public void setAmi_title(String ami_title) {
        this.ami_title = ami_title;
    }

    public String getAmi_summary() {
        return ami_summary;
    }

    public void setAmi_summary(String ami_summary) {
        this.ami_summary = ami_summary;
    }

    public int getAmi_msgtype() {
        return ami_msgtype;
    }

    public void setAmi_msgtype(int ami_msgtype) {
        this.ami_msgtype = ami_msgtype;
    }

    public int getAmi_msgstyle() {
        return ami_msgstyle;
    }

    public void setAmi_msgstyle(int ami_msgstyle) {
        this.ami_msgstyle = ami_msgstyle;
    }

    public String getAmi_ico() {
        return ami_ico;
    }

    public void setAmi_ico(String ami_ico) {
        this.ami_ico = ami_ico;
    }

    public String getAmi_img() {
        return ami_img;
    }

    public void setAmi_img(String ami_img) {
        this.ami_img = ami_img;
    }

    public int getAmi_opentype() {
        return ami_opentype;
    }

    public void setAmi_opentype(int ami_opentype) {
        this.ami_opentype = ami_opentype;
    }

    public String getAmi_opencontent() {
        return ami_opencontent;
    }

    public void setAmi_opencontent(String ami_opencontent) {
        this.ami_opencontent = ami_opencontent;
    }

    public int getAmi_state() {
        return ami_state;
    }

    public void setAmi_state(int ami_state) {
        this.ami_state = ami_state;
    }

    public String getAmi_time() {
        return ami_time;
    }

    public void setAmi_time(String ami_time) {
        this.ami_time = ami_time;
    }
}
