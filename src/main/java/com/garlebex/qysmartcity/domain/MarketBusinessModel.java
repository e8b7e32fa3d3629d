/*
 * Read-only shop row that Gson fills by field name. Keys absent from the JSON leave the ints 0 and
 * the strings null.
 */
package com.garlebex.qysmartcity.domain;

/**
 * A shop in a market's shop list, filled by Gson.
 */
public class MarketBusinessModel {
    private int sh_id;
    private String sh_name;
    private String sh_pic;
    private String sh_quartername;
    /**
     * The average score is kept as the string sent, so any number formatting or parsing is up to
     * the caller.
     */
    private String sh_scoreAvg;
    private int sh_evaluateNum;
    private int tr_id;
    private int tr_model;

    public int getSh_id() {
        return sh_id;
    }

    public String getSh_name() {
        return sh_name;
    }

    public String getSh_pic() {
        return sh_pic;
    }

    public String getSh_quartername() {
        return sh_quartername;
    }

    public String getSh_scoreAvg() {
        return sh_scoreAvg;
    }

    public int getSh_evaluateNum() {
        return sh_evaluateNum;
    }

    public int getTr_id() {
        return tr_id;
    }

    public int getTr_model() {
        return tr_model;
    }
}
