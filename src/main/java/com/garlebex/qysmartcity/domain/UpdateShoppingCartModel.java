/*
 * Holds the cart totals after a quantity change: overall count, selected count and price sums,
 * each kept as a String, so callers must parse them before doing any arithmetic.
 */
package com.garlebex.qysmartcity.domain;

/**
 * 更新购物车数量对象类
 *
 */
public class UpdateShoppingCartModel {
	private String count;//购物车总数
	private String count_selected;//购物车中选中的总数
	private String sht_price_sum;//购物车选中的小计
	/**
	 * Like the other sums, stored as text, with no check here against count_selected or
	 * sht_price_sum.
	 */
	private String sku_price_sum;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getCount_selected() {
		return count_selected;
	}
	public void setCount_selected(String count_selected) {
		this.count_selected = count_selected;
	}
	public String getSht_price_sum() {
		return sht_price_sum;
	}
	public void setSht_price_sum(String sht_price_sum) {
		this.sht_price_sum = sht_price_sum;
	}
	public String getSku_price_sum() {
		return sku_price_sum;
	}
	public void setSku_price_sum(String sku_price_sum) {
		this.sku_price_sum = sku_price_sum;
	}
}
