package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.util.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MemberTestBase {
    @Test
    public void storedPasswordLogsInAndTheMeTabShowsTheMember() {
        MainActivity main = loggedIn("13800138000", "123456");
        main.findViewById(R.id.rb_main_home).performClick();
        main.findViewById(R.id.rb_main_me).performClick();
        await(() -> text(main.getWindow().getDecorView(), R.id.qy_tv_main_me_nickName).equals("小千"));
        assertFalse(QYLifeApplication.getInstance().getSessionid().isEmpty());
        assertTrue(CacheStore.getInstance(main).getAsObject("UserMode") instanceof UserMode);
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_login);
        assertEquals("账号不能为空", toast());
        type(login, R.id.et_login_cardNO, "13800138000");
        click(login, R.id.btn_login_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.et_login_pwd, "wrong");
        click(login, R.id.btn_login_login);
        await(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedNumberIsOfferedAndCanBeDeleted() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rl_login_rememberCardNO);
        type(login, R.id.et_login_cardNO, "13800138000");
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.btn_login_login);
        await(login::isFinishing);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("1380 0138 000", text(again.getWindow().getDecorView(), R.id.et_login_cardNO));
        click(again, R.id.imgbtn_login_moreCardNO);
        ListView numbers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_login_cardNO);
        shadowOf(numbers).populateItems();
        assertEquals("13800138000", text(numbers.getChildAt(0), R.id.tv_login_pop_item_CardNO));
        numbers.getChildAt(0).findViewById(R.id.imgbtn_login_item_removeCardNO).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertEquals("", text(again.getWindow().getDecorView(), R.id.et_login_cardNO));
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", text(third.getWindow().getDecorView(), R.id.et_login_cardNO));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheMemberToLogin() throws Exception {
        loggedIn("13800138000", "123456");
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url)); // forgets its sessions
        MainActivity main = meTab();
        await(() -> main.findViewById(R.id.ll_main_me_login).isShown());
        main.findViewById(R.id.rl_main_me_mySafe).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void logoutShowsTheLoggedOutViewAndForgetsTheMember() {
        MainActivity main = loggedIn("13800138000", "123456");
        main.findViewById(R.id.ll_main_me_quit).performClick();
        assertTrue(main.findViewById(R.id.ll_main_me_login).isShown());
        assertFalse(main.findViewById(R.id.ll_main_me_quit).isShown());
        assertNull(CacheStore.getInstance(main).getAsObject("UserMode"));
        assertEquals("", QYLifeApplication.getInstance().getSessionid());
        assertFalse(AppConfig.isNetworkAvailable);
        main.findViewById(R.id.rl_main_me_myCoupon).performClick();
        next(main, LoginActivity.class);
    }
}
