/*
 * Shows the about screen: a version status line and rows that check for updates, open feedback,
 * the intro page, sharing, a dialer with a service number, or a login web page. An update check
 * starts CheckUpdateService, and its result returns as a broadcast to CheckUpdateDataReceiver,
 * which is given the same progress dialog. The receiver gets whatever updateProgressDialog holds
 * when initLayout runs, so it shares the dialog that checkUpdate shows only if initData has
 * already created it.
 */
package com.garlebex.qysmartcity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.receiver.CheckUpdateDataReceiver;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.NetworkChecker;

/**
 * 关于城市门户页面
 */
public class QY_AboutPinShengHuoActivity extends BaseActivity implements View.OnClickListener {
    /**更新版本**/
    @ViewInject(R.id.rl_about_pinshenghuo_updateVersion)
    private RelativeLayout updateVersionLayout;
    /**版本号**/
    @ViewInject(R.id.tv_about_pinshenghuo_updateVersion)
    private TextView updateVersionText;
    /**客服**/
    @ViewInject(R.id.rl_about_pinshenghuo_kefu)
    private RelativeLayout customerServiceLayout;
    /**意见反馈**/
    @ViewInject(R.id.rl_about_pinshenghuo_suggest)
    private RelativeLayout suggestLayout;
    /**门户简介**/
    @ViewInject(R.id.rl_about_pinshenghuo_aboutQianyan)
    private RelativeLayout aboutLayout;
    /**引导页**/
    @ViewInject(R.id.rl_about_pinshenghuo_welcomePages)
    private RelativeLayout welcomePagesLayout;
    /**分享**/
    @ViewInject(R.id.rl_about_pinshenghuo_qianyanShare)
    private RelativeLayout shareLayout;
    /**客服经理登录**/
    @ViewInject(R.id.rl_about_pinshenghuo_kefuLogin)
    private RelativeLayout customerServiceLoginLayout;
    /**检查更新广播接收器**/
    private CheckUpdateDataReceiver updateReceiver;

    /**
     * Static, so it is shared by all instances; each initData replaces it with a dialog bound to
     * the newest activity.
     */
    private static ProgressDialog updateProgressDialog;

    @Override
    public String initTitle() {
        return "关于城市门户";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_about_pinshenghuo);
        ViewUtils.inject(this);

        updateVersionLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        welcomePagesLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        customerServiceLoginLayout.setOnClickListener(this);

        // 注册检查更新广播接收器
        registerUpdateReceiver();

        // 更新版本
        if (AppConfig.hasNewVersion) {
            // AppConfig.hasNewVersion is read once when the layout is built; this text is not
            // refreshed here after a later check.
            updateVersionText.setText("存在新版本，点击更新");
            updateVersionText.setTextColor(getResources().getColor(R.color.qy_main_title_bg));
        } else {
            // 获取当前版本名称
            String appVersionName = AppUtils.getAppVersionName(this);
            updateVersionText.setText("已是最新版本v" + appVersionName);
            updateVersionText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void initData() {
        updateProgressDialog = new ProgressDialog(this);
        updateProgressDialog.setMessage(getString(R.string.check_new_version_tip));
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 更新版本
            case R.id.rl_about_pinshenghuo_updateVersion:
                checkUpdate();
                break;

            // 前往意见反馈界面
            case R.id.rl_about_pinshenghuo_suggest:
                startActivity(FeedBackActivity.class);
                break;

            // 客户服务电话
            case R.id.rl_about_pinshenghuo_kefu:
                // Opens the dialer with the number filled in; the user still has to place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;

            // 门户简介
            case R.id.rl_about_pinshenghuo_aboutQianyan:
                startActivity(AboutQYLifeActivity.class);
                break;

            // 分享
            case R.id.rl_about_pinshenghuo_qianyanShare:
                startActivity(QY_QianYanShare.class);
                break;

            // 客服经理登录
            case R.id.rl_about_pinshenghuo_kefuLogin:
                // Opens the login page in the app's web screen with this header title.
                AppUtils.startWebActivity("http://portal.example/salesman/login", "客服经理登录");
                break;

            default:
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // 判断网络状态
        if (!NetworkChecker.isNetworkConnected(this)) {
            // Without a network the dialog is never shown and the service is not started.
            Toast.makeText(QY_AboutPinShengHuoActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
            return;
        }

        updateProgressDialog.show();
        Intent service = new Intent(QY_AboutPinShengHuoActivity.this, CheckUpdateService.class);
        // 标识来自关于页面
        service.putExtra("comefrom", "QY_AboutPinShengHuoActivity");
        // The "comefrom" extra tells the service which screen made the request.
        startService(service);
    }

    /**
     * 注册检查更新广播接收器
     */
    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach updateReceiver.
        filter.addAction("com.garlebex.qysmartcity.checkupdatedatareceiver.action");
        updateReceiver = new CheckUpdateDataReceiver(QY_AboutPinShengHuoActivity.this, updateProgressDialog);
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call made in initLayout.
        unregisterReceiver(updateReceiver);
    }

}
