package com.garlebex.qysmartcity.domain;

/**
 * A shop in a market's shop list, filled by Gson.
 */
public class MarketBusinessModel {
    private int sh_id;
    private String sh_name;
    private String sh_pic;
    private String sh_quartername;
    private String sh_scoreAvg;
    private int sh_evaluateNum;
    private int tr_id;
    private int tr_model;

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public String getSh_name() {
        return sh_name;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }

    public String getSh_pic() {
        return sh_pic;
    }

    public void setSh_pic(String sh_pic) {
        this.sh_pic = sh_pic;
    }

    public String getSh_quartername() {
        return sh_quartername;
    }

    public void setSh_quartername(String sh_quartername) {
        this.sh_quartername = sh_quartername;
    }

    public String getSh_scoreAvg() {
        return sh_scoreAvg;
    }

    public void setSh_scoreAvg(String sh_scoreAvg) {
        this.sh_scoreAvg = sh_scoreAvg;
    }

    public int getSh_evaluateNum() {
        return sh_evaluateNum;
    }

    public void setSh_evaluateNum(int sh_evaluateNum) {
        this.sh_evaluateNum = sh_evaluateNum;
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
