/*
 * Checks JsonParse's two jobs: the request encryption round trip, and how a response parser reacts
 * to the code field. Before each test, a Handler on the main looper is installed through
 * setHandler and copies every message it receives into posted. That lets each test see which error
 * messages the parser sent. Messages arrive only after the main looper has been idled.
 */
package com.garlebex.qysmartcity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlebex.qysmartcity.domain.PCAListModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {
    private final List<Message> posted = new ArrayList<Message>();

    @Before
    public void recordHandlerMessages() {
        new JsonParse().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) makes a copy because the looper recycles the original after
                // handleMessage returns, which would clear what and obj.
                posted.add(Message.obtain(msg));
            }
        });
    }

    @Test
    public void encryptedTableDecryptsBackToItsJson() {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("me_username", "13800000000");
        Hashtable<String, Object> request = new Hashtable<String, Object>();
        request.put("mod", "member");
        request.put("params", params);

        String hex = JsonParse.encryptHashTable(request);

        // The encrypted form is uppercase hex digits only.
        assertTrue(hex.matches("[0-9A-F]+"));
        // The decrypted request is checked for one key-value pair, so key order doesn't matter;
        // the next line round-trips a plain JSON string through encrypt and decryptResponse.
        assertNotEquals(-1, JsonParse.decryptResponse(hex).indexOf("\"me_username\":\"13800000000\""));
        assertEquals("{\"mod\":\"member\"}", JsonParse.decryptResponse(JsonParse.encrypt("{\"mod\":\"member\"}")));
    }

    @Test
    public void parserFollowsTheResponseCode() {
        PCAListModel filled = JsonParse.parseGetPCAListRes(
                "{\"code\":1,\"data\":{\"ver\":\"3\",\"list\":[{\"ap_code\":\"310101\",\"ap_name\":\"黄浦区\"}]}}");
        // Code 1 gives a filled model whose list items carry ap_name.
        assertEquals("黄浦区", filled.getList().get(0).getAp_name());

        // Code 2 gives null without posting anything.
        assertNull(JsonParse.parseGetPCAListRes("{\"code\":2,\"msg\":\"无数据\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted.isEmpty());

        // Code 0 gives null and posts message 1004, with the server's msg as obj.
        assertNull(JsonParse.parseGetPCAListRes("{\"code\":0,\"msg\":\"服务器维护中\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1004, posted.get(0).what);
        assertEquals("服务器维护中", posted.get(0).obj);

        // A body that is not JSON posts message 1002; it is at index 1 because the code 0 case
        // added the first message.
        assertNull(JsonParse.parseGetPCAListRes("<html>bad gateway</html>"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1002, posted.get(1).what);
    }
}
