/*
 * Bundles three lists for a shop's menu as a deprecated bean, so the compiler warns where it is
 * used: food items, food types and a list of Integer positions. The lists are stored and returned
 * by reference and are null until set. Nothing here keeps their sizes or contents in step.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

@Deprecated
public class ShopFoodAndTypeModel {

    private List<ShopFoodModel> shopFoodList;
    private List<ShopFoodTypeModel> shopFoodTypeList;
    private List<Integer> shopFoodTpyePositionList;

    public List<ShopFoodModel> getShopFoodList() {
        return shopFoodList;
    }

    public void setShopFoodList(List<ShopFoodModel> shopFoodList) {
        this.shopFoodList = shopFoodList;
    }

    public List<ShopFoodTypeModel> getShopFoodTypeList() {
        return shopFoodTypeList;
    }

    public void setShopFoodTypeList(List<ShopFoodTypeModel> shopFoodTypeList) {
        this.shopFoodTypeList = shopFoodTypeList;
    }

    public List<Integer> getShopFoodTpyePositionList() {
        return shopFoodTpyePositionList;
    }

    public void setShopFoodTpyePositionList(List<Integer> shopFoodTpyePositionList) {
        this.shopFoodTpyePositionList = shopFoodTpyePositionList;
    }
}
