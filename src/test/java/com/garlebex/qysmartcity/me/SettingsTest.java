package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.QY_AboutPinShengHuoActivity;
import com.garlebex.qysmartcity.main.QY_UserData;
import com.garlebex.qysmartcity.push.PushPreferences;
import com.garlebex.qysmartcity.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MemberTestBase {
    private int icon(QY_MainMe_SetUpActivity set, int id) {
        return shadowOf(set.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void lockDialog(QY_MainMe_SetUpActivity set, String pwd) {
        click(set, R.id.rl_main_me_setup_safeLock);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_set_safelock_passWord)).setText(pwd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    @Test
    public void switchesAreKeptAndTheLockTurnsOnlyWithTheLoginPassword() {
        MainActivity main = loggedIn("13800138000", "123456");
        main.findViewById(R.id.ll_main_me_set).performClick();
        QY_MainMe_SetUpActivity set = next(main, QY_MainMe_SetUpActivity.class);
        boolean ring = PushPreferences.isRingEnabled(set);
        click(set, R.id.rl_main_me_messageSet_ring);
        assertEquals(!ring, PushPreferences.isRingEnabled(set));
        click(set, R.id.rl_main_me_messageSet_vibrate);
        click(set, R.id.rl_main_me_messageSet);
        assertFalse(set.findViewById(R.id.ll_main_me_messageSet_ringAndVibrate).isShown());
        assertEquals(R.drawable.qy_btn_switch_off_icon, icon(set, R.id.iv_main_me_messageSet));

        assertEquals(R.drawable.qy_btn_switch_on_icon, icon(set, R.id.iv_main_me_setup_safeLock));
        lockDialog(set, "wrong1");
        assertEquals("登录密码错误", toast());
        assertTrue(PrefsUtil.getBoolean2(set, "SF_IsOpen", true));
        lockDialog(set, "123456");
        assertFalse(PrefsUtil.getBoolean2(set, "SF_IsOpen", true));
        assertEquals(R.drawable.qy_btn_switch_off_icon, icon(set, R.id.iv_main_me_setup_safeLock));

        click(set, R.id.rl_main_me_setup_clearClientCache);
        assertEquals("清空缓存成功", toast());
        assertTrue(PrefsUtil.getBoolean2(set, "SF_IsOpen", true));
        click(set, R.id.rl_main_me_mydata);
        next(set, QY_UserData.class);
        click(set, R.id.rl_main_me_aboutPinShengHuo);
        next(set, QY_AboutPinShengHuoActivity.class);
    }
}
