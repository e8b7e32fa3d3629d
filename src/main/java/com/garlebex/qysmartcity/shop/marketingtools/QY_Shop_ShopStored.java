/*
 * Shows one store-value offer, passed in as a parcelable from the offer list, and submits an order
 * for it. Tapping pay calls submitStore. Without a session it starts login with request code 12
 * and submits again on RESULT_OK; otherwise it sends the order through the shared ShopPromotionBLL
 * with this activity's handler. On success, handleMsg reads the order code from that instance,
 * opens QY_PayType with the code, source page, role and amount, and closes this screen.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.ShopStoredModel;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.pay.QY_PayType;
import com.garlebex.qysmartcity.util.DateUtils2;

import org.apache.commons.lang3.StringUtils;

/**
 * 店铺储值支付界面
 */
public class QY_Shop_ShopStored extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_shop_shopstored_list_item_name)
    private TextView nameText;// 活动名字

    @ViewInject(R.id.tv_shop_shopstored_list_item_limitTime)
    private TextView limitTimeText;// 限制时间

    @ViewInject(R.id.tv_shop_shopstored_list_item_isLimitBuyNumber)
    private TextView limitBuyText;// 限制人数

    @ViewInject(R.id.btn_shop_shopstored_pay)
    private Button payButton;// 支付按钮

    private ShopStoredModel storedModel;// 店铺储值活动实体

    /**
     * Fixed here rather than read from the Intent, and forwarded to the payment screen.
     */
    private int trMode = 254;// 用户角色

    private ShopPromotionBLL storedRequest;// 店铺储值请求

    @Override
    public void initData() {
        storedRequest = ShopPromotionBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "店铺储值";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_shop_shopstored);// 设置内容视图
        ViewUtils.inject(this);// 初始化控件
        payButton.setOnClickListener(this);// 设置监听

        // 接收QY_Shop_ShopStoredList的参数
        storedModel = (ShopStoredModel) getIntent().getParcelableExtra("ShopStoredModel");

        fillInfo();// 填充信息

    }

    // 填充信息
    private void fillInfo() {
        // Example: a pay amount of 100 with 20 given shows "充值100赠送20".
        nameText.setText("充值" + storedModel.getSpst_payMoney() + "赠送" + storedModel.getSpst_giveMoney());

        // 是否限时
        if (1 == storedModel.getSpst_isLimitTime()) {
            limitTimeText.setText("限时 " + DateUtils2.formatDateTimeMinute(storedModel.getSpst_begin()) + "至" + DateUtils2.formatDateTimeMinute(storedModel.getSpst_end()));
        } else {
            limitTimeText.setText("不限时");
        }

        // 是否限人数
        if (-1 == storedModel.getSpst_isLimitBuyNumber()) {
            limitBuyText.setText("不限量");
        } else {
            limitBuyText.setText("限前" + storedModel.getSpst_isLimitBuyNumber() + "名用户");
        }
    }

    // 提交储值订单，未登录时先登录
    private void submitStore() {
        if (StringUtils.isEmpty(application.getSessionid())) {
            // Request code 12 matches onActivityResult, which calls submitStore again after a
            // successful login.
            startActivityForResult(new Intent(this, LoginActivity.class), 12);
        } else {
            httpUtils = new HttpUtils();// 使用新的，不销毁
            showProcessDialog("提交储值", dismiss);
            storedRequest.setHandler(mHandler);
            // The order is identified only by the offer's spst_id.
            storedRequest.requestAddStoredOrder(httpUtils, application.getSessionid(), storedModel.getSpst_id());
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);

        switch (msg.what) {
            // 储值订单提交成功
            case 18009:
                // The order code stored on the shared request instance becomes the payment's
                // pj_code.
                String payCode = storedRequest.storedOrder;
                Bundle bundle = new Bundle();
                bundle.putString("pj_code", payCode);// 支付编号
                bundle.putString("sourcePage", "ShopStored");// 来源页面
                bundle.putInt("tr_mode", trMode);// 角色
                bundle.putString("totalMoney", storedModel.getSpst_payMoney());// 储值金额
                startActivity(QY_PayType.class, bundle);// 支付方式页面
                // Closing this page keeps back navigation from the payment screen from returning
                // to an already submitted offer.
                finish();// 退出该页
                break;
        }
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
            case R.id.btn_shop_shopstored_pay:// 支付按钮
                submitStore();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 12) {
            submitStore();
        }
    }

}
