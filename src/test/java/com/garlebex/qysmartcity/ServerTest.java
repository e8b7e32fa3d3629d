package com.garlebex.qysmartcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;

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
        AppConfig.isLoggedIn = false;
        AppConfig.avatarNeedsLoad = true;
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

    /** Runs the main looper, letting its clock (animations, waits between polls) run on a second at a time, until done holds. */
    protected void awaitTimed(BooleanSupplier done) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    /** Lets the answers on their way reach the app, and checks that handling them moved its clock not at all (no sleep on the main thread). */
    protected void awaitWithoutSleeping() {
        long asked = SystemClock.uptimeMillis();
        await(() -> true);
        assertEquals(asked, SystemClock.uptimeMillis());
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
        AppConfig.isLoggedIn = true;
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

    /** The main screen past its splash, on the Me tab, with the row clicked. */
    protected MainActivity fromMeTab(int rowId) {
        MainActivity main = meTab();
        await(() -> main.findViewById(rowId).isShown());
        main.findViewById(rowId).performClick();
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
        Intent intent = started(from, cls);
        if (intent == null) {
            throw new AssertionError("not started: " + cls.getSimpleName());
        }
        return intent;
    }

    /** The next started screen of that class, or null. Robolectric keeps one list of the screens started by any screen or the application. */
    private static Intent started(Activity from, Class<?> cls) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits until from starts a screen of that class; its intent. */
    protected Intent awaitIntent(Activity from, Class<?> cls) {
        Intent[] intent = new Intent[1];
        await(() -> intent[0] != null || (intent[0] = started(from, cls)) != null);
        return intent[0];
    }

    /** Waits until from starts a screen of that class, and starts it. */
    protected <T extends Activity> T await(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, awaitIntent(from, cls)).setup().get();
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

    /** The texts of the visible text views under v, as |a|b|. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder("|");
        if (v.isShown() && v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)).substring(1));
        }
        return sb.toString();
    }

    /** The list or grid inside a pull view. */
    @SuppressWarnings("unchecked")
    protected static <V extends AbsListView> V list(Activity screen, int id) {
        return ((PullToRefreshBase<V>) screen.findViewById(id)).getRefreshableView();
    }

    /** The shown row of a list (or grid) that holds the text. */
    protected static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("|" + text + "|")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The texts of all the rows of a list, laid out, as |a|b|. */
    protected static String rows(ListView list) {
        shadowOf(list).populateItems();
        return texts(list);
    }

    /** Row i of a list, past its headers, laid out. */
    protected static View row(ListView list, int i) {
        shadowOf(list).populateItems();
        return list.getChildAt(list.getHeaderViewsCount() + i);
    }

    /** Taps the list at the position, as the list reports a tap on its row. */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    /** Pulls a pull list up at its end, as its release does: the list must allow it (mode both). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pullUp(Activity screen, int id) throws Exception {
        PullToRefreshBase list = screen.findViewById(id);
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(list)).onPullUpToRefresh(list);
    }
}
