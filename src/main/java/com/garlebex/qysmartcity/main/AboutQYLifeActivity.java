/*
 * Shows an about screen: the base activity's initLayout inflates the layout, fills the version
 * label from AppUtils and registers this activity as click listener for the phone and site labels.
 * onClick turns those clicks into a dialer or browser intent, and the remaining hooks are left
 * empty.
 */
package com.garlebex.qysmartcity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.util.AppUtils;

@Deprecated
public class AboutQYLifeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initData() 
	{
		
	}

	@Override
	public String initTitle() 
	{
		return "关于示例应用";
	}


	@Override
	public void initLayout(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_about);

		/*
		 * 获取版本号
		 */
		String version = AppUtils.getAppVersionName(this);
		/*
		 * 版本号
		 */
		TextView tv_qy_about_version = (TextView) findViewById(R.id.tv_business_about_version);
		// The version label is filled only when the layout actually contains that view; the phone
		// and site views below are used directly.
		if(tv_qy_about_version != null)
		{
			tv_qy_about_version.setText(getString(R.string.app_version)+"："+version);
		}
		//联系电话
		findViewById(R.id.tv_business_about_phone).setOnClickListener(this);
		//官网
		findViewById(R.id.tv_business_about_site).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.tv_business_about_phone:
			// ACTION_DIAL opens the dialer with the number already entered and needs no call
			// permission; the user still has to press call.
			startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000")));
			break;
		case R.id.tv_business_about_site:
			// ACTION_VIEW on an http URI lets the system pick a browser to open the site.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse("http://www.sample-company.example"));
			startActivity(intent);
			break;
			default:
				break;
		}

	}
	
	
	@Override
	public void httpUtilsOnDismiss()
	{
		
	}

	@Override
	public void clearData()
	{
		
	}

}
