/*
 * Second step of binding a card: it shows the order number from the first screen, lets the user
 * request a new SMS code, and confirms the binding with the code entered. The model and order
 * number arrive in the intent extras; a code request resends that model through addBankCard and
 * replaces orderNo with the new result, and confirmBinding sends the current orderNo with the
 * code. A broadcast receiver given codeInput is registered in initLayout, and a 60-second
 * countdown on the get-code button starts on entry and after each resend; onDestroy unregisters
 * the receiver and cancels the countdown.
 */
package com.garlebex.qysmartcity.me.yibao;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.BankCardBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ClearEditText;
import com.garlebex.qysmartcity.domain.AddBankCardModel;
import com.garlebex.qysmartcity.receiver.GetPhoneVilidateCodeReceive;
import com.garlebex.qysmartcity.util.SmsCodeTimer;

import org.apache.commons.lang3.StringUtils;

public class QY_BindBankCards_Confirm extends BaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.tv_bindbankcards_confirm_orderNO)
    private TextView orderNoText;
    @ViewInject(R.id.et_bindbankcards_confirm_codeNO)
    private ClearEditText codeInput;
    @ViewInject(R.id.btn_bindbankcards_confirm_getCodeNO)
    private Button getCodeButton;
    @ViewInject(R.id.btn_bank_bindbankcard_confirm)
    private Button confirmButton;

    /**
     * Starts as the order number passed in and is replaced after each successful resend, so
     * confirming uses the latest one.
     */
    private String orderNo;
    private String verifyCode;
    private Bundle extras;
    private BankCardBLL bankCardApi;
    private AddBankCardModel bankCardModel;
    private GetPhoneVilidateCodeReceive validateCodeReceiver;
    /**
     * Holds the most recent countdown, which is the one cancelled in onDestroy.
     */
    private SmsCodeTimer countDownTimer;

    @Override
    public void initData()
    {
        bankCardApi = BankCardBLL.getInstance();
    }

    @Override
    public String initTitle()
    {
        return "添加银行卡";
    }

    @Override
    public void initLayout(Bundle savedInstanceState)
    {
        setContentView(R.layout.qy_bindbankcards_confirm);
        ViewUtils.inject(this);

        extras = getIntent().getExtras();


        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 注册验证码接收广播
        registerValidateReceiver();
        // 启动验证码发送倒计时
        countDownTimer = new SmsCodeTimer(60 * 1000, 1000, getCodeButton);
        countDownTimer.start();

        // The extras must carry both keys set by QY_BindBankCards.
        bankCardModel = (AddBankCardModel) extras.getParcelable("AddBankCardModel");
        orderNo = extras.getString("OrderNO");
        orderNoText.setText(orderNo);
    }

    /**
     * A new code is requested by resending the original bind request; the new order number is read
     * in handleMsg.
     */
    private void requestValidateCode()
    {
        httpUtils = new HttpUtils();
        showProcessDialog("获取验证码", dismiss);
        bankCardApi.setHandler(mHandler);
        bankCardApi.addBankCard(httpUtils, application.getSessionid(), bankCardModel);
    }

    private void confirmBinding()
    {
        httpUtils = new HttpUtils();
        showProcessDialog("确认绑定...", dismiss);
        bankCardApi.setHandler(mHandler);
        bankCardApi.confirmBindBankCard(httpUtils, application.getSessionid(), orderNo, verifyCode);
    }

    @Override
    public void handleMsg(Message msg)
    {
        super.handleMsg(msg);
        switch (msg.what)
        {
            case 30003:
                // Later confirms use this new order number.
                orderNo = bankCardApi.addBankCardResult;
                showLongToast("验证码已成功发送");

                // 重新启动getCode按钮计时
                countDownTimer = new SmsCodeTimer(60 * 1000, 1000, getCodeButton);
                countDownTimer.start();
                break;
            case 30004:
                showToast("获取验证码失败，请重试");
                break;

            case 30005:
                // On success it opens the order status screen with the order number and finishes,
                // so Back does not return to this screen.
                Bundle bundle = new Bundle();
                bundle.putString("OrderNO", orderNo);
                startActivity(BindBankCards_OrderStatusActivity.class, bundle);
                finish();
                break;

            case 30006:
                showToast("确认绑定银行卡操作失败");
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_bindbankcards_confirm_getCodeNO:
                requestValidateCode();
                break;

            case R.id.btn_bank_bindbankcard_confirm:
                // The code is sent as typed; only emptiness is checked.
                verifyCode = codeInput.getText().toString();
                if (StringUtils.isEmpty(verifyCode))
                {
                    codeInput.setShakeAnimation();
                    showToast("验证码不能为空");
                    break;
                }
                confirmBinding();
                break;
        }
    }

    @Override
    public void clearData()
    {

    }

    @Override
    public void httpUtilsOnDismiss()
    {

    }

    private void registerValidateReceiver()
    {

        // Listens for the app's code action in the default category.
        IntentFilter pay_intFilter = new IntentFilter("com.garlebex.qysmartcity.phonevilidatecode.action");
        pay_intFilter.addCategory(Intent.CATEGORY_DEFAULT);
        validateCodeReceiver = new GetPhoneVilidateCodeReceive(codeInput);
        registerReceiver(validateCodeReceiver, pay_intFilter);
    }

    private void unregisterValidateReceiver()
    {

        // Unregisters only when a receiver was created.
        if (validateCodeReceiver != null)
        {

            unregisterReceiver(validateCodeReceiver);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the receiver and stops the countdown so neither outlives the screen.
        unregisterValidateReceiver();
        countDownTimer.cancel();
    }
}
