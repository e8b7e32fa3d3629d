/*
 * Carries the fields of one feedback request. Each string starts as "", but the setters store
 * whatever they are given, null included, so the empty default only holds until a setter receives
 * null. The location travels as text in lati and longi. objid and objtype are ints that stay 0
 * unless set.
 */
package com.garlebex.qysmartcity.domain;

/**
 * Feedback request. Strings start empty because the request Hashtable rejects null values.
 */
public class AddFeedBackModel {
    private String name = "";
    private String content = "";
    private String email = "";
    /**
     * Latitude and longitude are kept as strings, so no number parsing or rounding happens in this
     * class.
     */
    private String lati = "";
    private String longi = "";
    private String appinfo = "";
    /**
     * Both ints default to 0 when no setter is called.
     */
    private int objid;
    private int objtype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(String appinfo) {
        this.appinfo = appinfo;
    }

    public int getObjid() {
        return objid;
    }

    public void setObjid(int objid) {
        this.objid = objid;
    }

    public int getObjtype() {
        return objtype;
    }

    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }
}
