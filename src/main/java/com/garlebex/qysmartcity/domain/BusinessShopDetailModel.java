/*
 * Holds one shop's detail record: identity, description, owner contact, location and region codes,
 * ratings and counters, opening hours, delivery and door-service settings, facility flags and four
 * nested lists. Every member besides the fields is a plain getter or setter with no validation,
 * conversion or derived value, so what a caller stores is exactly what it reads back. Many
 * numeric-looking values, such as coordinates, distance, score, prices and freight, are kept as
 * String, and yes/no settings are ints coded 0 or 1. The BusinessShopDetailModel$$Parcelable
 * subclass is what carries an instance across a Parcel.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

import java.util.List;

/**
 * The annotation is from com.baoyz.pg, not android.os.Parcelable; this class implements no
 * Parcelable interface itself, and BusinessShopDetailModel$$Parcelable subclasses it to do so.
 */
@Parcelable
public class BusinessShopDetailModel {
    /**
     * An int here, while CanYinProductModel keeps its shop number as a String, so matching a
     * product to this shop needs a conversion, for example Integer.parseInt("12") == 12.
     */
    private int sh_id; // 商铺编号
    private int co_id; // 社区编号
    private int me_id; // 店员编号
    private String sh_name; // 商铺名称
    private String sh_memo; // 商铺介绍
    private String sh_promotion; // 商铺公告
    private int tr_id; // 商铺类别编号
    private int tr_model; // 商铺类型
    private String sh_domain; // 业务范围
    private String sh_person; // 法人姓名
    private String sh_personPhone; // 法人手机号
    private String sh_personEmail; // 法人邮箱
    private String sh_pic; // 商铺图片
    private String sh_addr; // 详细地址
    private String sh_phone; // 商铺联系电话
    /**
     * Coordinates are Strings and null until set, so they must be parsed, for example with
     * Double.parseDouble, before any numeric use; a null value there throws NullPointerException
     * and a non-numeric one throws NumberFormatException.
     */
    private String sh_longitude; // 经度
    private String sh_latitude; // 纬度
    private String sh_citycode1; // 省级编码
    private String sh_citycode2; // 市级编码
    private String sh_citycode3; // 县级编码
    private String sh_citycode4; // 乡镇编码
    private String sh_cityname1; // 省级名称
    private String sh_cityname2; // 市级名称
    private String sh_cityname3; // 县级名称
    private String sh_cityname4; // 乡镇名称
    private String sh_quartercode; // 驻区编码
    private String sh_quartername; // 驻区名称
    /**
     * Kept as whatever String was set; nothing in this class derives it from sh_longitude and
     * sh_latitude.
     */
    private String distance; // 距离

    /**
     * Counters default to 0 when never set, so a 0 cannot tell an empty shop from a value that was
     * never filled in.
     */
    private int sh_collectNum; // 收藏数量
    private int sh_orderNum; // 订单数量
    private int sh_status; // 开店状态
    /**
     * Average score and sh_avgprice are Strings, so sorting or comparing them as text puts "10"
     * before "9"; parse them first.
     */
    private String sh_scoreAvg; // 平均评分
    /**
     * The setter accepts any int; nothing here limits it to the three coded levels, so a display
     * mapping must handle other values.
     */
    private int sh_vipLevel; // 商铺VIP等级（0-无，1-银牌，2-金牌）
    private int sh_distribution;// 是否商铺有配送服务（0-没有，1-有）
    private int sh_evaluateNum; // 评论数量
    private String sh_avgprice; // 平均价格
    /**
     * Opening and closing times are free Strings with no format checked here, so any comparison
     * between them is left to the caller.
     */
    private String sh_openingTime; // 营业开始时间
    private String sh_closingTime; // 营业结束时间
    private String sh_deliveryMethod; // 送餐方式（派送，自提，两者都有）
    private String doorServiceTime; // 上门服务时间
    private String expressTime; // 快递时间
    private String doorServiceArea; // 上门业务地区
    private String expressArea; // 快递业务地区
    /**
     * shopfreight is a single String and shop_freight below is a list; they are separate fields
     * with separate setters, and nothing keeps them in step.
     */
    private String shopfreight; // 运费

    /**
     * These per-tier counters are all ints starting at 0, and none is derived from the others.
     */
    private int silverCount; // 银牌数量
    private int goldCount; // 金牌数量
    private int normalCount; // 正常数量
    private int secondkillCount; // 秒杀数量
    private int ogCount;//个购数量
    private int storedCount;//优储数量


    /**
     * The yes/no flags here and in show_waiter and isSend are plain ints with no check, so a value
     * such as 2 is stored as given, and tests written as == 1 and != 0 would disagree on it.
     */
    private int sh_freeparking; // 是否支持免费停车（0-不支持，1-支持）
    private int sh_internet; // 是否支持网络点餐（0-不支持，1-支持）
    private int sh_wifi; // 是否支持免费wifi（0-不支持，1-支持）
    /**
     * The lists have no initializer, so each is null until its setter runs; iterate only after a
     * null check.
     */
    private List<Sh_ImageItemModel> sh_imageList; // 商铺照片
    private List<ShopServerAreaModel> shop_server_area; // 上门业务范围
    private List<ShopServerTimeModel> shop_server_time;//上门业务时段
    private List<ShopFreightModel> shop_freight; // 运费

    private int show_waiter; // 是否显示我的私人管家（0-表示不显示，1-表示显示）
    /**
     * The explicit 0 matches Java's default for int, so a new instance reads as not collected
     * until setIscollect is called.
     */
    private int iscollect = 0; // 是否收藏（0-表示未收藏，1-表示收藏）
    private int isSend; // 商铺是否支持送餐功能（0-表示不支持，1-表示支持）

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

    public int getSh_collectNum() {
        return sh_collectNum;
    }

    public void setSh_collectNum(int sh_collectNum) {
        this.sh_collectNum = sh_collectNum;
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
     * Returns the stored text unchanged; no unit or formatting is added here.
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

    public int getShow_waiter() {
        return show_waiter;
    }

    public void setShow_waiter(int show_waiter) {
        this.show_waiter = show_waiter;
    }

    /**
     * Changing the collect state means calling setIscollect with 1 or 0; no other field, such as
     * sh_collectNum, is adjusted here.
     */
    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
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

    public int getStoredCount() {
        return storedCount;
    }

    public void setStoredCount(int storedCount) {
        this.storedCount = storedCount;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getSh_wifi() {
        return sh_wifi;
    }

    public void setSh_wifi(int sh_wifi) {
        this.sh_wifi = sh_wifi;
    }

    public int getSh_internet() {
        return sh_internet;
    }

    public void setSh_internet(int sh_internet) {
        this.sh_internet = sh_internet;
    }

    public int getSh_freeparking() {
        return sh_freeparking;
    }

    public void setSh_freeparking(int sh_freeparking) {
        this.sh_freeparking = sh_freeparking;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this model; returns null if the list was never set.
     */
    public List<Sh_ImageItemModel> getSh_imageList() {
        return sh_imageList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here too; null is
     * accepted.
     */
    public void setSh_imageList(List<Sh_ImageItemModel> sh_imageList) {
        this.sh_imageList = sh_imageList;
    }

    public List<ShopServerAreaModel> getShop_server_area() {
        return shop_server_area;
    }

    /**
     * Follows the same sharing rule as the image list: the reference is stored and returned as is.
     */
    public void setShop_server_area(List<ShopServerAreaModel> shop_server_area) {
        this.shop_server_area = shop_server_area;
    }

    public List<ShopServerTimeModel> getShop_server_time() {
        return shop_server_time;
    }

    public void setShop_server_time(List<ShopServerTimeModel> shop_server_time) {
        this.shop_server_time = shop_server_time;
    }

    /**
     * Returns the list form of freight; getShopfreight returns the separate String form.
     */
    public List<ShopFreightModel> getShop_freight() {
        return shop_freight;
    }

    public void setShop_freight(List<ShopFreightModel> shop_freight) {
        this.shop_freight = shop_freight;
    }

    public String getDoorServiceTime() {
        return doorServiceTime;
    }

    /**
     * doorServiceTime is a single String, separate from the shop_server_time list; setting one
     * leaves the other untouched.
     */
    public void setDoorServiceTime(String doorServiceTime) {
        this.doorServiceTime = doorServiceTime;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public String getDoorServiceArea() {
        return doorServiceArea;
    }

    /**
     * This area String is likewise independent of the shop_server_area list.
     */
    public void setDoorServiceArea(String doorServiceArea) {
        this.doorServiceArea = doorServiceArea;
    }

    public String getExpressArea() {
        return expressArea;
    }

    public void setExpressArea(String expressArea) {
        this.expressArea = expressArea;
    }

    /**
     * Returns null unless setShopfreight was called; the value is not computed from shop_freight.
     */
    public String getShopfreight() {
        return shopfreight;
    }

    public void setShopfreight(String shopfreight) {
        this.shopfreight = shopfreight;
    }
}
