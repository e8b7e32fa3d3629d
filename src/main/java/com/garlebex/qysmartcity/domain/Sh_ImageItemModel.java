/*
 * Describes one image resource as a plain bean with three fields: a numeric type, a display name
 * and an image string.
 */
package com.garlebex.qysmartcity.domain;

public class Sh_ImageItemModel {//工单 、保修等需要图片资源
	/**
	 * No set of type codes is defined here, and the int reads 0 until it is set.
	 */
	private int sh_imagetype;//图片类型
	private String sh_imagename;//图片名称 例如保洁等
	private String sh_image;//店铺头图
	
	public int getSh_imagetype() {
		return sh_imagetype;
	}
	public void setSh_imagetype(int sh_imagetype) {
		this.sh_imagetype = sh_imagetype;
	}
	public String getSh_imagename() {
		return sh_imagename;
	}
	public void setSh_imagename(String sh_imagename) {
		this.sh_imagename = sh_imagename;
	}
	public String getSh_image() {
		return sh_image;
	}
	public void setSh_image(String sh_image) {
		this.sh_image = sh_image;
	}
}
