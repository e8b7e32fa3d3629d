/*
 * Holds four String values behind plain getters and setters, and nothing is parsed or summed here.
 */
package com.garlebex.qysmartcity.domain;

public class ShoppingCartCountModel {
    /**
     * Because count and count_selected are text, "10".compareTo("9") is negative. Comparing them
     * as numbers needs Integer.parseInt first, which throws NumberFormatException on null.
     */
    private String count;
    private String count_selected;
    private String sht_price_sum;
    private String sku_price_sum;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount_selected() {
        return count_selected;
    }

    public void setCount_selected(String count_selected) {
        this.count_selected = count_selected;
    }

    public String getSht_price_sum() {
        return sht_price_sum;
    }

    public void setSht_price_sum(String sht_price_sum) {
        this.sht_price_sum = sht_price_sum;
    }

    public String getSku_price_sum() {
        return sku_price_sum;
    }

    public void setSku_price_sum(String sku_price_sum) {
        this.sku_price_sum = sku_price_sum;
    }
}
