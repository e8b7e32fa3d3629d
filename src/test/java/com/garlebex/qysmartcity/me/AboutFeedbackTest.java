package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.AboutQYLifeActivity;
import com.garlebex.qysmartcity.main.FeedBackActivity;
import com.garlebex.qysmartcity.main.QY_AboutPinShengHuoActivity;
import com.garlebex.qysmartcity.main.QY_QianYanShare;
import com.zkw.qyeasechatui.ui.QYChatLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest extends MemberTestBase {
    private String title(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.tv_title);
    }

    @Test
    public void feedbackAboutShareAndChatOpenFromTheMeTab() throws Exception {
        MainActivity main = loggedIn("13800138000", "123456");
        main.findViewById(R.id.rl_main_me_aboutSmartCity).performClick();
        QY_AboutPinShengHuoActivity about = next(main, QY_AboutPinShengHuoActivity.class);
        assertEquals("已是最新版本v1.0", text(about.getWindow().getDecorView(), R.id.tv_about_pinshenghuo_updateVersion));

        click(about, R.id.rl_about_pinshenghuo_suggest);
        FeedBackActivity feedback = next(about, FeedBackActivity.class);
        type(feedback, R.id.feedback_content, "  ");
        click(feedback, R.id.feedback_submit);
        assertEquals("请输入反馈意见或建议", toast());
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        click(feedback, R.id.feedback_submit);
        await(feedback::isFinishing);
        assertEquals("希望增加夜间模式", server.store.list("feedbacks").getJSONObject(0).optString("content"));

        click(about, R.id.rl_about_pinshenghuo_aboutQianyan);
        AboutQYLifeActivity app = next(about, AboutQYLifeActivity.class);
        assertEquals("版本号：1.0", text(app.getWindow().getDecorView(), R.id.tv_business_about_version));
        click(about, R.id.rl_about_pinshenghuo_qianyanShare);
        assertEquals("共享城市门户", title(next(about, QY_QianYanShare.class)));
        main.findViewById(R.id.rl_main_me_Share).performClick();
        next(main, QY_QianYanShare.class);
        main.findViewById(R.id.rl_main_me_chat).performClick();
        assertTrue(next(main, QYChatLoginActivity.class).getWindow().getDecorView().isShown());
    }
}
