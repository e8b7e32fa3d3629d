/*
 * Holds one catalog entry with its id, name and level, plus a selection flag that starts false.
 */
package com.garlebex.qysmartcity.domain;

public class CanYinCatalogModel {

    private String scc_id; // 餐饮目录编号
    private String scc_name; // 餐饮目录名称
    private int scc_level; // 餐饮目录层级（1-父级目录，2-子级目录）
    /**
     * The accessors follow the boolean bean pattern, isSelected and setSelected, and the flag is
     * independent of scc_level.
     */
    private boolean isSelected = false; //是否选中

    public String getScc_id() {
        return scc_id;
    }

    public void setScc_id(String scc_id) {
        this.scc_id = scc_id;
    }

    public String getScc_name() {
        return scc_name;
    }

    public void setScc_name(String scc_name) {
        this.scc_name = scc_name;
    }

    public int getScc_level() {
        return scc_level;
    }

    public void setScc_level(int scc_level) {
        this.scc_level = scc_level;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
