/*
 * Carries the editable profile fields (real name, nickname, bio, area, birthplace and sex) as a
 * plain bean with one getter and setter per field, so a caller fills only what it changes; no
 * method validates or converts the values.
 */
package com.garlebex.qysmartcity.domain;

public class UpdateMemberInfoModel {
	private String me_compellation;// 真实姓名
	private String me_nickname;// 昵称
	private String me_memo;// 个人简介
	private String me_area;// 所在地区
	private String me_born;// 出生地
	/**
	 * Held as an int, so an instance whose sex was never set reads 0; the meaning of each value is
	 * not defined here.
	 */
	private int me_sex;// 性别
	public String getMe_compellation() {
		return me_compellation;
	}
	public void setMe_compellation(String me_compellation) {
		this.me_compellation = me_compellation;
	}
	public String getMe_nickname() {
		return me_nickname;
	}
	public void setMe_nickname(String me_nickname) {
		this.me_nickname = me_nickname;
	}
	public String getMe_memo() {
		return me_memo;
	}
	public void setMe_memo(String me_memo) {
		this.me_memo = me_memo;
	}
	public String getMe_area() {
		return me_area;
	}
	public void setMe_area(String me_area) {
		this.me_area = me_area;
	}
	public String getMe_born() {
		return me_born;
	}
	public void setMe_born(String me_born) {
		this.me_born = me_born;
	}
	public int getMe_sex() {
		return me_sex;
	}
	public void setMe_sex(int me_sex) {
		this.me_sex = me_sex;
	}
	
	
}
