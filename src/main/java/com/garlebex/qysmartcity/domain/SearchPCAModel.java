/*
 * Pairs a city code with a list of matching areas; the list starts empty, so getPcaList returns
 * non-null until setPcaList stores another reference.
 */
package com.garlebex.qysmartcity.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索区域
 */
public class SearchPCAModel {
	private String citycode2;// 城市编码
	private List<PcaModel> pcaList=new ArrayList<PcaModel>();

	public String getCitycode2() {
		return citycode2;
	}

	public void setCitycode2(String citycode2) {
		this.citycode2 = citycode2;
	}

	public List<PcaModel> getPcaList() {
		return pcaList;
	}

	public void setPcaList(List<PcaModel> pcaList) {
		this.pcaList = pcaList;
	}
}
