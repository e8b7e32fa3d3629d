/*
 * Read-only service entry. With no setters, Gson fills the fields by reflection: missing JSON keys
 * leave the ints 0 and the strings null.
 */
package com.garlebex.qysmartcity.domain;

/**
 * A home service entry, filled by Gson from the service catalog.
 */
public class HomeServiceModel {
    private int id;
    private String name;
    private String icon;
    private int type;
    private int parentid;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getParentid() {
        return parentid;
    }

    public String getUrl() {
        return url;
    }
}
