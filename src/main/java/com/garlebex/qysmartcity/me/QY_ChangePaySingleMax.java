/*
 * Lets the user edit the single-payment limit. initLayout fills the field from userMode, and the
 * OK button's onClick copies the text into value. If value is not empty, requestChange passes it
 * with the session id and phone number to dataService. dataService's reply reaches handleMsg
 * through mHandler, which must be set on dataService before the request so the reply comes back to
 * this screen. Message 40029 shows a toast and closes the screen.
 */
package com.garlebex.qysmartcity.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**@说明：修改单笔消费限额
 * 
 *
 */
public class QY_ChangePaySingleMax extends BaseActivity implements View.OnClickListener {

	private MemberBLL dataService;
	@ViewInject(R.id.et_change_paysinglemax_value)
	private EditText et_value;
	private String value;
	@ViewInject(R.id.btn_change_paysinglemax_ok)
	private Button btn_ok;
	@Override
	public void initData() {
		dataService = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "修改单笔消费限额";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_change_paysinglemax);
		ViewUtils.inject(this);
		
		et_value.setText(userMode.getMe_paySingleMax());
		btn_ok.setOnClickListener(this);
	}
	private void requestChange()
	{
		httpUtils = new HttpUtils();
		showProcessDialog("正在修改", dismiss);
		dataService.setHandler(mHandler);
		String sessionid = application.getSessionid();
		String phoneNo = application.getPhoneno();
		dataService.setPaySingleMax(httpUtils, sessionid, phoneNo, value);
	}
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40029:
			showToast("修改成功");
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.btn_change_paysinglemax_ok:
			// value is kept in a field because requestChange reads it from there rather than
			// taking a parameter; a text of only spaces is not empty, so it still passes the
			// isEmpty check.
			value = et_value.getText().toString();
			if(StringUtils.isEmpty(value))
			{
				showToast("单笔消费限额不能为空");
			
			}else
			{
				requestChange();
			}
			break;

		default:
			break;
		}

	}

}
