/*
 * Sets a payment password for the first time: the user types it twice, submit checks length and
 * equality, and modifyPayPasswordFirst sends it with the session id and phone number. No old
 * password or SMS code is involved, and no progress dialog is shown. When handleMsg gets 40035 it
 * shows a toast, returns RESULT_OK with an empty Intent to the caller and finishes.
 */
package com.garlebex.qysmartcity.me;

import android.app.Activity;
import android.content.Intent;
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

public class Card_SetPwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.et_card_setpwd_newPwd)
    private EditText newPwdEditText;
    @ViewInject(R.id.et_card_setpwd_confirmNewPwd)
    private EditText confirmPwdEditText;

    @ViewInject(R.id.btn_card_setpwd_ok)
    private Button okButton;

    /**
     * Shared singleton that receives this activity's handler before each request.
     */
    private MemberBLL requestManager;

    @Override
    public void initData() {
        requestManager = MemberBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "设置支付密码";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_setpwd);

        ViewUtils.inject(this);

        okButton.setOnClickListener(this);
    }

    /**
     * 提交修改
     */
    private void submit() {

        String newPwd = newPwdEditText.getText().toString();
        // Passwords shorter than 6 characters are rejected; for example "12345" gets the pwdWrong
        // toast.
        if (StringUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            showToast(R.string.pwdWrong);
            return;
        }
        String confirmPwd = confirmPwdEditText.getText().toString();
        if (StringUtils.isEmpty(confirmPwd) || confirmPwd.length() < 6) {
            showToast(R.string.confirmPwdWrong);
            return;
        }
        // The values must match exactly; then newPwd, equal to confirmPwd, is the value sent.
        if (!newPwd.equals(confirmPwd)) {
            showToast(R.string.pwdNotEqualsConfirmPWD);
            return;
        }

        // No progress dialog is shown here, so the screen stays usable while the request runs and
        // another tap sends a second request.
        httpUtils = new HttpUtils();
        requestManager.setHandler(mHandler);
        requestManager.modifyPayPasswordFirst(httpUtils, application.getSessionid(), application.getPhoneno(), newPwd);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 40035:
                showToast("密码设置成功");

                // RESULT_OK lets a caller that started this screen for a result see that a payment
                // password now exists; the Intent carries no extras.
                setResult(Activity.RESULT_OK, new Intent());
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_card_setpwd_ok:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so this hook stops no request here, unlike the two change-password screens.
     */
    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void clearData() {
        // Clears the state held in the shared MemberBLL.
        requestManager.clear();
    }
}
