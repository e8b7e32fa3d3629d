/*
 * Carries five plain fields behind getter and setter pairs, with no base class and no checks, so
 * each value is exactly what the last setter stored. The three int fields read 0 and the two
 * String fields read null until set.
 */
package com.garlebex.qysmartcity.domain;

public class ShopServerAreaModel {
    private int ssa_id;
    private int sh_id;
    private int ssa_type;
    private String aqp_code;
    private String aqp_name;

    public int getSsa_id() {
        return ssa_id;
    }

    public void setSsa_id(int ssa_id) {
        this.ssa_id = ssa_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public int getSsa_type() {
        return ssa_type;
    }

    public void setSsa_type(int ssa_type) {
        this.ssa_type = ssa_type;
    }

    public String getAqp_code() {
        return aqp_code;
    }

    public void setAqp_code(String aqp_code) {
        this.aqp_code = aqp_code;
    }

    public String getAqp_name() {
        return aqp_name;
    }

    public void setAqp_name(String aqp_name) {
        this.aqp_name = aqp_name;
    }
}
