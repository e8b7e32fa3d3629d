/*
 * Holds one shop food category along with its positions in the combined item list. The class has
 * setters only, so it is a write target and nothing in this class reads the values back.
 */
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
    /**
     * itemPosition and typePosition are stored as given. No check ties them to any list size.
     */
    private int itemPosition;
    private int typePosition;
    /**
     * A boolean flag that defaults to false until setChangeColor is called.
     */
    private boolean changeColor;

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public void setSh_name(String sh_name) {
        this.sh_name = sh_name;
    }

    public void setSh_memo(String sh_memo) {
        this.sh_memo = sh_memo;
    }

    public void setSh_promotion(String sh_promotion) {
        this.sh_promotion = sh_promotion;
    }

    public void setScc_id(int scc_id) {
        this.scc_id = scc_id;
    }

    public void setScc_model(int scc_model) {
        this.scc_model = scc_model;
    }

    public void setScc_name(String scc_name) {
        this.scc_name = scc_name;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }
}
