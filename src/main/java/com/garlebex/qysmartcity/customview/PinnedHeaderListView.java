/*
 * Keeps one extra header view that is not a list child: the list measures and lays it out itself
 * and draws it after the rows so it covers them. configureHeaderView asks the adapter for the
 * state at a position, lets the adapter fill in the header with an alpha, and positions it, either
 * at the top when shown or shifted up as the first row's bottom passes it when pushed. The header
 * is updated on every layout and whenever the adapter's scroll handling calls configureHeaderView.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that draws a section header pinned over its top. The adapter says, for the first
 * visible position, whether the header is hidden, shown, or being pushed up by the next section,
 * and fills the header in; the adapter's onScroll calls configureHeaderView.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /** 0: no header, 1: header shown at the top, 2: header pushed up by the next section. */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int STATE_GONE = 0;
    private static final int STATE_VISIBLE = 1;
    private static final int STATE_PUSHED_UP = 2;
    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter pinnedAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            // With a header pinned over the top, the list's fading edge is turned off.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without the interface leaves pinnedAdapter null, and configureHeaderView then
        // does nothing.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter
                : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs; measureChild reads its layout
            // params, so the header needs them.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Re-evaluated after each layout so the header matches the rows now on screen.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
        case STATE_GONE:
            headerVisible = false;
            break;
        case STATE_VISIBLE:
            pinnedAdapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
            // The header is laid out again only when it has moved, which avoids layout work on
            // every scroll call.
            if (headerView.getTop() != 0) {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        case STATE_PUSHED_UP:
            View first = getChildAt(0);
            // With no rows there is nothing to push against, so headerVisible keeps its previous
            // value.
            if (first == null) {
                break;
            }
            int bottom = first.getBottom();
            int y = 0;
            int alpha = MAX_ALPHA;
            // The header slides up by as much as it reaches below the first row's bottom, and
            // fades as it goes: a 40-pixel header over a first row ending at 10 gets y = -30 and
            // alpha = 255 * 10 / 40 = 63.
            if (bottom < headerHeight) {
                y = bottom - headerHeight;
                // Multiplying before dividing keeps the integer division from truncating the
                // fraction to 0.
                alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
            }
            pinnedAdapter.configurePinnedHeader(headerView, position, alpha);
            if (headerView.getTop() != y) {
                headerView.layout(0, y, headerWidth, headerHeight + y);
            }
            headerVisible = true;
            break;
        // Any other state value leaves the header as it was.
        default:
            break;
        }
        // A redraw is needed because the header is drawn in dispatchDraw, not as part of the rows.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so the header covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
