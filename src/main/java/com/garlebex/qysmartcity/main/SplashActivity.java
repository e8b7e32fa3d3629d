/*
 * Shows the launch screen, runs a 60-second countdown on the skip label, and moves on to
 * MainActivity when the countdown ends or the user skips. initLayout injects the views and starts
 * the timer. handleMsg fills the splash image from the ShopRequestBLL singleton's adSplash when
 * message 17104 arrives, and only after that does tapping the image leave the screen. skipToMain
 * is the only exit path: it cancels the timer, starts MainActivity and finishes, and the timer's
 * onFinish calls it as well.
 */
package com.garlebex.qysmartcity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.ADSplashModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.BitmapHelper;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_splash_image)
    private ImageView splashImage;
    @ViewInject(R.id.tv_splash_skip)
    private TextView skipText;
    /**
     * Shared singleton whose adSplash field is read when message 17104 arrives; it is fetched in
     * initData.
     */
    private ShopRequestBLL appConfig;
    /**
     * Configured with qy_splash_bg as its default drawable and used to load the ad image URL into
     * splashImage.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Held so skipToMain and onDestroy can cancel it, which stops further onTick label updates and
     * a second onFinish navigation.
     */
    private SplashCountDownTimer countDownTimer;
    /**
     * Stays null until message 17104 is handled, and the image click handler uses that null check
     * to ignore taps before an ad is shown.
     */
    private ADSplashModel adModel;

    @Override
    public void initData() {
        appConfig = ShopRequestBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // Injection needs the inflated layout, so it follows setContentView; the click listeners
        // below would hit null fields if it came first.
        ViewUtils.inject(this);

        skipText.setOnClickListener(this);
        splashImage.setOnClickListener(this);

        bitmapUtils = BitmapHelper.getBitmapUtils(this, R.drawable.qy_splash_bg);

        // Ticks once a second for 60 seconds, then onFinish calls skipToMain, so the splash closes
        // on its own even if no ad ever arrives.
        countDownTimer = new SplashCountDownTimer(60000, 1000, skipText);
        countDownTimer.start();
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 17104:
                // The ad model is taken from the singleton rather than from msg.obj, so the
                // singleton must already hold adSplash when this message is sent.
                adModel = appConfig.adSplash;
                bitmapUtils.display(splashImage, adModel.getEc_imgSrc());
                break;
            default:
                break;
        }
    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void clearData() {

    }

    private void skipToMain() {
        // Cancelling first keeps the timer's onFinish from starting MainActivity a second time
        // after a manual skip.
        countDownTimer.cancel();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_splash_skip:
                skipToMain();
                break;
            case R.id.iv_splash_image:
                // Before an ad has loaded, a tap on the image is ignored and only the skip label
                // or the countdown can leave the screen.
                if (adModel != null) {
                    skipToMain();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer may be null if the activity is destroyed before initLayout has created it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so onFinish can call the activity's private skipToMain directly.
     */
    class SplashCountDownTimer extends CountDownTimer {

        private TextView textView;

        /**
         * @param millisInFuture    The number of millis in the future from the call to start() until the countdown is done and onFinish() is called.
         * @param countDownInterval The interval along the way to receive onTick (millis) callbacks.
         */
        public SplashCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            skipToMain();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so with 59,600 ms left the label reads 59 and
            // the final tick before onFinish shows 0 or 1.
            textView.setText("点击跳过(" + millisUntilFinished / 1000 + ")");
        }
    }
}
