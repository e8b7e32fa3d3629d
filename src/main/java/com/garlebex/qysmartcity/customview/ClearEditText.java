/*
 * Adds a clear icon at the right of an EditText, shown only while the field has focus and text.
 * Focus changes and text changes both refresh it through updateClearIcon. A touch that ends over
 * the icon empties the field, and the event still goes on to normal EditText handling.
 * setShakeAnimation plays a short horizontal shake.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right, shown while it has focus and text; tapping it clears
 * the text.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand drawable: one set in XML becomes the clear icon, otherwise a
        // platform icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(
                    android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // icon's intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        // Hides the icon at the start unless the field already has focus and text.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
            int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks only while the icon is showing, so a tap at the right edge does nothing when it
        // is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            // The icon lies between the end of the text area (width minus total right padding,
            // which includes the drawable) and the start of the plain right padding.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /** Shakes the field horizontally, e.g. to point at invalid input. */
    public void setShakeAnimation() {
        // With CycleInterpolator(5) the field swings around its place by up to 10 pixels, five
        // times back and forth within the 1000 ms.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }

    private void updateClearIcon() {
        // Called from the super constructor (via onTextChanged) before clearDrawable is set.
        if (clearDrawable == null) {
            return;
        }
        // Only the right-hand slot changes; the other three drawables are passed back as they are.
        boolean visible = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null,
                drawables[3]);
    }
}
