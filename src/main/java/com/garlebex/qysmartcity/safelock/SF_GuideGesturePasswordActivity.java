/*
 * Sets a new gesture in two passes. The first pattern is kept only if it has four or more cells. A
 * second pattern equal to it is saved through the application's LockPatternHelper and finishes the
 * screen with RESULT_OK. A mismatch starts over from the first drawing.
 */
package com.garlebex.qysmartcity.safelock;

import com.garlebex.qysmartcity.base.QYLifeApplication;

/**
 * 设置手势密码: the pattern is drawn twice (the same both times, at least 4 cells), then saved.
 */
public class SF_GuideGesturePasswordActivity extends GestureScreen {
    /**
     * Null means the first drawing has not been accepted yet.
     */
    private String firstPattern;

    @Override
    protected String firstPrompt() {
        return "请绘制手势密码，至少连接4个点";
    }

    @Override
    protected void onPattern(String pattern) {
        if (firstPattern == null) {
            // A short first pattern is refused, and the screen stays waiting for a first drawing.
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
            // Returns before clearPattern, because the screen is closing.
            return;
        } else {
            // A mismatch drops the first pattern too, so both drawings must be made again.
            firstPattern = null;
            promptView.setText("两次绘制不一致，请重新绘制");
        }
        patternView.clearPattern();
    }
}
