/*
 * Data holder for one group's details: ids, name, type, logo, contact, province, city and area
 * names, address and coordinates, advantage and summary text, status and recommend flags, create
 * and modified times, a shop count and a list of trade types. Each getter returns its field as
 * stored, and each setter replaces it with no check. tradelist holds GroupDetailTypesModel
 * entries, each with its own countshop, so the group's count and the per-type counts sit side by
 * side without any code relating them.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

public class GroupDetailModel {
    /**
     * og_id, co_id, me_id and ogc_id are int ids that stay 0 when never set.
     */
    private int og_id;
    private int co_id;
    private int me_id;
    private int ogc_id;
    private String og_name;
    private int og_type;
    private String og_logo;
    private String og_person;
    private String og_personPhone;
    /**
     * The location names are separate Strings and og_address is free text; no code here joins
     * them.
     */
    private String provincename;
    private String cityname;
    private String areaname;
    private String og_address;
    /**
     * Coordinates are Strings, so they must be parsed before any distance calculation.
     */
    private String og_longitude;
    private String og_latitude;
    private String og_advantage;
    private String og_summary;
    /**
     * og_status and og_isRecommend are ints with no range check here.
     */
    private int og_status;
    private int og_isRecommend;
    /**
     * Times are kept as unparsed Strings, so ordering them needs parsing by the caller.
     */
    private String og_createTime;
    private String og_modifiedTime;
    /**
     * countshop is stored, not computed; it is never summed from the tradelist entries.
     */
    private int countshop;
    /**
     * Null until setTradelist is called. The list reference is kept as given, so later changes the
     * caller makes to that list show through getTradelist.
     */
    private List<GroupDetailTypesModel> tradelist;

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

    public List<GroupDetailTypesModel> getTradelist() {
        return tradelist;
    }

    public void setTradelist(List<GroupDetailTypesModel> tradelist) {
        this.tradelist = tradelist;
    }
}
