/*
 * Lets the user choose between dining in and takeout on a food order and collects the address and
 * order remarks. deliveryType and deliveryCode are the shared state: onClick switches them
 * together with the visible sections and the selection backgrounds, then tells the optional
 * listener. setAddress, also reached through refreshView, stores an address and redraws the
 * address card. getRemark builds the order note from the edit fields when the caller asks for it.
 * Tapping the address row starts the address list with requestCode, and an address only appears
 * here once it is passed in through setAddress.
 */
package com.garlebex.qysmartcity.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.shop.QY_ShopUserAddressListActivity;
import com.garlebex.qysmartcity.util.AppUtils;

import org.apache.commons.lang3.StringUtils;

public class PayFoodTypeHolder extends BaseHolder implements View.OnClickListener{
	@ViewInject(R.id.ll_shop_foods_shoppingcartorder_confirm_diannei)
	private LinearLayout inStoreLayout;
	@ViewInject(R.id.ll_shop_foods_shoppingcartorder_confirm_userMark)
	private LinearLayout tableMarkLayout;
	@ViewInject(R.id.et_shop_foods_shoppingcartorder_confirm_userMark)
	private EditText tableNoEdit;
	@ViewInject(R.id.et_shop_foods_shoppingcartorder_confirm_personCount)
	private EditText personCountEdit;
	@ViewInject(R.id.et_shop_foods_shoppingcartorder_confirm_memo)
	private EditText memoEdit;
	@ViewInject(R.id.ll_shop_foods_shoppingcartorder_confirm_waimai)
	private LinearLayout takeoutLayout;
	@ViewInject(R.id.rl_shop_foods_shoppingcartorder_confirm_userAddress)
	private RelativeLayout addressLayout;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_userAddress_hasData)
	private LinearLayout addressDataLayout;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_userAddress_noData)
	private LinearLayout addressEmptyLayout;
	@ViewInject(R.id.tv_shop_foods_shoppingcartorder_confirm_userAddress_name)
	private TextView addressNameText;
	@ViewInject(R.id.tv_shop_foods_shoppingcartorder_confirm_userAddress_phone)
	private TextView addressPhoneText;
	@ViewInject(R.id.tv_shop_foods_shoppingcartorder_confirm_userAddress_address)
	private TextView addressText;
	
	/**
	 * Null means no address has been chosen, and updateAddressView then shows the empty
	 * placeholder.
	 */
	private ShopUserAddressModel address;
	
	public int requestCode=101;
	/**
	 * 2 for dining in and 1 for takeout, as set in onClick; it decides whether the table or the
	 * address section shows and whether getRemark adds the table and headcount.
	 */
	public int deliveryType=2;
	/**
	 * onClick sets 3 for dining in and 2 for takeout; until the first tap it holds 4, which
	 * onClick never assigns.
	 */
	public int deliveryCode=4;
	public String orderMemo;//下单备注
	
	//定义监听的接口
	public interface PayFoodTypeListener{
		//定义响应点击事件的方法
		public void onPayFoodTypeHolderClick(View view);
	}
	
	private PayFoodTypeListener listener;
	
	

	
	/**
	 * holder 初始化数据
	 */
	@Override
	public void refreshView(Object data) {
		setAddress((ShopUserAddressModel) data);
	}
	
	/**
	 * 初始化holder界面
	 */
	@Override
	public View initView() {
		// 初始化布局
		View view = AppUtils.inflateView(R.layout.qy_shop_pay_payfoodtype_include);
		ViewUtils.inject(this, view);
		inStoreLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		takeoutLayout.setOnClickListener(this);
		
		return view;
	}
	
	
	/**
	 * 设置数据
	 * @param address
	 */
	public void setAddress(ShopUserAddressModel address){
		this.address=address;
		
		updateAddressView();
	}

	/**
	 * 更新收货地址
	 */
	private void updateAddressView(){
		if(address!=null){
			addressDataLayout.setVisibility(View.VISIBLE);
			addressEmptyLayout.setVisibility(View.GONE);
			addressNameText.setText(address.getMp_name());
			addressPhoneText.setText(address.getMp_phone());
			addressText.setText(address.getMp_addr());
		}else{
			addressEmptyLayout.setVisibility(View.VISIBLE);
			addressDataLayout.setVisibility(View.GONE);
		}
		
		// Both sections are hidden first so that exactly one is shown below; with the default
		// deliveryType of 2 the table section shows and the address row stays hidden.
		tableMarkLayout.setVisibility(View.GONE);
		addressLayout.setVisibility(View.GONE);
		
		if(deliveryType==2){
			tableMarkLayout.setVisibility(View.VISIBLE);
		}else{
			addressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_shop_foods_shoppingcartorder_confirm_diannei:
			//店内用餐
			tableMarkLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);
			
			inStoreLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected);
			takeoutLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected_normal);
			
			// Type and code change as a pair before the listener is called, so a listener that
			// reads them sees the new values.
			deliveryType=2;
			deliveryCode=3;
			notifyListener(inStoreLayout);
			
			break;
		case R.id.ll_shop_foods_shoppingcartorder_confirm_waimai:
			//选择点外卖配送方式
			tableMarkLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);
			
			inStoreLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected_normal);
			takeoutLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected);
			
			deliveryType=1;
			deliveryCode=2;
			notifyListener(takeoutLayout);
			break;
		case R.id.rl_shop_foods_shoppingcartorder_confirm_userAddress:
			//选择配送地址
			Bundle bundle=new Bundle();
			bundle.putString("ForResult", "ForResult");
			AppUtils.startActivityForResultWithBundle(QY_ShopUserAddressListActivity.class, bundle, requestCode);
			break;
		default:
			break;
		}
	}
	
	
	/**获取备注:桌号/房间号、就餐人数及下单备注**/
	public String getRemark(){
		// Reset on each call so repeated calls don't pile up earlier text. Example: dining in with
		// table 8, 3 people and memo "no ice" gives the table label and 8, two spaces, the
		// headcount label and 3, then "no ice" appended directly after.
		orderMemo="";
		// For takeout the table and headcount fields are left out even if filled, and only the
		// memo is used.
		if(deliveryType==2){
			String tableNo=tableNoEdit.getText().toString();
			String personCount=personCountEdit.getText().toString();
			if(StringUtils.isNotEmpty(tableNo)){
				orderMemo+="桌号/房间号："+tableNo;
			}
			if(StringUtils.isNotEmpty(personCount)){
				orderMemo+="  就餐人数："+personCount;
			}
		}
		String memo=memoEdit.getText().toString();
		if(StringUtils.isNotEmpty(memo)){
			orderMemo+=memo;
		}
		
		return orderMemo;
	}
	
	
	
	public void setListener(PayFoodTypeListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing while no listener is set, so clicks still update the holder's state without
	 * one.
	 */
	private void notifyListener(View view){
		if(listener!=null){
			listener.onPayFoodTypeHolderClick(view);
		}
	}
}
