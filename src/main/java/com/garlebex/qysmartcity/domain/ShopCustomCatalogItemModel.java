/*
 * Names one second-level custom catalog entry of a shop by id and name, along with its shop,
 * parent entry and industry model. The @Parcelable annotation pairs it with
 * ShopCustomCatalogItemModel$$Parcelable so it can move through a Parcel.
 */
package com.garlebex.qysmartcity.domain;

import com.baoyz.pg.Parcelable;

@Parcelable
public class ShopCustomCatalogItemModel {//某个店铺自定义目录，是二级目录，即从属于某个一级自定义目录

	
	private int scc_id;//自定义目录id
	private String scc_name;//目录名称
	
	private int sh_id;//商铺ID
	/**
	 * Points to a first-level entry. ShopCustomCatalogModel keys its child map by that first-level
	 * id.
	 */
	private int scc_parentId;//父目录ID
	private int scc_model;//目录所属行业（1:普通;2:生鲜水果;3:餐饮）
	
	/**
	 * Declaring the two-argument constructor removes Java's implicit no-argument one. The
	 * Parcelable subclass's constructors call super() implicitly, so they rely on this one.
	 */
	public ShopCustomCatalogItemModel() {
		super();
	}
	/**
	 * Sets only the id and the name. sh_id, scc_parentId and scc_model stay 0, and 0 is none of
	 * the listed scc_model values 1 to 3.
	 */
	public ShopCustomCatalogItemModel(int scc_id, String scc_name) {
		super();
		this.scc_id = scc_id;
		this.scc_name = scc_name;
	}
	public int getScc_id() {
		return scc_id;
	}
	public void setScc_id(int scc_id) {
		this.scc_id = scc_id;
	}
	public String getScc_name() {
		return scc_name;
	}
	public void setScc_name(String scc_name) {
		this.scc_name = scc_name;
	}
	public int getSh_id() {
		return sh_id;
	}
	public void setSh_id(int sh_id) {
		this.sh_id = sh_id;
	}
	public int getScc_parentId() {
		return scc_parentId;
	}
	public void setScc_parentId(int scc_parentId) {
		this.scc_parentId = scc_parentId;
	}
	public int getScc_model() {
		return scc_model;
	}
	public void setScc_model(int scc_model) {
		this.scc_model = scc_model;
	}
}
