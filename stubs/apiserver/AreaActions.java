// Stand-in API server: the area actions (mod iarea_partition) of AreaBLL.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

class AreaActions {
    static void register(ApiServer server) {
        Store store = server.store;

        // The cities (level 2) for the A-Z list, and the hot ones.
        server.on("iarea_partition", "get_arealist", false, r -> {
            JSONArray list = new JSONArray();
            JSONArray hot = new JSONArray();
            JSONArray areas = store.list("areas");
            for (int i = 0; i < areas.length(); i++) {
                JSONObject area = areas.getJSONObject(i);
                if (area.optInt("ap_level") == 2) {
                    list.put(view(store, area));
                    if (area.optBoolean("hot")) {
                        hot.put(view(store, area));
                    }
                }
            }
            return ok().put("data", new JSONObject().put("ver", store.data.optString("areas_ver")).put("list", list).put("hotlist", hot));
        });
        // The areas one level below ap_code.
        server.on("iarea_partition", "get_area_use_citycode", false, r -> {
            JSONArray children = new JSONArray();
            JSONArray areas = store.list("areas");
            for (int i = 0; i < areas.length(); i++) {
                JSONObject area = areas.getJSONObject(i);
                if (area.optString("ap_parent_code").equals(r.str("ap_code")) && area.optInt("ap_level") == r.num("ap_level", 0) + 1) {
                    children.put(view(store, area));
                }
            }
            return children.length() == 0 ? fail(2, "暂无数据") : ok().put("data", children);
        });
        // Cities and districts whose name, initial or keywords hold the words.
        server.on("iarea_partition", "get_area_use_keywords", false, r -> {
            String words = r.str("keywords").trim().toLowerCase();
            JSONArray found = new JSONArray();
            String citycode2 = "";
            JSONArray areas = store.list("areas");
            for (int i = 0; i < areas.length() && !words.isEmpty(); i++) {
                JSONObject area = areas.getJSONObject(i);
                String text = (area.optString("ap_name") + " " + area.optString("ap_name_py") + " " + area.optString("ap_keywords")).toLowerCase();
                if (area.optInt("ap_level") >= 2 && text.contains(words)) {
                    found.put(view(store, area));
                    if (citycode2.isEmpty()) {
                        citycode2 = cityOf(area);
                    }
                }
            }
            return ok().put("citycode2", citycode2).put("data", found);
        });
        // The area of that name and level, as the whole answer.
        server.on("iarea_partition", "get_areacode", false, r -> {
            JSONArray areas = store.list("areas");
            for (int i = 0; i < areas.length(); i++) {
                JSONObject area = areas.getJSONObject(i);
                if (area.optString("ap_name").equals(r.str("ap_name")) && area.optInt("ap_level") == r.num("ap_level", 0)) {
                    JSONObject answer = view(store, area);
                    return answer.put("code", 1);
                }
            }
            return fail(0, "未找到该地区");
        });
    }

    /** The code of the city an area lies in: a district's parent, else the area's own code. */
    static String cityOf(JSONObject area) {
        return area.optInt("ap_level") == 3 ? area.optString("ap_parent_code") : area.optString("ap_code");
    }

    /** The area with its parent's name. */
    static JSONObject view(Store store, JSONObject area) throws Exception {
        JSONObject parent = store.find("areas", "ap_code", area.optString("ap_parent_code"));
        return Store.without(area, "hot").put("ap_parent_name", parent == null ? "" : parent.optString("ap_name"));
    }
}
