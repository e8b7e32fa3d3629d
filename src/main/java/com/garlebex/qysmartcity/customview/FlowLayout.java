/*
 * Lays children out in rows from left to right, starting a new row when the next child would pass
 * the inner width; GONE children take no space. onMeasure and onLayout repeat the same wrapping
 * walk, one to size the layout from the children's measured sizes and one to place them, so a
 * change to either must be made to both. The horizontal spacing goes between children in a row and
 * the vertical spacing between rows.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that places its children left to right and wraps to a new line when a child does
 * not fit in the remaining width.
 */
public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit, so during measuring every child stays on
        // one row.
        boolean wrap = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxLineWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps at least one child on each row, so a child wider than the line
            // sits alone on its row instead of leaving an empty row.
            if (wrap && x > 0 && x + w > maxLineWidth) {
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // x + w is the right edge of this child, so the trailing spacing after the last child
            // of a row is not counted.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        // For example, two 50x20 children with both spacings 10 and an inner width of 80: the
        // second would end at 110, so it wraps to y = 30, giving a content height of 50 and a
        // width of 50.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final inner width and always wraps, so rows can differ from those
        // measured when the parent assigns a different width or measured with an UNSPECIFIED
        // width.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxLineWidth) {
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            // Children keep their measured size, and each child's top is its row's top, with no
            // vertical alignment inside a row.
            child.layout(left, top, left + w, top + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
