/*
 * Draws a 3x3 grid of circles and records which cells one touch gesture passes through, in order,
 * as a digit string. Each touch event updates the finger position, the pattern and the dragging
 * flag, then asks for a redraw. onDraw reads the same state to draw the lines and circles. Lifting
 * the finger reports the string to the listener, and clearPattern resets the view for the next
 * try.
 */
package com.garlebex.qysmartcity.safelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势输入: a 3x3 grid of circles. A drag through them selects cells 0-8 in order; when the finger
 * lifts, the listener gets the pattern as a string such as "01258".
 */
public class LockPatternView extends View {
    /**
     * Digits 0-8 with no repeats, so at most nine characters; row is cell / 3 and column is cell %
     * 3.
     */
    private final StringBuilder pattern = new StringBuilder();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private float touchX;
    private float touchY;
    /**
     * True between down and up; only then is the line drawn from the last cell to the finger.
     */
    private boolean dragging;

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    public LockPatternView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        linePaint.setStrokeWidth(4 * density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.setLength(0);
        dragging = false;
        invalidate();
    }

    private float cellSize() {
        // The grid is a square sized by the smaller side: 900x1200 px gives cells of 300 px.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        // Centres the grid horizontally. With 900x1200, cell 5 is in column 2: 0 + 2.5 * 300 =
        // 750.
        return (getWidth() - 3 * cellSize()) / 2 + (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        // Centres the grid vertically. With 900x1200, cell 5 is in row 1: (1200 - 900) / 2 + 1.5 *
        // 300 = 600.
        return (getHeight() - 3 * cellSize()) / 2 + (cell / 3 + 0.5f) * cellSize();
    }

    private float radius() {
        // A quarter cell, 75 px in the 900x1200 example, so a finger only selects a cell when it
        // is inside that cell's drawn circle, not anywhere in the cell.
        return cellSize() / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Joins each pair of consecutive cells, so n cells give n - 1 segments.
        for (int i = 1; i < pattern.length(); i++) {
            int a = pattern.charAt(i - 1) - '0';
            int b = pattern.charAt(i) - '0';
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        // Draws the line that follows the finger, from the last cell to the current touch point.
        if (dragging && pattern.length() > 0) {
            int last = pattern.charAt(pattern.length() - 1) - '0';
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean selected = pattern.indexOf(String.valueOf(i)) >= 0;
            // Selected circles take the line colour; all others are gray.
            circlePaint.setColor(selected ? linePaint.getColor() : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius(), circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // The action is not masked, so cancel, pointer and other actions leave the pattern and the
        // dragging flag as they are, and only update the touch point and redraw.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each new touch clears the previous pattern, even if the owner never called
            // clearPattern.
            pattern.setLength(0);
            dragging = true;
            addCellAt(touchX, touchY);
            break;
        case MotionEvent.ACTION_MOVE:
            addCellAt(touchX, touchY);
            break;
        case MotionEvent.ACTION_UP:
            dragging = false;
            // A lift that touched no circle reports nothing.
            if (pattern.length() > 0 && listener != null) {
                listener.onPatternDetected(pattern.toString());
            }
            break;
        default:
            break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }

    private void addCellAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            // Compares squared distances to avoid a square root; the indexOf check keeps a cell
            // from being added twice when the finger passes back over it.
            if (dx * dx + dy * dy <= radius() * radius() && pattern.indexOf(String.valueOf(i)) < 0) {
                pattern.append(i);
            }
        }
    }
}
