/*
 * Robolectric tests of the push path, from the push service's broadcast through to the screens. A
 * broadcast with action 10001 should be saved through PushMessageDao and posted as a notification
 * whose tap opens the message's web page. A broadcast with action 10002 should record the client
 * id in PushPreferences, and the main screen later binds it for the member on the server. push
 * sends both kinds of broadcast and pushMessage builds the nested JSON payload; each test logs in
 * first, because saved messages are queried by style and the member's phone.
 */
package com.garlebex.qysmartcity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.garlebex.qysmartcity.ServerTest;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.PushMessageModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.pushdb.PushMessageDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {
    /**
     * Application context used to send the broadcasts and to reach the DAO, the preferences and
     * the notification manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** What the push service broadcasts to the app: action 10001 with a payload, 10002 with a client id. */
    private void push(int action, String key, Object value) {
        Intent intent = new Intent("com.igexin.sdk.action.qysmartcity").putExtra("action", action);
        // A payload goes out as bytes and a client id as a String; a value of any other type would
        // fail the byte[] cast.
        intent = value instanceof String ? intent.putExtra(key, (String) value) : intent.putExtra(key, (byte[]) value);
        app.sendBroadcast(intent);
        // The condition is always true; waiting on it gives the work the receiver posted a chance
        // to run before the caller checks its effects.
        await(() -> true);
    }

    /** A message of that style (1 broadcast, 2 system, 3 member) opening a web page. */
    private void pushMessage(String title, int style) throws Exception {
        // The msg object is turned into a string and put into custom_content, and custom_content
        // is itself turned into a string inside the payload, so the receiver has to parse JSON
        // three levels deep.
        String msg = new JSONObject().put("ami_id", 7).put("url", "http://127.0.0.1:8765/pages/notice.html").toString();
        String custom = new JSONObject().put("opentype", 105).put("msgstyle", style).put("msgtype", 1).put("msg", msg).toString();
        // Title and summary sit at the top level of the payload; the bytes are UTF-8 so the
        // Chinese text survives the trip.
        push(10001, "payload", new JSONObject().put("title", title).put("summary", "摘要").put("custom_content", custom).toString().getBytes("UTF-8"));
    }

    @Test
    public void aPayloadIsSavedAndShownAsANotificationThatOpensItsScreen() throws Exception {
        logIn();
        pushMessage("新店开业", 3);
        pushMessage("系统维护通知", 2); // a later message leaves the earlier notification's extras as they were
        // Style 3 is the member style, and a newly saved message is unread, so the row reads as
        // its title followed by 0.
        PushMessageModel saved = new PushMessageDao(app).queryMessages(3, "13800138000").get(0);
        assertEquals("新店开业 0", saved.getTitle() + " " + saved.getIsRead());
        // The notification is looked up by the saved row's id, so the app has to post it under
        // that id.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(saved.getId());
        // The sound comes from the app's own raw resource, and vibration is the only thing taken
        // from the defaults.
        assertEquals("android.resource://com.garlebex.qysmartcity/" + R.raw.qy_push_sound, notice.sound.toString());
        assertEquals(Notification.DEFAULT_VIBRATE, notice.defaults);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ProgressWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The tap Intent carries the message's url under URL and the same id as the saved row
        // under ID.
        assertEquals("http://127.0.0.1:8765/pages/notice.html " + saved.getId(), open.getStringExtra("URL") + " " + open.getExtras().get("ID"));
    }

    @Test
    public void aClientIdIsSavedAndTheHomeTabBindsItForTheMember() throws Exception {
        logIn();
        push(10002, "clientid", "cid-0001");
        assertTrue(PushPreferences.isBound(app, "GeTui"));
        // Starting MainActivity and skipping its splash is what sends the binding; the stored row
        // then pairs member 1 and the channel name with the client id.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_splash_skip).performClick();
        await(() -> server.store.list("push_bindings").length() == 1);
        JSONObject binding = server.store.list("push_bindings").getJSONObject(0);
        assertEquals("1 getui cid-0001", binding.getInt("me_id") + " " + binding.getString("ab_userid") + " " + binding.getString("ab_channelid"));
    }

    @Test
    public void theMessageCentreShowsTheTabsAndOpensAMessage() throws Exception {
        logIn();
        pushMessage("您的订单已发货", 3);
        pushMessage("系统维护通知", 2);
        MainActivity main = meTab();
        assertTrue(shown(main, R.id.rl_main_me_message_notReadCount));
        main.findViewById(R.id.fl_main_me_message).performClick();
        QYMessage centre = next(main, QYMessage.class);
        // Badges appear on the member and system tabs, which each got a message, but not on the
        // broadcast tab, which got none.
        assertTrue(shown(centre, R.id.rl_message_usermessage_notReadCount) && shown(centre, R.id.rl_message_sysmessage_notReadCount));
        assertFalse(shown(centre, R.id.rl_message_broadcast_notReadCount));
        ListView list = centre.findViewById(R.id.lv_message_list);
        // Row 0 is the style 3 message, so the list opens on member messages.
        assertEquals("您的订单已发货", ((PushMessageModel) list.getAdapter().getItem(0)).getTitle());
        list.performItemClick(null, 0, 0);
        Intent open = nextIntent(centre, ProgressWebViewActivity.class);
        assertEquals(((PushMessageModel) list.getAdapter().getItem(0)).getId(), open.getIntExtra("ID", 0));
        // Opening the row also marks the saved message as read.
        assertEquals(1, new PushMessageDao(app).queryMessages(3, "13800138000").get(0).getIsRead());
    }

    @Test
    public void readingTheLastUnreadMessageDropsTheBadge() throws Exception {
        logIn();
        pushMessage("您的订单已发货", 3);
        MainActivity main = meTab();
        assertTrue(shown(main, R.id.rl_main_me_message_notReadCount));
        main.findViewById(R.id.fl_main_me_message).performClick();
        QYMessage centre = next(main, QYMessage.class);
        ((ListView) centre.findViewById(R.id.lv_message_list)).performItemClick(null, 0, 0);
        // Pausing and resuming the main screen makes it count unread messages again; with the only
        // message now read, the badge has to go.
        mainScreen.pause().resume();
        await(() -> !shown(main, R.id.rl_main_me_message_notReadCount));
    }
}
