/*
 * A mutable bean with co_id, sh_id, og_id, og_name and og_logo and no item list. The same fields
 * appear again, with a proList added, in the group first-discount bean, which is written
 * separately rather than as a subclass of this one.
 */
package com.garlebex.qysmartcity.domain;

public class ShopGroupModel {

    private int co_id;
    private int sh_id;
    private int og_id;
    private String og_name;
    private String og_logo;

    public int getCo_id() {
        return co_id;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    public int getOg_id() {
        return og_id;
    }

    public void setOg_id(int og_id) {
        this.og_id = og_id;
    }

    public String getOg_name() {
        return og_name;
    }

    public void setOg_name(String og_name) {
        this.og_name = og_name;
    }

    public String getOg_logo() {
        return og_logo;
    }

    public void setOg_logo(String og_logo) {
        this.og_logo = og_logo;
    }
}
