// Stand-in for the API server's database: plain records read from data.json beside this file
// (or the file named by the system property apiserver.data), kept in memory and changed by the
// actions that change state, plus the sessions and SMS codes the server has issued.
package apiserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {
    private static final SecureRandom random = new SecureRandom();

    /** The sample records by collection name (members, areas, shops...). */
    public final JSONObject data;
    /** The server's own address (scheme, host and port), for the URLs of the files it serves. */
    public String base = "";
    /** Files the server serves by path (uploaded heads and images, the seed's placeholder pictures). */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();

    Store(JSONObject data) {
        this.data = data;
    }

    /**
     * The records of the data file; {base} in them stands for the server's own address. Each
     * {base}/files/ address they name is served as a plain grey placeholder picture.
     */
    public static Store load(String base) throws Exception {
        String file = System.getProperty("apiserver.data", "stubs/apiserver/data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        Store store = new Store(new JSONObject(text.replace("{base}", base)));
        store.base = base;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", picture);
        for (Matcher named = Pattern.compile("\\{base\\}(/files/[^\"]+)").matcher(text); named.find(); ) {
            store.files.put(named.group(1), picture.toByteArray());
        }
        return store;
    }

    public JSONArray list(String name) {
        return data.optJSONArray(name);
    }

    /** The first record of the collection whose key has that value (compared as text). */
    public JSONObject find(String name, String key, Object value) {
        JSONArray records = list(name);
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record.optString(key).equals(String.valueOf(value))) {
                return record;
            }
        }
        return null;
    }

    /** One more than the largest value of key in the collection. */
    public int nextId(String name, String key) {
        int max = 0;
        JSONArray records = list(name);
        for (int i = 0; i < records.length(); i++) {
            max = Math.max(max, records.optJSONObject(i).optInt(key));
        }
        return max + 1;
    }

    /** A copy of the record without the keys given. */
    public static JSONObject without(JSONObject record, String... keys) throws Exception {
        JSONObject copy = new JSONObject(record.toString());
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    /** Records page (from 1) of pagesize; an empty array past the end. */
    public static JSONArray page(JSONArray records, int page, int pagesize) {
        JSONArray part = new JSONArray();
        for (int i = Math.max(0, (page - 1) * pagesize); i < records.length() && i < page * pagesize; i++) {
            part.put(records.opt(i));
        }
        return part;
    }

    public synchronized String newSession(JSONObject member) {
        String sessionid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionid, member.optInt("me_id"));
        return sessionid;
    }

    /** The member of a session the server issued, or null. */
    public synchronized JSONObject sessionMember(String sessionid) {
        Integer id = sessions.get(sessionid);
        return id == null ? null : find("members", "me_id", id);
    }

    /** Ends every session of the member. */
    public synchronized void endSessions(int meId) {
        for (Iterator<Integer> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next() == meId) {
                it.remove();
            }
        }
    }

    /** Makes and keeps a new SMS code for the phone (the text an SMS would carry). */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone, as a test reads it off the phone. */
    public synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    /** True once when code is the one sent to the phone. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }
}
