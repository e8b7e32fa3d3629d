// Stand-in API server: what a member holds at shops, the coupons (icoupon mycoupon) and the
// stored value (istored get_member_stored, get_member_stored_info) of ShopPromotionBLL, each row
// with its shop's name, logo and trade read from the shop record.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberHoldingActions {
    static void register(ApiServer server) {
        Store store = server.store;

        // The member's coupons of one kind (the value sent: 1 unused, 2 used, 3 expired), paged.
        server.on("icoupon", "mycoupon", true, r -> {
            PromotionActions.memberCoupons(store);
            return ApiServer.page(mine(store, "member_coupons", r.member, "mc_status", r.num("", 1)), r, 20, "暂无数据");
        });
        server.on("istored", "get_member_stored", true, r -> {
            JSONArray rows = mine(store, "member_stored", r.member, null, 0);
            return rows.length() == 0 ? fail(2, "暂无数据") : ok().put("data", rows);
        });
        // The member's stored value at one shop (what the pay screens show as the balance).
        server.on("istored", "get_member_stored_info", true, r -> {
            JSONArray rows = mine(store, "member_stored", r.member, "sh_id", r.num("", 0));
            return rows.length() == 0 ? fail(2, "暂无储值") : ok().put("data", rows);
        });
    }

    /** The member's records of the collection (those whose key has that value, when key is given), with their shop's fields. */
    private static JSONArray mine(Store store, String name, JSONObject member, String key, int value) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray records = store.list(name);
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.optInt("me_id") == member.optInt("me_id") && (key == null || record.optInt(key) == value)) {
                JSONObject shop = store.find("shops", "sh_id", record.optInt("sh_id"));
                JSONObject row = new JSONObject(record.toString());
                for (String field : new String[]{"sh_name", "sh_pic", "tr_id", "tr_model", "co_id"}) {
                    row.put(field, shop.opt(field));
                }
                rows.put(row);
            }
        }
        return rows;
    }
}
