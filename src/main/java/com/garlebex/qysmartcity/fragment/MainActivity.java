/*
 * Hosts the startup splash ad and, behind it, the four-tab main screen. On layout it registers
 * with ObservableHub, starts the push SDK, requests a location and starts a five-second countdown.
 * A location result leads to an area-code request and a splash-ad request. Location failure, ad
 * failure, skip, a tap on the image or the countdown's end all reach showMainContent, which builds
 * the tabs and starts the update check only once. Tab changes broadcast the page number and page 3
 * can raise the gesture lock; back must be pressed twice within two seconds to exit.
 */
package com.garlebex.qysmartcity.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.AreaBLL;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.baidumap.BaiduLocationHelper;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.ADSplashModel;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.main.CheckUpdateService;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.receiver.CheckUpdateDataReceiver;
import com.garlebex.qysmartcity.safelock.SF_GuideGesturePasswordActivity;
import com.garlebex.qysmartcity.safelock.SF_UnlockGesturePasswordActivity;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.BroadcastHelper;
import com.garlebex.qysmartcity.util.CacheStore;
import com.garlebex.qysmartcity.util.FileHelper;
import com.garlebex.qysmartcity.util.LogUtils;
import com.garlebex.qysmartcity.util.NetworkChecker;
import com.garlebex.qysmartcity.util.ObservableHub;
import com.garlebex.qysmartcity.util.PrefsUtil;
import com.garlebex.qysmartcity.util.ShopNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 主Activity 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, Observer {

    /**
     * Static flag for the double back press: set on the first press and cleared by a timer 2000 ms
     * later.
     */
    private static Boolean isExit = false;
    @ViewInject(R.id.rl_main)
    private RelativeLayout mainLayout;
    @ViewInject(R.id.rg_main_bottom)
    private RadioGroup bottomGroup;
    private CheckUpdateDataReceiver checkUpdateReceiver;

    @ViewInject(R.id.fl_splash)
    private FrameLayout splashLayout;
    @ViewInject(R.id.iv_splash_image)
    private ImageView splashImage;
    @ViewInject(R.id.tv_splash_skip)
    private TextView skipText;

    private QYLifeApplication app;
    private ADSplashModel adSplash;
    private BitmapUtils bitmapLoader;// 图片加载器
    private SplashCountDown splashCountDown;// 闪屏图片停留时间计时器
    private ShopRequestBLL httpDataManager;// 服务端请求，请求商家数据
    private MemberBLL userManager;// 服务端请求，请求用户信息
    private AreaBLL shopManager;// 地区数据请求

    /**
     * Last tab index reported by the switcher (0 until a tab is checked); it is rebroadcast when
     * request code 11 returns.
     */
    private int selectedPage;
    public List<Fragment> fragments = new ArrayList<>();// 界面fragment集合
    /**
     * Guards showMainContent, which can be reached from several paths, so that the fragments and
     * the update service are created only once.
     */
    private boolean fragmentsReady = false;

    @Override
    public void initData() {
        httpDataManager = ShopRequestBLL.getInstance();
        userManager = MemberBLL.getInstance();
        shopManager= AreaBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qy_main);
        ViewUtils.inject(this);

        // Loader whose default image is the plain splash background, shown until an ad image
        // loads.
        bitmapLoader = BitmapHelper.getBitmapUtils(this, R.drawable.qy_splash_bg);
        app = (QYLifeApplication) getApplication();
        // Registration here is paired with deleteObserver in onDestroy.
        ObservableHub.getInstance().addObserver(this);
        // SDK初始化
        PushManager.getInstance().initialize(getApplicationContext());

        skipText.setOnClickListener(this);
        splashImage.setOnClickListener(this);

        // Location starts before the countdown; whichever path calls showMainContent first ends
        // the splash.
        locate();
        startSplashAnimation();

        // 5000 ms total with a tick each 1000 ms; ticks update the skip label and the finish shows
        // the main content.
        splashCountDown = new SplashCountDown(5000, 1000, skipText);
        splashCountDown.start();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login cached while another screen was open takes effect when
        // returning here.
        restoreSession();
    }

    private void requestShopArea(String cityName) {
        httpUtils = new HttpUtils();
        // The handler is set on the shared instance so the 750007 reply reaches this activity's
        // handleMsg.
        shopManager.setHandler(mHandler);
        shopManager.requestAreaCodeByName(httpUtils, cityName, "3");
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 750007:// 根据城市名称，请求城市信息 成功
                // Kept in the global AppConfig cache so other screens can read the area list.
                AppConfig.pcaModelCache = shopManager.areaCode;// 保存列表信息到缓存
                break;
            case 17104:// 获取闪屏信息 成功
                adSplash = httpDataManager.adSplash;
                // Only the image changes; the splash stays until skip, tap or the countdown ends.
                bitmapLoader.display(splashImage, adSplash.getEc_imgSrc());
                break;
            case 17105:// 获取闪屏信息 失败
                // If the ad request fails, the splash ends at once instead of waiting for the
                // countdown.
                showMainContent();
                break;
            case 111: // 删除日志文件
                FileHelper.deleteFile(AppConfig.crashDir + "qysmartcity.log");
                break;
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    // 初始化fragment
    private void initFragments() {
        // The flag is set first, so any later showMainContent call skips this method.
        fragmentsReady = true;
        // Insertion order fixes the tab mapping (0 home, 1 local, 2 type, 3 me); FragmentType's
        // check for 2 and onPageChanged's cases for 0 and 3 rely on it.
        fragments.add(new FragmentHome());
        fragments.add(new FragmentLocal());
        fragments.add(new FragmentType());
        fragments.add(new FragmentMe());

        // The switcher is not stored here; the RadioGroup holds it as its check listener.
        new FragmentSwitcher(this, fragments, R.id.qy_main_frame_container, bottomGroup).setPageSelectListener(new FragmentSwitcher.PageSelectListener() {
            @Override
            public void onPageSelected(RadioGroup group, int checkedId, int pageNo) {
                LogUtils.log("MainActivity", "Extra---- " + pageNo + " checked!!! ");

                // Stored before onPageChanged so request code 11 can rebroadcast the current page.
                selectedPage=pageNo;
                onPageChanged(pageNo);
            }
        });
    }

    // tab变动时的处理
    private void onPageChanged(int pageNo){
        // 广播当前页码
        BroadcastHelper.sendIntBroadcast(getApplicationContext(),
                "com.garlebex.qysmartcity.action.fragmentchange",
                "fragment_result_fragmentchange_pageno",
                pageNo);

        // Page 0 sets homeNeedsReload to false and page 3 runs the gesture-lock check; pages 1 and
        // 2 get only the broadcast.
        switch (pageNo){
            case 0://首页重置加载状态
                AppConfig.homeNeedsReload = false;
                break;
            case 3://我的 校验手势密码
                checkGesturePassword();
                break;
        }
    }
    /**
     * 请求闪屏广告
     */
    public void requestCityData(String provinceCode, String cityCode) {
        // The locate callback passes the city name and district name in these two parameters; the
        // reply arrives as 17104 or 17105.
        httpUtils = new HttpUtils();
        httpDataManager.setHandler(mHandler);
        httpDataManager.getAdSplash(httpUtils, provinceCode, cityCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_splash_image:
                if (adSplash != null) {
                    // Open type 0 closes the splash, 1 opens the ad link in a web screen and 2
                    // opens a shop. Types 3 and 4 do nothing, so the splash stays until skip or
                    // the countdown ends, and any other type shows the main content.
                    switch (adSplash.getEc_openType()) {
                        case 0://关闭广告页
                            showMainContent();
                            break;
                        case 1://打开网页
                            AppUtils.startWebActivity(adSplash.getEc_href(),
                                    adSplash.getEc_title());
                            break;
                        case 2://打开店铺
                            // For shop ads, ec_href holds JSON that is parsed into shop and trade
                            // ids.
                            ADSplashModel.ADShopModel adShop = JsonParse.parseGetADShopModelRes(adSplash.getEc_href());
                            ShopNavigator.openShopDetail(adShop.getSh_id(),adSplash.getEc_title(),adShop.getTr_id(),adShop.getTr_model());
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        default:
                            showMainContent();
                            break;
                    }
                } else {
                    // No ad is loaded yet (still waiting, or none requested), so a tap on the
                    // placeholder goes straight to the main content.
                    showMainContent();
                }
                break;
            case R.id.tv_splash_skip://跳过广告页
                showMainContent();
                break;
        }
    }

    // 显示主内容
    private void showMainContent() {
        if (!fragmentsReady) {
            initFragments();
            startUpdateService();
        }
        // May run several times, for example after skip and again when the countdown finishes;
        // thanks to the guard, repeats only reapply these visibilities.
        splashLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    // 百度地图定位
    private void locate() {
        BaiduLocationHelper.getInstance().requestLocation(MainActivity.this, 1, new BaiduLocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(boolean isSuccess, BDLocation location) {
                if (isSuccess) {
                    // The area code is looked up by district name; the result goes to the cache
                    // under 750007.
                    requestShopArea(location.getDistrict());// 获取当前城市的地区代码

                    requestCityData(location.getCity(), location.getDistrict());// 获取闪屏广告

                } else {
                    showMainContent();
                }
            }
        });
    }

    /**
     * 启动闪屏的动画效果
     */
    private void startSplashAnimation() {
        // Fades the splash from half to full opacity over 600 ms.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(600);
        splashLayout.setAnimation(aa);
        splashLayout.startAnimation(aa);
    }

    /**
     * 自定义闪屏时间长度
     */
    class SplashCountDown extends CountDownTimer {
        private TextView skipView;

        public SplashCountDown(long millisInFuture, long countDownInterval, TextView skipView) {
            super(millisInFuture, countDownInterval);
            this.skipView = skipView;
        }

        @Override
        public void onFinish() {
            showMainContent();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3400 ms left shows "跳过\n3s".
            skipView.setText("跳过\n"
                    + millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * 检查新版本
     */
    @Override
    public void onStart() {
        super.onStart();
        //动态注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garlebex.qysmartcity.checkupdatedatareceiver.action");
        checkUpdateReceiver = new CheckUpdateDataReceiver(this, null);
        // The receiver registered here is unregistered and nulled in onStop, so each onStart
        // creates a new one.
        registerReceiver(checkUpdateReceiver, filter);
    }

    // 启动版本检测服务
    private void startUpdateService() {
        // The update check is skipped entirely when there is no network; "comefrom" tells the
        // service who started it.
        if (NetworkChecker.isNetworkConnected(this)) {
            Intent intent = new Intent(this, CheckUpdateService.class);
            intent.putExtra("comefrom", "MainActivity");
            startService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        ObservableHub.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (checkUpdateReceiver != null) {
            this.unregisterReceiver(checkUpdateReceiver);
            checkUpdateReceiver = null;
        }
    }

    /**
     * 恢复上次会话
     */
    private void restoreSession() {
        // This runs on every resume. Only a cached UserMode sets the session and
        // isLoggedIn, and that flag gates the gesture check.
        UserMode userMode = (UserMode) CacheStore.getInstance(this).getAsObject("UserMode");
        // isLoggedIn is never cleared here, so when the cache entry is missing the flag keeps
        // whatever value it already had.
        if (userMode != null) {
            app.setSessionid(userMode.getMes_id());
            app.setPhoneno(userMode.getMe_mobile());
            AppConfig.isLoggedIn = true;
        }
    }


    // 检查手势密码
    private void checkGesturePassword(){
        // Runs only when logged in and the "SF_IsOpen" preference is true (true when unset). With
        // no pattern the user is sent to set one; with a pattern the unlock screen opens unless
        // isUploading is true, in which case nothing happens.
        if (AppConfig.isLoggedIn) {
            boolean isLockWhenAppOpen = PrefsUtil.getBoolean2(this, "SF_IsOpen", true);
            if (isLockWhenAppOpen) {
                boolean haveGesturePass = QYLifeApplication.getInstance().getLockPatternUtils().hasPattern();
                if(!haveGesturePass){//如果没有设置独立手势密码
                    startActivity(new Intent(this, SF_GuideGesturePasswordActivity.class));
                } else if (haveGesturePass && !AppConfig.isUploading) {// 开启安全手势锁
                    startActivity(new Intent(this,SF_UnlockGesturePasswordActivity.class));
                }
            }
        }
    }
    @Override
    public void update(Observable observable, Object data) {
        // isNumeric guards parseInt against non-numeric payloads; only the value 3001 acts, by
        // clicking the first tab, which makes the switcher show the home page.
        if(data!=null && StringUtils.isNumeric(data.toString()) &&
                Integer.parseInt(data.toString())==3001) { //启动主界面
            bottomGroup.getChildAt(0).performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A non-empty "result" extra is opened as a URL in the progress web view, titled
            // "城市门户".
            case 13:// 打开返回的网址
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    if (StringUtils.isNotEmpty(result)) {
                        Intent intent = new Intent(this, ProgressWebViewActivity.class);
                        intent.putExtra("URL", result);
                        intent.putExtra("Title", "城市门户");
                        startActivity(intent);
                    }
                }
                break;
            case 11: // 重新广播当前选中的页码
                // Request code 11 resends the stored page number so that listeners can sync again
                // with the current tab.
                BroadcastHelper.sendIntBroadcast(getApplicationContext(),
                        "com.garlebex.qysmartcity.action.fragmentchange",
                        "fragment_result_fragmentchange_pageno",
                        selectedPage);
                break;
        }
    }

    /**
     * 确定退出
     */
    public void confirmExit() {
        // The first press shows the toast and arms the flag; a second press before the 2000 ms
        // timer clears it exits. Every branch of the second press ends in exitApp.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            if (AppConfig.isLoggedIn) {
                boolean isLockWhenAppOpen = PrefsUtil.getBoolean2(this, "SF_IsOpen", true);
                if (isLockWhenAppOpen && QYLifeApplication.getInstance().getLockPatternUtils().hasPattern()) {
                    exitApp();
                } else {
                    exitApp();
                }
            } else {
                exitApp();
            }
        }
    }

    private void exitApp() {
        // All activities tracked by ActivityStack are popped and this one is finished before the
        // process is killed.
        ActivityStack.getIns().popupAllActivity();
        this.finish();
        // 退出进程
        android.os.Process.killProcess(android.os.Process.myPid());
        android.os.Process.killProcess(android.os.Process.myTid());
        android.os.Process.killProcess(android.os.Process.myUid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCapture = false;
        // Back is always consumed here and routed to confirmExit; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isCapture = true;
            confirmExit();
        } else {
            isCapture = super.onKeyDown(keyCode, event);
        }
        return isCapture;
    }

}
