/*
 * Carries the details entered to bind a bank card: card number, card type, holder phone, identity
 * number and holder name, plus two credit-card-only values, the CVN2 code and the expiry date. All
 * seven are strings with plain getters and setters, and nothing checks format, length or presence,
 * so callers must validate before sending them anywhere.
 */
package com.garlebex.qysmartcity.domain;

public class AddBankCardModel {

	/**
	 * Kept as a String, so every digit, including leading zeros, is preserved exactly as typed.
	 */
	private String mbb_bankCardNO;// 银行卡号
	private String mbb_bankCardType;// 银行卡类型
	private String mbb_bankCardPhoneNO;// 持卡人电话
	private String mbb_bankCardSFZID;// 身份证号
	private String mbb_bankCardUserName;// 持卡人姓名
	private String bankcard_cvv2;// 信用卡专用 cvn2认证码
	private String bankcard_date;// 信用卡专用 信用卡过期时间
	
	/**
	 * 功能：银行卡号 
	 */
	public String getMbb_bankCardNO() {
		return mbb_bankCardNO;
	}
	/**
	 * 功能：银行卡号 
	 */
	public void setMbb_bankCardNO(String mbb_bankCardNO) {
		this.mbb_bankCardNO = mbb_bankCardNO;
	}
	/**
	 * 功能：银行卡类型 
	 */
	public String getMbb_bankCardType() {
		return mbb_bankCardType;
	}
	/**
	 * 功能：银行卡类型 
	 */
	public void setMbb_bankCardType(String mbb_bankCardType) {
		this.mbb_bankCardType = mbb_bankCardType;
	}
	/**
	 * 功能：持卡人电话 
	 */
	public String getMbb_bankCardPhoneNO() {
		return mbb_bankCardPhoneNO;
	}
	/**
	 * 功能：持卡人电话 
	 */
	public void setMbb_bankCardPhoneNO(String mbb_bankCardPhoneNO) {
		this.mbb_bankCardPhoneNO = mbb_bankCardPhoneNO;
	}
	/**
	 * 功能：身份证号 
	 */
	public String getMbb_bankCardSFZID() {
		return mbb_bankCardSFZID;
	}
	/**
	 * 功能：身份证号 
	 */
	public void setMbb_bankCardSFZID(String mbb_bankCardSFZID) {
		this.mbb_bankCardSFZID = mbb_bankCardSFZID;
	}
	/**
	 * 功能：持卡人姓名 
	 */
	public String getMbb_bankCardUserName() {
		return mbb_bankCardUserName;
	}
	/**
	 * 功能：持卡人姓名 
	 */
	public void setMbb_bankCardUserName(String mbb_bankCardUserName) {
		this.mbb_bankCardUserName = mbb_bankCardUserName;
	}
	/**
	 * 功能：信用卡专用 cvn2认证码 
	 */
	public String getBankcard_cvv2() {
		return bankcard_cvv2;
	}
	/**
	 * 功能：信用卡专用 cvn2认证码 
	 */
	public void setBankcard_cvv2(String bankcard_cvv2) {
		this.bankcard_cvv2 = bankcard_cvv2;
	}
	/**
	 * 功能：信用卡专用  信用卡过期时间
	 */
	public String getBankcard_date() {
		return bankcard_date;
	}
	/**
	 * 功能：信用卡专用  信用卡过期时间
	 */
	public void setBankcard_date(String bankcard_date) {
		this.bankcard_date = bankcard_date;
	}
	
}
