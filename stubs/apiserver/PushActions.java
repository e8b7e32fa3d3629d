// Stand-in API server: the push registration of PushBLL (mod iapppush), and the update files the
// app fetches by GET (R.string.update_version_url and the apk it names).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

class PushActions {
    static void register(ApiServer server) {
        Store store = server.store;

        // A device's push channel bound to the member, one record per channel.
        server.on("iapppush", "bind", true, r -> {
            if (r.str("ab_channelid").isEmpty()) {
                return fail(0, "推送通道为空");
            }
            remove(store, r.str("ab_channelid"));
            store.list("push_bindings").put(new JSONObject(r.params.toString()).put("me_id", r.member.optInt("me_id")));
            return ok();
        });
        server.on("iapppush", "unbind", true, r -> remove(store, r.str("ab_channelid")) ? ok() : fail(0, "未绑定推送"));

        // The latest version as the version file, and its apk (apk_size bytes) at the path of its url.
        JSONArray versions = store.list("app_versions");
        JSONObject latest = versions.optJSONObject(versions.length() - 1);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n  <version>" + latest.optString("version")
                + "</version>\n  <url>" + latest.optString("url") + "</url>\n  <description>"
                + latest.optString("description") + "</description>\n</info>\n";
        store.files.put("/update/version.xml", xml.getBytes(StandardCharsets.UTF_8));
        byte[] apk = new byte[latest.optInt("apk_size")];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + 7);
        }
        store.files.put(java.net.URI.create(latest.optString("url")).getPath(), apk);
    }

    private static boolean remove(Store store, String channelId) {
        JSONArray bindings = store.list("push_bindings");
        for (int i = 0; i < bindings.length(); i++) {
            if (bindings.optJSONObject(i).optString("ab_channelid").equals(channelId)) {
                bindings.remove(i);
                return true;
            }
        }
        return false;
    }
}
