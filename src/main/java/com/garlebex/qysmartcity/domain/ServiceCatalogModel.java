/*
 * Groups two lists of HomeServiceModel entries, index_list_v2 and nbhood_list, in a plain bean
 * with no logic.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

public class ServiceCatalogModel {

	/**
	 * Both fields are package-private and have no initializer, so they are null until set. The
	 * getters return the stored list itself, not a copy.
	 */
	List<HomeServiceModel> index_list_v2;
	List<HomeServiceModel> nbhood_list;
	
	public List<HomeServiceModel> getIndex_list_v2() {
		return index_list_v2;
	}
	public void setIndex_list_v2(List<HomeServiceModel> index_list_v2) {
		this.index_list_v2 = index_list_v2;
	}
	public List<HomeServiceModel> getNbhood_list() {
		return nbhood_list;
	}
	public void setNbhood_list(List<HomeServiceModel> nbhood_list) {
		this.nbhood_list = nbhood_list;
	}
}
