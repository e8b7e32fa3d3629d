/*
 * Flies a 16dp red dot over the activity's decor view from one window point to another in 500 ms,
 * then removes it and notifies the listener. Each startAnimation call creates its own dot, so
 * calls that overlap animate independently. The listener field is read only when an animation
 * ends, so a listener set after the start still gets called.
 */
package com.garlebex.qysmartcity.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车动画: flies a small red dot over the activity's decor view from one window location
 * to another, then calls the end listener.
 */
public class ShoppingCartAnimator {
    private final Activity activity;
    private AnimationEndListener animationEndListener;

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public ShoppingCartAnimator(Activity activity) {
        this.activity = activity;
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    /**
     * Both arrays are {x, y} pixel pairs and need at least two elements. They become the dot's x
     * and y inside the decor view, so they should be measured in that view's coordinates.
     */
    public void startAnimation(int[] from, int[] to) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Converts 16dp to pixels; a density of 2.0 gives 32 px for each side.
        int size = (int) (16 * activity.getResources().getDisplayMetrics().density);
        ShapeDrawable dotShape = new ShapeDrawable(new OvalShape());
        dotShape.getPaint().setColor(Color.RED);
        final ImageView dot = new ImageView(activity);
        dot.setImageDrawable(dotShape);
        decor.addView(dot, new FrameLayout.LayoutParams(size, size));
        dot.setX(from[0]);
        dot.setY(from[1]);
        // AccelerateInterpolator makes the dot start slowly and speed up as it nears the target.
        dot.animate().x(to[0]).y(to[1]).setDuration(500).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The dot is removed before the listener runs, so every finished call
                        // leaves no extra view in the decor.
                        decor.removeView(dot);
                        if (animationEndListener != null) {
                            animationEndListener.onAnimationEnd();
                        }
                    }
                });
    }
}
