/*
 * Holds one record of plain fields, each behind a getter and setter with no logic between them, on
 * top of whatever BaseModel declares. Each setter stores its argument as is and each getter
 * returns it, so nothing is validated, defaulted or derived. The int fields read 0 and the String
 * fields read null until they are set.
 */
package com.garlebex.qysmartcity.domain;

public class ShopProductCommentModel extends BaseModel {
    /**
     * The int identifiers default to 0 when never set, so a reader cannot tell an unset value from
     * a stored 0.
     */
    private int com_id;
    private int me_id;
    private String me_nickname;
    private int com_type;
    private int sh_id;
    private int pd_id;
    private String sku_attributes;
    /**
     * or_id is a String while the other identifiers here are int, so matching it against an int
     * value needs a conversion first.
     */
    private String or_id;
    private String com_content;
    private String com_createtime;
    /**
     * com_points is also text, so any numeric use must parse it first, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String com_points;
    private int com_isnemo;

    public int getCom_id() {
        return com_id;
    }

    public void setCom_id(int com_id) {
        this.com_id = com_id;
    }

    public int getMe_id() {
        return me_id;
    }

    public void setMe_id(int me_id) {
        this.me_id = me_id;
    }

    public String getMe_nickname() {
        return me_nickname;
    }

    public void setMe_nickname(String me_nickname) {
        this.me_nickname = me_nickname;
    }

    public int getCom_type() {
        return com_type;
    }

    public void setCom_type(int com_type) {
        this.com_type = com_type;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }


    public int getPd_id() {
        return pd_id;
    }

    public void setPd_id(int pd_id) {
        this.pd_id = pd_id;
    }

    public String getSku_attributes() {
        return sku_attributes;
    }

    public void setSku_attributes(String sku_attributes) {
        this.sku_attributes = sku_attributes;
    }

    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    public String getCom_content() {
        return com_content;
    }

    public void setCom_content(String com_content) {
        this.com_content = com_content;
    }

    public String getCom_createtime() {
        return com_createtime;
    }

    public void setCom_createtime(String com_createtime) {
        this.com_createtime = com_createtime;
    }

    public String getCom_points() {
        return com_points;
    }

    public void setCom_points(String com_points) {
        this.com_points = com_points;
    }

    public int getCom_isnemo() {
        return com_isnemo;
    }

    public void setCom_isnemo(int com_isnemo) {
        this.com_isnemo = com_isnemo;
    }

}
