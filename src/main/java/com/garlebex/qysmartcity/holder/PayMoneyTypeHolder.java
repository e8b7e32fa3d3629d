/*
 * Drives the pay and delivery block of a cart confirmation: pay face to face or on delivery, self
 * pickup or home delivery, the delivery address and a memo. payType and deliveryType are public
 * state for the caller. onClick updates them together with the selection backgrounds and section
 * visibility, then notifies the optional listener. setDeliveryMode lets the caller limit the
 * delivery choice, setAddress, also reached through refreshView, redraws the address card, and
 * getMemo reads the memo field on demand.
 */
package com.garlebex.qysmartcity.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.customview.ClearEditText;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.shop.QY_ShopUserAddressListActivity;
import com.garlebex.qysmartcity.util.AppUtils;

public class PayMoneyTypeHolder extends BaseHolder implements View.OnClickListener{
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_dangmianPay)
	private LinearLayout faceToFacePayLayout;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_shoudaoPay)
	private LinearLayout receivePayLayout;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_payAddress)
	private LinearLayout addressSectionLayout;//收货地址模块
	@ViewInject(R.id.rl_shop_buycar_useraddress_menu)
	private RelativeLayout addressMenuLayout;
	@ViewInject(R.id.iv_shop_buycar_useraddress_menuLine)
	private ImageView menuLineImage;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_byZiTi)
	private LinearLayout selfPickLayout;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_byUserAddress)
	private LinearLayout deliveryAddressLayout;
	@ViewInject(R.id.rl_shop_shoppingcart_confirm_userAddress)
	private RelativeLayout addressLayout;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_userAddress_hasData)
	private LinearLayout addressDataLayout;
	@ViewInject(R.id.ll_shop_shoppingcart_confirm_userAddress_noData)
	private LinearLayout addressEmptyLayout;
	@ViewInject(R.id.tv_shop_shoppingcart_confirm_userAddress_name)
	private TextView nameText;
	@ViewInject(R.id.tv_shop_shoppingcart_confirm_userAddress_phone)
	private TextView phoneText;
	@ViewInject(R.id.tv_shop_shoppingcart_confirm_userAddress_address)
	private TextView addressText;
	@ViewInject(R.id.et_shop_shoppingcart_confirm_memo)
	private ClearEditText  memoEdit;
	/**
	 * Filled only when getMemo runs, so reading this field directly gives the last value fetched.
	 */
	public String memo;
	
	private ShopUserAddressModel address;
	
	public int requestCode=101;
	/**
	 * 2 for face to face and 1 for pay on delivery, as set in onClick.
	 */
	public int payType=2;//支付方式
	/**
	 * onClick sets 4 for self pickup and 2 for home delivery; setDeliveryMode can also set 0.
	 */
	public int deliveryType=4;//送货方式
	
	//定义监听的接口
	public interface PayMoneyTypeListener{
		//定义响应点击事件的方法
		public void onPayMoneyTypeHolderClick(View view);
	}
	
	private PayMoneyTypeListener listener;

	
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
		View view = AppUtils.inflateView(R.layout.qy_shop_pay_paymoneytype_include);
		ViewUtils.inject(this, view);
		
		selfPickLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		deliveryAddressLayout.setOnClickListener(this);
		receivePayLayout.setOnClickListener(this);
		faceToFacePayLayout.setOnClickListener(this);
		return view;
	}
	
	/**
	 * 设置数据
	 */
	public void setAddress(ShopUserAddressModel address){
		this.address=address;
		
		updateAddressView();
	}
	
	/**
	 * 更新收货地址
	 */
	private void updateAddressView(){
		
		// The address row is made visible on every redraw whatever the delivery mode; whether the
		// whole address section shows is decided in onClick through addressSectionLayout.
		addressLayout.setVisibility(View.VISIBLE);
		
		// A null address shows the empty placeholder instead of the name, phone and address texts.
		if(address!=null){
			addressDataLayout.setVisibility(View.VISIBLE);
			addressEmptyLayout.setVisibility(View.GONE);
			nameText.setText(address.getMp_name());
			phoneText.setText(address.getMp_phone());
			addressText.setText(address.getMp_addr());
		}else{
			addressEmptyLayout.setVisibility(View.VISIBLE);
			addressDataLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置送货方式
	 * @param model
	 */
	public void setDeliveryMode(int model){
		// The menu is hidden first, so only mode 3 shows it. Mapping: 0→0, 1→4, 2→2, 3→the user's
		// choice (4 until home delivery is picked) with the menu. Any other value hides the menu
		// and keeps the previous deliveryType.
		addressMenuLayout.setVisibility(View.GONE);
		menuLineImage.setVisibility(View.GONE);
		switch (model) {
		case 0:
			deliveryType=0;
			
			break;
		case 1:
			deliveryType=4;
			
			break;
		case 2:
			deliveryType=2;
			
			break;
		case 3:
			//显示送货方式选择菜单
			addressMenuLayout.setVisibility(View.VISIBLE);
			menuLineImage.setVisibility(View.VISIBLE);
			
			// Traced examples: mode 0 and then mode 3 moves deliveryType from 0 to 4, while a tap
			// on home delivery and then mode 3 keeps 2.
			if(deliveryType!=2){
				deliveryType=4;
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_shop_shoppingcart_confirm_dangmianPay:
			//选择当面付
			faceToFacePayLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected);
			receivePayLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected_normal);
			
			payType=2;
			// Face to face hides the address section but leaves deliveryType as it was.
			addressSectionLayout.setVisibility(View.GONE);
			
			notifyListener(faceToFacePayLayout);
			
			break;
		case R.id.ll_shop_shoppingcart_confirm_shoudaoPay:
			//选择送货付款
			receivePayLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected);
			faceToFacePayLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected_normal);
			
			payType=1;
			// updateAddressView runs again so the card shows the current address as the section
			// reappears.
			addressSectionLayout.setVisibility(View.VISIBLE);
			updateAddressView();
			notifyListener(receivePayLayout);
			break;
		case R.id.rl_shop_shoppingcart_confirm_userAddress:
			//选择配送地址
			Bundle bundle=new Bundle();
			bundle.putString("ForResult", "ForResult");
			AppUtils.startActivityForResultWithBundle(QY_ShopUserAddressListActivity.class, bundle, requestCode);
			break;
		case R.id.ll_shop_shoppingcart_confirm_byZiTi:
			//上门自取
			selfPickLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected);
			deliveryAddressLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected_normal);
			
			// The two delivery options change only deliveryType and the backgrounds, not which
			// address views are visible.
			deliveryType=4;
			notifyListener(selfPickLayout);
			
			break;
		case R.id.ll_shop_shoppingcart_confirm_byUserAddress:
			//送货上门
			selfPickLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected_normal);
			deliveryAddressLayout.setBackgroundResource(R.drawable.qy_shop_getgoodstype_selected);
			deliveryType=2;
			notifyListener(deliveryAddressLayout);
			break;
		default:
			break;
		}
	}
	
	/**获取备注**/
	public String getMemo(){
		// Reads the field on each call, so the result is the memo as currently typed.
		memo=memoEdit.getText().toString();
		return memo;
	}
	
	
	public void setListener(PayMoneyTypeListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing while no listener is set.
	 */
	private void notifyListener(View view){
		if(listener!=null){
			listener.onPayMoneyTypeHolderClick(view);
		}
	}
}
