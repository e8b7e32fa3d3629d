package com.garlebex.qysmartcity.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.CacheStore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Starts the app's screens as the app does, for the member jobs. */
public abstract class MemberTestBase extends ServerTest {
    @Before
    public void freshApp() throws Exception {
        // The app keeps these in statics, which outlive one test's application.
        java.lang.reflect.Field cache = CacheStore.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        AppConfig.isNetworkAvailable = false;
        AppConfig.isSoundEnabled = true;
    }

    /** The main screen past its splash, on the Me tab. */
    protected MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_splash_skip).performClick();
        main.findViewById(R.id.rb_main_me).performClick();
        await(() -> true);
        return main;
    }

    /** The next screen from started by from, of that class (others started before it are passed over). */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return Robolectric.buildActivity(cls, intent).setup().get();
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs the member in through the login screen, from the Me tab's login row. */
    protected MainActivity loggedIn(String phone, String pwd) {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_main_me_login).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_login_cardNO, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.btn_login_login);
        await(login::isFinishing);
        return main;
    }
}
