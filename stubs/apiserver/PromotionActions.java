// Stand-in API server: a shop's promotions (ShopPromotionBLL: discounts, second-kill, circle
// discounts, stored value, coupons, cut-prices).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;
import static apiserver.CartActions.now;
import static apiserver.ShopActions.each;
import static apiserver.ShopActions.select;

import org.json.JSONArray;
import org.json.JSONObject;

class PromotionActions {
    static void register(ApiServer server) {
        Store store = server.store;

        server.on("idiscount_new", "shopdiscount", false, r -> page(select(store.list("discounts"), "sh_id", r.str("")), r, 20, "暂无折扣商品"));
        server.on("isecondkill_new", "shopsecondkill", false, r -> page(select(store.list("secondkills"), "sh_id", r.str("")), r, 20, "暂无秒杀商品"));

        // The shop's first circle with its goods; the goods of one circle of the shop.
        server.on("iog_discount", "shop_firstogdiscount", false, r -> {
            JSONArray orgs = select(store.list("shop_orgs"), "sh_id", r.str(""));
            if (orgs.length() == 0) {
                return fail(2, "暂无圈子商品");
            }
            JSONObject org = new JSONObject(orgs.getJSONObject(0).toString());
            JSONArray goods = Store.page(select(store.list("org_goods"), "og_id", org.optInt("og_id")), r.num("page", 1), r.num("pagesize", 20));
            return ok().put("data", org.put("proList", goods));
        });
        server.on("iog_discount", "shop_ogdiscount", false, r -> {
            JSONArray goods = new JSONArray();
            for (JSONObject g : each(select(store.list("org_goods"), "og_id", r.str("og_id")))) {
                if (g.optString("sh_id").equals(r.str("sh_id"))) {
                    goods.put(g);
                }
            }
            return page(goods, r, 20, "暂无圈子商品");
        });
        // The shop's circles.
        server.on("iog_discount", "shop_oglist", false, r -> page(select(store.list("shop_orgs"), "sh_id", r.str("")), r, 20, "暂无圈子"));

        // Stored value: a shop's offers, and an unpaid order for one (its pay number).
        server.on("istored", "shopstored", false, r -> page(select(store.list("shop_stored"), "sh_id", r.str("")), r, 20, "暂无储值活动"));
        server.on("istored", "add_order", true, r -> {
            JSONObject offer = store.find("shop_stored", "spst_id", r.str(""));
            if (offer == null) {
                return fail(0, "储值活动不存在");
            }
            JSONObject shop = store.find("shops", "sh_id", offer.optInt("sh_id"));
            String pjCode = PaymentActions.job(store, r.member, new JSONArray(), CartActions.money(offer.optString("spst_payMoney")), shop.optString("sh_name"), "储值");
            store.list("stored_orders").put(new JSONObject().put("so_id", store.nextId("stored_orders", "so_id"))
                    .put("pj_code", pjCode).put("me_id", r.member.optInt("me_id")).put("spst_id", offer.optInt("spst_id"))
                    .put("sh_id", offer.optInt("sh_id")).put("so_money", offer.optString("spst_payMoney"))
                    .put("so_allMoney", offer.optString("spst_allMoney")).put("so_paid", 0));
            return ok().put("data", new JSONObject().put("pj_code", pjCode));
        });

        // Coupons: the shop's coupons (marked when the member has one), claiming one, and the
        // member's coupons of a shop split by whether the order price reaches them.
        server.on("icoupon", "shopcoupon", false, r -> {
            JSONArray coupons = new JSONArray();
            for (JSONObject c : each(select(store.list("shop_coupons"), "sh_id", r.str("")))) {
                coupons.put(new JSONObject(c.toString()).put("isGeted", r.member != null && claimed(store, r.member, c.optInt("spc_id"))));
            }
            return coupons.length() == 0 ? fail(2, "暂无优惠券") : ok().put("data", coupons);
        });
        server.on("icoupon", "getcoupon", true, r -> {
            JSONObject coupon = store.find("shop_coupons", "spc_id", r.str(""));
            if (coupon == null) {
                return fail(0, "优惠券不存在");
            }
            if (claimed(store, r.member, coupon.optInt("spc_id"))) {
                return fail(2, "您已领取过该优惠券");
            }
            JSONObject shop = store.find("shops", "sh_id", coupon.optInt("sh_id"));
            store.list("member_coupons").put(new JSONObject().put("mc_id", store.nextId("member_coupons", "mc_id"))
                    .put("me_id", r.member.optInt("me_id")).put("mc_status", 1).put("spc_id", coupon.optInt("spc_id")).put("sh_id", coupon.optInt("sh_id"))
                    .put("sh_name", shop.optString("sh_name")).put("tr_id", shop.optInt("tr_id")).put("tr_model", shop.optInt("tr_model"))
                    .put("spc_cutMoney", coupon.optString("spc_cutMoney")).put("spc_orderMoney", coupon.optString("spc_orderMoney"))
                    .put("spc_tips", coupon.optString("spc_name")).put("spc_isLimitCouponTime", coupon.optInt("spc_isLimitCouponTime"))
                    .put("spc_couponBegin", coupon.optString("spc_couponBegin")).put("spc_couponEnd", coupon.optString("spc_couponEnd")));
            return ok();
        });
        server.on("icoupon", "mycoupon_for_order", true, r -> {
            JSONArray avai = new JSONArray(), unavai = new JSONArray();
            double price = r.params.optDouble("or_price", 0);
            for (JSONObject c : each(select(memberCoupons(store), "me_id", r.member.optInt("me_id")))) {
                if (c.optString("sh_id").equals(r.str("sh_id")) && c.optInt("mc_status") == 1) {
                    (c.optDouble("spc_orderMoney", 0) <= price ? avai : unavai).put(c);
                }
            }
            return avai.length() + unavai.length() == 0 ? fail(2, "暂无优惠券")
                    : ok().put("avai_data", avai).put("unavai_data", unavai);
        });

        // Cut-prices: a shop's list; sharing one starts the member's cut-price (once) and answers
        // its page; the member's shared cut-prices; deleting one.
        server.on("iweixincutprice", "shop_cutlist", false, r -> page(select(store.list("cut_prices"), "sh_id", r.str("")), r, 20, "暂无砍价商品"));
        server.on("iweixincutprice", "share_the_cutinfo", true, r -> {
            JSONObject cut = store.find("cut_prices", "spwc_id", r.str(""));
            if (cut == null) {
                return fail(0, "砍价活动不存在");
            }
            JSONObject shared = null;
            for (JSONObject s : each(select(store.list("shared_cut_prices"), "me_id", r.member.optInt("me_id")))) {
                if (s.optString("spwc_id").equals(r.str(""))) {
                    shared = s;
                }
            }
            if (shared == null) {
                JSONObject shop = store.find("shops", "sh_id", cut.optInt("sh_id"));
                shared = Store.without(cut, "share_count", "spwc_state", "spwc_isLimitNumber", "spwc_number")
                        .put("mwc_id", store.nextId("shared_cut_prices", "mwc_id")).put("me_id", r.member.optString("me_id"))
                        .put("mwc_cutNowPrice", cut.optString("sku_price")).put("mwc_cutTimes", 0).put("mwc_hits", 0)
                        .put("mwc_state", 0).put("mwc_state_tip", "砍价中").put("percent", "0").put("spwc_begin_end_left", "")
                        .put("mwc_createTime", now())
                        .put("sh_name", shop.optString("sh_name")).put("sh_pic", shop.optString("sh_pic"))
                        .put("tr_id", shop.optInt("tr_id")).put("tr_model", shop.optInt("tr_model"));
                store.list("shared_cut_prices").put(shared);
            }
            return ok().put("url", store.base + "/pages/cutprice.html?mid=" + shared.optInt("mwc_id"));
        });
        server.on("iweixincutprice", "get_shared_list", true, r -> {
            JSONArray mine = new JSONArray();
            for (JSONObject s : each(select(store.list("shared_cut_prices"), "me_id", r.member.optInt("me_id")))) {
                if (s.optString("mwc_state").equals(r.str("mwc_state"))) {
                    mine.put(s);
                }
            }
            return page(mine, r, 20, "暂无分享砍价商品");
        });
        server.on("iweixincutprice", "del_shared_info", true, r -> {
            JSONArray shared = store.list("shared_cut_prices");
            for (int i = 0; i < shared.length(); i++) {
                JSONObject s = shared.getJSONObject(i);
                if (s.optString("mwc_id").equals(r.str("")) && s.optInt("me_id") == r.member.optInt("me_id")) {
                    shared.remove(i);
                    return ok();
                }
            }
            return fail(0, "砍价信息不存在");
        });
    }

    /** The members' coupons, an unused one whose limited period (spc_couponEnd) has ended marked expired (3) first. */
    static JSONArray memberCoupons(Store store) throws Exception {
        for (JSONObject c : each(store.list("member_coupons"))) {
            if (c.optInt("mc_status") == 1 && c.optInt("spc_isLimitCouponTime") == 1 && c.optString("spc_couponEnd").compareTo(now()) < 0) {
                c.put("mc_status", 3);
            }
        }
        return store.list("member_coupons");
    }

    private static boolean claimed(Store store, JSONObject member, int spcId) {
        for (JSONObject c : each(select(store.list("member_coupons"), "me_id", member.optInt("me_id")))) {
            if (c.optInt("spc_id") == spcId) {
                return true;
            }
        }
        return false;
    }
}
