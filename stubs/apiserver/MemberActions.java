// Stand-in API server: the member actions (mod member, ifeedback) of MemberBLL.
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberActions {
    static void register(ApiServer server) {
        Store store = server.store;

        server.on("member", "reg_sendsmcode", false, r -> {
            if (store.find("members", "me_username", r.str("me_username")) != null) {
                return fail(0, "该手机号已注册");
            }
            store.sendSmsCode(r.str("me_username"));
            return ok();
        });
        server.on("member", "reg_authsmcode", false, r -> {
            String phone = r.str("me_username");
            if (store.find("members", "me_username", phone) != null) {
                return fail(0, "该手机号已注册");
            }
            if (!store.useSmsCode(phone, r.str("smcode"))) {
                return fail(0, "验证码错误");
            }
            JSONObject member = new JSONObject()
                    .put("me_id", store.nextId("members", "me_id"))
                    .put("me_username", phone).put("me_mobile", phone)
                    .put("me_password", r.str("me_password")).put("me_paypassword", "")
                    .put("me_nickname", phone).put("me_compellation", "").put("me_email", "")
                    .put("me_sex", 0).put("me_level", 1).put("me_money", "0.00").put("me_point", 0)
                    .put("me_paySingleMax", "").put("me_head", "").put("me_memo", "").put("me_area", "")
                    .put("me_born", "").put("me_defaultCard", "")
                    .put("me_regtime", CartActions.now())
                    .put("collects", new JSONArray());
            store.list("members").put(member);
            return ok().put("data", view(store, member).put("mes_id", store.newSession(member)));
        });
        server.on("member", "login", false, r -> {
            JSONObject member = store.find("members", "me_username", r.str("me_username"));
            if (member == null || !member.optString("me_password").equals(r.str("me_password"))) {
                return fail(0, "账号或密码错误");
            }
            return ok().put("data", view(store, member).put("mes_id", store.newSession(member)));
        });
        server.on("member", "detail", true, r -> ok().put("data", view(store, r.member).put("mes_id", r.sessionid)));

        // SMS codes: to a member's own phone, or to any registered phone for a new password.
        server.on("member", "modify_login_password_sendsmcode", true, r -> sendToMember(store, r.member));
        server.on("member", "modify_security_email_sendsmcode", true, r -> sendToMember(store, r.member));
        server.on("member", "modify_pay_password_sendsmcode", true, r -> sendToMember(store, r.member));
        server.on("member", "retrieve_login_password_sendsmcode", false, r -> {
            JSONObject member = store.find("members", "me_username", r.str("me_username"));
            return member == null ? fail(0, "该手机号未注册") : sendToMember(store, member);
        });

        server.on("member", "modify_login_password_authsmcode", true, r -> {
            if (!r.member.optString("me_password").equals(r.str("me_password_old"))) {
                return fail(0, "原密码错误");
            }
            return change(store, r.member, r.str("smcode"), "me_password", r.str("me_password_new"));
        });
        server.on("member", "retrieve_login_password_authsmcode", false, r -> {
            JSONObject member = store.find("members", "me_username", r.str("me_username"));
            if (member == null) {
                return fail(0, "该手机号未注册");
            }
            return change(store, member, r.str("smcode"), "me_password", r.str("me_password"));
        });
        server.on("member", "modify_security_email_authsmcode", true,
                r -> change(store, r.member, r.str("smcode"), "me_email", r.str("me_email")));
        server.on("member", "modify_pay_password_authsmcode", true, r -> {
            if (!r.member.optString("me_paypassword").equals(r.str("me_paypassword_old"))) {
                return fail(0, "原支付密码错误");
            }
            return change(store, r.member, r.str("smcode"), "me_paypassword", r.str("me_paypassword_new"));
        });
        server.on("member", "modify_pay_password_first", true, r -> {
            if (!r.member.optString("me_paypassword").isEmpty()) {
                return fail(0, "已设置支付密码");
            }
            r.member.put("me_paypassword", r.str("me_paypassword"));
            return ok();
        });
        server.on("member", "set_pay_singlemax", true, r -> {
            r.member.put("me_paySingleMax", r.str("me_paySingleMax"));
            return ok();
        });
        server.on("member", "modify_member_info", true, r -> {
            for (String key : new String[]{"me_compellation", "me_nickname", "me_memo", "me_area", "me_born"}) {
                r.member.put(key, r.str(key));
            }
            r.member.put("me_sex", r.num("", 0));
            return ok();
        });
        server.on("member", "update_head", true, r -> {
            byte[] image = Base64.getMimeDecoder().decode(r.form.getOrDefault("me_head", ""));
            if (image.length == 0) {
                return fail(0, "头像为空");
            }
            String path = "/files/head_" + r.member.optInt("me_id") + "_" + System.currentTimeMillis() + ".jpg";
            store.files.put(path, image);
            r.member.put("me_head", store.base + path);
            return ok();
        });

        // Feedback is taken from anyone; with a session it keeps the member.
        server.on("ifeedback", "add", false, r -> {
            if (r.str("content").trim().isEmpty()) {
                return fail(0, "反馈内容不能为空");
            }
            store.list("feedbacks").put(new JSONObject(r.params.toString()).put("me_id", r.member == null ? 0 : r.member.optInt("me_id")));
            return ok();
        });
        server.on("ifeedback", "add_collect", true, r -> {
            JSONArray collects = r.member.getJSONArray("collects");
            if (store.find("shops", "sh_id", r.num("objid", 0)) == null) {
                return fail(0, "商家不存在");
            }
            if (indexOf(collects, r.num("objid", 0)) >= 0) {
                return fail(0, "已收藏");
            }
            collects.put(r.num("objid", 0));
            return ok();
        });
        server.on("ifeedback", "reduce_collect", true, r -> {
            JSONArray collects = r.member.getJSONArray("collects");
            int at = indexOf(collects, r.num("objid", 0));
            if (at < 0) {
                return fail(0, "未收藏");
            }
            collects.remove(at);
            return ok();
        });
        server.on("ifeedback", "collect_list", true, r -> {
            JSONArray ids = Store.page(r.member.getJSONArray("collects"), r.num("page", 1), r.num("pagesize", 10));
            return ids.length() == 0 && !ApiServer.none(ids, r) ? ok().put("catalog", ids) : shops(store, ids);
        });
        server.on("ifeedback", "get_shop_list", false, r -> {
            JSONArray ids = r.params.optJSONArray("");
            return shops(store, ids != null ? ids : new JSONArray());
        });
    }

    /** The member as the app reads it: no passwords, only whether a pay password is set. */
    static JSONObject view(Store store, JSONObject member) throws Exception {
        return Store.without(member, "me_password", "me_paypassword", "collects")
                .put("me_payPassword", member.optString("me_paypassword").isEmpty() ? "" : "******")
                .put("collect_shop_num", member.getJSONArray("collects").length());
    }

    private static JSONObject sendToMember(Store store, JSONObject member) throws Exception {
        store.sendSmsCode(member.optString("me_mobile"));
        return ok();
    }

    private static JSONObject change(Store store, JSONObject member, String smcode, String key, String value) throws Exception {
        if (!store.useSmsCode(member.optString("me_mobile"), smcode)) {
            return fail(0, "验证码错误");
        }
        member.put(key, value);
        return ok();
    }

    private static int indexOf(JSONArray ids, int id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /** The shops with those ids, in that order, as catalog:[ShopModel]; code 2 when none. */
    static JSONObject shops(Store store, JSONArray ids) throws Exception {
        JSONArray catalog = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject shop = store.find("shops", "sh_id", ids.optInt(i));
            if (shop != null) {
                catalog.put(shop);
            }
        }
        return catalog.length() == 0 ? fail(2, "暂无数据") : ok().put("catalog", catalog);
    }
}
