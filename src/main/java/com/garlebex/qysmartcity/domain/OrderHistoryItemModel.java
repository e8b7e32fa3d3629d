package com.garlebex.qysmartcity.domain;

/**
 * An item row of an order, filled by Gson. Price and number are text shown as they are.
 */
public class OrderHistoryItemModel {
    private int sku_id;
    private String sku_name;
    private String ori_price;
    private String ori_num;

    public int getSku_id() {
        return sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getOri_price() {
        return ori_price;
    }

    public String getOri_num() {
        return ori_num;
    }
}
