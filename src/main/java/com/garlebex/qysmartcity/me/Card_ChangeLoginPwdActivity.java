/*
 * Lets a signed-in user change the login password. An SMS code is requested for the session's
 * phone number and can arrive in its field through a broadcast receiver; submit checks the inputs
 * before calling modifyLoginPassword. Both requests go through the shared MemberBLL with this
 * activity's handler, and replies come back to handleMsg as what-codes 40007 and 40009. On 40009
 * the new password, kept in a field since submit, is encrypted and saved under "lockOfPwd" before
 * the screen closes. The receiver registered in initLayout is unregistered in onDestroy.
 */
package com.garlebex.qysmartcity.me;

import android.content.Intent;
import android.content.IntentFilter;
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
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.receiver.GetPhoneVilidateCodeReceive;
import com.garlebex.qysmartcity.util.PrefsUtil;
import com.garlebex.qysmartcity.util.SmsCodeTimer;

import org.apache.commons.lang3.StringUtils;

public class Card_ChangeLoginPwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.et_card_changeloginpwd_oldPwd)
    private EditText oldPwdEditText;
    @ViewInject(R.id.et_card_changeloginpwd_newPwd)
    private EditText newPwdEditText;
    @ViewInject(R.id.et_card_changeloginpwd_confirmNewPwd)
    private EditText confirmPwdEditText;
    @ViewInject(R.id.et_card_changeloginpwd_codeNO)
    private EditText codeEditText;

    @ViewInject(R.id.btn_card_changeloginpwd_ok)
    private Button okButton;

    @ViewInject(R.id.btn_card_changeloginpwd_getCodeNO)
    private Button getCodeButton;

    /**
     * Filled in initLayout and tied to codeEditText, so a broadcast on the filter's action can put
     * the received code into that field.
     */
    private GetPhoneVilidateCodeReceive receiver;
    private MemberBLL requestManager;
    private SmsCodeTimer codeTimer;

    /**
     * Kept as a field because submit sets it and handleMsg needs it later, when the success reply
     * arrives, to store the encrypted password.
     */
    private String newPwd;

    @Override
    public void initData() {
        requestManager = MemberBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "修改登录密码";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_changeloginpwd);

        ViewUtils.inject(this);

        getCodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        //广播接收短信验证码
        IntentFilter filter = new IntentFilter("com.garlebex.qysmartcity.phonevilidatecode.action");
        // The action is matched together with the default category, so the sending intent must
        // carry both to reach this receiver.
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        receiver = new GetPhoneVilidateCodeReceive(codeEditText);
        // Must stay paired with unregisterReceiver in onDestroy, or the activity leaks the
        // receiver.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_card_changeloginpwd_ok:
                submit();
                break;
            case R.id.btn_card_changeloginpwd_getCodeNO:
                requestCode();
                break;
            default:
                break;
        }
    }

    public void requestCode() {
        // A fresh HttpUtils per request; the handler is set again on the shared MemberBLL so the
        // reply goes to this activity and not to the last screen that used it.
        httpUtils = new HttpUtils();
        showProcessDialog("获取验证码", dismiss);

        requestManager.setHandler(mHandler);
        requestManager.requestModifyLoginPasswordSmsCode(httpUtils, application.getSessionid(), application.getPhoneno());
    }

    /**
     * 提交修改
     */
    private void submit() {
        String oldPwd = oldPwdEditText.getText().toString();
        if (StringUtils.isEmpty(oldPwd)) {
            showToast(R.string.oldPwdWrong);
            return;
        }
        newPwd = newPwdEditText.getText().toString();
        // A new password shorter than 6 characters, such as "12345", is rejected before any
        // request is made.
        if (StringUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            showToast(R.string.pwdWrong);
            return;
        }
        String confirmPwd = confirmPwdEditText.getText().toString();
        if (StringUtils.isEmpty(confirmPwd) || confirmPwd.length() < 6) {
            showToast(R.string.confirmPwdWrong);
            return;
        }
        // Both fields must match exactly, so only confirmPwd is sent below; the two values are the
        // same at that point.
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.pwdNotEqualsConfirmPWD);
            return;
        }
        String code = codeEditText.getText().toString();
        if (StringUtils.isEmpty(code)) {
            showToast(R.string.codeNOEmpty);
            return;
        }

        // Reached only after every check passes; each check returns after its toast, so at most
        // one message is shown per tap.
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);

        requestManager.setHandler(mHandler);
        requestManager.modifyLoginPassword(httpUtils, application.getSessionid(), application.getPhoneno(), code, oldPwd, confirmPwd);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 40007:
                showToast(R.string.codeNOSuccess);
                // On 40007 a new 60-second timer with 1-second steps is started on the get-code
                // button each time.
                codeTimer = new SmsCodeTimer(60000, 1000, getCodeButton);
                codeTimer.start();
                break;
            case 40009:
                // Relies on newPwd still holding the value from the submit that produced this
                // reply.
                PrefsUtil.putString2(this, "lockOfPwd", JsonParse.encrypt(newPwd));
                showToast(R.string.changePwdSuccess);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpUtilsOnDismiss() {
        // Stops the current MemberBLL request.
        requestManager.stopRequest();
    }

    @Override
    public void clearData() {
        requestManager.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still works because the receiver stays registered
        // until this call.
        unregisterReceiver(receiver);
    }

}
