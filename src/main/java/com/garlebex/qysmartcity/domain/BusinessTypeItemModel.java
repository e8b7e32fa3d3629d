/*
 * Holds one business category, with its number, name, module, parent number, level, group and
 * icon, plus a fatherPosition slot. All accessors are plain getters and setters.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

/**
 * 业务类别项目模型
 */
@Parcelable
public class BusinessTypeItemModel {
    private int tr_id; // 类别编号
    private String tr_name; // 类别名称
    private int tr_model; // 类别模块
    private int tr_parentId;// 父类别编号
    private int tr_level;// 类别层级
    private String tr_group;
    private String tr_icon;
    private int fatherPosition; // 用于扩展列表用

    /**
     * super() only reaches Object, so every field keeps its default of 0 or null.
     */
    public BusinessTypeItemModel() {
        super();
    }

    /**
     * Sets only the number and name; tr_model, tr_parentId, tr_level and fatherPosition stay 0,
     * and tr_group and tr_icon stay null, so a parent number of 0 here does not come from data.
     */
    public BusinessTypeItemModel(int id, String name) {
        this.tr_id = id;
        this.tr_name = name;
    }



    public int getTr_id() {
        return tr_id;
    }

    public void setTr_id(int tr_id) {
        this.tr_id = tr_id;
    }

    public String getTr_name() {
        return tr_name;
    }

    public void setTr_name(String tr_name) {
        this.tr_name = tr_name;
    }

    public int getTr_model() {
        return tr_model;
    }

    public void setTr_model(int tr_model) {
        this.tr_model = tr_model;
    }

    public int getTr_parentId() {
        return tr_parentId;
    }

    public void setTr_parentId(int tr_parentId) {
        this.tr_parentId = tr_parentId;
    }

    public int getTr_level() {
        return tr_level;
    }

    public void setTr_level(int tr_level) {
        this.tr_level = tr_level;
    }

    public String getTr_group() {
        return tr_group;
    }

    public void setTr_group(String tr_group) {
        this.tr_group = tr_group;
    }

    public String getTr_icon() {
        return tr_icon;
    }

    public void setTr_icon(String tr_icon) {
        this.tr_icon = tr_icon;
    }

    public int getFatherPosition() {
        return fatherPosition;
    }

    public void setFatherPosition(int fatherPosition) {
        this.fatherPosition = fatherPosition;
    }
}
