/*
 * Bundles three lists behind plain getters and setters: ShoppingCartModel entries,
 * ShoppingCartTypeModel entries and Integer positions. Setters keep the caller's list reference
 * rather than a copy, so later changes to that list show through the getter. Each list is null
 * until set, and nothing ties the three lengths together.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

public class ShoppingCartAllInfoModel {
    private List<ShoppingCartModel> shoppingCartList;
    private List<ShoppingCartTypeModel> shoppingCartTypeList;
    private List<Integer> shoppingCartTypePositionList;

    public List<ShoppingCartModel> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(List<ShoppingCartModel> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    public List<ShoppingCartTypeModel> getShoppingCartTypeList() {
        return shoppingCartTypeList;
    }

    public void setShoppingCartTypeList(List<ShoppingCartTypeModel> shoppingCartTypeList) {
        this.shoppingCartTypeList = shoppingCartTypeList;
    }

    public List<Integer> getShoppingCartTypePositionList() {
        return shoppingCartTypePositionList;
    }

    public void setShoppingCartTypePositionList(List<Integer> shoppingCartTypePositionList) {
        this.shoppingCartTypePositionList = shoppingCartTypePositionList;
    }
}
