/*
 * Holds shopping cart summary figures: the number of item kinds, the number selected, and the
 * original-price and current-price totals. Every value is a string, so callers must parse before
 * doing arithmetic and handle null when a value was never set.
 */
package com.garlebex.qysmartcity.domain;

public class AddShoppingCartModel {

	/**
	 * A count is text, not an int: a missing value is null rather than 0.
	 */
	private String count;// 商品种类总数
	private String count_selected;// 已选中种类总数
	private String sht_price_sum;// 商品总价(原价)
	private String sku_price_sum;// 商品总价(现价)

	/**
	 * 功能：商品种类总数
	 */
	public String getCount() {
		return count;
	}

	/**
	 * 功能：商品种类总数
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * 功能：已选中种类总数
	 */
	public String getCount_selected() {
		return count_selected;
	}

	/**
	 * 功能：已选中种类总数
	 */
	public void setCount_selected(String count_selected) {
		this.count_selected = count_selected;
	}

	/**
	 * 功能：商品总价(原价)
	 */
	public String getSht_price_sum() {
		return sht_price_sum;
	}

	/**
	 * 功能：商品总价(原价)
	 */
	public void setSht_price_sum(String sht_price_sum) {
		this.sht_price_sum = sht_price_sum;
	}

	/**
	 * 功能：商品总价(现价)
	 */
	public String getSku_price_sum() {
		return sku_price_sum;
	}

	/**
	 * 功能：商品总价(现价)
	 */
	public void setSku_price_sum(String sku_price_sum) {
		this.sku_price_sum = sku_price_sum;
	}

}
