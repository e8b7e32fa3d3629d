/*
 * Draws the 26 letters in equal-height cells down the view and maps each touch's y to a cell.
 * While a finger is down, each move into a new cell highlights it and reports its letter once;
 * lifting or cancelling clears the highlight without a report.
 */
package com.garlebex.qysmartcity.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z bar; touching or sliding over a letter reports it to the listener.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int chosen = -1;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp converted to pixels, so the text follows the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        // ascent is negative, so (cellHeight - ascent - descent) / 2 is the baseline that centres
        // the glyphs vertically in their cell.
        float baselineOffset = (cellHeight - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? 0xFF3399FF : 0xFF666666);
            canvas.drawText(LETTERS[i], x, i * cellHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            invalidate();
            return true;
        }
        // For example, a 520-pixel view has cells 20 high, so y = 45 gives 45 / 520 * 26 = 2.25,
        // index 2, "C". An index outside 0..25, from a finger dragged well beyond the view, is
        // ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Comparing with chosen means a finger staying within one cell reports its letter only
        // once.
        if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
