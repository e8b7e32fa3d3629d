package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends MemberTestBase {
    @Test
    public void smsCodeAndPasswordRegisterAndLogInTheNewMember() {
        MainActivity main = meTab();
        main.findViewById(R.id.ll_main_me_register).performClick();
        QY_RegisterActivity register = next(main, QY_RegisterActivity.class);
        type(register, R.id.et_register_phoneNO, "13900000002");
        click(register, R.id.btn_register_getCodeNO);
        await(() -> register.findViewById(R.id.ll_register_pwd).getVisibility() == View.VISIBLE);
        type(register, R.id.et_register_codeNO, server.store.smsCodeFor("13900000002"));
        type(register, R.id.et_register_pwd, "pw1234");
        type(register, R.id.et_register_confirmPwd, "pw1234");
        click(register, R.id.btn_register_confirm);
        await(register::isFinishing);

        main.findViewById(R.id.rb_main_home).performClick();
        main.findViewById(R.id.rb_main_me).performClick();
        await(() -> text(main.getWindow().getDecorView(), R.id.qy_tv_main_me_nickName).equals("13900000002"));
        assertTrue(server.store.find("members", "me_username", "13900000002").optString("me_password").equals("pw1234"));
    }

    @Test
    public void emptyPhoneAndADifferentConfirmationAreRefused() {
        QY_RegisterActivity register = Robolectric.buildActivity(QY_RegisterActivity.class).setup().get();
        click(register, R.id.btn_register_getCodeNO);
        assertEquals("手机号不能为空", toast());
        type(register, R.id.et_register_phoneNO, "13900000003");
        type(register, R.id.et_register_codeNO, "123456");
        type(register, R.id.et_register_pwd, "pw1234");
        click(register, R.id.btn_register_confirm);
        assertEquals("请输入确认登录密码", toast());
        type(register, R.id.et_register_confirmPwd, "pw9999");
        click(register, R.id.btn_register_confirm);
        assertEquals("两次输入的密码不一致", toast());
    }
}
