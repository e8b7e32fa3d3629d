/*
 * Holds one trade-area entry: its own code and name, a district code, an int type and a parent
 * code, each set through a plain setter. It implements Cloneable so that clone() can hand back a
 * field-by-field copy that callers can change without touching the source entry.
 */
package com.garlebex.qysmartcity.domain;

public class CityTradeAreaItemModel implements Cloneable {
    private String ap_code;         // 商圈对于区编号
    private String aqp_code;        // 商圈编号
    private String aqp_name;        // 商圈名称
    private int type;
    private String aqp_parent_code;

    public CityTradeAreaItemModel() {
    }

    /**
     * Sets only the code and name; ap_code and aqp_parent_code stay null and type stays 0 until
     * their setters are called.
     */
    public CityTradeAreaItemModel(String aqp_code, String aqp_name) {
        this.aqp_code = aqp_code;
        this.aqp_name = aqp_name;
    }

    public String getAp_code() {
        return ap_code;
    }

    public void setAp_code(String ap_code) {
        this.ap_code = ap_code;
    }

    public String getAqp_name() {
        return aqp_name;
    }

    public void setAqp_name(String aqp_name) {
        this.aqp_name = aqp_name;
    }

    public String getAqp_code() {
        return aqp_code;
    }

    public void setAqp_code(String aqp_code) {
        this.aqp_code = aqp_code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAqp_parent_code() {
        return aqp_parent_code;
    }

    public void setAqp_parent_code(String aqp_parent_code) {
        this.aqp_parent_code = aqp_parent_code;
    }

    /**
     * Object.clone copies each field. A shallow copy is enough because every field is an immutable
     * String or an int. The catch cannot fire, since the class implements Cloneable; if it did,
     * the method would return null.
     */
    @Override
    public CityTradeAreaItemModel clone() {
        CityTradeAreaItemModel o = null;
        try {
            o = (CityTradeAreaItemModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
