/*
 * Shows a shop's extra details: wifi, free internet and free parking icons, opening hours, phone
 * and delivery range. initLayout injects the views and reads the BusinessShopDetailModel
 * parcelable from the intent. It fills the views only when that extra is present.
 */
package com.garlebex.qysmartcity.shop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.util.StringUtils2;

/**
 * 商家补充信息界面
 */
public class QY_Shop_Business_ExtraInfo extends BaseActivity {

	@ViewInject(R.id.iv_shop_business_extrainfo_wifi)
	private ImageView wifiIcon;
	
	@ViewInject(R.id.iv_shop_business_extrainfo_freeNet)
	private ImageView freeNetIcon;
	
	@ViewInject(R.id.iv_shop_business_extrainfo_freeParking)
	private ImageView freeParkingIcon;
	
	@ViewInject(R.id.tv_shop_business_extrainfo_openTime)
	private TextView openTimeText;
	
	@ViewInject(R.id.tv_shop_business_extrainfo_phone)
	private TextView phoneText;
	
	@ViewInject(R.id.tv_shop_business_extrainfo_sh_deliveryMethod)
	private TextView deliveryMethodText;
	
	private BusinessShopDetailModel shopDetail;

	@Override
	public void initData() {
		
	}

	@Override
	public void clearData() {
		
	}

	@Override
	public String initTitle() {
		return "商家信息";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_business_extrainfo);
		ViewUtils.inject(this);
		
		//获取由上一个界面传递过来的商家信息
		shopDetail = getIntent().getParcelableExtra("BusinessShopDetailModel");
		
		if(shopDetail != null){
			bindShopInfo();
		}
	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}

	/**
	 * 绑定商家信息
	 */
	private void bindShopInfo(){
		//wifi
		if(shopDetail.getSh_wifi() == 1){//是否有wifi  1 有
			// Only the value 1 picks the have icon; any other value, such as 0, picks the no icon.
			wifiIcon.setBackgroundResource(R.drawable.qy_shop_business_extrainfo_wifi_have_icon);
		}else{
			wifiIcon.setBackgroundResource(R.drawable.qy_shop_business_extrainfo_wifi_no_icon);
		}
		//免费上网
		if(shopDetail.getSh_internet() == 1){//是否有免费上网  1 有
			freeNetIcon.setBackgroundResource(R.drawable.qy_shop_business_extrainfo_net_have_icon);
		}else{
			freeNetIcon.setBackgroundResource(R.drawable.qy_shop_business_extrainfo_net_no_icon);
		}
		//免费停车
		if(shopDetail.getSh_freeparking() == 1){//是否有免费停车  1 有
			freeParkingIcon.setBackgroundResource(R.drawable.qy_shop_business_extrainfo_parking_have_icon);
		}else{
			freeParkingIcon.setBackgroundResource(R.drawable.qy_shop_business_extrainfo_parking_no_icon);
		}
		
		//营业时间
		String openTime = StringUtils2.defaultIfEmpty(shopDetail.getSh_openingTime(), "暂无");
		// Each time falls back separately: opening "09:00" with an empty closing time shows
		// "营业时间：09:00—暂无".
		String closeTime = StringUtils2.defaultIfEmpty(shopDetail.getSh_closingTime(), "暂无");
		
		openTimeText.setText("营业时间："+ openTime +"—"+ closeTime);
		
		//联系电话
		phoneText.setText("联系电话："+shopDetail.getSh_phone());
		
		//配送范围
		String deliveryMethod = StringUtils2.defaultIfEmpty(shopDetail.getSh_deliveryMethod(), "暂无信息");
		
		deliveryMethodText.setText("配送范围："+deliveryMethod);
	}
	
}
