/*
 * Base class for the app's activities. onCreate registers the activity with ActivityStack, stores
 * it in the static activity field, reads the screen metrics and restores the cached login user. It
 * then calls the subclass hooks initData, initLayout and the shared title setup, in that order.
 * The static field tracks the foreground activity through onResume and onPause. finish removes the
 * activity from the stack, and onDestroy hands cleanup to clearData. Navigation helpers build
 * explicit or action intents, and the ConfirmLogin variants open LoginActivity instead when
 * AppConfig.isLoggedIn is false.
 */
package com.garlebex.qysmartcity.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.me.LoginActivity;

/**
 * 基类activity
 */
public abstract class BaseActivity extends HandleActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Foreground activity: set in onCreate and onResume, set to null in onPause, so it is null
     * between one activity's pause and the next one's resume.
     */
    public static BaseActivity activity;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mDensity;
    /**
     * Filled by getLoginUserInfo from the cache; stays null when no user is cached.
     */
    protected UserMode userMode ;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered before any subclass hook runs; the finish override removes it again by class
        // name.
        ActivityStack.getIns().pushActivity(this);
        activity=this;

        getScreenInfo();
        getLoginUserInfo();
        // initData runs before initLayout. initCommonTitle must come after initLayout, because it
        // looks the title view up in the content that initLayout puts in place.
        initData();
        initLayout(savedInstanceState);
        initCommonTitle();
    }

    /**
     * 获取用户信息
     */
    private void getLoginUserInfo() {
        // Only a cached UserMode sets the session and the AppConfig.isLoggedIn flag; with
        // none cached, both are left as they were.
        userMode = (UserMode) mCache.getAsObject("UserMode");
        if (userMode!=null){
            application.setSessionid(userMode.getMes_id());
            application.setPhoneno(userMode.getMe_mobile());
            AppConfig.isLoggedIn=true;
        }
    }

    /**
     * 登陆状态改变时，实现不同Activity相同处理，可在方法内重写
     */
    @Override
    protected void changeLoginState() {

    }

    /**
     * 初始化公共的title
     */
    private void initCommonTitle() {

        // The title bar is optional: without R.id.in_title in the layout, this step does nothing.
        // When it is present, tv_title and iv_back are expected inside it.
        View title = findViewById(R.id.in_title);
        if (title != null) {
            TextView tv_title = (TextView) title.findViewById(R.id.tv_title);
            tv_title.setText(initTitle());
            ImageView iv_back = (ImageView) title.findViewById(R.id.iv_back);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the finish override, so the back icon also pops the
                    // ActivityStack entry.
                    finish();
                }
            });
        }
    }

    /**
     * 初始化公共的标题
     *
     * @return 返回要设置的title
     */
    public abstract String initTitle();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */
    public abstract void initLayout(Bundle savedInstanceState);


    @Override
    public void finish() {

        ActivityStack.getIns().popupActivity(this.getClass().getName());
        super.finish();
    }

    @Override
    protected void onResume() {

        super.onResume();
        activity = this;
    }

    @Override
    protected void onPause() {

        super.onPause();
        activity = null;
    }

    /**
     * 释放更改变量的内存 抽象类
     */
    public abstract void clearData();

    @Override
    protected void onDestroy() {

        // Subclass cleanup runs first, then the framework teardown.
        clearData();
        super.onDestroy();
    }

	/*--------------------------------------------------- Activity startActivity--------------------------------------------------------------------*/


    protected void startActivity(Class<?> cls) {

        startActivity(cls, null);
    }

    /**
     * A null bundle starts the explicit intent with no extras.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {

        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivity(String action) {

        startActivity(action, null);
    }

    /**
     * Implicit intent: the system resolves the target from the action string alone.
     */
    protected void startActivity(String action, Bundle bundle) {

        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    /**
     *跳转到cls，如果没登陆跳转到登陆界面
     * @param cls  class
     * */
    protected void startActivityConfirmLogin(Class<?> cls) {
        startActivityConfirmLogin(cls,null);
    }
    /**
     *跳转到cls，如果没登陆跳转到登陆界面
     * @param cls  class
     * @param bundle
     * */
    protected void startActivityConfirmLogin(Class<?> cls,Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this,cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The target intent is built first but only started when logged in. Otherwise
        // LoginActivity opens without the bundle, and the intended target and its extras are
        // dropped.
        if(AppConfig.isLoggedIn){
            startActivity(intent);
        }else{
            startActivity(LoginActivity.class);
        }
    }

    // 获取屏幕信息
    private void getScreenInfo() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Raw pixels; mDensity is the dp scale factor, e.g. 1080 px wide at density 3.0 is 360 dp.
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDensity = metrics.density;
    }

}
