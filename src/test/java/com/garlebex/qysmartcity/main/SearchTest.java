/*
 * Covers the shop search screen and its voice input. A typed word is trimmed and sent to the
 * business list activity with method_type 1, the search screen finishes, and the word becomes the
 * first history chip on the next search screen, where tapping it repeats the search. Blank input
 * only shows a toast. Voice search goes through QY_SpeechRecognizerActivity, where
 * RecognizerDialog.setNextResult or setNextError decides what the next recognition returns; a
 * result shows at once, and the search starts after a delay.
 */
package com.garlebex.qysmartcity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.shop.ShopTestBase;
import com.iflytek.cloud.ui.RecognizerDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ShopTestBase {

    /**
     * Builds a fresh search screen with no intent; history saved by an earlier search in the same
     * test shows up in it.
     */
    private BusinessSearchActivity search() {
        return Robolectric.buildActivity(BusinessSearchActivity.class).setup().get();
    }

    private static void assertOpensListFor(Intent intent, String name) {
        assertEquals(QY_Shop_BusinessList_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("sh_name"));
        // A default of 0 means a missing method_type extra fails the check.
        assertEquals(1, intent.getIntExtra("method_type", 0));
    }

    @Test
    public void searchListsTheShopsOfThatWordAndKeepsTheWordAsAChip() {
        MainActivity main = openMain();
        main.findViewById(R.id.rl_qy_main_home_businessSarch).performClick();
        BusinessSearchActivity first = next(main, BusinessSearchActivity.class);
        ((EditText) first.findViewById(R.id.et_businesssearch_businesskey)).setText(" 水果 ");
        // The label echoes the raw input with its spaces, while the name sent below is trimmed: "
        // 水果 " in the label but "水果" in the intent.
        assertEquals("搜索  \" 水果 \"", ((TextView) first.findViewById(R.id.tv_businesssearch_search)).getText().toString());
        first.findViewById(R.id.ll_businesssearch_search).performClick();
        Intent found = shadowOf(first).getNextStartedActivity();
        assertOpensListFor(found, "水果");
        assertTrue(first.isFinishing());
        QY_Shop_BusinessList_Activity list = Robolectric.buildActivity(QY_Shop_BusinessList_Activity.class, found).setup().get();
        // Waits for a known shop name, so the row count is read only after the list has loaded.
        awaitText(list, "鲜果园水果店");
        assertEquals(11, list(list, R.id.lv_businesshop_list).getAdapter().getCount()); // the 11 fruit shops

        BusinessSearchActivity again = search();
        // The history scroll view holds one container, whose first child is the chip for the word
        // just searched.
        ViewGroup chips = (ViewGroup) ((ViewGroup) again.findViewById(R.id.sv_businesssearch_searchHistory)).getChildAt(0);
        View chip = chips.getChildAt(0);
        assertEquals("水果", ((TextView) chip.findViewById(R.id.tv_businesssearch_historyitem)).getText().toString());
        chip.performClick();
        assertOpensListFor(shadowOf(again).getNextStartedActivity(), "水果");
    }

    @Test
    public void blankSearchIsNotSent() {
        BusinessSearchActivity screen = search();
        ((EditText) screen.findViewById(R.id.et_businesssearch_businesskey)).setText("  ");
        screen.findViewById(R.id.ibtn_businesssearch_search).performClick();
        assertEquals("请输入您要搜索的商家名称", ShadowToast.getTextOfLatestToast());
        // Null means the blank search started no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private QY_SpeechRecognizerActivity speech() {
        BusinessSearchActivity screen = search();
        screen.findViewById(R.id.ll_businesssearch_speechrecognizer).performClick();
        // The voice row starts the speech screen, which is built from that same intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(QY_SpeechRecognizerActivity.class, intent).setup().get();
    }

    @Test
    public void recognisedSpeechBecomesTheSearch() {
        QY_SpeechRecognizerActivity voice = speech();
        // Set before the click, because the click starts the recognition that consumes it.
        RecognizerDialog.setNextResult("鲜果园");
        voice.findViewById(R.id.btn_speechrecognizer_recognize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("语音识别结果：\" 鲜果园  \" ", ((TextView) voice.findViewById(R.id.tv_speechrecognizer_result)).getText().toString());
        // The result text shows at once, but the search has not started yet.
        assertNull(shadowOf(voice).getNextStartedActivity());
        // Two seconds of looper time let the delayed start run: after plain idle nothing had
        // started, and after idleFor the list intent is there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertOpensListFor(shadowOf(voice).getNextStartedActivity(), "鲜果园");

        BusinessSearchActivity again = search();
        ViewGroup chips = (ViewGroup) ((ViewGroup) again.findViewById(R.id.sv_businesssearch_searchHistory)).getChildAt(0);
        assertEquals("鲜果园", ((TextView) chips.getChildAt(0).findViewById(R.id.tv_businesssearch_historyitem)).getText().toString());
    }

    @Test
    public void speechErrorShowsItsMessageAndTheTipAgain() {
        QY_SpeechRecognizerActivity voice = speech();
        RecognizerDialog.setNextError(20001, "网络连接发生异常");
        voice.findViewById(R.id.btn_speechrecognizer_recognize).performClick();
        // Three seconds of looper time let any delayed work run; the tip comes back, the result
        // hides, no search starts, and the toast joins the message and its code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tv_speechrecognizer_showTip).getVisibility());
        assertEquals(View.GONE, voice.findViewById(R.id.tv_speechrecognizer_result).getVisibility());
        assertNull(shadowOf(voice).getNextStartedActivity());
        assertEquals("网络连接发生异常.(错误码:20001)", ShadowToast.getTextOfLatestToast());
    }
}
