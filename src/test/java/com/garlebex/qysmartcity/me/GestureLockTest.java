package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.safelock.SF_GuideGesturePasswordActivity;
import com.garlebex.qysmartcity.safelock.SF_UnlockGesturePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest extends MemberTestBase {
    private ViewGroup screen(Activity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Drags a finger through the cells (0-8, row by row) of the screen's pattern view. */
    private void draw(Activity a, String cells) {
        View grid = screen(a).getChildAt(1);
        float size = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '0';
            float x = (grid.getWidth() - 3 * size) / 2 + (cell % 3 + 0.5f) * size;
            float y = (grid.getHeight() - 3 * size) / 2 + (cell / 3 + 0.5f) * size;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            if (i == cells.length() - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private void reopenMeTab(MainActivity main) {
        main.findViewById(R.id.rb_main_home).performClick();
        main.findViewById(R.id.rb_main_me).performClick();
    }

    @Test
    public void meTabAsksToSetAGestureThenToDrawIt() {
        MainActivity main = loggedIn("13800138000", "123456");
        reopenMeTab(main);
        SF_GuideGesturePasswordActivity guide = next(main, SF_GuideGesturePasswordActivity.class);
        draw(guide, "0125");
        draw(guide, "0125");
        assertTrue(guide.isFinishing());

        reopenMeTab(main);
        SF_UnlockGesturePasswordActivity unlock = next(main, SF_UnlockGesturePasswordActivity.class);
        draw(unlock, "0367");
        assertEquals("手势密码错误", ((TextView) screen(unlock).getChildAt(0)).getText().toString());
        assertFalse(unlock.isFinishing());
        draw(unlock, "0125");
        assertTrue(unlock.isFinishing());
    }
}
