package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindPwdTest extends MemberTestBase {
    @Test
    public void smsCodeSetsANewPasswordThatLogsIn() {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_main_me_login).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.tv_login_findPwd);
        FindPwd_Step1Activity step1 = next(login, FindPwd_Step1Activity.class);
        click(step1, R.id.btn_findpwd_step1_next);
        assertEquals("请输入手机号", toast());
        type(step1, R.id.et_findpwd_step1_cardNO, "13800138000");
        click(step1, R.id.btn_findpwd_step1_next);
        await(() -> "验证码发送成功".equals(toast()));
        FindPwd_Step2Activity step2 = next(step1, FindPwd_Step2Activity.class);
        click(step2, R.id.btn_findpwd_step2_confirm);
        assertEquals("请输入验证码", toast());
        type(step2, R.id.et_findpwd_step2_codeNO, server.store.smsCodeFor("13800138000"));
        type(step2, R.id.et_findpwd_step2_newPwd, "newpw1");
        click(step2, R.id.btn_findpwd_step2_confirm);
        await(step2::isFinishing);
        assertEquals(true, step1.isFinishing());

        type(login, R.id.et_login_cardNO, "13800138000");
        type(login, R.id.et_login_pwd, "newpw1");
        click(login, R.id.btn_login_login);
        await(login::isFinishing);
    }
}
