/*
 * Offers two optional payment extras that exclude each other: paying from the shop's stored-value
 * balance or having another person pay. A row tap toggles its radio, clears the other radio when
 * turning on, recomputes payType and notifies the optional listener. showStoredBalance, reached
 * through refreshView, shows the balance and records the shop id that the top-up link passes to
 * the stored-value list. setShopId switches shops and drops the stored-value choice.
 */
package com.garlebex.qysmartcity.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_ShopStoredList;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.StringUtils2;

public class PayOtherSetHolder extends BaseHolder implements View.OnClickListener{
	@ViewInject(R.id.rl_payset_shopStoredPay)
	private RelativeLayout storedPayLayout;
	@ViewInject(R.id.rb_payset_shopStoredPay)
	private RadioButton storedPayRadio;
	@ViewInject(R.id.tv_payset_shopStoreNow)
	private TextView storeNowText;
	@ViewInject(R.id.rl_payset_otherPersonPay)
	private RelativeLayout otherPayLayout;
	@ViewInject(R.id.rb_payset_otherPersonPay)
	private RadioButton otherPayRadio;
	
	
	/**
	 * 0 for neither, 1 for stored value and 2 for another person; updatePayType keeps it in step
	 * with the radios.
	 */
	public int payType=0;
	/**
	 * Used only by the top-up link; it stays 0 until showStoredBalance or setShopId sets it.
	 */
	private int shopId;
	
	//定义监听的接口
	public interface PayOtherSetListener{
		//定义响应点击事件的方法
		public void onPayOtherSetHolderClick(View view);
	}
	
	private PayOtherSetListener listener;

	
	/**
	 * holder 初始化数据
	 */
	@Override
	public void refreshView(Object data) {
		showStoredBalance((MyShopStoredModel) data);	
	}

	/**
	 * 初始化holder界面
	 */
	@Override
	public View initView() {
		// 初始化布局
		View view = AppUtils.inflateView(R.layout.qy_shop_payset_holder);
		ViewUtils.inject(this, view);
		otherPayLayout.setOnClickListener(this);
		storedPayLayout.setOnClickListener(this);
		storeNowText.setOnClickListener(this);
		
		return view;
	}
	
	/**
	 * 显示储值余额
	 * @param storedModel
	 */
	public void showStoredBalance(MyShopStoredModel storedModel){
		// A null model or an empty balance shows 0.0, and a null model also leaves shopId
		// unchanged.
		String money="0.0";
		if(storedModel!=null){
			money=StringUtils2.defaultIfEmpty(storedModel.getMs_money(), "0.0");
			shopId=storedModel.getSh_id();
		}
		
		storedPayRadio.setText("余额￥"+money);
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_payset_otherPersonPay:
			//选择他人代付
			otherPayRadio.setChecked(!otherPayRadio.isChecked());
			if(otherPayRadio.isChecked()){
				storedPayRadio.setChecked(false);
			}
			updatePayType();
			notifyListener(otherPayLayout);
			
			break;
		case R.id.rl_payset_shopStoredPay:
			//选择店铺储值卡
			storedPayRadio.setChecked(!storedPayRadio.isChecked());
			if(storedPayRadio.isChecked()){
				otherPayRadio.setChecked(false);
			}
			updatePayType();
			notifyListener(storedPayLayout);
			
			break;
		case R.id.tv_payset_shopStoreNow:
			//跳转到店铺储值卡列表
			Bundle bundle = new Bundle();
			bundle.putInt("sh_id", shopId);
			AppUtils.startActivityWithBundle(QY_Shop_ShopStoredList.class, bundle);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 更新支付方式
	 */
	public void updatePayType(){
		// The checks run in order and a later match overwrites an earlier one, so if both radios
		// were checked, the other-person value 2 would be the result.
		if(!storedPayRadio.isChecked() && !otherPayRadio.isChecked() ){
			payType=0;
		}
		if(storedPayRadio.isChecked() ){
			payType=1;//店铺储值
		}
		if(otherPayRadio.isChecked() ){
			payType=2;//他人代付
		}
	}
	
	/**
	 * 更新支付的店铺
	 * 重置支付方式
	 * @param shopId
	 */
	public void setShopId(int shopId){
		// Changing shop drops the stored-value choice and recomputes payType. The other-person
		// radio is not touched here.
		storedPayRadio.setChecked(false);
		updatePayType();
		this.shopId=shopId;
	}
	
	
	public void setListener(PayOtherSetListener listener) {
		this.listener = listener;
	}

	private void notifyListener(View view){
		if(listener!=null){
			listener.onPayOtherSetHolderClick(view);
		}
	}
}
