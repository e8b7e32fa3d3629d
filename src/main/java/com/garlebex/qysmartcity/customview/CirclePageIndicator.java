/*
 * Draws one dot per page of the attached ViewPager, filled for the selected page and outlined for
 * the rest, as a row centred in the view. setViewPager registers this view as the pager's
 * page-change listener and reads the current page, then onPageSelected keeps currentPage in step
 * and redraws. The page count is read from the pager's adapter on every measure and draw, so with
 * no pager or adapter the view measures to padding plus one pixel and draws nothing.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final float radius;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The dot radius is 3dp; at density 2 it is 6 pixels.
        radius = 3 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF888888);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0xFF888888);
    }

    public void setViewPager(ViewPager pager) {
        // Unregisters from any earlier pager so that pager no longer moves the selection; the new
        // pager must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // A new layout is requested because the measured width depends on the page count.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dots are 2r wide with 2r gaps; one extra pixel leaves room for the stroke.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * 2 * radius + 1);
        // The height is one dot diameter plus padding, plus one pixel for the stroke.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        // For example, 5 pages with radius 6 need 5*12 + 4*12 + 1 = 109 pixels plus padding;
        // resolveSize gives less if the parent allows less.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dot centres are 4r apart: one diameter plus one 2r gap.
        float step = 4 * radius;
        float rowWidth = count * 2 * radius + (count - 1) * 2 * radius;
        float left = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // For example, with r = 6, three dots and a 100-pixel view with no padding: rowWidth
            // is 60 and left is 20, so the centres fall at 26, 50 and 74.
            float cx = left + radius + i * step;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
