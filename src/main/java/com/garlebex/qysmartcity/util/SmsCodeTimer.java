/*
 * Counts down on a button: every tick disables it, turns it grey and shows the whole seconds left,
 * and finishing restores black enabled text.
 */
package com.garlebex.qysmartcity.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取短信验证码时，进行状态的记录，和计时操作
 */
public class SmsCodeTimer extends CountDownTimer{

    private Button button;
    
    public SmsCodeTimer(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture,countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("免费获取");
        button.setTextColor(0xFF000000);// 黑色字体
        button.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      //更新界面上的显示
        button.setEnabled(false);
        button.setTextColor(0xFF888888);//灰色字体
        // Integer division truncates, so 59999 ms left shows (59).
        button.setText("重新获取" + "("
                + millisUntilFinished/1000
                + ")");
        
    }

}
