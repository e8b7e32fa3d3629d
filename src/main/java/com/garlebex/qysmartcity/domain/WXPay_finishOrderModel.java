/*
 * Models a finished payment result: a payment code and total amount plus the list of orders that
 * payment covered, each order described by the inner WXOrderItemModel.
 */
package com.garlebex.qysmartcity.domain;

import java.util.List;

public class WXPay_finishOrderModel {
	private String pj_code;//支付编码
	/**
	 * Kept as a String and not summed from orderList, so nothing here keeps the total and the
	 * orders consistent.
	 */
	private String pj_amount;//支付总金额
	/**
	 * Null until setOrderList is called; the getter returns the stored reference, so changes made
	 * through it show up in this object.
	 */
	private List<WXOrderItemModel> orderList;//订单数组
	public String getPj_code() {
		return pj_code;
	}
	public void setPj_code(String pj_code) {
		this.pj_code = pj_code;
	}
	public String getPj_amount() {
		return pj_amount;
	}
	public void setPj_amount(String pj_amount) {
		this.pj_amount = pj_amount;
	}
	public List<WXOrderItemModel> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<WXOrderItemModel> orderList) {
		this.orderList = orderList;
	}
	/**
	 * A non-static inner class, so creating one in code needs an enclosing instance, as in
	 * outer.new WXOrderItemModel().
	 */
	public class WXOrderItemModel{
		private String or_id;//订单ID
		private String or_code;//订单编码
		private String tr_model;//订单模块
		private String tr_model_name;//订单模块名称
		private String sh_name;//模块对应的名称
		public String getOr_id() {
			return or_id;
		}
		public void setOr_id(String or_id) {
			this.or_id = or_id;
		}
		public String getOr_code() {
			return or_code;
		}
		public void setOr_code(String or_code) {
			this.or_code = or_code;
		}
		public String getTr_model() {
			return tr_model;
		}
		public void setTr_model(String tr_model) {
			this.tr_model = tr_model;
		}
		public String getTr_model_name() {
			return tr_model_name;
		}
		public void setTr_model_name(String tr_model_name) {
			this.tr_model_name = tr_model_name;
		}
		public String getSh_name() {
			return sh_name;
		}
		public void setSh_name(String sh_name) {
			this.sh_name = sh_name;
		}
		
	}
}
