/*
 * BaseActivity subclass whose hooks are all empty, so it sets no layout and its title is null.
 */
package com.garlebex.qysmartcity.shop;

import android.os.Bundle;

import com.garlebex.qysmartcity.base.BaseActivity;

public class QY_Shop_WXPay extends BaseActivity {

	@Override
	public void initData() {	
	}

	@Override
	public String initTitle() {
		return null;
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
	}

	@Override
	public void clearData() {	
	}

	@Override
	public void httpUtilsOnDismiss() {	
	}

}
