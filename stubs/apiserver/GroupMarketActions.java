// Stand-in API server: the circle (mod "") and market (mod img) actions of GroupMarketBLL, and the
// cut-price share link of ShopPromotionBLL that the web page asks for.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ShopActions.each;
import static apiserver.ShopActions.select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupMarketActions {
    static void register(ApiServer server) {
        Store store = server.store;

        // Circles of a type, with their shop counts; code 2 when there are none.
        server.on("", "oglist", false, r -> {
            JSONArray list = new JSONArray();
            for (JSONObject g : each(select(store.list("groups"), "og_type", r.num("og_type", 1)))) {
                list.put(counted(g));
            }
            return ApiServer.page(list, r, 15, "暂无圈子");
        });
        server.on("", "ogdetail", false, r -> detail(store, store.find("groups", "og_id", r.num("", 0)), "group_trades", "og_id", "该圈子不存在"));
        // Shops of one circle type, or of the whole circle.
        server.on("", "tradeshoplist", false, r -> shops(store, r, store.find("group_trades", "ogtr_id", r.num("ogtr_id", 0))));
        server.on("", "shoplist", false, r -> shops(store, r, store.find("groups", "og_id", r.num("", 0))));

        // Markets of the city (or of the district's city); every market when no code is sent.
        server.on("img", "mglist", false, r -> {
            JSONArray list = new JSONArray();
            JSONObject area = store.find("areas", "ap_code", r.str("citycode"));
            String city = area == null ? r.str("citycode") : AreaActions.cityOf(area);
            for (JSONObject m : each(store.list("markets"))) {
                if (city.isEmpty() || city.equals(m.optString("ap_code"))) {
                    list.put(counted(m));
                }
            }
            return ApiServer.page(list, r, 15, "暂无市场");
        });
        server.on("img", "mgdetail", false, r -> detail(store, store.find("markets", "mg_id", r.num("", 0)), "market_trades", "mg_id", "该市场不存在"));
        // getMarketBusinessList sends the market type's id.
        server.on("img", "tradeshoplist", false, r -> shops(store, r, store.find("market_trades", "mgtr_id", r.num("", 0))));
        server.on("img", "shoplist", false, r -> shops(store, r, store.find("markets", "mg_id", r.num("", 0))));

    }

    /** A copy of a circle, market or type record with countshop for its shop list in place of the list. */
    private static JSONObject counted(JSONObject record) throws Exception {
        return Store.without(record, "shops").put("countshop", record.optJSONArray("shops").length());
    }

    /** A circle or market (place, null when not found) with its types (the records of types under the same key), counted. */
    private static JSONObject detail(Store store, JSONObject place, String types, String key, String missing) throws Exception {
        if (place == null) {
            return fail(0, missing);
        }
        JSONArray list = new JSONArray();
        for (JSONObject t : each(select(store.list(types), key, place.optInt(key)))) {
            list.put(counted(t));
        }
        return ok().put("data", counted(place).put("tradelist", list));
    }

    /** catalog:[shop] for the shop ids of owner, one page; code 2 when there are none. */
    private static JSONObject shops(Store store, ApiServer.Request r, JSONObject owner) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        if (owner != null) {
            JSONArray ids = owner.optJSONArray("shops");
            for (JSONObject shop : ShopActions.shopsNear(store, r)) {
                for (int i = 0; i < ids.length(); i++) {
                    if (ids.optInt(i) == shop.optInt("sh_id")) {
                        found.add(shop);
                    }
                }
            }
        }
        JSONArray page = Store.page(new JSONArray(found), r.num("page", 1), r.num("pageSize", 15));
        return ApiServer.none(page, r) ? fail(2, "暂无入驻商家") : ok().put("catalog", page);
    }
}
