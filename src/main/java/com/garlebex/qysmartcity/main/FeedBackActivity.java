/*
 * Collects feedback text and an optional email, adds device brand, model and Android release plus
 * the last known coordinates, and sends them through MemberBLL with the session id. initLayout
 * creates one AddFeedBackModel and fills its device info once; each submit tap writes content,
 * email and location into that same model before submitFeedback sends it. The reply arrives in
 * handleMsg, where code 40039 shows a success toast and closes the page. The phone button opens
 * the dialer with a fixed number.
 */
package com.garlebex.qysmartcity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.AddFeedBackModel;

import org.apache.commons.lang3.StringUtils;

/**
 * 
*  Title: FeedBackActivity
*  Function: 用户反馈接口
*
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.iv_common_back)
	private ImageView backButton;//顶部返回按钮
	
	@ViewInject(R.id.feedback_content)
	private EditText contentInput;//反馈内容
	
	@ViewInject(R.id.feedback_email)
	private EditText emailInput;//反馈邮箱
	
	@ViewInject(R.id.feedback_submit)
	private Button submitButton;//提交
	
	@ViewInject(R.id.feedback_phone)
	private Button phoneButton;//客服电话
	
	/**
	 * One instance for the page's life; each submit overwrites its content and email fields.
	 */
	private AddFeedBackModel feedbackModel;//反馈参数模型
	
	private MemberBLL memberBLL;

	@Override
	public void initData() {
		memberBLL = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_main_feedback);
		ViewUtils.inject(FeedBackActivity.this);
		
		feedbackModel = new AddFeedBackModel();
		
		backButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		//为实体类填充App信息
		fillAppInfo();
	}
	
	/**
	 * 
	 * submitFeedback(提交反馈信息)
	 * 
	 * void
	 * 	
	 *
	 */
	private void submitFeedback() {
		
		httpUtils = new HttpUtils();
		//显示进度框
		showProcessDialog("提交中...",dismiss);
		// 执行网络请求
		memberBLL.setHandler(mHandler);
		memberBLL.addFeedBack(httpUtils, application.getSessionid(), feedbackModel);
	}

	@Override
	public void handleMsg(Message msg) {
		// The base class sees every message first; only 40039 is handled here.
		super.handleMsg(msg);
		switch (msg.what) {

		case 40039:
			
			showToast("意见建议提交成功");
			FeedBackActivity.this.finish();
			break;
		}
	}

	@Override
	public void clearData() {
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_common_back://顶部导航栏
			finish();
			break;
		case R.id.feedback_submit:
			//提交反馈
			String content = contentInput.getText().toString().trim();
			if(StringUtils.isEmpty(content)){
				showToast("请输入反馈意见或建议");
				return;
			}
			
			String email = emailInput.getText().toString();
			
			//将内容和邮箱写入参数
			feedbackModel.setContent(content);
			feedbackModel.setEmail(email);
			
			//获取经纬度
			if (AppConfig.lastLocation != null) {
				String lati = Double.toString(AppConfig.lastLocation.getLatitude());
				String longitude = Double.toString(AppConfig.lastLocation.getLongitude());
				feedbackModel.setLati(lati);
				feedbackModel.setLongi(longitude);
			}
			
			//提交反馈
			submitFeedback();
			
			break;
			
		case R.id.feedback_phone:
			
			Intent intent = new Intent();
			// The DIAL action only opens the dialer with the number filled in; the user still has
			// to place the call.
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 
	 * fillAppInfo(初始化设备信息)
	 * 
	 * void
	 * 	
	 *
	 */
	private void fillAppInfo(){
		/**
		 * 手机型号信息
		 */
		StringBuilder phoneInfo = new StringBuilder();
		/** 品牌 **/
		String brand = "品牌: " + Build.BRAND;
		/** 型号 **/
		String model = "型号: " + Build.MODEL;
		/** 系统版本 **/
		String systemVersion = "版本: Android " + Build.VERSION.RELEASE;
		//组织手机型号信息
		phoneInfo.append(brand);
		// The result is brand, model and release, each with its label, joined by underscores.
		phoneInfo.append("_");
		phoneInfo.append(model);
		phoneInfo.append("_");
		phoneInfo.append(systemVersion);
		//保存手机型号信息
		feedbackModel.setAppinfo(phoneInfo.toString());
		
	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}

}
