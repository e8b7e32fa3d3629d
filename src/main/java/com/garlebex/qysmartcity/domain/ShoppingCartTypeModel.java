/*
 * Holds one shop section of the shopping cart, with a shop id and a name that stay 0 and null
 * until set.
 */
package com.garlebex.qysmartcity.domain;

/**
 * A shop section in the shopping cart list.
 */
public class ShoppingCartTypeModel {
    private int sh_id;
    private String sh_name;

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
}
