/*
 * ViewPager that takes every touch sequence from its children and stops its parent from
 * intercepting it. A release at the exact press coordinates is reported as a single tap to the
 * listener instead of going to the pager; all other events go to normal paging.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * downPoint is set only on ACTION_DOWN; currentPoint is updated on every event.
	 */
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// Returning true means child views never receive touch events.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		currentPoint.x = ev.getX();
		currentPoint.y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// 抬起位置与按下位置相同时视为单击
		if (ev.getAction() == MotionEvent.ACTION_UP && downPoint.x == currentPoint.x
				&& downPoint.y == currentPoint.y)
			notifySingleTouch();
		else
			return super.onTouchEvent(ev);
		// The tap is consumed without paging; for example, down and up both at (120, 40) is a tap,
		// while a drift to (121, 40) pages normally.
		return true;
	}

	public void notifySingleTouch() {
		// Without a listener the tap is still consumed and nothing else happens.
		if (listener != null)
			listener.onSingleTouch();
		return;
	}

	OnSingleTouchListener listener;

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.listener = listener;
		return;
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}

}
