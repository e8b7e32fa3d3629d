/*
 * Callback contract that hands an untyped result object to its implementer.
 */
package com.garlebex.qysmartcity.base;

/**
 * 接口回调
 */
public interface ICallBack {
	public void update(Object object);
}
