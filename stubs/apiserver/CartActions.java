// Stand-in API server: the member's cart, checkout and direct buy (mod itrolley), delivery
// addresses (member_post) and the area levels of the address picker (iarea_partition arealist).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ShopActions.each;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CartActions {
    static final String[] ADDRESS_KEYS = {"mp_name", "mp_phone", "mp_area", "mp_addr", "mp_postcode", "mp_citycode1", "mp_cityname1",
            "mp_citycode2", "mp_cityname2", "mp_citycode3", "mp_cityname3"};

    static void register(ApiServer server) {
        Store store = server.store;

        // The value sent is the shop (-1: every shop).
        server.on("itrolley", "showcar", true, r -> {
            JSONArray rows = rows(store, r.member, r.num("", -1), r.num("sht_model", 0));
            return rows.length() == 0 ? fail(2, "购物车为空") : ok().put("data", byShop(rows));
        });
        // sp_id is the cart row, sht_number its new count.
        server.on("itrolley", "updatenumcar", true, r -> {
            JSONObject row = row(store, r.member, r.num("sp_id", 0));
            if (row == null) {
                return fail(0, "购物车中没有该商品");
            }
            if (r.num("sht_number", 0) < 1) {
                return fail(0, "数量不能小于1");
            }
            row.put("sht_num", r.num("sht_number", 1)).put("sht_updateTime", now());
            return ok().put("data", sums(rows(store, r.member, row.optInt("sh_id"), row.optInt("sht_model"))));
        });
        server.on("itrolley", "delcar", true, r -> {
            JSONArray ids = r.params.optJSONArray("sid_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject row = row(store, r.member, ids.optInt(i));
                if (row != null) {
                    remove(store.list("carts"), row);
                }
            }
            return ok();
        });

        // The chosen cart rows priced with the pay and delivery choice; the order from them empties them.
        server.on("itrolley", "confirm", true, r -> {
            JSONArray rows = chosen(store, r.member, r.params.optJSONArray("shoppingcart_ids"));
            if (rows.length() == 0) {
                return fail(0, "购物车为空");
            }
            return ok().put("data", priced(store, rows, r)).put("list", byShop(rows));
        });
        server.on("itrolley", "carturnorder", true, r -> {
            JSONArray rows = chosen(store, r.member, r.params.optJSONArray("sid_ids"));
            if (rows.length() == 0) {
                return fail(0, "购物车为空");
            }
            JSONArray orders = new JSONArray();
            for (JSONObject shop : each(byShop(rows))) {
                orders.put(PaymentActions.order(store, r, shop.getJSONArray("list")));
            }
            for (JSONObject row : each(rows)) {
                remove(store.list("carts"), row);
            }
            return ok().put("data", new JSONObject().put("pj_code", PaymentActions.payment(store, r.member, orders)));
        });
        // Direct buy: em_id / to_shopid is the sku, sp_id / to_proid the count, og_id / the blank key the circle of circle goods.
        server.on("itrolley", "updatenumcar_before_addorder", true, r -> {
            JSONArray rows = direct(store, r.member, r.str("em_id"), r.num("sp_id", 1), r.str("og_id"));
            if (rows == null) {
                return fail(0, "商品不存在");
            }
            JSONObject data = priced(store, rows, r);
            return ok().put("data", data.put("count", data.remove("sht_count")).put("or_freight", data.opt("or_freight_sum")));
        });
        server.on("itrolley", "addorder", true, r -> {
            JSONArray rows = direct(store, r.member, r.str("to_shopid"), r.num("to_proid", 1), r.str(""));
            if (rows == null) {
                return fail(0, "商品不存在");
            }
            JSONArray orders = new JSONArray().put(PaymentActions.order(store, r, rows));
            return ok().put("data", new JSONObject().put("pj_code", PaymentActions.payment(store, r.member, orders)));
        });

        server.on("member_post", "show", true, r -> ok().put("data", ShopActions.select(store.list("addresses"), "me_id", r.member.optInt("me_id"))));
        server.on("member_post", "add", true, r -> {
            JSONObject address = new JSONObject().put("mp_id", store.nextId("addresses", "mp_id")).put("me_id", r.member.optInt("me_id"))
                    .put("mp_citycode4", "").put("mp_cityname4", "");
            for (String key : ADDRESS_KEYS) {
                address.put(key, r.str(key));
            }
            store.list("addresses").put(address);
            return ok();
        });
        server.on("member_post", "update", true, r -> {
            JSONObject address = address(store, r);
            if (address == null) {
                return fail(0, "地址不存在");
            }
            for (String key : ADDRESS_KEYS) {
                address.put(key, r.str(key));
            }
            return ok();
        });
        server.on("member_post", "delete", true, r -> {
            JSONObject address = address(store, r);
            if (address == null) {
                return fail(0, "地址不存在");
            }
            remove(store.list("addresses"), address);
            return ok();
        });
        // The areas one level below ap_code ("0": the provinces).
        server.on("iarea_partition", "arealist", true, r -> ok().put("data", ShopActions.select(store.list("areas"), "ap_parent_code", r.str("ap_code"))));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void remove(JSONArray records, JSONObject record) {
        for (int i = records.length() - 1; i >= 0; i--) {
            if (records.opt(i) == record) {
                records.remove(i);
            }
        }
    }

    private static JSONObject address(Store store, ApiServer.Request r) {
        JSONObject address = store.find("addresses", "mp_id", r.str(""));
        return address != null && address.optInt("me_id") == r.member.optInt("me_id") ? address : null;
    }

    private static JSONObject row(Store store, JSONObject member, int shtId) {
        JSONObject row = store.find("carts", "sht_id", shtId);
        return row != null && row.optInt("me_id") == member.optInt("me_id") ? row : null;
    }

    /** The sku of a product, or of a discount, second-kill or circle-discount goods. */
    static JSONObject sku(Store store, String skuId) {
        for (String name : new String[] {"products", "skus", "discounts", "secondkills", "org_goods"}) {
            JSONObject sku = store.find(name, "sku_id", skuId);
            if (sku != null) {
                return sku;
            }
        }
        return null;
    }

    /** The member's cart rows of a shop (-1: all) and cart kind. */
    static JSONArray rows(Store store, JSONObject member, int shopId, int shtModel) {
        JSONArray found = new JSONArray();
        for (JSONObject c : each(store.list("carts"))) {
            if (c.optInt("me_id") == member.optInt("me_id") && (shopId == -1 || c.optInt("sh_id") == shopId) && c.optInt("sht_model") == shtModel) {
                found.put(c);
            }
        }
        return found;
    }

    private static JSONArray chosen(Store store, JSONObject member, JSONArray ids) {
        JSONArray found = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject row = row(store, member, ids.optInt(i));
            if (row != null) {
                found.put(row);
            }
        }
        return found;
    }

    /** One row (not kept in the cart) for a direct buy of count of the sku, priced as the cart prices it; null for no such sku. */
    private static JSONArray direct(Store store, JSONObject member, String skuId, int count, String ogId) throws Exception {
        JSONObject sku = sku(store, skuId);
        return sku == null ? null : new JSONArray().put(line(store, member, sku, ogId).put("sht_id", 0).put("sht_num", Math.max(1, count)));
    }

    /**
     * A new cart row of the sku for the member, at the price of its goods in circle ogId (any circle when null,
     * none when empty), else at the price the cart charges the member's level.
     */
    static JSONObject line(Store store, JSONObject member, JSONObject sku, String ogId) throws Exception {
        JSONObject shop = store.find("shops", "sh_id", sku.optInt("sh_id"));
        JSONObject circle = ShopPageActions.circleGood(store, ogId, sku.optString("sku_id"));
        return new JSONObject().put("sh_id", sku.optInt("sh_id")).put("me_id", member.optInt("me_id")).put("pd_id", sku.optInt("pd_id"))
                .put("sku_id", sku.optInt("sku_id"))
                .put("sht_price", circle != null ? circle.optString("spod_price") : String.format("%.2f", ShopPageActions.price(sku, member)))
                .put("sku_price", sku.optString("sku_price")).put("sht_createTime", now()).put("sht_selected", 1)
                .put("sku_name", sku.optString("sku_name")).put("sku_pic", sku.optString("sku_pic"))
                .put("sh_name", shop == null ? "" : shop.optString("sh_name"));
    }

    /** [{sh_id, sh_name, list:[rows]}] */
    static JSONArray byShop(JSONArray rows) throws Exception {
        JSONArray shops = new JSONArray();
        for (JSONObject row : each(rows)) {
            JSONObject shop = null;
            for (JSONObject s : each(shops)) {
                if (s.optInt("sh_id") == row.optInt("sh_id")) {
                    shop = s;
                }
            }
            if (shop == null) {
                shop = new JSONObject().put("sh_id", row.optInt("sh_id")).put("sh_name", row.optString("sh_name")).put("list", new JSONArray());
                shops.put(shop);
            }
            shop.getJSONArray("list").put(row);
        }
        return shops;
    }

    static BigDecimal money(String text) {
        return new BigDecimal(text.isEmpty() ? "0" : text);
    }

    /** {count, count_selected, sht_price_sum, sku_price_sum} of the rows. */
    static JSONObject sums(JSONArray rows) throws Exception {
        int count = 0;
        BigDecimal sht = BigDecimal.ZERO, sku = BigDecimal.ZERO;
        for (JSONObject row : each(rows)) {
            count += row.optInt("sht_num");
            sht = sht.add(money(row.optString("sht_price")).multiply(BigDecimal.valueOf(row.optInt("sht_num"))));
            sku = sku.add(money(row.optString("sku_price")).multiply(BigDecimal.valueOf(row.optInt("sht_num"))));
        }
        return new JSONObject().put("count", String.valueOf(count)).put("count_selected", String.valueOf(count))
                .put("sht_price_sum", sht.setScale(2).toPlainString()).put("sku_price_sum", sku.setScale(2).toPlainString());
    }

    /**
     * The price of the rows for the request's choice: home delivery (or_shipment 2) costs each shop's
     * freight (shop_freight: sf_freighFee, none from a goods sum of sf_orderFeeFree); each picked
     * coupon takes its spc_cutMoney off; available_shipment says what the shops offer (1 pick-up,
     * 2 delivery, 3 both).
     */
    static JSONObject priced(Store store, JSONArray rows, ApiServer.Request r) throws Exception {
        JSONObject sums = sums(rows);
        BigDecimal freight = BigDecimal.ZERO, cut = BigDecimal.ZERO;
        for (JSONObject s : each(byShop(rows))) {
            BigDecimal goods = money(sums(s.getJSONArray("list")).optString("sht_price_sum"));
            JSONObject info = store.find("shop_info", "sh_id", s.optInt("sh_id"));
            JSONObject fee = info == null || info.optJSONArray("shop_freight") == null ? null : info.getJSONArray("shop_freight").optJSONObject(0);
            if (fee != null && r.num("or_shipment", 0) == 2 && (fee.optString("sf_orderFeeFree").isEmpty() || goods.compareTo(money(fee.optString("sf_orderFeeFree"))) < 0)) {
                freight = freight.add(money(fee.optString("sf_freighFee")));
            }
            for (JSONObject coupon : coupons(store, r, s.optInt("sh_id"), goods)) {
                cut = cut.add(money(coupon.optString("spc_cutMoney")));
            }
        }
        JSONObject shop = store.find("shops", "sh_id", rows.getJSONObject(0).optInt("sh_id"));
        String methods = shop == null ? "" : shop.optString("sh_deliveryMethod");
        int shipment = (methods.contains("1") ? 1 : 0) + (methods.contains("2") ? 2 : 0);
        BigDecimal money = money(r.member.optString("me_money"));
        BigDecimal price = money(sums.optString("sht_price_sum")).add(freight).subtract(cut).setScale(2);
        return new JSONObject().put("sht_count", sums.optString("count")).put("sku_price_sum", sums.optString("sku_price_sum"))
                .put("sht_price_sum", sums.optString("sht_price_sum")).put("or_freight_sum", freight.setScale(2).toPlainString())
                .put("order_price", price.toPlainString()).put("available_shipment", shipment)
                .put("supermoney_available", money.compareTo(price) >= 0 ? 1 : 0)
                .put("supermoney_available_tip", money.compareTo(price) >= 0 ? "" : "超级A余额不足")
                .put("memberstored_available", 0).put("memberstored_available_tip", "");
    }

    /**
     * The member's unused (and not expired) coupons of the shop picked in the request (checkout sends their ids in
     * supermoney_shoppingcart_ids, direct buy one in superpay) that the goods sum reaches.
     */
    static List<JSONObject> coupons(Store store, ApiServer.Request r, int shopId, BigDecimal goods) throws Exception {
        PromotionActions.memberCoupons(store);
        JSONArray ids = r.params.optJSONArray("supermoney_shoppingcart_ids");
        ids = ids != null ? ids : new JSONArray().put(r.num("superpay", 0));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject c = store.find("member_coupons", "mc_id", ids.optInt(i));
            if (c != null && c.optInt("me_id") == r.member.optInt("me_id") && c.optInt("sh_id") == shopId && c.optInt("mc_status") == 1
                    && goods.compareTo(money(c.optString("spc_orderMoney"))) >= 0) {
                found.add(c);
            }
        }
        return found;
    }
}
