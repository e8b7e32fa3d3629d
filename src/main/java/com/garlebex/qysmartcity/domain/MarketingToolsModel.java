package com.garlebex.qysmartcity.domain;

/**
 * A marketing tool entry: id for routing, icon drawable id (0 for none) and name.
 */
public class MarketingToolsModel {
    private int id;
    private int icon;
    private String name;

    public MarketingToolsModel() {
    }

    public MarketingToolsModel(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
