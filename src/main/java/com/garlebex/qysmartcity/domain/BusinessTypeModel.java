/*
 * Groups categories into a list of parent categories and a HashMap from Integer keys to lists of
 * child categories. The getters return the stored list and map themselves, so changes made through
 * them alter this model.
 */
package com.garlebex.qysmartcity.domain;

import java.util.HashMap;
import java.util.List;

/**
 * 业务类别实体类
 */
public class BusinessTypeModel extends BaseModel {

    private List<BusinessTypeItemModel> fatherTypeList; // 父类别集合
    private HashMap<Integer, List<BusinessTypeItemModel>> childHashMap; // 子级别集合



    public List<BusinessTypeItemModel> getFatherTypeList() {
        return fatherTypeList;
    }

    public void setFatherTypeList(List<BusinessTypeItemModel> fatherTypeList) {
        this.fatherTypeList = fatherTypeList;
    }

    public HashMap<Integer, List<BusinessTypeItemModel>> getChildHashMap() {
        return childHashMap;
    }

    public void setChildHashMap(HashMap<Integer, List<BusinessTypeItemModel>> childHashMap) {
        this.childHashMap = childHashMap;
    }


}
