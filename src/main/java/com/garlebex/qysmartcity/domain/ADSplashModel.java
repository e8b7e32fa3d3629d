/*
 * Holds one advertisement entry as plain mutable fields with getters and setters: seven string
 * values (id, title, image and link addresses, type, city and area codes) and an integer open
 * mode. The nested ADShopModel carries three integer ids in the same getter and setter style. No
 * method validates or converts anything; each setter stores its argument as given, null included,
 * and an unset int reads as 0.
 */
package com.garlebex.qysmartcity.domain;

public class ADSplashModel {
    private String ec_id;// 信息编号
    private String ec_title;// 标题
    private String ec_imgSrc;// 图片地址
    private String ec_href;// 跳转地址
    private String ec_type;// 广告类型
    private String ec_cityCode;// 城市
    private String ec_category;// 区域
    private int ec_openType;// 打开方式

    /**
     * Non-static inner class, so each instance needs an enclosing ADSplashModel (outer.new
     * ADShopModel()); the shown code links none of its three ints to the outer fields.
     */
    public class ADShopModel{
        private int sh_id;
        private int tr_id;
        private int tr_model;

        public int getSh_id() {
            return sh_id;
        }

        public void setSh_id(int sh_id) {
            this.sh_id = sh_id;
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
    }

    public String getEc_id() {
        return ec_id;
    }

    public void setEc_id(String ec_id) {
        this.ec_id = ec_id;
    }

    public String getEc_title() {
        return ec_title;
    }

    public void setEc_title(String ec_title) {
        this.ec_title = ec_title;
    }

    public String getEc_imgSrc() {
        return ec_imgSrc;
    }

    public void setEc_imgSrc(String ec_imgSrc) {
        this.ec_imgSrc = ec_imgSrc;
    }

    public String getEc_href() {
        return ec_href;
    }

    public void setEc_href(String ec_href) {
        this.ec_href = ec_href;
    }

    public String getEc_type() {
        return ec_type;
    }

    public void setEc_type(String ec_type) {
        this.ec_type = ec_type;
    }

    public String getEc_cityCode() {
        return ec_cityCode;
    }

    public void setEc_cityCode(String ec_cityCode) {
        this.ec_cityCode = ec_cityCode;
    }

    public String getEc_category() {
        return ec_category;
    }

    public void setEc_category(String ec_category) {
        this.ec_category = ec_category;
    }

    public int getEc_openType() {
        return ec_openType;
    }

    public void setEc_openType(int ec_openType) {
        this.ec_openType = ec_openType;
    }
}
