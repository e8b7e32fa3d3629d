package com.garlebex.qysmartcity.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.CacheStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Starts the app's screens as the app does, for the member jobs. */
public abstract class MemberTestBase extends ServerTest {
    /** The main screen past its splash, on the Me tab. */
    protected MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_splash_skip);
        click(main, R.id.rb_main_me);
        await(() -> true);
        return main;
    }

    protected void reopenMeTab(MainActivity main) {
        click(main, R.id.rb_main_home);
        click(main, R.id.rb_main_me);
    }

    /** Taps the view id on from and returns the screen of that class it started. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return next(from, cls);
    }

    protected ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Taps ok and waits until the screen closes. */
    protected void submit(Activity a, int ok) {
        click(a, ok);
        await(a::isFinishing);
    }

    protected String sms() {
        await(() -> server.store.smsCodeFor("13800138000") != null);
        return server.store.smsCodeFor("13800138000");
    }

    /** Logs the member in through the login screen, from the Me tab's login row. */
    protected MainActivity loggedIn(String phone, String pwd) {
        MainActivity main = meTab();
        LoginActivity login = open(main, R.id.ll_main_me_login, LoginActivity.class);
        type(login, R.id.et_login_cardNO, phone);
        type(login, R.id.et_login_pwd, pwd);
        submit(login, R.id.btn_login_login);
        return main;
    }

    /** Logs out and in again from the Me tab. */
    protected void logInAgain(MainActivity main) {
        click(main, R.id.ll_main_me_quit);
        LoginActivity login = open(main, R.id.ll_main_me_login, LoginActivity.class);
        type(login, R.id.et_login_cardNO, "13800138000");
        type(login, R.id.et_login_pwd, "123456");
        submit(login, R.id.btn_login_login);
        reopenMeTab(main);
    }
}
