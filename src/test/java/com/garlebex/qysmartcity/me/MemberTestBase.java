package com.garlebex.qysmartcity.me;

import android.app.Activity;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.fragment.MainActivity;

/** Starts the app's screens as the app does, for the member jobs. */
public abstract class MemberTestBase extends ServerTest {
    protected void reopenMeTab(MainActivity main) {
        click(main, R.id.rb_main_home);
        click(main, R.id.rb_main_me);
    }

    /** Taps the view id on from and returns the screen of that class it started. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        return next(from, cls);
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
        return loggedIn(meTab(), phone, pwd);
    }

    private MainActivity loggedIn(MainActivity main, String phone, String pwd) {
        LoginActivity login = open(main, R.id.ll_main_me_login, LoginActivity.class);
        type(login, R.id.et_login_cardNO, phone);
        type(login, R.id.et_login_pwd, pwd);
        submit(login, R.id.btn_login_login);
        return main;
    }

    /** Logs out and in again from the Me tab. */
    protected void logInAgain(MainActivity main) {
        click(main, R.id.ll_main_me_quit);
        reopenMeTab(loggedIn(main, "13800138000", "123456"));
    }
}
