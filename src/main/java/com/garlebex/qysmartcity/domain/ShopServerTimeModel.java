/*
 * Carries four plain fields through getter and setter pairs with no logic, and nothing checks or
 * formats the values.
 */
package com.garlebex.qysmartcity.domain;

public class ShopServerTimeModel {
    private int sst_id;
    private int sh_id;
    private int sst_type;
    /**
     * sst_serviceTime is free text here: it is never parsed or format-checked, and it reads null
     * until setSst_serviceTime is called.
     */
    private String sst_serviceTime;

    public int getSst_id() {
        return sst_id;
    }

    public void setSst_id(int sst_id) {
        this.sst_id = sst_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public int getSst_type() {
        return sst_type;
    }

    public void setSst_type(int sst_type) {
        this.sst_type = sst_type;
    }

    public String getSst_serviceTime() {
        return sst_serviceTime;
    }

    public void setSst_serviceTime(String sst_serviceTime) {
        this.sst_serviceTime = sst_serviceTime;
    }
}
