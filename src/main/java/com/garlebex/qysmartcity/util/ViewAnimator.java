/*
 * Shows and hides a ViewGroup's children with a rotation about the group's bottom centre.
 * expandGroup makes the children visible first and then rotates the group in from -180 degrees;
 * collapseGroup rotates it out to -180 degrees after an optional delay and hides the children only
 * when the animation ends. setChildrenVisible switches visibility, clickability and focusability
 * together.
 */
package com.garlebex.qysmartcity.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**视图动画封装类*/
public class ViewAnimator {
    /** 展开一个ViewGroup*/
    public static void expandGroup(final ViewGroup group, int duration) {
        // The children are shown before the animation starts, so they are visible while the group
        // rotates in.
        setChildrenVisible(group, true);
        // The pivot sits at half the width and the full height, which is the bottom centre.
        RotateAnimation animation = new RotateAnimation(-180f, 0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        // 动画行停留在最后一帧

        animation.setFillAfter(true);
        animation.setDuration(duration);
        group.startAnimation(animation);
    }

    /** 折叠一个ViewGroup */
    public static void collapseGroup(final ViewGroup group, int duration, int delayMillis) {

        RotateAnimation animation = new RotateAnimation(0f, -180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        // 动画行停留在最后一帧

        animation.setFillAfter(true);
        animation.setDuration(duration);
        // setStartOffset delays the rotation, and the children stay visible through the delay.
        animation.setStartOffset(delayMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only after the rotation finishes, so they stay on screen while it plays.
                setChildrenVisible(group, false);

            }
        });
        group.startAnimation(animation);
    }

    public static void setChildrenVisible(ViewGroup group, boolean isVisible) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if(isVisible){
                group.getChildAt(i).setVisibility(View.VISIBLE);
                group.getChildAt(i).setClickable(true);
                group.getChildAt(i).setFocusable(true);
            }else{
                group.getChildAt(i).setVisibility(View.GONE);
                group.getChildAt(i).setClickable(false);
                group.getChildAt(i).setFocusable(false);
            }

        }
    }
}
