/*
 * Holds one card level of the annual fee list with two lists of AnnualFeeDetailModel rows. Every
 * field stays null until its setter runs, and the lists are stored as given, not copied.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

/**
 * One card level of the annual fee list: name, price, memo (HTML) and its fee rows.
 */
public class AnnualFeeModel {
    private String name;
    /**
     * Price stays text and is never parsed here, so its format is whatever the source supplied.
     */
    private String price;
    private String memo;
    /**
     * The lists stay null until set, so callers must check before iterating either one.
     */
    private List<AnnualFeeDetailModel> v2List;
    private List<AnnualFeeDetailModel> v3List;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<AnnualFeeDetailModel> getV2List() {
        return v2List;
    }

    public void setV2List(List<AnnualFeeDetailModel> v2List) {
        this.v2List = v2List;
    }

    public List<AnnualFeeDetailModel> getV3List() {
        return v3List;
    }

    public void setV3List(List<AnnualFeeDetailModel> v3List) {
        this.v3List = v3List;
    }
}
