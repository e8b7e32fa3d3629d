/*
 * Bundles a versioned area data package: a full area list and a separate hot-area list, both
 * starting as empty lists so the getters return non-null until a setter replaces them.
 */
package com.garlebex.qysmartcity.domain;

import java.util.ArrayList;
import java.util.List;

public class PCAListModel {

	private String ver;//区域包的版本号

	private List<PcaModel> list=new ArrayList<PcaModel>();//区域数据

	private List<PcaModel> hotlist=new ArrayList<PcaModel>();//热点区域

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public List<PcaModel> getList() {
		return list;
	}

	public void setList(List<PcaModel> list) {
		this.list = list;
	}

	public List<PcaModel> getHotlist() {
		return hotlist;
	}

	public void setHotlist(List<PcaModel> hotlist) {
		this.hotlist = hotlist;
	}
	
}
