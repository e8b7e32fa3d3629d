package com.garlebex.qysmartcity.domain;

/**
 * A food category of a shop with its position in the combined item list.
 */
public class ShopFoodTypeModel {
    private int sh_id;
    private String sh_name;
    private String sh_memo;
    private String sh_promotion;
    private int scc_id;
    private int scc_model;
    private String scc_name;
    private int itemPosition;
    private int typePosition;
    private boolean changeColor;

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

    public int getScc_id() {
        return scc_id;
    }

    public void setScc_id(int scc_id) {
        this.scc_id = scc_id;
    }

    public int getScc_model() {
        return scc_model;
    }

    public void setScc_model(int scc_model) {
        this.scc_model = scc_model;
    }

    public String getScc_name() {
        return scc_name;
    }

    public void setScc_name(String scc_name) {
        this.scc_name = scc_name;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

    public boolean getChangeColor() {
        return changeColor;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }
}
