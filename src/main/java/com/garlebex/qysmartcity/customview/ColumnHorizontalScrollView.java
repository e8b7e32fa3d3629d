package com.garlebex.qysmartcity.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 频道条滚动栏: a HorizontalScrollView that shows the left shade while it can scroll left and the
 * right shade while it can scroll right.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout content;
    private ImageView shadeLeft;
    private ImageView shadeRight;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity, screen width and column are accepted as the caller passes them; the shades
     * follow the scroll position and the content width.
     */
    public void setParam(Activity activity, int screenWidth, LinearLayout content, ImageView shadeLeft,
            ImageView shadeRight, RelativeLayout column) {
        this.content = content;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        updateShades();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades();
    }

    private void updateShades() {
        if (content == null) {
            return;
        }
        int maxScroll = content.getWidth() - getWidth();
        shadeLeft.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
        shadeRight.setVisibility(getScrollX() < maxScroll ? View.VISIBLE : View.GONE);
    }
}
