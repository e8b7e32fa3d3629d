/*
 * Holds a shop's two-level custom catalog: the first-level entries as a list, and their children
 * in a map keyed by first-level id. To show an entry's children, look up its getScc_id() in the
 * map. A key that is absent gives null from HashMap.get.
 */
package com.garlebex.qysmartcity.domain;

import java.util.HashMap;
import java.util.List;

public class ShopCustomCatalogModel {//某个店铺自定义分类集合（二级）

	/**
	 * The list is null until setFatherCustomCatalogList runs.
	 */
	private List<ShopCustomCatalogItemModel> fatherCustomCatalogList;//1级自定义分类集合
	
	//key为1级自定义分类ID，value为List<ShopCustomCatalogItemModel>，即全部的二级分类
	private HashMap<Integer, List<ShopCustomCatalogItemModel>> childCustomCatalogMap;
	
	public List<ShopCustomCatalogItemModel> getFatherCustomCatalogList() {
		return fatherCustomCatalogList;
	}
	public void setFatherCustomCatalogList(
			List<ShopCustomCatalogItemModel> fatherCustomCatalogList) {
		this.fatherCustomCatalogList = fatherCustomCatalogList;
	}
	/**
	 * Returns the stored map itself, not a copy, so changes made through it alter this model.
	 */
	public HashMap<Integer, List<ShopCustomCatalogItemModel>> getChildCustomCatalogMap() {
		return childCustomCatalogMap;
	}
	public void setChildCustomCatalogMap(
			HashMap<Integer, List<ShopCustomCatalogItemModel>> childCustomCatalogMap) {
		this.childCustomCatalogMap = childCustomCatalogMap;
	}
	
}
