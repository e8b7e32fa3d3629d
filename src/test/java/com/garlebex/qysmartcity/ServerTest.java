package com.garlebex.qysmartcity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.CacheStore;

import com.lidroid.xutils.HttpUtils;

import apiserver.ApiServer;

/** Runs the stand-in API server on the app's server_url for each test, and waits on the main looper. */
public abstract class ServerTest {
    protected ApiServer server;
    /** The what codes posted to recorder, in order. */
    protected final List<Integer> codes = new ArrayList<Integer>();
    protected final List<Object> objs = new ArrayList<Object>();
    protected final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
            objs.add(msg.obj);
        }
    };

    @Before
    public void freshApp() throws Exception {
        // The app keeps these in statics, which outlive one test's application.
        java.lang.reflect.Field cache = CacheStore.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        AppConfig.isNetworkAvailable = false;
        AppConfig.isSoundEnabled = true;
        // No location fix unless the test gives one.
        System.clearProperty("stub.location");
    }

    @Before
    public void startServer() throws Exception {
        // Another test run on this machine may hold the port for a moment: wait for it.
        for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(200)) {
            try {
                server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    @After
    public void stopServer() {
        // An answer still on its way would be dropped with this test's looper and never counted off.
        await(() -> true);
        ApiServer.stop();
    }

    /** Runs the main looper until done holds and no answer is on its way, for at most thirty seconds. */
    protected void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Done once it holds with no answer still on its way to the app.
            if (done.getAsBoolean() && HttpUtils.pending() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out; posted " + codes + " " + objs);
    }

    /** Waits until code is posted to recorder. */
    protected void awaitCode(int code) {
        await(() -> codes.contains(code));
    }

    /** Logs the seeded member in (see logInAs). */
    protected void logIn() {
        logInAs("13800138000");
    }

    /** Logs the member in with password 123456 through MemberBLL and keeps what LoginActivity keeps; the session. */
    protected String logInAs(String phone) {
        MemberBLL members = new MemberBLL();
        members.setHandler(recorder);
        codes.clear();
        members.login(new HttpUtils(), phone, "123456");
        awaitCode(40005);
        String session = members.loginModel.getMes_id();
        members.getMemberDetail(new HttpUtils(), session, phone);
        awaitCode(40033);
        CacheStore cache = CacheStore.getInstance(QYLifeApplication.getInstance());
        cache.put("UserMode", members.userMode, cache.cacheTime);
        QYLifeApplication.getInstance().setSessionid(session);
        QYLifeApplication.getInstance().setPhoneno(phone);
        AppConfig.isNetworkAvailable = true;
        return session;
    }

    /** The main screen meTab() started, to pause and resume it. */
    protected ActivityController<MainActivity> mainScreen;

    /** The main screen past its splash, on the Me tab. */
    protected MainActivity meTab() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        click(main, R.id.tv_splash_skip);
        click(main, R.id.rb_main_me);
        await(() -> true);
        return main;
    }

    protected boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** The next screen from started, of that class (others started before it are passed over). */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, nextIntent(from, cls)).setup().get();
    }

    protected Intent nextIntent(Activity from, Class<?> cls) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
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

    protected String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
