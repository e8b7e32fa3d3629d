package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.QY_UserData;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MemberTestBase {
    @Test
    public void nameSexAndAPickedAvatarAreSavedAndTheMeTabShowsThem() throws Exception {
        MainActivity main = loggedIn("13800138000", "123456");
        main.findViewById(R.id.qy_iv_main_me_userImage).performClick();
        QY_UserData data = next(main, QY_UserData.class);

        click(data, R.id.qy_iv_menu_userdata_userImage);
        click(data, R.id.qy_ll_plus_getphoto_menubar_album);
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        File photo = new File(data.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject member = server.store.find("members", "me_username", "13800138000");
        await(() -> !member.optString("me_head").isEmpty());

        type(data, R.id.et_userdata_userName, "王小千");
        type(data, R.id.et_userdata_nickName, "千千");
        click(data, R.id.rb_userdata_female);
        click(data, R.id.btn_userdata_confirm);
        await(data::isFinishing);
        assertEquals("王小千", member.optString("me_compellation"));
        assertEquals(2, member.optInt("me_sex"));

        main.findViewById(R.id.rb_main_home).performClick();
        main.findViewById(R.id.rb_main_me).performClick();
        await(() -> text(main.getWindow().getDecorView(), R.id.qy_tv_main_me_nickName).equals("千千"));
        ImageView avatar = main.findViewById(R.id.qy_iv_main_me_userImage);
        await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 300);
    }
}
