package com.garlebex.qysmartcity.domain;

/**
 * A marketing tool entry: id for routing, icon drawable id (0 for none) and name.
 */
public class MarketingToolsModel {
    private int id;
    private int icon;
    private String name;

    public MarketingToolsModel(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
