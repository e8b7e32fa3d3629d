/*
 * Describes one area node with its code, parent code, level and names, and orders nodes by their
 * ap_name_py value so that lists of areas can be sorted.
 */
package com.garlebex.qysmartcity.domain;

public class PcaModel implements Comparable {

    private String ap_parent_code;
    private String ap_code;
    private String ap_name;
    private int ap_level;
    private String ap_name_py;// 首字母
    private String ap_parent_name;// 上级名称
    private String ap_keywords;//关键字


    public PcaModel() {

    }

    /**
     * Sets only the code and name; ap_name_py stays null, so comparing such an instance throws
     * NullPointerException.
     */
    public PcaModel(String ap_code, String ap_name) {
        this.ap_code = ap_code;
        this.ap_name = ap_name;
    }


    public String getAp_code() {
        return ap_code;
    }

    public void setAp_code(String ap_code) {
        this.ap_code = ap_code;
    }

    public String getAp_name() {
        return ap_name;
    }

    public void setAp_name(String ap_name) {
        this.ap_name = ap_name;
    }

    public String getAp_parent_code() {
        return ap_parent_code;
    }

    public void setAp_parent_code(String ap_parent_code) {
        this.ap_parent_code = ap_parent_code;
    }

    public int getAp_level() {
        return ap_level;
    }

    public void setAp_level(int ap_level) {
        this.ap_level = ap_level;
    }

    public String getAp_name_py() {
        return ap_name_py;
    }

    public void setAp_name_py(String ap_name_py) {
        this.ap_name_py = ap_name_py;
    }

    public String getAp_parent_name() {
        return ap_parent_name;
    }

    public void setAp_parent_name(String ap_parent_name) {
        this.ap_parent_name = ap_parent_name;
    }

    public String getAp_keywords() {
        return ap_keywords;
    }

    public void setAp_keywords(String ap_keywords) {
        this.ap_keywords = ap_keywords;
    }

    /**
     * Casts the argument to PcaModel, so any other type throws ClassCastException, then applies
     * String.compareTo, which is case-sensitive and goes by char value: "a" against "b" gives -1,
     * and "Z" sorts before "a".
     */
    @Override
    public int compareTo(Object another) {
        PcaModel model = (PcaModel) another;
        return this.ap_name_py.compareTo(model.getAp_name_py());
    }
}
