/*
 * Drives the login, registration, password-reset and logout screens under Robolectric against the
 * API server held in the inherited server field, checking toasts, view texts and the server's
 * stored member records. Screens are reached the way the app reaches them, through MemberTestBase:
 * open taps a view and returns the screen it started, submit taps and waits for the screen to
 * finish, and loggedIn goes through the Me tab's login row. Most tests log in the seeded member
 * first. State shared between steps lives in the server store, the application's session id,
 * CacheStore and AppConfig.
 */
package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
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

/** Login, register, find password and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MemberTestBase {
    /**
     * Builds and fully sets up a fresh LoginActivity directly, not through the Me tab, so each
     * call gives a new screen that reads whatever an earlier screen saved.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void storedPasswordLogsInAndTheMeTabShowsTheMember() {
        MainActivity main = loggedIn("13800138000", "123456");
        // Switching to the home tab and back makes the Me tab show the member who has just logged
        // in.
        reopenMeTab(main);
        // The nickname appears only after the Me tab has loaded the member, so the test polls for
        // it instead of asserting at once.
        await(() -> text(main, R.id.qy_tv_main_me_nickName).equals("小千"));
        // A non-empty session id and a UserMode cached under the key "UserMode" are the traces a
        // successful login must leave.
        assertFalse(QYLifeApplication.getInstance().getSessionid().isEmpty());
        assertTrue(CacheStore.getInstance(main).getAsObject("UserMode") instanceof UserMode);
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersText() {
        LoginActivity login = login();
        // Empty fields are caught on the device in order, account first and then password, so each
        // toast is read right after the click without waiting.
        click(login, R.id.btn_login_login);
        assertEquals("账号不能为空", toast());
        type(login, R.id.et_login_cardNO, "13800138000");
        click(login, R.id.btn_login_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.et_login_pwd, "wrong");
        click(login, R.id.btn_login_login);
        // A wrong password does reach the server, and its error text arrives later, hence the
        // await instead of a direct assertion.
        await(() -> "账号或密码错误".equals(toast()));
        // A refused login leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedNumberIsOfferedAndCanBeDeleted() {
        LoginActivity login = login();
        // Ticking the remember row before logging in saves the number for the next LoginActivity.
        click(login, R.id.rl_login_rememberCardNO);
        type(login, R.id.et_login_cardNO, "13800138000");
        type(login, R.id.et_login_pwd, "123456");
        submit(login, R.id.btn_login_login);

        LoginActivity again = login();
        // The saved number comes back formatted with spaces, in groups of four, four and three
        // digits.
        assertEquals("1380 0138 000", text(again, R.id.et_login_cardNO));
        click(again, R.id.imgbtn_login_moreCardNO);
        // The list of saved numbers sits in a popup window, reached through the application
        // shadow; its rows exist only after populateItems.
        ListView numbers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_login_cardNO);
        shadowOf(numbers).populateItems();
        assertEquals("13800138000", text(numbers.getChildAt(0), R.id.tv_login_pop_item_CardNO));
        // Removing a saved number asks for confirmation, which the positive button of the latest
        // alert dialog gives.
        numbers.getChildAt(0).findViewById(R.id.imgbtn_login_item_removeCardNO).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // Both the open screen and a newly built one show an empty number, so the removal is kept
        // and not only cleared from the field.
        assertEquals("", text(again, R.id.et_login_cardNO));
        assertEquals("", text(login(), R.id.et_login_cardNO));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheMemberToLogin() throws Exception {
        loggedIn("13800138000", "123456");
        // A server started again at the same URL does not know the session the app still holds.
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url)); // forgets its sessions
        MainActivity main = meTab();
        // The Me tab falls back to its login row once the server rejects the old session.
        await(() -> main.findViewById(R.id.ll_main_me_login).isShown());
        // A row that needs a member then leads to LoginActivity.
        open(main, R.id.rl_main_me_mySafe, LoginActivity.class);
    }

    @Test
    public void logoutShowsTheLoggedOutViewAndForgetsTheMember() throws Exception {
        // The seeded member with me_id 1 gets a manager phone number so the manager row has
        // something to dial.
        server.store.find("members", "me_id", 1).put("sm_phoneno", "021-63210000");
        MainActivity main = loggedIn("13800138000", "123456");
        reopenMeTab(main);
        await(() -> shown(main, R.id.rl_main_me_myManager));
        click(main, R.id.rl_main_me_myManager);
        // The manager row starts an intent whose data is a tel: URI built from that number.
        assertEquals("tel:021-63210000", shadowOf(main).getNextStartedActivity().getDataString());
        // Logout takes effect at once: the level text, the login and quit rows, the cached
        // UserMode, the session id and AppConfig.isLoggedIn are all checked without waiting.
        click(main, R.id.ll_main_me_quit);
        assertEquals("", text(main, R.id.tv_main_me_vipLevel));
        assertTrue(main.findViewById(R.id.ll_main_me_login).isShown());
        assertFalse(main.findViewById(R.id.ll_main_me_quit).isShown());
        assertNull(CacheStore.getInstance(main).getAsObject("UserMode"));
        assertEquals("", QYLifeApplication.getInstance().getSessionid());
        assertFalse(AppConfig.isLoggedIn);
        // After logout, rows that need a member lead to LoginActivity.
        open(main, R.id.rl_main_me_myCoupon, LoginActivity.class);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheSentOneRegistersAndLogsInTheNewMember() {
        MainActivity main = meTab();
        QY_RegisterActivity register = open(main, R.id.ll_main_me_register, QY_RegisterActivity.class);
        type(register, R.id.et_register_phoneNO, "13900000002");
        click(register, R.id.btn_register_getCodeNO);
        // The password fields become visible only after the code request succeeds.
        await(() -> register.findViewById(R.id.ll_register_pwd).getVisibility() == View.VISIBLE);
        // A code of "0" is not the one the server sent, so the server refuses the confirmation.
        type(register, R.id.et_register_codeNO, "0");
        type(register, R.id.et_register_pwd, "pw1234");
        type(register, R.id.et_register_confirmPwd, "pw1234");
        click(register, R.id.btn_register_confirm);
        await(() -> "验证码错误".equals(toast()));
        // The store exposes the code it generated for this number, which the test types in as if
        // it had been read from the SMS.
        type(register, R.id.et_register_codeNO, server.store.smsCodeFor("13900000002"));
        submit(register, R.id.btn_register_confirm);
        reopenMeTab(main);
        // A new member's nickname is their phone number.
        await(() -> text(main, R.id.qy_tv_main_me_nickName).equals("13900000002"));
        // The store keeps the password exactly as typed at registration.
        assertEquals("pw1234", server.store.find("members", "me_username", "13900000002").optString("me_password"));
    }

    @Test
    public void registerRefusesAnEmptyPhoneAndADifferentConfirmation() {
        // Built directly, with no login, since every check in this test is local.
        QY_RegisterActivity register = Robolectric.buildActivity(QY_RegisterActivity.class).setup().get();
        // Asking for a code with no phone number is refused before any request.
        click(register, R.id.btn_register_getCodeNO);
        assertEquals("手机号不能为空", toast());
        type(register, R.id.et_register_phoneNO, "13900000003");
        type(register, R.id.et_register_codeNO, "123456");
        type(register, R.id.et_register_pwd, "pw1234");
        // With the confirmation left blank the confirm button refuses first; a differing
        // confirmation is refused next; both toasts can be read at once.
        click(register, R.id.btn_register_confirm);
        assertEquals("请输入确认登录密码", toast());
        type(register, R.id.et_register_confirmPwd, "pw9999");
        click(register, R.id.btn_register_confirm);
        assertEquals("两次输入的密码不一致", toast());
    }

    @Test
    public void smsCodeSetsANewPasswordThatLogsIn() {
        LoginActivity login = open(meTab(), R.id.ll_main_me_login, LoginActivity.class);
        FindPwd_Step1Activity step1 = open(login, R.id.tv_login_findPwd, FindPwd_Step1Activity.class);
        // Step one refuses an empty phone number on the device.
        click(step1, R.id.btn_findpwd_step1_next);
        assertEquals("请输入手机号", toast());
        type(step1, R.id.et_findpwd_step1_cardNO, "13800138000");
        click(step1, R.id.btn_findpwd_step1_next);
        // Sending the code is a server call, so its success toast is awaited before step two is
        // picked up.
        await(() -> "验证码发送成功".equals(toast()));
        // Step two is the screen that step one starts once the code has been sent.
        FindPwd_Step2Activity step2 = next(step1, FindPwd_Step2Activity.class);
        click(step2, R.id.btn_findpwd_step2_confirm);
        assertEquals("请输入验证码", toast());
        // sms() waits until the store holds a code for the seeded number and returns it.
        type(step2, R.id.et_findpwd_step2_codeNO, sms());
        type(step2, R.id.et_findpwd_step2_newPwd, "newpw1");
        submit(step2, R.id.btn_findpwd_step2_confirm);
        // Finishing step two also finishes step one, leaving the login screen on top.
        assertTrue(step1.isFinishing());
        type(login, R.id.et_login_cardNO, "13800138000");
        type(login, R.id.et_login_pwd, "newpw1");
        // This submit passes only if the new password logs in and the login screen finishes.
        submit(login, R.id.btn_login_login);
    }
}
