// Stand-in for the chat module's login screen: the chat module is not included, so the screen
// only says so.
package com.zkw.qyeasechatui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class QYChatLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("本版本未包含聊天模块");
        setContentView(message);
    }
}
