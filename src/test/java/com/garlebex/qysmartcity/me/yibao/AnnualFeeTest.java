/*
 * Buys a membership level for a chosen number of years through the annual-fee screens and then
 * pays the order, once by bank card and once through WeChat, which is left unpaid.
 * buySilverForTwoYears walks from the Me tab to the pay-method screen and checks the prices on the
 * way. paidThrough confirms the purchase and checks both the order the server stored and the
 * extras handed to the pay screen. Each test then completes or abandons the payment and checks the
 * order's paid flag and the member's level.
 */
package com.garlebex.qysmartcity.me.yibao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.shop.pay.QY_OrderStatus;
import com.garlebex.qysmartcity.shop.pay.QY_StartPayment;
import com.garlebex.qysmartcity.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.PaymentActions;

@RunWith(RobolectricTestRunner.class)
public class AnnualFeeTest extends ServerTest {
    /** From the Me tab: the silver level's two-year price chosen, on to the pay-method screen. */
    private Card_AnnualFee_Buy_ByBankDetailActivity buySilverForTwoYears() {
        logIn();
        Card_AnnualFeeActivity fee = next(fromMeTab(R.id.tv_main_me_annualFee), Card_AnnualFeeActivity.class);
        // Prices load from the server, so the first is awaited; the total starts at one year of
        // the first level, ￥198.00.
        await(() -> "198元/年".equals(text(fee, R.id.tv_card_annualfee_v1PricePerYear)));
        assertEquals("98元/年", text(fee, R.id.tv_card_annualfee_v2PricePerYear));
        assertEquals("￥198.00", text(fee, R.id.tv_card_annualfee_totalMoney));
        click(fee, R.id.rl_card_annualfee_v2);
        ((ViewGroup) fee.findViewById(R.id.ll_card_annualfee_yearList)).getChildAt(1).performClick();
        assertEquals("￥180.00", text(fee, R.id.tv_card_annualfee_totalMoney));
        click(fee, R.id.btn_card_annualfee_confirm);
        Card_AnnualFee_Buy_ByBankDetailActivity buy = next(fee, Card_AnnualFee_Buy_ByBankDetailActivity.class);
        // The pay-method screen repeats the level, the years and the amount, joined here with
        // spaces for one comparison.
        assertEquals("银V 2年 ￥180.00", text(buy, R.id.tv_annualfee_buy_byBankDetail_feeType) + " "
                + text(buy, R.id.tv_annualfee_buy_byBankDetail_feeAmount) + " " + text(buy, R.id.tv_annualfee_buy_byBankDetail_feeValue));
        return buy;
    }

    /** The order the server made, and the pay screen opened for it with its extras. */
    private Intent paidThrough(Card_AnnualFee_Buy_ByBankDetailActivity buy, Class<?> payScreen) throws Exception {
        click(buy, R.id.btn_annualfee_buy_byBankDetail_confirm);
        await(buy::isFinishing);
        JSONObject order = server.store.list("vip_orders").getJSONObject(0);
        // The order the server made holds the 180.00 amount and is unpaid, paid 0.
        assertEquals("v2_2 180.00 0", order.getString("vipsign") + " " + order.getString("money") + " " + order.getInt("paid"));
        Intent pay = nextIntent(buy, payScreen);
        // The pay screen gets the order's pj_code and is told which page and which side started
        // the payment.
        assertEquals(order.getString("pj_code") + " AnnualFee APP", pay.getStringExtra("pj_code") + " "
                + pay.getStringExtra("sourcePage") + " " + pay.getStringExtra("From"));
        return pay;
    }

    @Test
    public void aChosenLevelIsOrderedAndPaidByBankCard() throws Exception {
        // The member is lowered to level 1 so the level shown after payment can only come from
        // this order.
        server.store.find("members", "me_id", 1).put("me_level", 1);
        Intent pay = paidThrough(buySilverForTwoYears(), QY_StartPayment.class);
        QY_StartPayment start = Robolectric.buildActivity(QY_StartPayment.class, pay).setup().get();
        assertEquals(pay.getStringExtra("pj_code"), text(start, R.id.tv_shop_shoppingcart_startpayment_paymentNO));
        // Paid with the default card once the bank's notice reaches the server: the order is paid.
        await(() -> ((ListView) start.findViewById(R.id.lv_shop_selectpaytype_list)).getCount() == 2);
        type(start, R.id.et_shop_shoppingcart_startpayment_pwd, "654321");
        // The provider's paid notice is put into the store before OK is tapped, so the order is
        // already paid when the app checks it.
        PaymentActions.providerPaid(server.store, pay.getStringExtra("pj_code"));
        click(start, R.id.btn_shop_shoppingcart_startpayment_ok);
        await(start::isFinishing);
        QY_OrderStatus status = next(start, QY_OrderStatus.class);
        // awaitTimed is used for the order-status screen, which finishes without any tap.
        awaitTimed(status::isFinishing);
        assertEquals(1, server.store.list("vip_orders").getJSONObject(0).getInt("paid"));
        // The Me tab shows the level bought.
        MainActivity main = meTab();
        await(() -> "银V会员".equals(text(main, R.id.tv_main_me_vipLevel)));
    }

    @Test
    public void anUnpaidWeChatPaymentShowsUnpaid() throws Exception {
        Card_AnnualFee_Buy_ByBankDetailActivity buy = buySilverForTwoYears();
        // Choosing the WeChat row before confirming makes the pay screen WXPayEntryActivity.
        click(buy, R.id.rl_card_annualfee_pay_weixin);
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, paidThrough(buy, WXPayEntryActivity.class)).setup();
        // WeChat's answer comes back to the entry screen as a new intent.
        wx.newIntent(awaitIntent(wx.get(), WXPayEntryActivity.class));
        await(() -> shown(wx.get(), R.id.ll_wxpay_pay_fail));
        // With no paid notice the order stays unpaid and the member keeps level 2.
        assertEquals(0, server.store.list("vip_orders").getJSONObject(0).getInt("paid"));
        assertEquals(2, server.store.find("members", "me_id", 1).getInt("me_level"));
    }
}
