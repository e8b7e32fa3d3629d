/*
 * Gson matches JSON keys to these field names exactly, so renaming a tr_ field stops that value
 * from parsing. Missing keys leave the ints 0.
 */
package com.garlebex.qysmartcity.domain;

/**
 * A business type on the home navigation, filled by Gson.
 */
public class MainBusinessTypesModel {
    private int tr_id;
    private String tr_name;
    private String tr_icon;
    private int tr_model;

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

    public String getTr_icon() {
        return tr_icon;
    }

    public void setTr_icon(String tr_icon) {
        this.tr_icon = tr_icon;
    }

    public int getTr_model() {
        return tr_model;
    }

    public void setTr_model(int tr_model) {
        this.tr_model = tr_model;
    }
}
