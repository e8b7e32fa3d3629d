/*
 * Data holder for one business listed under a group: its ids, name, description and promotion,
 * trade fields, contact person, picture and address, coordinates, four city-name levels plus a
 * quarter name, ratings and counts, opening hours, delivery method and a distance. Every member is
 * a private field with a matching getter and setter that store and return values unchanged.
 * Coordinates, scores, prices, times and the distance are Strings, so any numeric use needs
 * parsing by the caller.
 */
package com.garlebex.qysmartcity.domain;

public class GroupBusinessModel {
    /**
     * ogstr_id, og_id, co_id and sh_id are int ids; any that are never set stay 0.
     */
    private int ogstr_id;
    private int og_id;
    private int co_id;
    private int sh_id;
    private String sh_name;
    private String sh_memo;
    private String sh_promotion;
    /**
     * tr_id, tr_name and tr_model are set separately, and nothing keeps them consistent; tr_model
     * is an int with no range check here.
     */
    private int tr_id;
    private String tr_name;
    private int tr_model;
    /**
     * Contact fields are free text; no format check is made on the phone number or email.
     */
    private String sh_person;
    private String sh_personPhone;
    private String sh_personEmail;
    private String sh_pic;
    private String sh_addr;
    private String sh_phone;

    /**
     * Longitude and latitude are Strings, so computing a distance from them requires parsing
     * first.
     */
    private String sh_longitude;
    private String sh_latitude;

    /**
     * The four numbered city names and sh_quartername are separate Strings; nothing here orders or
     * joins them.
     */
    private String sh_cityname1;
    private String sh_cityname2;
    private String sh_cityname3;
    private String sh_cityname4;
    private String sh_quartername;

    /**
     * sh_scoreAvg is a String while sh_evaluateNum and sh_collectNum are ints, so the average
     * needs parsing before any comparison.
     */
    private String sh_scoreAvg;
    private int sh_evaluateNum;
    private int sh_collectNum;
    private String sh_image;
    /**
     * sh_avgprice is text, like the other numeric-looking values in this class.
     */
    private String sh_avgprice;

    /**
     * Opening and closing times are never parsed here, so comparing them to a clock is left to
     * callers.
     */
    private String sh_openingTime;
    private String sh_closingTime;
    private String sh_deliveryMethod;

    // 距离
    private String distance;

    public int getOgstr_id() {
        return ogstr_id;
    }

    /**
     * Setters store values unchanged with no validation; the same holds for every setter below.
     */
    public void setOgstr_id(int ogstr_id) {
        this.ogstr_id = ogstr_id;
    }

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

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public String getSh_name() {
        return sh_name;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }

    public String getSh_memo() {
        return sh_memo;
    }

    public void setSh_memo(String sh_memo) {
        this.sh_memo = sh_memo;
    }

    public String getSh_promotion() {
        return sh_promotion;
    }

    public void setSh_promotion(String sh_promotion) {
        this.sh_promotion = sh_promotion;
    }

    public int getTr_id() {
        return tr_id;
    }

    public void setTr_id(int tr_id) {
        this.tr_id = tr_id;
    }

    public String getTr_name() {
        return tr_name;
    }

    public void setTr_name(String tr_name) {
        this.tr_name = tr_name;
    }

    public int getTr_model() {
        return tr_model;
    }

    public void setTr_model(int tr_model) {
        this.tr_model = tr_model;
    }

    public String getSh_person() {
        return sh_person;
    }

    public void setSh_person(String sh_person) {
        this.sh_person = sh_person;
    }

    public String getSh_personPhone() {
        return sh_personPhone;
    }

    public void setSh_personPhone(String sh_personPhone) {
        this.sh_personPhone = sh_personPhone;
    }

    public String getSh_personEmail() {
        return sh_personEmail;
    }

    public void setSh_personEmail(String sh_personEmail) {
        this.sh_personEmail = sh_personEmail;
    }

    public String getSh_pic() {
        return sh_pic;
    }

    public void setSh_pic(String sh_pic) {
        this.sh_pic = sh_pic;
    }

    public String getSh_addr() {
        return sh_addr;
    }

    public void setSh_addr(String sh_addr) {
        this.sh_addr = sh_addr;
    }

    public String getSh_phone() {
        return sh_phone;
    }

    public void setSh_phone(String sh_phone) {
        this.sh_phone = sh_phone;
    }

    public String getSh_longitude() {
        return sh_longitude;
    }

    public void setSh_longitude(String sh_longitude) {
        this.sh_longitude = sh_longitude;
    }

    public String getSh_latitude() {
        return sh_latitude;
    }

    public void setSh_latitude(String sh_latitude) {
        this.sh_latitude = sh_latitude;
    }

    public String getSh_cityname1() {
        return sh_cityname1;
    }

    public void setSh_cityname1(String sh_cityname1) {
        this.sh_cityname1 = sh_cityname1;
    }

    public String getSh_cityname2() {
        return sh_cityname2;
    }

    public void setSh_cityname2(String sh_cityname2) {
        this.sh_cityname2 = sh_cityname2;
    }

    public String getSh_cityname3() {
        return sh_cityname3;
    }

    public void setSh_cityname3(String sh_cityname3) {
        this.sh_cityname3 = sh_cityname3;
    }

    public String getSh_cityname4() {
        return sh_cityname4;
    }

    public void setSh_cityname4(String sh_cityname4) {
        this.sh_cityname4 = sh_cityname4;
    }

    public String getSh_quartername() {
        return sh_quartername;
    }

    public void setSh_quartername(String sh_quartername) {
        this.sh_quartername = sh_quartername;
    }

    public String getSh_scoreAvg() {
        return sh_scoreAvg;
    }

    public void setSh_scoreAvg(String sh_scoreAvg) {
        this.sh_scoreAvg = sh_scoreAvg;
    }

    public int getSh_evaluateNum() {
        return sh_evaluateNum;
    }

    public void setSh_evaluateNum(int sh_evaluateNum) {
        this.sh_evaluateNum = sh_evaluateNum;
    }

    public int getSh_collectNum() {
        return sh_collectNum;
    }

    public void setSh_collectNum(int sh_collectNum) {
        this.sh_collectNum = sh_collectNum;
    }

    public String getSh_image() {
        return sh_image;
    }

    public void setSh_image(String sh_image) {
        this.sh_image = sh_image;
    }

    public String getSh_avgprice() {
        return sh_avgprice;
    }

    public void setSh_avgprice(String sh_avgprice) {
        this.sh_avgprice = sh_avgprice;
    }

    public String getSh_openingTime() {
        return sh_openingTime;
    }

    public void setSh_openingTime(String sh_openingTime) {
        this.sh_openingTime = sh_openingTime;
    }

    public String getSh_closingTime() {
        return sh_closingTime;
    }

    public void setSh_closingTime(String sh_closingTime) {
        this.sh_closingTime = sh_closingTime;
    }

    public String getSh_deliveryMethod() {
        return sh_deliveryMethod;
    }

    public void setSh_deliveryMethod(String sh_deliveryMethod) {
        this.sh_deliveryMethod = sh_deliveryMethod;
    }

    /**
     * Returns the stored text as is. This class does not derive it from sh_longitude and
     * sh_latitude, so it stays null until setDistance is called.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
