package com.garlebex.qysmartcity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the launcher activity with the stand-in API server, follows
 * the app to the main screen and prints the texts of the visible views of each tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {
    private static final int[] TABS = {R.id.rb_main_home, R.id.rb_main_local, R.id.rb_main_type, R.id.rb_main_me};
    /** The location given on the command line (read before each test clears it), else Huangpu. */
    private static final String LOCATION = System.getProperty("stub.location", "31.2320,121.4750,上海市,上海市,黄浦区,上海市黄浦区人民广场");

    @Test
    public void start() throws Exception {
        System.setProperty("stub.location", LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash);
        splash.findViewById(R.id.tv_splash_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(3000);
        print("MainActivity (splash)", main);
        main.findViewById(R.id.tv_splash_skip).performClick();
        for (int tab : TABS) {
            main.findViewById(tab).performClick();
            run(3000);
            print("MainActivity, tab " + ((TextView) main.findViewById(tab)).getText(), main);
        }
    }

    /** Runs the main looper for about ms milliseconds of real time, so server answers arrive. */
    private static void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void print(String title, Activity activity) {
        StringBuilder texts = new StringBuilder("== " + title + "\n");
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
