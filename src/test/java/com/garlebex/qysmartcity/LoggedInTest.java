package com.garlebex.qysmartcity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.CacheStore;
import com.lidroid.xutils.HttpUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The seeded member logged in as LoginActivity leaves it, and the screens started from the Me tab. */
public abstract class LoggedInTest extends ServerTest {
    /** Logs in through MemberBLL against the server and caches what LoginActivity caches. */
    protected void logIn() {
        MemberBLL members = MemberBLL.getInstance();
        members.setHandler(recorder);
        members.login(new HttpUtils(), "13800138000", "123456");
        awaitCode(40005);
        members.getMemberDetail(new HttpUtils(), members.loginModel.getMes_id(), "13800138000");
        awaitCode(40033);
        CacheStore cache = CacheStore.getInstance(QYLifeApplication.getInstance());
        cache.put("UserMode", members.userMode, cache.cacheTime);
        QYLifeApplication.getInstance().setSessionid(members.loginModel.getMes_id());
        QYLifeApplication.getInstance().setPhoneno("13800138000");
        AppConfig.isNetworkAvailable = true;
    }

    /** The main screen meTab() started, to pause and resume it. */
    protected ActivityController<MainActivity> mainScreen;

    /** The main screen past its splash, on the Me tab. */
    protected MainActivity meTab() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.tv_splash_skip).performClick();
        main.findViewById(R.id.rb_main_me).performClick();
        await(() -> true);
        return main;
    }

    protected boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

}
