/*
 * Describes one shop as a flat mutable bean. It holds identifiers, text and contact details,
 * address and coordinates, four levels of city codes and names plus a quarter, and opening and
 * closing times. It also holds order and review counters, a score, pricing and delivery text, and
 * counts of promoted items by kind. Each field has a plain getter and setter with no validation or
 * derived values, so an unset String reads as null and an unset int as 0. Values that need
 * arithmetic, such as coordinates, distance and average price, are Strings and must be parsed by
 * callers.
 */
package com.garlebex.qysmartcity.domain;

public class ShopModel {

    private int sh_id;
    private int co_id;
    private int me_id;
    private String sh_name;
    private String sh_memo;
    private String sh_promotion;
    private int tr_id;
    private int tr_model;
    private String sh_domain;
    private String sh_person;
    private String sh_personPhone;
    private String sh_personEmail;
    private String sh_pic;
    private String sh_addr;
    private String sh_phone;
    /**
     * Longitude and latitude are Strings, so any distance work needs both parsed to numbers first.
     * An unset coordinate reads as null, and callers must handle that before parsing.
     */
    private String sh_longitude;
    private String sh_latitude;
    /**
     * The four city codes and four city names are numbered in matching pairs, citycode1 with
     * cityname1 and so on. The bean keeps no link within a pair, so setting one leaves the other
     * unchanged.
     */
    private String sh_citycode1;
    private String sh_citycode2;
    private String sh_citycode3;
    private String sh_citycode4;
    private String sh_cityname1;
    private String sh_cityname2;
    private String sh_cityname3;
    private String sh_cityname4;
    /**
     * quartercode and quartername are one more code and name pair beside the four city levels, and
     * they are also unchecked.
     */
    private String sh_quartercode;
    private String sh_quartername;
    /**
     * Stored as text and not computed here from the coordinates. A caller that receives "1500" and
     * wants kilometres parses it and divides by 1000 to get 1.5.
     */
    private String distance;//这里距离是米
    /**
     * Opening and closing times are Strings with no format check and no comparison. A closing time
     * earlier than the opening time, as for a shop open past midnight, is stored as given.
     */
    private String sh_openingTime;
    private String sh_closingTime;

    /**
     * sh_orderNum and sh_evaluateNum are ints that this class never increments. They hold whatever
     * the caller sets and read 0 both when unset and when the count really is zero.
     */
    private int sh_orderNum;
    /**
     * sh_status, sh_vipLevel and sh_distribution are int codes with no allowed range enforced
     * here, so any int is accepted.
     */
    private int sh_status;
    /**
     * The average score is a String, so "4.5" must be parsed before a numeric comparison or sort.
     * As text, "10" sorts before "9".
     */
    private String sh_scoreAvg;
    private int sh_vipLevel;
    private int sh_distribution;
    private int sh_evaluateNum;
    private String sh_image;
    private String sh_avgprice;//人均消费价格字段
    private String sh_deliveryMethod;//外卖方式

    /**
     * silverCount, goldCount and normalCount are set by callers. Nothing here sums them or checks
     * them against a list, so their total is not tied to any other field.
     */
    private int silverCount;//银牌商家数目
    private int goldCount;
    private int normalCount;

    /**
     * secondkillCount and ogCount are plain counters like those above and stay 0 until set.
     */
    private int secondkillCount;
    private int ogCount;

    /**
     * isSend is an int, not a boolean, so values other than 0 and 1 are stored unchanged.
     */
    private int isSend;
    private int storedCount;

    /**
     * This is a String, so callers test it by its text rather than as a boolean, and null means it
     * was never set.
     */
    private String og_discount;//单个商家商品是否打折

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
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

    public int getTr_model() {
        return tr_model;
    }

    public void setTr_model(int tr_model) {
        this.tr_model = tr_model;
    }

    public String getSh_domain() {
        return sh_domain;
    }

    public void setSh_domain(String sh_domain) {
        this.sh_domain = sh_domain;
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

    public String getSh_citycode1() {
        return sh_citycode1;
    }

    public void setSh_citycode1(String sh_citycode1) {
        this.sh_citycode1 = sh_citycode1;
    }

    public String getSh_citycode2() {
        return sh_citycode2;
    }

    public void setSh_citycode2(String sh_citycode2) {
        this.sh_citycode2 = sh_citycode2;
    }

    public String getSh_citycode3() {
        return sh_citycode3;
    }

    public void setSh_citycode3(String sh_citycode3) {
        this.sh_citycode3 = sh_citycode3;
    }

    public String getSh_citycode4() {
        return sh_citycode4;
    }

    public void setSh_citycode4(String sh_citycode4) {
        this.sh_citycode4 = sh_citycode4;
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

    public String getSh_quartercode() {
        return sh_quartercode;
    }

    public void setSh_quartercode(String sh_quartercode) {
        this.sh_quartercode = sh_quartercode;
    }

    public String getSh_quartername() {
        return sh_quartername;
    }

    public void setSh_quartername(String sh_quartername) {
        this.sh_quartername = sh_quartername;
    }

    public int getSh_orderNum() {
        return sh_orderNum;
    }

    public void setSh_orderNum(int sh_orderNum) {
        this.sh_orderNum = sh_orderNum;
    }

    public int getSh_status() {
        return sh_status;
    }

    public void setSh_status(int sh_status) {
        this.sh_status = sh_status;
    }

    public String getSh_scoreAvg() {
        return sh_scoreAvg;
    }

    public void setSh_scoreAvg(String sh_scoreAvg) {
        this.sh_scoreAvg = sh_scoreAvg;
    }

    public int getSh_vipLevel() {
        return sh_vipLevel;
    }

    public void setSh_vipLevel(int sh_vipLevel) {
        this.sh_vipLevel = sh_vipLevel;
    }

    public int getSh_distribution() {
        return sh_distribution;
    }

    public void setSh_distribution(int sh_distribution) {
        this.sh_distribution = sh_distribution;
    }

    public int getSh_evaluateNum() {
        return sh_evaluateNum;
    }

    public void setSh_evaluateNum(int sh_evaluateNum) {
        this.sh_evaluateNum = sh_evaluateNum;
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
     * Returns the stored text untouched: the value from the last setDistance call, with no unit
     * conversion.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getSilverCount() {
        return silverCount;
    }

    public void setSilverCount(int silverCount) {
        this.silverCount = silverCount;
    }

    public int getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getSecondkillCount() {
        return secondkillCount;
    }

    public void setSecondkillCount(int secondkillCount) {
        this.secondkillCount = secondkillCount;
    }

    public int getOgCount() {
        return ogCount;
    }

    public void setOgCount(int ogCount) {
        this.ogCount = ogCount;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getStoredCount() {
        return storedCount;
    }

    public void setStoredCount(int storedCount) {
        this.storedCount = storedCount;
    }

    public String getOg_discount() {
        return og_discount;
    }

    /**
     * Stores the argument as is, so an empty string and null stay distinct.
     */
    public void setOg_discount(String og_discount) {
        this.og_discount = og_discount;
    }
}
