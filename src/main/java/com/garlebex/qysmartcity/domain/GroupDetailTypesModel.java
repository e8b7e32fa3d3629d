/*
 * One trade-type entry as held in GroupDetailModel.tradelist: id, name, parent id, icon, status
 * and shop count, each with a plain getter and setter.
 */
package com.garlebex.qysmartcity.domain;

public class GroupDetailTypesModel {

    private int ogtr_id;
    private String ogtr_name;
    /**
     * A plain int; entries are not linked here, so any tree built from parent ids is assembled
     * outside this class.
     */
    private int ogtr_parentId;
    private String ogtr_icon;
    private int ogtr_status;
    /**
     * Stored as given and kept separate from GroupDetailModel.countshop; no code adds them up.
     */
    private int countshop;

    public int getOgtr_id() {
        return ogtr_id;
    }

    public void setOgtr_id(int ogtr_id) {
        this.ogtr_id = ogtr_id;
    }

    public String getOgtr_name() {
        return ogtr_name;
    }

    public void setOgtr_name(String ogtr_name) {
        this.ogtr_name = ogtr_name;
    }

    public int getOgtr_parentId() {
        return ogtr_parentId;
    }

    public void setOgtr_parentId(int ogtr_parentId) {
        this.ogtr_parentId = ogtr_parentId;
    }

    public String getOgtr_icon() {
        return ogtr_icon;
    }

    public void setOgtr_icon(String ogtr_icon) {
        this.ogtr_icon = ogtr_icon;
    }

    public int getOgtr_status() {
        return ogtr_status;
    }

    public void setOgtr_status(int ogtr_status) {
        this.ogtr_status = ogtr_status;
    }

    public int getCountshop() {
        return countshop;
    }

    public void setCountshop(int countshop) {
        this.countshop = countshop;
    }
}
