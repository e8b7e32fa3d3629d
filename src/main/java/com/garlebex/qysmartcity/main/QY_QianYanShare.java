/*
 * Shows the shared city portal page and keeps ShareSDK running for the life of the activity,
 * started in initLayout and stopped in onDestroy.
 */
package com.garlebex.qysmartcity.main;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseActivity;

public class QY_QianYanShare extends BaseActivity implements View.OnClickListener {

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return "共享城市门户";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qianyanshare);
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with initSDK in initLayout and runs before super.onDestroy.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

}
