/*
 * Holds three values tied to a card-binding order: the order number, an integer flag for whether
 * an SMS code is needed, and the payment amount as text; need_smcode reads 0 when never set.
 */
package com.garlebex.qysmartcity.domain;

public class AddBankCardReqModel {

	private String mbb_orderNO;// 绑定银行卡订单号
	private int need_smcode;// 获得短信验证码标示
	private String fee_value;// 支付金额
	
	/**
	 * 功能：绑定银行卡订单号
	 */
	public String getMbb_orderNO() {
		return mbb_orderNO;
	}
	/**
	 * 功能：绑定银行卡订单号
	 */
	public void setMbb_orderNO(String mbb_orderNO) {
		this.mbb_orderNO = mbb_orderNO;
	}
	/**
	 * 功能：获得短信验证码标示
	 */
	public int getNeed_smcode() {
		return need_smcode;
	}
	/**
	 * 功能：获得短信验证码标示
	 */
	public void setNeed_smcode(int need_smcode) {
		this.need_smcode = need_smcode;
	}
	/**
	 * 功能：支付金额
	 */
	public String getFee_value() {
		return fee_value;
	}
	/**
	 * 功能：支付金额
	 */
	public void setFee_value(String fee_value) {
		this.fee_value = fee_value;
	}
	
}
