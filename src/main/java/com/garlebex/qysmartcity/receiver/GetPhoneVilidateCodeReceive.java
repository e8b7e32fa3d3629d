package com.garlebex.qysmartcity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

/**
 * 验证码自动填写: puts the code carried in the broadcast's extra "code" into the given field.
 */
public class GetPhoneVilidateCodeReceive extends BroadcastReceiver {
    private final EditText codeInput;

    public GetPhoneVilidateCodeReceive(EditText codeInput) {
        this.codeInput = codeInput;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String code = intent.getStringExtra("code");
        if (code != null) {
            codeInput.setText(code);
        }
    }
}
