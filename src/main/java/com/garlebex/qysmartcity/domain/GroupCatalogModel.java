/*
 * Catalog entry holding an id, a type, a model, a name, a parent id and an icon, with plain
 * getters and setters and two constructors.
 */
package com.garlebex.qysmartcity.domain;

public class GroupCatalogModel {

    /**
     * Ints start at 0 and Strings at empty text, so a fresh instance returns no null until a
     * setter is given null.
     */
    private int ogc_id = 0;
    private int og_type = 0;
    private int ogc_model = 0;
    private String ogc_name = "";
    private int ogc_parentId = 0;
    private String ogc_icon = "";

    public GroupCatalogModel() {
    }

    /**
     * Sets only the id and name; type, model, parent id and icon keep the defaults above.
     */
    public GroupCatalogModel(int ogc_id, String ogc_name) {
        this.ogc_id = ogc_id;
        this.ogc_name = ogc_name;
    }

    public int getOgc_id() {
        return ogc_id;
    }

    public void setOgc_id(int ogc_id) {
        this.ogc_id = ogc_id;
    }

    public int getOg_type() {
        return og_type;
    }

    public void setOg_type(int og_type) {
        this.og_type = og_type;
    }

    public int getOgc_model() {
        return ogc_model;
    }

    public void setOgc_model(int ogc_model) {
        this.ogc_model = ogc_model;
    }

    public String getOgc_name() {
        return ogc_name;
    }

    public void setOgc_name(String ogc_name) {
        this.ogc_name = ogc_name;
    }

    public int getOgc_parentId() {
        return ogc_parentId;
    }

    public void setOgc_parentId(int ogc_parentId) {
        this.ogc_parentId = ogc_parentId;
    }

    public String getOgc_icon() {
        return ogc_icon;
    }

    public void setOgc_icon(String ogc_icon) {
        this.ogc_icon = ogc_icon;
    }
}
