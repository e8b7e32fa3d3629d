/*
 * Unlocks by checking each drawn pattern against the saved digest. A match finishes with
 * RESULT_OK, and a miss shows an error and clears the grid for another try.
 */
package com.garlebex.qysmartcity.safelock;

import com.garlebex.qysmartcity.base.QYLifeApplication;

/**
 * 解锁手势密码: the drawn pattern is checked against the saved one.
 */
public class SF_UnlockGesturePasswordActivity extends GestureScreen {
    @Override
    protected String firstPrompt() {
        return "请绘制手势密码";
    }

    @Override
    protected void onPattern(String pattern) {
        // Fails for every pattern when none has been saved.
        if (QYLifeApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
            setResult(RESULT_OK);
            finish();
        } else {
            promptView.setText("手势密码错误");
            patternView.clearPattern();
        }
    }
}
