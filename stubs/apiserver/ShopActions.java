// Stand-in API server: the home page, business types, trade areas and shop lists of ShopRequestBLL.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers read-only handlers on the server, each keyed by a module and action name, that build
 * replies from the store's records: ok() with the data, or fail code 2 when a list comes out
 * empty. Shop lists flow through one pipeline. shopsNear copies every shop and adds its rounded
 * great-circle distance in metres from the request's coordinates, or an empty string when a
 * coordinate does not parse. ofType, inCity and, for selectshop, the request's filters then drop
 * shops. The result is sorted by distance, order count or score, and catalog cuts one page. The
 * static helpers each, select, shopsNear, near, ofType, inCity, shopList and catalog are also
 * called by ShopPageActions.
 */
class ShopActions {
    static void register(ApiServer server) {
        Store store = server.store;

        server.on("index", "get_ad_splash_v2", false, r -> {
            JSONArray ads = ads(store, "splash", r.str("cityname2"));
            return ads.length() == 0 ? fail(2, "暂无广告") : ok().put("data", ads);
        });
        server.on("index", "get_ad_index_top_v2", false, r -> {
            JSONObject area = store.find("areas", "ap_code", r.str("citycode"));
            JSONObject city = area == null ? null : store.find("areas", "ap_code", AreaActions.cityOf(area));
            JSONArray ads = ads(store, "top", city == null ? "" : city.optString("ap_name"));
            return ads.length() == 0 ? fail(2, "暂无广告") : ok().put("data", new JSONObject().put("list", ads));
        });
        server.on("index", "get_service_catalog", false, r -> ok()
                .put("index_list_v2", select(store.list("services"), "list", "index"))
                .put("nbhood_list", select(store.list("services"), "list", "nbhood")));
        server.on("icargoods", "cargoods_hot_recommend", false, r -> {
            JSONArray goods = store.list("hot_goods");
            int size = Math.max(1, r.num("pagesize", 4));
            int pages = Math.max(1, (goods.length() + size - 1) / size);
            JSONArray page = Store.page(goods, (Math.max(1, r.num("pageindex", 1)) - 1) % pages + 1, size);
            return page.length() == 0 ? fail(2, "暂无数据") : ok().put("data", page);
        });

        // The first-level types for the home grid; a type tree by group (0: every group) for the type tab.
        server.on("icatalog", "mainportal", false, r -> {
            JSONArray list = new JSONArray();
            for (JSONObject t : each(store.list("trades"))) {
                if (t.optInt("tr_parentId") == 0) {
                    list.put(new JSONObject().put("tr_id", t.optInt("tr_id")).put("tr_name", t.optString("tr_name"))
                            .put("tr_icon", t.optString("tr_icon")).put("tr_model", t.optInt("tr_model")));
                }
            }
            return ok().put("data", new JSONObject().put("list", list));
        });
        server.on("icatalog", "gettrade", false, r -> {
            JSONArray data = new JSONArray();
            for (JSONObject t : each(store.list("trades"))) {
                if (t.optInt("tr_parentId") == 0 && ("0".equals(r.str("tr_group")) || t.optString("tr_group").equals(r.str("tr_group")))) {
                    data.put(new JSONObject(t.toString()).put("list", select(store.list("trades"), "tr_parentId", t.optInt("tr_id"))));
                }
            }
            return data.length() == 0 ? fail(2, "暂无分类") : ok().put("data", data);
        });

        // "附近" by distance, then each district of the city with its trade areas.
        server.on("icatalog", "citytradearea", false, r -> {
            String city = r.str("ap_code");
            JSONArray list = new JSONArray();
            JSONArray near = new JSONArray();
            for (JSONObject n : each(store.list("nearby"))) {
                near.put(new JSONObject(n.toString()).put("aqp_parent_code", "nearby").put("ap_code", city).put("type", 0));
            }
            list.put(new JSONObject().put("aqp_code", "nearby").put("aqp_name", "附近").put("ap_code", city)
                    .put("type", 0).put("aqp_parent_code", "0").put("list", near));
            for (JSONObject district : each(select(store.list("areas"), "ap_parent_code", city))) {
                JSONArray quarters = new JSONArray();
                for (JSONObject q : each(select(store.list("quarters"), "ap_code", district.optString("ap_code")))) {
                    quarters.put(new JSONObject(q.toString()).put("aqp_parent_code", district.optString("ap_code")).put("type", 2));
                }
                list.put(new JSONObject().put("aqp_code", district.optString("ap_code")).put("aqp_name", district.optString("ap_name"))
                        .put("ap_code", city).put("type", 1).put("aqp_parent_code", city).put("list", quarters));
            }
            return list.length() == 1 ? fail(2, "暂无商圈") : ok().put("data", new JSONObject().put("list", list));
        });

        // The VIP shops of the city, nearest first.
        server.on("icatalog", "mainviplevel", false, r -> {
            List<JSONObject> shops = new ArrayList<JSONObject>();
            for (JSONObject shop : shopsNear(store, r)) {
                if (shop.optInt("sh_vipLevel") > 0 && inCity(store, shop, r.str("citycode"))) {
                    shops.add(shop);
                }
            }
            shops.sort(Comparator.comparingDouble(s -> s.optDouble("distance", 0)));
            return catalog(shops, r);
        });
        // Shops of a first-level type (mainportalshop) or of a type with the list's filters (selectshop).
        server.on("icatalog", "mainportalshop", false, r -> catalog(shopList(store, r, false), r));
        server.on("icatalog", "selectshop", false, r -> catalog(shopList(store, r, true), r));
    }

    static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /** The records whose key has that value (compared as text). */
    static JSONArray select(JSONArray records, String key, Object value) {
        JSONArray found = new JSONArray();
        for (JSONObject record : each(records)) {
            if (record.optString(key).equals(String.valueOf(value))) {
                found.put(record);
            }
        }
        return found;
    }

    private static JSONArray ads(Store store, String kind, String cityname) {
        JSONArray ads = new JSONArray();
        for (JSONObject ad : each(select(store.list("ads"), "ec_kind", kind))) {
            if (ad.optString("cityname").equals(cityname)) {
                ads.put(ad);
            }
        }
        return ads;
    }

    /** Every shop, with its distance in metres from the request's lati/longi when they are sent. */
    static List<JSONObject> shopsNear(Store store, ApiServer.Request r) throws Exception {
        List<JSONObject> shops = new ArrayList<JSONObject>();
        for (JSONObject shop : each(store.list("shops"))) {
            shops.add(near(shop, r));
        }
        return shops;
    }

    /** A copy of the shop with its distance in metres from the request's lati/longi (empty when not sent). */
    static JSONObject near(JSONObject shop, ApiServer.Request r) throws Exception {
        double km = km(r.str("lati"), r.str("longi"), shop.optString("sh_latitude"), shop.optString("sh_longitude"));
        return new JSONObject(shop.toString()).put("distance", Double.isNaN(km) ? "" : String.valueOf(Math.round(km * 1000)));
    }

    /** Great-circle distance in km, NaN when a coordinate is missing. */
    static double km(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1, dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371.0 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** True when the shop's type is typeId or a child of it (an empty or 0 id matches every shop). */
    static boolean ofType(Store store, JSONObject shop, String typeId) {
        if (typeId.isEmpty() || "0".equals(typeId) || typeId.equals(shop.optString("tr_id"))) {
            return true;
        }
        JSONObject type = store.find("trades", "tr_id", shop.optString("tr_id"));
        return type != null && typeId.equals(type.optString("tr_parentId"));
    }

    static List<JSONObject> shopList(Store store, ApiServer.Request r, boolean filtered) throws Exception {
        List<JSONObject> shops = new ArrayList<JSONObject>();
        int minVip = Math.max(0, r.num("filtrate", 1) - 1);
        for (JSONObject shop : shopsNear(store, r)) {
            if (!ofType(store, shop, r.str("")) || !inCity(store, shop, r.str("sh_citycode2"))) {
                continue;
            }
            if (filtered) {
                if (!shop.optString("sh_name").contains(r.str("sh_name"))) {
                    continue;
                }
                String area = r.str("tradearea");
                if (!area.isEmpty() && !"nearby".equals(area) && !area.equals(shop.optString("sh_quartercode")) && !area.equals(shop.optString("sh_citycode3"))) {
                    continue;
                }
                if (!r.str("nearby").isEmpty() && !(shop.optDouble("distance", Double.MAX_VALUE) <= r.num("nearby", 0))) {
                    continue;
                }
                if (shop.optInt("sh_vipLevel") < minVip) {
                    continue;
                }
            }
            shops.add(shop);
        }
        switch (filtered ? r.num("rank", 1) : 1) {
            case 2:
                shops.sort(Comparator.comparingInt((JSONObject s) -> s.optInt("sh_orderNum")).reversed());
                break;
            case 3:
                shops.sort(Comparator.comparingDouble((JSONObject s) -> s.optDouble("sh_scoreAvg", 0)).reversed());
                break;
            default:
                shops.sort(Comparator.comparingDouble(s -> s.optDouble("distance", 0)));
        }
        return shops;
    }

    /** True when the shop lies in the city of code (a city or district code); an empty code matches all. */
    static boolean inCity(Store store, JSONObject shop, String code) {
        JSONObject area = store.find("areas", "ap_code", code);
        return code.isEmpty() || area != null && AreaActions.cityOf(area).equals(shop.optString("sh_citycode2"));
    }

    /** catalog:[ShopModel], one page of the list; code 2 when the first page is empty. */
    static JSONObject catalog(List<JSONObject> shops, ApiServer.Request r) throws Exception {
        JSONArray page = Store.page(new JSONArray(shops), r.num("page", 1), r.num("pagesize", 10));
        return ApiServer.none(page, r) ? fail(2, "暂无商家") : ok().put("catalog", page);
    }
}
