/*
 * Runs the home title bar: it shows the city name given to refreshView and turns taps into
 * navigation. The location area opens the city list for a result, the search box starts the
 * business search screen, and the QR button starts the scanner for a result with package and
 * sizing extras.
 */
package com.garlebex.qysmartcity.holder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qy.qrcode.CaptureActivity;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.main.BusinessSearchActivity;
import com.garlebex.qysmartcity.main.CityListActivity;
import com.garlebex.qysmartcity.util.AppUtils;

public class TitleHolder extends BaseHolder implements View.OnClickListener{
	@ViewInject(R.id.tv_qy_main_home_location_city)
	private TextView cityText;
	@ViewInject(R.id.ll_qy_main_home_location)
	private LinearLayout locationLayout;
	@ViewInject(R.id.rl_qy_main_home_businessSarch)
	private RelativeLayout businessSearchLayout;
	@ViewInject(R.id.fl_main_home_zxing_qrcode)
	private FrameLayout qrCodeLayout;
	
	@Override
	public void refreshView(Object data) {
		// The data must be a String, because any other type fails this cast with a
		// ClassCastException.
		setCity((String)data);
	}

	@Override
	public View initView() {
		View view = AppUtils.inflateView(R.layout.qy_fragmenthome_title);
		ViewUtils.inject(this, view);
		locationLayout.setOnClickListener(this);
		businessSearchLayout.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);//设置二维码按钮的点击事件
		return view;
	}
	
	public void setCity(String city){
		cityText.setText(city);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_qy_main_home_businessSarch:
			//跳转到商家搜索界面
			Intent intent1 = new Intent(AppUtils.getContext(), BusinessSearchActivity.class);
			// Started from a plain Intent through startActivitySafely, unlike the other two
			// entries, which use the bundle helper.
			AppUtils.startActivitySafely(intent1);
			break;
		case R.id.ll_qy_main_home_location:
			//跳转到选择城市页面
			AppUtils.startActivityForResultWithBundle(CityListActivity.class, null, 11);
			break;
		case R.id.fl_main_home_zxing_qrcode:
			//跳转到扫描二维码界面
			// 替换内容源码包名
			String sourcePackageName="qysmartcity";
			// 设置二维码区域占屏幕宽度
			double qyCodeWidth=0.6;
			// 设置二维码区域占屏幕高度
			double qyCodeHeight=0.9;
			
			Bundle bundle = new Bundle();
			bundle.putString("sourcePackage", sourcePackageName);
			bundle.putDouble("qyCodeWidth", qyCodeWidth);
			bundle.putDouble("qyCodeHeight", qyCodeHeight);
			AppUtils.startActivityForResultWithBundle(CaptureActivity.class, bundle, 13);
			break;

		default:
			break;
		}
		
	}

}
