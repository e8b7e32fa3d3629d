/*
 * Robolectric tests that drive the member's bank-card screens and check them against server.store:
 * the card list reached from the Me tab, the detail screen that sets the default card or unbinds
 * one, and the binding flow from card entry through SMS confirmation to the order status screen.
 * Every test starts from cardList, which logs in, opens the list and keeps its ActivityController
 * in lists so a later step can pause and resume the same list. Tests edit the store to set up a
 * case before the list loads, and read it afterwards to see what the screens' requests changed.
 */
package com.garlebex.qysmartcity.me.yibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.me.Card_SetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends ServerTest {
    /**
     * Set by cardList and kept so a test can pause and resume the very list it is looking at after
     * other screens have changed the member's cards.
     */
    private org.robolectric.android.controller.ActivityController<QY_BankCardList> lists;

    /**
     * Builds the list from the Intent that the Me tab entry actually fired, so it gets whatever
     * extras the main screen put in. It returns only once the ListView has an adapter, so callers
     * can read rows and counts straight away.
     */
    private QY_BankCardList cardList() {
        logIn();
        MainActivity main = fromMeTab(R.id.rl_main_me_myBankCard);
        lists = org.robolectric.Robolectric.buildActivity(QY_BankCardList.class, nextIntent(main, QY_BankCardList.class)).setup();
        QY_BankCardList list = lists.get();
        await(() -> cards(list).getAdapter() != null);
        return list;
    }

    private ListView cards(Activity list) {
        return list.findViewById(R.id.lv_bindbankcards_main_bankcardlist);
    }

    /** What row i of the card list shows: bank and type, card number. */
    private String card(Activity list, int i) {
        android.view.View v = row(cards(list), i);
        return text(v, R.id.tv_bankcardlist_item_bankNameAndType) + " " + text(v, R.id.tv_bankcardlist_item_bankNOL4);
    }

    @Test
    public void theMeTabListsTheMembersCards() {
        QY_BankCardList list = cardList();
        // The seeded member has two cards, and each row masks the number down to its last four
        // digits, as in 1112.
        assertEquals(2, cards(list).getAdapter().getCount());
        assertEquals("工商银行储蓄卡 **** **** **** 1112", card(list, 0));
        assertEquals("招商银行信用卡 **** **** **** 8882", card(list, 1));
    }

    @Test
    public void addingACardAsksForAPayPasswordFirstWhenThereIsNone() throws Exception {
        // The store is changed before cardList runs, so the list sees a member with an empty pay
        // password when it loads.
        server.store.find("members", "me_id", 1).put("me_paypassword", "");
        QY_BankCardList list = cardList();
        // The click sits inside the wait, so a tap made before the list knows the member's
        // password state is repeated until the expected toast appears.
        await(() -> {
            click(list, R.id.ll_bindbankcards_main_addBank);
            return "为了您的账户安全，绑定银行卡之前需要设置消费密码".equals(toast());
        });
        // A non-null Intent here means the add button started the set-password screen rather than
        // the binding screen.
        assertNotNull(nextIntent(list, Card_SetPwdActivity.class));
    }

    /** Opens row i's detail, clicks the button, and hands the detail's result back to the list. */
    private void detailAction(QY_BankCardList list, int i, int button) {
        // performItemClick with a null view still runs the list's item listener for position i.
        cards(list).performItemClick(null, i, i);
        Intent open = nextIntent(list, QY_BankCardDetail.class);
        QY_BankCardDetail detail = org.robolectric.Robolectric.buildActivity(QY_BankCardDetail.class, open).setup().get();
        click(detail, button);
        // The detail reports back only by finishing, so its result code and Intent are read once
        // it is finishing; receiveResult then hands them to the list together with the Intent that
        // opened the detail, as a real return would.
        await(detail::isFinishing);
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void newDefaultAndUnbindShowInTheList() {
        QY_BankCardList list = cardList();
        // Row 1 becomes the default, and the list is expected to reload once it gets the result.
        detailAction(list, 1, R.id.btn_bindbankcards_detail_setOrRemoveDefault);
        cards(list).performItemClick(null, 0, 0); // the rows shown while the list reloads stay tappable
        nextIntent(list, QY_BankCardDetail.class);
        // A default flag of 1 on row 1 shows that the reload has finished, so the unbind below
        // starts from the refreshed rows.
        await(() -> ((com.garlebex.qysmartcity.domain.BankCardModel) cards(list).getAdapter().getItem(1)).getMbb_isDefaultPay() == 1);
        // Unbinding row 0 leaves only the second card, which moves up to row 0; the store count
        // shows that the server removed the card as well as the screen.
        detailAction(list, 0, R.id.btn_bindbankcards_detail_removeBindBankCard);
        await(() -> cards(list).getAdapter().getCount() == 1);
        assertEquals("招商银行信用卡 **** **** **** 8882", card(list, 0));
        assertEquals(1, server.store.list("bankcards").length());
    }

    /**
     * The store keeps its seeded pay password here, so the add button leads to QY_BindBankCards
     * instead of the password prompt.
     */
    private QY_BindBankCards bindScreen(QY_BankCardList list) {
        click(list, R.id.ll_bindbankcards_main_addBank);
        return next(list, QY_BindBankCards.class);
    }

    /** Types the card number and leaves the field, so the screen looks the bank up. */
    private void enterCard(QY_BindBankCards bind, String cardNo, String bank) {
        bind.findViewById(R.id.et_bank_bindbankcard_bankCardNO).requestFocus();
        type(bind, R.id.et_bank_bindbankcard_bankCardNO, cardNo);
        bind.findViewById(R.id.et_bank_bindbankcard_userName).requestFocus();
        await(() -> bank.equals(text(bind, R.id.tv_bank_bindbankcard_bankNameAndType)));
    }

    /** Fills the holder's details, confirms, and enters the SMS code sent to the reserved phone. */
    private BindBankCards_OrderStatusActivity submit(QY_BindBankCards bind) {
        type(bind, R.id.et_bank_bindbankcard_userName, "王千");
        type(bind, R.id.et_bank_bindbankcard_idCard, "310101199005010011");
        type(bind, R.id.et_bank_bindbankcard_phone, "13800138000");
        click(bind, R.id.btn_bank_bindbankcard_confirm);
        // Waits until the binding screen has started the confirm screen, whose order number starts
        // with BB.
        QY_BindBankCards_Confirm confirm = await(bind, QY_BindBankCards_Confirm.class);
        assertTrue(text(confirm, R.id.tv_bindbankcards_confirm_orderNO).startsWith("BB"));
        // The SMS code is read from the store for the reserved phone, so the test stays correct
        // whatever code the server issues.
        type(confirm, R.id.et_bindbankcards_confirm_codeNO, server.store.smsCodeFor("13800138000"));
        click(confirm, R.id.btn_bank_bindbankcard_confirm);
        // The confirm screen has to finish before the status screen it started can be fetched from
        // it.
        await(confirm::isFinishing);
        return next(confirm, BindBankCards_OrderStatusActivity.class);
    }

    @Test
    public void aCardIsBoundAfterTheBankHasProcessedIt() {
        QY_BankCardList list = cardList();
        QY_BindBankCards bind = bindScreen(list);
        // The number is typed with spaces; further down it is found in the store without them, so
        // only the digits are saved.
        enterCard(bind, "6225 8800 0000 5679", "招商银行—储蓄卡");
        BindBankCards_OrderStatusActivity status = submit(bind);
        // The bank is still processing: the screen waits for the next query without holding the app's thread.
        awaitWithoutSleeping();
        // Bound: the success shows for a while before the screen closes.
        awaitTimed(() -> shown(status, R.id.rl_bindbankcards_orderstatus_step2_ok));
        // The success view is showing but the screen is still open; only the second timed wait
        // sees it close, which proves the delay.
        assertFalse(status.isFinishing());
        awaitTimed(status::isFinishing);
        assertNotNull(server.store.find("bankcards", "cardno", "6225880000005679"));
        // Pausing and resuming the kept controller makes the list load again: the two seeded cards
        // plus the new one make 3.
        lists.pause().resume();
        await(() -> cards(list).getAdapter().getCount() == 3);
    }

    @Test
    public void emptyFieldsAreRefusedAndAFailedBindingShowsItsReason() {
        // With every field empty, the first refusal is the toast asking for the card number.
        QY_BindBankCards bind = bindScreen(cardList());
        click(bind, R.id.btn_bank_bindbankcard_confirm);
        assertEquals("请输入您要绑定的银行卡号", toast());
        // This number resolves to a credit card, so name, ID and phone alone are not enough and
        // the validity date is asked for next; the savings-card test above binds without these
        // fields.
        enterCard(bind, "6258020000008883", "招商银行—信用卡");
        type(bind, R.id.et_bank_bindbankcard_userName, "王千");
        type(bind, R.id.et_bank_bindbankcard_idCard, "310101199005010011");
        type(bind, R.id.et_bank_bindbankcard_phone, "13800138000");
        click(bind, R.id.btn_bank_bindbankcard_confirm);
        assertEquals("有效期不能为空", toast());
        type(bind, R.id.et_bank_bindbankcard_validthru, "12/28");
        type(bind, R.id.et_bank_bindbankcard_cvv2, "123");
        BindBankCards_OrderStatusActivity status = submit(bind);
        // This number passes the SMS step but the binding fails, so the status screen shows its
        // failure branch with the reason at the end and a customer-service button.
        await(() -> shown(status, R.id.rl_bindbankcards_orderstatus_step2_wrong));
        assertTrue(text(status, R.id.tv_bindbankcards_orderstatus_step2_wrongReason).endsWith("银行卡号校验失败，请核对卡号"));
        assertTrue(shown(status, R.id.btn_bindbankcards_orderstatus_keFu));
    }
}
