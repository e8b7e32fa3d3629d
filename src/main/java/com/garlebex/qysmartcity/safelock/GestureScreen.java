/*
 * Builds the shared gesture screen in code, with a prompt above a LockPatternView, and hands each
 * finished pattern to the subclass. Subclasses give the first prompt text and handle each pattern.
 * They use promptView for feedback and must call patternView.clearPattern themselves to reset the
 * grid for another try.
 */
package com.garlebex.qysmartcity.safelock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 手势密码界面: a prompt over the 3x3 pattern; each drawn pattern goes to onPattern.
 */
abstract class GestureScreen extends Activity {
    protected TextView promptView;
    protected LockPatternView patternView;

    /**
     * Read once, in onCreate, to set the prompt's first text.
     */
    protected abstract String firstPrompt();

    /**
     * Called on finger lift with a non-empty string of cell digits.
     */
    protected abstract void onPattern(String pattern);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        promptView = new TextView(this);
        promptView.setGravity(Gravity.CENTER);
        promptView.setTextSize(18);
        promptView.setPadding(0, 48, 0, 48);
        promptView.setText(firstPrompt());
        root.addView(promptView);
        patternView = new LockPatternView(this);
        // A height of 0 with weight 1 gives the pattern view all the height left below the prompt.
        root.addView(patternView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(String pattern) {
                onPattern(pattern);
            }
        });
    }
}
