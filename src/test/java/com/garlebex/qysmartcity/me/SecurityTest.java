package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.CacheStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest extends MemberTestBase {
    private MySafeActivity safe(MainActivity main) {
        main.findViewById(R.id.rl_main_me_mySafe).performClick();
        MySafeActivity safe = next(main, MySafeActivity.class);
        await(() -> !text(safe.getWindow().getDecorView(), R.id.tv_mysafe_consumePwd_tip).isEmpty());
        return safe;
    }

    private void submit(Activity a, int ok) {
        click(a, ok);
        await(a::isFinishing);
    }

    @Test
    public void eachChangeReachesTheServerAndShowsInTheMemberDetail() throws Exception {
        JSONObject member = server.store.find("members", "me_username", "13800138000");
        member.put("me_paypassword", "");
        MainActivity main = loggedIn("13800138000", "123456");
        MySafeActivity safe = safe(main);
        assertEquals("设置", text(safe.getWindow().getDecorView(), R.id.tv_mysafe_consumePwd_tip));

        click(safe, R.id.rl_mysafe_consumePwd);
        Card_SetPwdActivity set = next(safe, Card_SetPwdActivity.class);
        type(set, R.id.et_card_setpwd_newPwd, "111111");
        type(set, R.id.et_card_setpwd_confirmNewPwd, "111111");
        submit(set, R.id.btn_card_setpwd_ok);

        safe = safe(main);
        assertEquals("修改", text(safe.getWindow().getDecorView(), R.id.tv_mysafe_consumePwd_tip));
        click(safe, R.id.rl_mysafe_consumePwd);
        Card_ChangePwdActivity pay = next(safe, Card_ChangePwdActivity.class);
        click(pay, R.id.btn_card_changepwd_getCodeNO);
        await(() -> server.store.smsCodeFor("13800138000") != null);
        type(pay, R.id.et_card_changepwd_codeNO, server.store.smsCodeFor("13800138000"));
        type(pay, R.id.et_card_changepwd_oldPwd, "111111");
        type(pay, R.id.et_card_changepwd_newPwd, "222222");
        type(pay, R.id.et_card_changepwd_confirmNewPwd, "222222");
        submit(pay, R.id.btn_card_changepwd_ok);

        click(safe, R.id.rl_mysafe_loginPwd);
        Card_ChangeLoginPwdActivity login = next(safe, Card_ChangeLoginPwdActivity.class);
        click(login, R.id.btn_card_changeloginpwd_getCodeNO);
        await(() -> server.store.smsCodeFor("13800138000") != null);
        type(login, R.id.et_card_changeloginpwd_oldPwd, "123456");
        type(login, R.id.et_card_changeloginpwd_newPwd, "abcdef");
        type(login, R.id.et_card_changeloginpwd_confirmNewPwd, "abcdef");
        type(login, R.id.et_card_changeloginpwd_codeNO, server.store.smsCodeFor("13800138000"));
        submit(login, R.id.btn_card_changeloginpwd_ok);

        click(safe, R.id.rl_mysafe_email);
        QY_ChangeEmail email = next(safe, QY_ChangeEmail.class);
        click(email, R.id.btn_change_email_getCodeNO);
        await(() -> server.store.smsCodeFor("13800138000") != null);
        type(email, R.id.et_change_email_email, "me@example.com");
        type(email, R.id.et_change_email_codeNO, server.store.smsCodeFor("13800138000"));
        submit(email, R.id.btn_change_email_ok);

        click(safe, R.id.rl_mysafe_paySingleMax);
        QY_ChangePaySingleMax max = next(safe, QY_ChangePaySingleMax.class);
        type(max, R.id.et_change_paysinglemax_value, "500");
        submit(max, R.id.btn_change_paysinglemax_ok);

        safe = safe(main);
        assertEquals("修改", text(safe.getWindow().getDecorView(), R.id.tv_mysafe_singlePayMax_tip));
        assertEquals("me@example.com", ((UserMode) CacheStore.getInstance(safe).getAsObject("UserMode")).getMe_email());
        assertEquals("222222", member.optString("me_paypassword"));
        assertEquals("abcdef", member.optString("me_password"));
    }

    @Test
    public void localChecksRefuseAndAWrongOldPasswordShowsTheServersText() {
        loggedIn("13800138000", "123456");
        Card_ChangeLoginPwdActivity login = Robolectric.buildActivity(Card_ChangeLoginPwdActivity.class).setup().get();
        type(login, R.id.et_card_changeloginpwd_oldPwd, "000000");
        type(login, R.id.et_card_changeloginpwd_newPwd, "abc");
        click(login, R.id.btn_card_changeloginpwd_ok);
        assertEquals("新密码格式不正确", toast());
        type(login, R.id.et_card_changeloginpwd_newPwd, "abcdef");
        type(login, R.id.et_card_changeloginpwd_confirmNewPwd, "abcdeg");
        click(login, R.id.btn_card_changeloginpwd_ok);
        assertEquals("两次输入的密码不一致", toast());
        type(login, R.id.et_card_changeloginpwd_confirmNewPwd, "abcdef");
        type(login, R.id.et_card_changeloginpwd_codeNO, "123456");
        click(login, R.id.btn_card_changeloginpwd_ok);
        await(() -> "原密码错误".equals(toast()));
    }
}
