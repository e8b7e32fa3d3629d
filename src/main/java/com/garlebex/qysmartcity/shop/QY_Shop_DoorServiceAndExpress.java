/*
 * Shows a shop's door-service and delivery settings from a BusinessShopDetailModel passed in the
 * intent extras under "BusinessShopDetailModel", without making any request; each of the five text
 * views shows its field, or "暂未设置" when that field is empty.
 */
package com.garlebex.qysmartcity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.util.StringUtils2;

/**
 * 
 * 配送和上门服务
 * 
 */
public class QY_Shop_DoorServiceAndExpress extends BaseActivity {
	private Bundle extras;
	@ViewInject(R.id.tv_doorserviceandexpress_doorServiceTime)
	private TextView doorServiceTimeText;
	@ViewInject(R.id.tv_doorserviceandexpress_doorServiceArea)
	private TextView doorServiceAreaText;
	@ViewInject(R.id.tv_doorserviceandexpress_expressTime)
	private TextView expressTimeText;
	@ViewInject(R.id.tv_doorserviceandexpress_expressArea)
	private TextView expressAreaText;
	@ViewInject(R.id.tv_doorserviceandexpress_expressFee)
	private TextView expressFeeText;
	private BusinessShopDetailModel shopDetail;
	
	/**
	 * Nothing is loaded here because all data comes from the intent.
	 */
	@Override
	public void initData() {
		
	}

	@Override
	public String initTitle() {
		return	" 配送与上门服务";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_doorserviceandexpress);
		ViewUtils.inject(this);
		extras=getIntent().getExtras();
		// The intent must carry extras holding this parcelable, because the setters below read
		// from it directly.
		shopDetail=extras.getParcelable("BusinessShopDetailModel");
		doorServiceTimeText.setText(StringUtils2.defaultIfEmpty(shopDetail.getDoorServiceTime(), "暂未设置"));//上门时间
		expressTimeText.setText(StringUtils2.defaultIfEmpty(shopDetail.getExpressTime(), "暂未设置"));//配送时间
		doorServiceAreaText.setText(StringUtils2.defaultIfEmpty(shopDetail.getDoorServiceArea(), "暂未设置"));//上门服务区域
		expressAreaText.setText(StringUtils2.defaultIfEmpty(shopDetail.getExpressArea(), "暂未设置"));//配送区域
		expressFeeText.setText(StringUtils2.defaultIfEmpty(shopDetail.getShopfreight(),"暂未设置"));//配送费用
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {
	}

}
