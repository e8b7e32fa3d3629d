/*
 * Shows or hides its last child with a 300 ms slide, toggled by taps on its first child or set
 * through setOpen. open holds the requested state: opening makes the content visible at once and
 * slides it up into place, while closing slides it down by its own height and sets it GONE only
 * when the slide ends.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 底部滑动面板: a vertical LinearLayout whose first child is the handle (a tap toggles the panel)
 * and whose last child is the content, shown when open and slid down out of sight when closed.
 * It starts open.
 */
public class Panel extends LinearLayout {
    private View content;
    private boolean open = true;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read after inflation so the XML children exist; with a single child, that child is the
        // content and no tap handler is set.
        content = getChildAt(getChildCount() - 1);
        if (getChildCount() > 1) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(!open, true);
                }
            });
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open, boolean animate) {
        this.open = open;
        // Stops any running slide so that a quick second tap starts from a known state.
        content.clearAnimation();
        if (open) {
            content.setVisibility(View.VISIBLE);
            if (animate) {
                content.startAnimation(slide(1f, 0f));
            }
        } else if (animate) {
            Animation out = slide(0f, 1f);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Rechecks open because the panel may have been reopened before the closing
                    // slide ended; without this a reopened panel would vanish.
                    if (!Panel.this.open) {
                        content.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            content.startAnimation(out);
        } else {
            // Without animation the content is hidden at once.
            content.setVisibility(View.GONE);
        }
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the content's own height: 1 is one full height below its place
        // and 0 is in place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }
}
