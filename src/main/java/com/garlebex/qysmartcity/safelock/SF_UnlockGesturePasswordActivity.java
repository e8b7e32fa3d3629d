package com.garlebex.qysmartcity.safelock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlebex.qysmartcity.base.QYLifeApplication;

/**
 * 解锁手势密码: the drawn pattern is checked against the saved one.
 */
public class SF_UnlockGesturePasswordActivity extends Activity {
    private TextView promptView;
    private LockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        promptView = new TextView(this);
        promptView.setGravity(Gravity.CENTER);
        promptView.setTextSize(18);
        promptView.setPadding(0, 48, 0, 48);
        promptView.setText("请绘制手势密码");
        root.addView(promptView);
        patternView = new LockPatternView(this);
        root.addView(patternView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(String pattern) {
                if (QYLifeApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    promptView.setText("手势密码错误");
                    patternView.clearPattern();
                }
            }
        });
    }
}
