/*
 * Covers the payment screens for one order of product 102. It checks where each choice on the
 * pay-type screen leads, bank card payment with its password check and status polling, Super A
 * paid from the member's money, and the retry after an unpaid answer on the Alipay and WeChat
 * screens. Each test makes the order with order(102) and passes payExtras(pj) along. Paid state is
 * set on the server side with PaymentActions.providerPaid before a retry or a new status screen.
 * Timed behaviour is waited on with awaitTimed, and success is read as the order's or_state 30.
 */
package com.garlebex.qysmartcity.shop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.shop.ShopTestBase;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;
import com.garlebex.qysmartcity.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.PaymentActions;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends ShopTestBase {
    /**
     * Builds a new QY_PayType on each call, so every choice below starts from the screen's
     * default.
     */
    private QY_PayType payType(Intent extras) {
        return Robolectric.buildActivity(QY_PayType.class, extras).setup().get();
    }

    @Test
    public void payTypeOpensTheScreenOfEachChoice() {
        logIn();
        String pj = order(102);
        QY_PayType bank = payType(payExtras(pj));
        // With no choice clicked, OK opens QY_StartPayment with the same pj_code.
        bank.findViewById(R.id.btn_paytype_ok).performClick();
        assertEquals(pj, next(bank, QY_StartPayment.class).getIntent().getStringExtra("pj_code"));

        QY_PayType ali = payType(payExtras(pj));
        ali.findViewById(R.id.rl_payType_aliPay).performClick();
        ali.findViewById(R.id.btn_paytype_ok).performClick();
        // The Alipay choice starts its screen with From set to APP.
        assertEquals("APP", shadowOf(ali).getNextStartedActivity().getStringExtra("From"));

        QY_PayType wx = payType(payExtras(pj));
        wx.findViewById(R.id.rl_payType_weixin).performClick();
        wx.findViewById(R.id.btn_paytype_ok).performClick();
        // WeChat finishes the pay-type screen and starts WXPayEntryActivity with the pay
        // parameters as an extra.
        await(wx::isFinishing);
        Intent wxIntent = shadowOf(wx).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wxIntent.getComponent().getClassName());
        assertTrue(wxIntent.hasExtra("WXPAYParameterModel"));

        // Super A: shown by the member's state; with too little money it can't be chosen.
        QY_PayType poor = payType(payExtras(pj).putExtra("supermoney_available", 0).putExtra("supermoney_available_tip", "超级A余额不足"));
        // supermoney_available 0 with a tip shows the tip and leaves the Super A row unclickable;
        // 1 lets it be chosen, and it then leads to the stored-value screen with sourcePage
        // SuperA.
        await(() -> "超级A余额不足".equals(text(poor, R.id.tv_payType_superA_tip)));
        assertFalse(poor.findViewById(R.id.rl_payType_superA).isClickable());
        QY_PayType rich = payType(payExtras(pj).putExtra("supermoney_available", 1));
        rich.findViewById(R.id.rl_payType_superA).performClick();
        rich.findViewById(R.id.btn_paytype_ok).performClick();
        assertEquals("SuperA", next(rich, QY_PayShopStoredType.class).getIntent().getStringExtra("sourcePage"));
    }

    @Test
    public void bankCardPaymentChecksThePasswordAndPollsUntilPaidOrGivesUp() throws Exception {
        logIn();
        String pj = order(102);
        Intent extras = payExtras(pj);
        QY_StartPayment pay = Robolectric.buildActivity(QY_StartPayment.class, extras).setup().get();
        await(() -> pay.findViewById(R.id.lv_shop_selectpaytype_list).isShown()
                && ((android.widget.ListView) pay.findViewById(R.id.lv_shop_selectpaytype_list)).getCount() == 2); // the member's seeded cards
        pay.findViewById(R.id.btn_shop_shoppingcart_startpayment_ok).performClick();
        // An empty password is refused with a toast that is asserted straight away.
        assertEquals("请输入支付密码", toast());
        ((TextView) pay.findViewById(R.id.et_shop_shoppingcart_startpayment_pwd)).setText("111111");
        pay.findViewById(R.id.btn_shop_shoppingcart_startpayment_ok).performClick();
        // A wrong password is reported only after the server answers, hence the await.
        await(() -> "支付密码错误".equals(toast()));
        ((TextView) pay.findViewById(R.id.et_shop_shoppingcart_startpayment_pwd)).setText("654321");
        pay.findViewById(R.id.btn_shop_shoppingcart_startpayment_ok).performClick();
        // The right password, 654321, opens the status screen.
        QY_OrderStatus status = await(pay, QY_OrderStatus.class);
        // Not paid yet: the screen waits for the next poll without holding the app's thread.
        awaitWithoutSleeping();
        // The bank stand-in never answers paid: the screen gives up.
        awaitTimed(() -> status.findViewById(R.id.rl_shop_shoppingcart_orderstatus_step2_wrong).isShown());
        // Having given up, the screen shows a timeout as the reason.
        assertEquals("失败原因：等待超时", text(status.getWindow().getDecorView(), R.id.tv_shop_shoppingcart_orderstatus_step2_wrongReason));

        // With the order marked paid by the provider, a new status screen built from the same
        // intent finishes and opens the order list, and or_state reads 30.
        PaymentActions.providerPaid(server.store, pj);
        QY_OrderStatus paid = Robolectric.buildActivity(QY_OrderStatus.class, status.getIntent()).setup().get();
        awaitTimed(paid::isFinishing);
        next(paid, QY_Shop_OrderListActivity.class);
        assertEquals(30, record("orders", "pj_code", pj).optInt("or_state"));
    }

    @Test
    public void superAPaysFromTheMembersMoney() {
        logIn();
        String pj = order(102);
        // With sourcePage SuperA the payment is taken from the member's me_money, as the last
        // check of this test shows.
        QY_PayShopStoredType pay = Robolectric.buildActivity(QY_PayShopStoredType.class, payExtras(pj).putExtra("sourcePage", "SuperA")).setup().get();
        pay.findViewById(R.id.btn_paytype_ok).performClick();
        assertEquals("支付密码不能为空", toast());
        ((TextView) pay.findViewById(R.id.et_payshopstoredtype_pwd)).setText("654321");
        pay.findViewById(R.id.btn_paytype_ok).performClick();
        QY_OrderStatus status = await(pay, QY_OrderStatus.class);
        // Paid: the success shows for a while before the orders open.
        awaitTimed(() -> status.findViewById(R.id.rl_shop_shoppingcart_orderstatus_step2_ok).isShown());
        // The screen is still open right after the success shows, so the move to the orders is
        // delayed, not immediate.
        assertFalse(status.isFinishing());
        awaitTimed(status::isFinishing);
        next(status, QY_Shop_OrderListActivity.class);
        assertEquals(30, record("orders", "pj_code", pj).optInt("or_state"));
        // Member 1's me_money reads 258.00 after the ￥10.50 order.
        assertEquals("258.00", record("members", "me_id", 1).optString("me_money"));
    }

    @Test
    public void aliPayUnpaidShowsRetryAndPaidGoesToTheOrders() throws Exception {
        logIn();
        String pj = order(102);
        QY_AliPay ali = Robolectric.buildActivity(QY_AliPay.class, payExtras(pj).putExtra("From", "APP")).setup().get();
        // The first answer is not paid, so the fail view with its retry button shows.
        await(() -> ali.findViewById(R.id.ll_wxpay_pay_fail).isShown());
        // Both the SDK's next result and the server's order are set before the retry, so the retry
        // can reach the order list.
        PayTask.setNextResultStatus("9000");
        PaymentActions.providerPaid(server.store, pj);
        ali.findViewById(R.id.btn_wxpay_payAgain).performClick();
        await(ali, QY_Shop_OrderListActivity.class);
        assertEquals(30, record("orders", "pj_code", pj).optInt("or_state"));
    }

    @Test
    public void weChatUnpaidShowsRetryAndPaidGoesToTheOrders() throws Exception {
        logIn();
        String pj = order(102);
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class,
                payExtras(pj).putExtra("From", "APP")).setup();
        WXPayEntryActivity wx = controller.get();
        View fail = wx.findViewById(R.id.ll_wxpay_pay_fail);
        // Handing the reply back as a new intent brings it into the entry activity; this first
        // reply is unpaid, so the fail view shows.
        controller.newIntent(awaitIntent(wx, WXPayEntryActivity.class)); // WeChat's answer
        assertTrue(fail.isShown());
        com.tencent.b.a.f.a.setNextErrCode(0);
        PaymentActions.providerPaid(server.store, pj);
        // Once the next error code is set to 0 and the server has the order paid, the retry's
        // reply leads to the order list.
        wx.findViewById(R.id.btn_wxpay_payAgain).performClick();
        controller.newIntent(awaitIntent(wx, WXPayEntryActivity.class)); // WeChat's answer
        await(wx, QY_Shop_OrderListActivity.class);
    }
}
