package com.garlebex.qysmartcity.safelock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlebex.qysmartcity.base.QYLifeApplication;

/**
 * 设置手势密码: the pattern is drawn twice (the same both times, at least 4 cells), then saved.
 */
public class SF_GuideGesturePasswordActivity extends Activity {
    private TextView promptView;
    private LockPatternView patternView;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        promptView = new TextView(this);
        promptView.setGravity(Gravity.CENTER);
        promptView.setTextSize(18);
        promptView.setPadding(0, 48, 0, 48);
        promptView.setText("请绘制手势密码，至少连接4个点");
        root.addView(promptView);
        patternView = new LockPatternView(this);
        root.addView(patternView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(String pattern) {
                onPattern(pattern);
            }
        });
    }

    private void onPattern(String pattern) {
        if (firstPattern == null) {
            if (pattern.length() < 4) {
                promptView.setText("至少连接4个点，请重新绘制");
            } else {
                firstPattern = pattern;
                promptView.setText("请再次绘制手势密码");
            }
        } else if (firstPattern.equals(pattern)) {
            QYLifeApplication.getInstance().getLockPatternUtils().savePattern(pattern);
            setResult(RESULT_OK);
            finish();
            return;
        } else {
            firstPattern = null;
            promptView.setText("两次绘制不一致，请重新绘制");
        }
        patternView.clearPattern();
    }
}
