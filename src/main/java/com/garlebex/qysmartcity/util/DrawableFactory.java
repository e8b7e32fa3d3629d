/*
 * Builds drawables in code: a rounded rectangle with a fill, a one-pixel stroke and a corner
 * radius, and a selector with a pressed state.
 */
package com.garlebex.qysmartcity.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 用于将程序中使用的Drawable以 new 的方式构造,可以动态修改参数，如圆角矩形的颜色或者半径。
 */
public class DrawableFactory {
	/** 创建一个圆角矩形 */
	public static GradientDrawable createRoundedDrawable(int fillColor, int strokeColor, int radius) {
		GradientDrawable rect = new GradientDrawable();
		rect.setGradientType(GradientDrawable.RECTANGLE);
		rect.setColor(fillColor);
		rect.setStroke(1, strokeColor);
		// Stroke width and radius are raw pixel values; nothing here scales them by screen
		// density.
		rect.setCornerRadius(radius);
		return rect;
	}
	
	/** 该函数用于构造点击效果 */
	public static StateListDrawable createPressedSelector(Drawable normalDrawable, Drawable pressedDrawable) {
		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable uses the first matching state set, so the pressed entry must come
		// before the enabled one, and the empty set comes last to catch every other state.
		selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
		// 单击时图片
		selector.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		// 释放时图片
		selector.addState(new int[] {}, normalDrawable);
		// 		默认图片
		return selector;
	}
}
