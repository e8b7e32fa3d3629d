/*
 * Tests the security centre, where the pay password is set and changed and the login password,
 * email and single-payment limit are changed, then the settings screen's switches and lock toggle,
 * and the gesture-lock set-up and unlock screens. Changes are made through the screens with SMS
 * codes read from the server store, then checked in the server's member record and in the UserMode
 * held by CacheStore. The gesture tests send synthetic touch events to the pattern view, found by
 * its position in the screen's layout, and draw maps cell digits 0 to 8 to points on it.
 */
package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.QY_AboutPinShengHuoActivity;
import com.garlebex.qysmartcity.main.QY_UserData;
import com.garlebex.qysmartcity.push.PushPreferences;
import com.garlebex.qysmartcity.safelock.SF_GuideGesturePasswordActivity;
import com.garlebex.qysmartcity.safelock.SF_UnlockGesturePasswordActivity;
import com.garlebex.qysmartcity.util.CacheStore;
import com.garlebex.qysmartcity.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The security centre and its changes, the settings, and the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest extends MemberTestBase {
    /**
     * Opens the security centre and waits until the pay-password tip has text, so later assertions
     * never read a screen that has not loaded.
     */
    private MySafeActivity safe(MainActivity main) {
        MySafeActivity safe = open(main, R.id.rl_main_me_mySafe, MySafeActivity.class);
        await(() -> !text(safe, R.id.tv_mysafe_consumePwd_tip).isEmpty());
        return safe;
    }

    @Test
    public void eachChangeReachesTheServerAndShowsInTheMemberDetail() throws Exception {
        JSONObject member = server.store.find("members", "me_username", "13800138000");
        // With the pay password cleared, the centre offers to set one rather than change it.
        member.put("me_paypassword", "");
        MainActivity main = loggedIn("13800138000", "123456");
        MySafeActivity safe = safe(main);
        assertEquals("设置", text(safe, R.id.tv_mysafe_consumePwd_tip));
        Card_SetPwdActivity set = open(safe, R.id.rl_mysafe_consumePwd, Card_SetPwdActivity.class);
        type(set, R.id.et_card_setpwd_newPwd, "111111");
        type(set, R.id.et_card_setpwd_confirmNewPwd, "111111");
        // The set screen needs only a new pay password and a matching confirmation.
        submit(set, R.id.btn_card_setpwd_ok);

        // Reopening the centre reloads the tip, which now offers a change because a pay password
        // exists.
        safe = safe(main);
        assertEquals("修改", text(safe, R.id.tv_mysafe_consumePwd_tip));
        Card_ChangePwdActivity pay = open(safe, R.id.rl_mysafe_consumePwd, Card_ChangePwdActivity.class);
        // Changing the pay password needs an SMS code, the old pay password and a new one typed
        // twice.
        click(pay, R.id.btn_card_changepwd_getCodeNO);
        await(() -> "验证码发送成功".equals(toast()));
        type(pay, R.id.et_card_changepwd_codeNO, sms());
        type(pay, R.id.et_card_changepwd_oldPwd, "111111");
        type(pay, R.id.et_card_changepwd_newPwd, "222222");
        type(pay, R.id.et_card_changepwd_confirmNewPwd, "222222");
        submit(pay, R.id.btn_card_changepwd_ok);

        // Changing the login password also needs an SMS code and the current password.
        Card_ChangeLoginPwdActivity login = open(safe, R.id.rl_mysafe_loginPwd, Card_ChangeLoginPwdActivity.class);
        click(login, R.id.btn_card_changeloginpwd_getCodeNO);
        type(login, R.id.et_card_changeloginpwd_codeNO, sms());
        type(login, R.id.et_card_changeloginpwd_oldPwd, "123456");
        type(login, R.id.et_card_changeloginpwd_newPwd, "abcdef");
        type(login, R.id.et_card_changeloginpwd_confirmNewPwd, "abcdef");
        submit(login, R.id.btn_card_changeloginpwd_ok);

        QY_ChangeEmail email = open(safe, R.id.rl_mysafe_email, QY_ChangeEmail.class);
        click(email, R.id.btn_change_email_getCodeNO);
        type(email, R.id.et_change_email_codeNO, sms());
        type(email, R.id.et_change_email_email, "me@example.com");
        submit(email, R.id.btn_change_email_ok);

        QY_ChangePaySingleMax max = open(safe, R.id.rl_mysafe_paySingleMax, QY_ChangePaySingleMax.class);
        // The single-payment limit is entered as a plain number.
        type(max, R.id.et_change_paysinglemax_value, "800");
        submit(max, R.id.btn_change_paysinglemax_ok);

        // The last reopen refreshes the cached UserMode, which must carry the new email and limit,
        // while both passwords are checked only in the server's member record.
        safe = safe(main);
        UserMode detail = (UserMode) CacheStore.getInstance(safe).getAsObject("UserMode");
        assertEquals("me@example.com", detail.getMe_email());
        assertEquals("800", detail.getMe_paySingleMax());
        assertEquals("222222", member.optString("me_paypassword"));
        assertEquals("abcdef", member.optString("me_password"));
    }

    @Test
    public void localChecksRefuseAndAWrongOldPasswordShowsTheServersText() {
        loggedIn("13800138000", "123456");
        // Built directly once a member is logged in; its checks run in order: the new password's
        // format, then the confirmation, then the server's check of the old password.
        Card_ChangeLoginPwdActivity login = Robolectric.buildActivity(Card_ChangeLoginPwdActivity.class).setup().get();
        type(login, R.id.et_card_changeloginpwd_oldPwd, "000000");
        type(login, R.id.et_card_changeloginpwd_newPwd, "abc");
        // A three-character new password fails the format check, while six characters pass.
        click(login, R.id.btn_card_changeloginpwd_ok);
        assertEquals("新密码格式不正确", toast());
        type(login, R.id.et_card_changeloginpwd_newPwd, "abcdef");
        type(login, R.id.et_card_changeloginpwd_confirmNewPwd, "abcdeg");
        click(login, R.id.btn_card_changeloginpwd_ok);
        assertEquals("两次输入的密码不一致", toast());
        type(login, R.id.et_card_changeloginpwd_confirmNewPwd, "abcdef");
        type(login, R.id.et_card_changeloginpwd_codeNO, "123456");
        click(login, R.id.btn_card_changeloginpwd_ok);
        // Only this last refusal comes from the server, so it is awaited.
        await(() -> "原密码错误".equals(toast()));
    }

    /**
     * Returns the drawable resource that a view's background was created from, so a switch's state
     * can be compared with the on and off icons.
     */
    private int icon(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Taps the lock row, types the given password into the dialog that appears, and presses its
     * positive button.
     */
    private void lockDialog(Activity set, String pwd) {
        click(set, R.id.rl_main_me_setup_safeLock);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_set_safelock_passWord)).setText(pwd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    @Test
    public void settingsKeepTheSwitchesAndTurnTheLockOnlyWithTheLoginPassword() {
        MainActivity main = loggedIn("13800138000", "123456");
        QY_MainMe_SetUpActivity set = open(main, R.id.ll_main_me_set, QY_MainMe_SetUpActivity.class);
        // Reading the ring setting before and after one tap checks that the tap flips it and that
        // PushPreferences keeps the new value.
        boolean ring = PushPreferences.isRingEnabled(set);
        click(set, R.id.rl_main_me_messageSet_ring);
        assertEquals(!ring, PushPreferences.isRingEnabled(set));
        // Turning message settings off hides the ring and vibrate options and shows the off icon.
        click(set, R.id.rl_main_me_messageSet);
        assertFalse(set.findViewById(R.id.ll_main_me_messageSet_ringAndVibrate).isShown());
        assertEquals(R.drawable.qy_btn_switch_off_icon, icon(set, R.id.iv_main_me_messageSet));

        // A wrong login password is refused and the lock stays on.
        lockDialog(set, "wrong1");
        assertEquals("登录密码错误", toast());
        assertEquals(R.drawable.qy_btn_switch_on_icon, icon(set, R.id.iv_main_me_setup_safeLock));
        // The right login password turns the lock off, which is stored under SF_IsOpen and shown
        // with the off icon.
        lockDialog(set, "123456");
        assertFalse(PrefsUtil.getBoolean2(set, "SF_IsOpen", true));
        assertEquals(R.drawable.qy_btn_switch_off_icon, icon(set, R.id.iv_main_me_setup_safeLock));

        // Clearing the client cache confirms with a toast.
        click(set, R.id.rl_main_me_setup_clearClientCache);
        assertEquals("清空缓存成功", toast());
        open(set, R.id.rl_main_me_mydata, QY_UserData.class);
        open(set, R.id.rl_main_me_aboutPinShengHuo, QY_AboutPinShengHuoActivity.class);
    }

    /**
     * Returns the root of the activity's own layout, the first child of the system content frame.
     */
    private ViewGroup screen(Activity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Drags a finger through the cells (0-8, row by row) of the screen's pattern view. */
    private void draw(Activity a, String cells) {
        // The pattern view is the root's second child; the first is the prompt text read later in
        // the unlock test.
        View grid = screen(a).getChildAt(1);
        // The grid's cells are square, a third of the shorter side, and the grid is centred, so
        // the leftover length on the longer side is split in two.
        float size = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '0';
            // For a 900 by 1200 view the size is 300 and the vertical margin (1200 - 900) / 2 =
            // 150; cell 5 is column 2, row 1, giving x = 2.5 × 300 = 750 and y = 150 + 1.5 × 300 =
            // 600.
            float x = (grid.getWidth() - 3 * size) / 2 + (cell % 3 + 0.5f) * size;
            float y = (grid.getHeight() - 3 * size) / 2 + (cell / 3 + 0.5f) * size;
            // The first cell starts the gesture with ACTION_DOWN and later cells continue it with
            // ACTION_MOVE; every event shares one timestamp.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The last cell also sends ACTION_UP at the same point, which ends the pattern.
            if (i == cells.length() - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void meTabAsksToSetAGestureThenToDrawIt() {
        MainActivity main = loggedIn("13800138000", "123456");
        reopenMeTab(main);
        // With no gesture set yet, the Me tab starts the guide screen once the member has logged
        // in.
        SF_GuideGesturePasswordActivity guide = next(main, SF_GuideGesturePasswordActivity.class);
        draw(guide, "0125");
        // The same pattern drawn a second time confirms it and closes the guide.
        draw(guide, "0125");
        assertTrue(guide.isFinishing());

        reopenMeTab(main);
        // Next time the Me tab opens, it starts the unlock screen instead.
        SF_UnlockGesturePasswordActivity unlock = next(main, SF_UnlockGesturePasswordActivity.class);
        draw(unlock, "0367");
        // A different pattern puts the error into the prompt text and leaves the unlock screen
        // open.
        assertEquals("手势密码错误", ((TextView) screen(unlock).getChildAt(0)).getText().toString());
        assertFalse(unlock.isFinishing());
        draw(unlock, "0125");
        assertTrue(unlock.isFinishing());
    }
}
