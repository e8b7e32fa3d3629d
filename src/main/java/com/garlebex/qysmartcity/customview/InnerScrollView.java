package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView nested in another ScrollView: it keeps the touch while it can scroll in the drag
 * direction, and hands it to parentScrollView once it reaches its top or bottom.
 */
public class InnerScrollView extends ScrollView {

    public ScrollView parentScrollView;

    private float lastY;

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                parentScrollView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atEdge = (dy > 0 && !canScrollVertically(-1))
                        || (dy < 0 && !canScrollVertically(1));
                parentScrollView.requestDisallowInterceptTouchEvent(!atEdge);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parentScrollView.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
