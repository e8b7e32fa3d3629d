/*
 * Holds one group record as a flat set of private fields. Each field is read and written only
 * through its own getter and setter pair, with no checks, defaults or derived values. Ids, type,
 * status and the recommend flag are ints that start at 0 when never set. Names, contact details,
 * location parts, coordinates and timestamps are Strings that start as null. Nothing in the class
 * ties one field to another, so whoever fills the object must keep related values consistent.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 功能：业主圈
 */
public class GroupModel {

    /**
     * og_id is an int with no setter check, so 0 is both the default and a value a caller could
     * store. Code reading it cannot tell an unset id from an explicit 0.
     */
    private int og_id;
    private int co_id;
    private int me_id;
    private int ogc_id;
    /**
     * ogc_name sits next to ogc_id but is set separately, and nothing here keeps the two in step
     * when one of them changes.
     */
    private String ogc_name;
    private String og_name;
    private int og_type;
    private String og_logo;
    /**
     * og_person and og_personPhone are plain Strings with no format check, so any text, including
     * empty or null, is stored unchanged.
     */
    private String og_person;
    private String og_personPhone;
    /**
     * The province, city and area names and og_address are four separate Strings that the class
     * never joins, so building a full address is up to the caller.
     */
    private String provincename;
    private String cityname;
    private String areaname;
    private String og_address;
    /**
     * Longitude and latitude are kept as text rather than numbers. Any parsing, range check (such
     * as -180 to 180 for longitude) or handling of bad input happens outside this class.
     */
    private String og_longitude;
    private String og_latitude;
    private String og_advantage;
    private String og_summary;
    /**
     * og_status and og_isRecommend are ints rather than booleans or enums, so any int is accepted,
     * and 0 is what an unset object reports.
     */
    private int og_status;
    private int og_isRecommend;
    /**
     * Creation and modified times are Strings that are neither parsed nor ordered here. Comparing
     * them as text sorts correctly only if every value uses the same fixed-width format.
     */
    private String og_createTime;
    private String og_modifiedTime;
    /**
     * countshop is not computed from anything in this class, so it holds whatever count was last
     * set, or 0.
     */
    private int countshop;

    public int getOg_id() {
        return og_id;
    }

    public void setOg_id(int og_id) {
        this.og_id = og_id;
    }

    public int getCo_id() {
        return co_id;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public int getMe_id() {
        return me_id;
    }

    public void setMe_id(int me_id) {
        this.me_id = me_id;
    }

    public int getOgc_id() {
        return ogc_id;
    }

    public void setOgc_id(int ogc_id) {
        this.ogc_id = ogc_id;
    }

    public String getOgc_name() {
        return ogc_name;
    }

    public void setOgc_name(String ogc_name) {
        this.ogc_name = ogc_name;
    }

    public String getOg_name() {
        return og_name;
    }

    public void setOg_name(String og_name) {
        this.og_name = og_name;
    }

    public int getOg_type() {
        return og_type;
    }

    public void setOg_type(int og_type) {
        this.og_type = og_type;
    }

    public String getOg_logo() {
        return og_logo;
    }

    public void setOg_logo(String og_logo) {
        this.og_logo = og_logo;
    }

    public String getOg_person() {
        return og_person;
    }

    public void setOg_person(String og_person) {
        this.og_person = og_person;
    }

    public String getOg_personPhone() {
        return og_personPhone;
    }

    public void setOg_personPhone(String og_personPhone) {
        this.og_personPhone = og_personPhone;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getOg_address() {
        return og_address;
    }

    public void setOg_address(String og_address) {
        this.og_address = og_address;
    }

    public String getOg_longitude() {
        return og_longitude;
    }

    public void setOg_longitude(String og_longitude) {
        this.og_longitude = og_longitude;
    }

    public String getOg_latitude() {
        return og_latitude;
    }

    public void setOg_latitude(String og_latitude) {
        this.og_latitude = og_latitude;
    }

    public String getOg_advantage() {
        return og_advantage;
    }

    public void setOg_advantage(String og_advantage) {
        this.og_advantage = og_advantage;
    }

    public String getOg_summary() {
        return og_summary;
    }

    public void setOg_summary(String og_summary) {
        this.og_summary = og_summary;
    }

    public int getOg_status() {
        return og_status;
    }

    public void setOg_status(int og_status) {
        this.og_status = og_status;
    }

    public int getOg_isRecommend() {
        return og_isRecommend;
    }

    public void setOg_isRecommend(int og_isRecommend) {
        this.og_isRecommend = og_isRecommend;
    }

    public String getOg_createTime() {
        return og_createTime;
    }

    public void setOg_createTime(String og_createTime) {
        this.og_createTime = og_createTime;
    }

    public String getOg_modifiedTime() {
        return og_modifiedTime;
    }

    public void setOg_modifiedTime(String og_modifiedTime) {
        this.og_modifiedTime = og_modifiedTime;
    }

    public int getCountshop() {
        return countshop;
    }

    public void setCountshop(int countshop) {
        this.countshop = countshop;
    }
}
