// Stand-in API server: a shop's own pages (detail, statistics, catalogs, products, comments,
// recommendations, branches), the VIP group list, adding to the cart and the restaurant menu
// (ShopRequestBLL and CanYinBLL).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ShopActions.catalog;
import static apiserver.ShopActions.each;
import static apiserver.ShopActions.select;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopPageActions {
    static void register(ApiServer server) {
        Store store = server.store;

        // The shop with its photos, service times and areas, freight and whether the member collected it.
        server.on("icatalog", "shopdetail", false, r -> {
            JSONObject shop = store.find("shops", "sh_id", r.num("", 0));
            if (shop == null) {
                return fail(2, "商家不存在");
            }
            JSONObject detail = ShopActions.near(shop, r);
            JSONObject info = store.find("shop_info", "sh_id", shop.optInt("sh_id"));
            for (String key : info == null ? new ArrayList<String>() : new ArrayList<String>(info.keySet())) {
                detail.put(key, info.get(key));
            }
            detail.put("sh_image", detail.optJSONArray("sh_image") == null ? "" : detail.getJSONArray("sh_image").toString());
            detail.put("sh_collectNum", collectors(store, shop.optInt("sh_id")));
            detail.put("iscollect", collected(r.member, shop.optInt("sh_id")));
            return ok().put("catalog", new JSONArray().put(detail));
        });
        // Sales, product and new-product counts of the shop.
        server.on("iproduct", "shopstatistics", false, r -> {
            JSONObject shop = store.find("shops", "sh_id", r.num("", 0));
            if (shop == null) {
                return fail(2, "商家不存在");
            }
            int sales = 0, news = 0;
            JSONArray products = select(store.list("products"), "sh_id", shop.optInt("sh_id"));
            for (JSONObject p : each(products)) {
                sales += p.optInt("pd_salesNum");
                news += p.optInt("pd_new");
            }
            JSONObject stats = new JSONObject(shop.toString()).put("allsalesnum", sales).put("allnum", products.length())
                    .put("allnewnum", news).put("iscollect", collected(r.member, shop.optInt("sh_id")));
            return ok().put("data", new JSONArray().put(stats));
        });
        // The shop's own catalogs: the first level, each with its children.
        server.on("iproduct", "getcustomcatalog", false, r -> {
            JSONArray data = new JSONArray();
            for (JSONObject c : each(select(store.list("catalogs"), "sh_id", r.num("", 0)))) {
                if (c.optInt("scc_parentId") == 0) {
                    data.put(new JSONObject(c.toString()).put("list", select(store.list("catalogs"), "scc_parentId", c.optInt("scc_id"))));
                }
            }
            return data.length() == 0 ? fail(2, "暂无分类") : ok().put("data", data);
        });
        // Products of a shop: type 1 sorts (1 sales, 2 new, 3 price, 4 all), type 2 is a catalog
        // (or its children), type 3 a member level (1 gold, 2 silver, 3 all).
        server.on("iproduct_new", "list", false, r -> {
            int type = r.num("type", 1), value = r.num("typevalue", 0);
            List<JSONObject> products = new ArrayList<JSONObject>();
            for (JSONObject p : each(select(store.list("products"), "sh_id", r.num("", 0)))) {
                JSONObject c = store.find("catalogs", "scc_id", p.optInt("scc_id"));
                if (type == 2 && p.optInt("scc_id") != value && (c == null || c.optInt("scc_parentId") != value)
                        || type == 3 && value == 1 && p.optInt("gold_promotion_type") == 0
                        || type == 3 && value == 2 && p.optInt("silver_promotion_type") == 0) {
                    continue;
                }
                products.add(p);
            }
            if (type == 1 && value == 1) {
                products.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("pd_salesNum")).reversed());
            } else if (type == 1 && value == 2) {
                products.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("pd_new")).reversed());
            } else if (type == 1 && value == 3) {
                products.sort(Comparator.comparingDouble(ShopPageActions::price));
            }
            JSONArray page = Store.page(new JSONArray(products), r.num("page", 1), r.num("pagesize", 12));
            return ApiServer.none(page, r) ? fail(2, "暂无商品") : ok().put("data", new JSONArray().put(new JSONObject().put("product", page)));
        });
        // A product, or promoted goods, shown at the price the cart charges (a second-kill's as its kill price), and
        // at its circle price when it is a circle's goods (the request names only the sku, not the circle).
        server.on("iproduct", "detail", false, r -> {
            JSONObject p = CartActions.sku(store, r.str(""));
            JSONObject circle = circleGood(store, null, r.str(""));
            return p == null ? fail(2, "商品不存在")
                    : ok().put("data", new JSONArray().put(new JSONObject(p.toString()).put("sku_marketPrice", p.optString("sku_marketprice"))
                            .put("normal_price", String.format("%.2f", price(p))).put("sku_stock", p.optInt("sku_stock", -9999))
                            .put("kill_price", p.optString("normal_secondkill_price", p.optString("kill_price")))
                            .putOpt("og_price", circle == null ? null : circle.optString("spod_price"))));
        });

        // Comments on a shop (targetId), or on one of its products (commentFilter), newest first.
        server.on("icomment", "getcommentlist", false, r -> {
            JSONArray list = new JSONArray();
            JSONArray comments = store.list("comments");
            for (int i = comments.length() - 1; i >= 0; i--) {
                JSONObject c = comments.getJSONObject(i);
                if (c.optInt("sh_id") == r.num("targetId", 0) && (r.num("commentFilter", 0) == 0 || c.optInt("pd_id") == r.num("commentFilter", 0))) {
                    list.put(c);
                }
            }
            return ApiServer.page(list, r, 20, "暂无评论");
        });
        server.on("icomment", "addcomment", true, r -> {
            if (r.str("com_content").trim().isEmpty()) {
                return fail(0, "评论内容不能为空");
            }
            if (store.find("shops", "sh_id", r.num("co_ysz", 0)) == null) {
                return fail(0, "商家不存在");
            }
            boolean anonymous = r.num("com_anonymous", 0) == 1;
            store.list("comments").put(new JSONObject().put("com_id", store.nextId("comments", "com_id"))
                    .put("me_id", r.member.optInt("me_id")).put("me_nickname", anonymous ? "匿名用户" : r.member.optString("me_nickname"))
                    .put("com_type", r.num("co_type", 1)).put("sh_id", r.num("co_ysz", 0)).put("pd_id", r.num("com_part1", 0))
                    .put("or_id", r.str("com_part3")).put("com_content", r.str("com_content"))
                    .put("com_createtime", CartActions.now()).put("com_points", r.str("com_points")).put("com_isnemo", anonymous ? 1 : 0));
            return ok();
        });
        server.on("ishop", "upload_shopimg", true, r -> {
            byte[] image = Base64.getMimeDecoder().decode(r.form.getOrDefault("ImageData", ""));
            if (image.length == 0) {
                return fail(0, "图片为空");
            }
            String path = "/files/comment_" + r.num("", 0) + "_" + System.nanoTime() + ".jpg";
            store.files.put(path, image);
            return ok().put("imgurl", store.base + path);
        });

        // Other shops of the same type in the city (in any city for a code the server doesn't know),
        // nearest first, without the shop itself.
        server.on("icatalog", "youloveshop", false, r -> {
            List<JSONObject> shops = new ArrayList<JSONObject>();
            for (JSONObject shop : ShopActions.shopsNear(store, r)) {
                if (shop.optInt("sh_id") != r.num("shopId", 0) && ShopActions.ofType(store, shop, r.str("cityname"))
                        && (store.find("areas", "ap_code", r.str("sh_citycode2")) == null || ShopActions.inCity(store, shop, r.str("sh_citycode2")))) {
                    shops.add(shop);
                }
            }
            shops.sort(Comparator.comparingDouble(s -> s.optDouble("distance", 0)));
            return catalog(shops, r);
        });
        // The other shops of the shop's company.
        server.on("icatalog", "myshoplist", false, r -> {
            JSONObject shop = store.find("shops", "sh_id", r.num("", 0));
            JSONArray branches = new JSONArray();
            for (JSONObject s : each(select(store.list("shops"), "co_id", shop == null ? -1 : shop.optInt("co_id")))) {
                if (s.optInt("sh_id") != shop.optInt("sh_id") && ShopActions.inCity(store, s, r.str("sh_citycode2"))) {
                    branches.put(s);
                }
            }
            return branches.length() == 0 ? fail(2, "暂无分店") : ok().put("data", branches);
        });

        // The VIP shops (sh_vipLevel > 0) as channels by first-level type, and as a list.
        server.on("", "og_shop_trade", false, r -> {
            JSONArray data = new JSONArray();
            for (JSONObject t : each(select(store.list("trades"), "tr_parentId", 0))) {
                for (JSONObject shop : each(store.list("shops"))) {
                    if (shop.optInt("sh_vipLevel") > 0 && ShopActions.ofType(store, shop, t.optString("tr_id"))) {
                        data.put(t);
                        break;
                    }
                }
            }
            return ok().put("data", data);
        });
        server.on("", "og_shop_list", false, r -> {
            JSONObject type = store.find("trades", "tr_id", r.str(""));
            if (type != null && type.optInt("tr_model") == 5) {
                r.params.put("", "");
            }
            List<JSONObject> shops = new ArrayList<JSONObject>();
            for (JSONObject shop : ShopActions.shopList(store, r, r.params.has("rank"))) {
                if (shop.optInt("sh_vipLevel") > 0) {
                    shops.add(shop);
                }
            }
            return catalog(shops, r);
        });

        // The cart: add (or with a negative count take away) units of a product or of promoted goods
        // (r_statusdes: the circle of a circle discount, whose goods are charged the circle price; origin "org" without
        // one, as a circle good's page adds it: the circle the product-detail answer finds), and count a shop's cart.
        server.on("itrolley", "addcar", true, r -> {
            JSONObject p = CartActions.sku(store, r.str("em_id"));
            if (p == null) {
                return fail(0, "商品不存在");
            }
            JSONObject row = null;
            for (JSONObject c : each(store.list("carts"))) {
                if (c.optInt("me_id") == r.member.optInt("me_id") && c.optInt("sku_id") == p.optInt("sku_id")
                        && c.optInt("sht_model") == r.num("sht_model", 1) && c.optString("sht_origin").equals(r.str("sht_origin"))) {
                    row = c;
                }
            }
            int num = (row == null ? 0 : row.optInt("sht_num")) + r.num("sp_id", 1);
            if (p.optInt("sku_stock", -9999) != -9999 && num > p.optInt("sku_stock")) {
                return fail(0, "库存不足");
            }
            if (row == null) {
                String ogId = r.str("r_statusdes").isEmpty() && "org".equals(r.str("sht_origin")) ? null : r.str("r_statusdes");
                row = CartActions.line(store, r.member, p, ogId).put("sht_id", store.nextId("carts", "sht_id"))
                        .put("sht_model", r.num("sht_model", 1)).put("sht_origin", r.str("sht_origin")).put("og_id", r.str("r_statusdes"));
                store.list("carts").put(row);
            }
            row.put("sht_num", num).put("sht_updateTime", CartActions.now());
            if (num <= 0) {
                CartActions.remove(store.list("carts"), row);
            }
            return ok().put("data", CartActions.sums(CartActions.rows(store, r.member, p.optInt("sh_id"), r.num("sht_model", 1))));
        });
        server.on("itrolley", "countcar", true,
                r -> ok().put("data", CartActions.sums(CartActions.rows(store, r.member, r.num("", 0), r.num("sht_model", 1)))));

        // The restaurant menu: catalogs of the shop, and the dishes of a catalog with the member's counts.
        server.on("icatalog", "get_canyin_catalog", false, r -> {
            JSONArray data = new JSONArray();
            for (JSONObject c : each(select(store.list("catalogs"), "sh_id", r.num("", 0)))) {
                data.put(new JSONObject().put("scc_id", c.optString("scc_id")).put("scc_name", c.optString("scc_name"))
                        .put("scc_level", c.optInt("scc_parentId") == 0 ? 1 : 2));
            }
            return data.length() == 0 ? fail(2, "暂无分类") : ok().put("data", data);
        });
        server.on("iproduct_new", "get_canyin_product_list", false, r -> {
            JSONArray dishes = new JSONArray();
            for (JSONObject p : each(select(store.list("products"), "sh_id", r.num("catalogId", 0)))) {
                if (p.optString("scc_id").equals(r.str("keyword"))) {
                    int num = 0;
                    for (JSONObject c : each(select(store.list("carts"), "sku_id", p.optInt("sku_id")))) {
                        num += r.member != null && c.optInt("me_id") == r.member.optInt("me_id") ? c.optInt("sht_num") : 0;
                    }
                    dishes.put(new JSONObject(p.toString()).put("sht_num", num));
                }
            }
            return ApiServer.page(dishes, r, 12, "暂无菜品");
        });
    }

    /** The price a cart row charges: the sku's cart price, else the normal price, else the second-kill price, else the sku price. */
    static double price(JSONObject product) {
        String normal = product.optString("sht_price", product.optString("normal_price", product.optString("normal_secondkill_price")));
        return Double.parseDouble(normal.isEmpty() ? product.optString("sku_price", "0") : normal);
    }

    /**
     * The price the member's level (me_level 1 普通, 2 银V, 3 金V) pays: a discount's level price where that level's
     * promotion type is on, a second kill's level price where it is neither empty nor zero, else the normal price.
     */
    static double price(JSONObject product, JSONObject member) {
        String level = member.optInt("me_level") == 3 ? "gold" : member.optInt("me_level") == 2 ? "silver" : "normal";
        String kill = product.optString(level + "_secondkill_price");
        if (product.optInt(level + "_promotion_type") == 1) {
            return Double.parseDouble(product.optString(level + "_price"));
        }
        return kill.isEmpty() || Double.parseDouble(kill) == 0 ? price(product) : Double.parseDouble(kill);
    }

    /** The goods of the sku in circle ogId (in any circle when ogId is null), or null. */
    static JSONObject circleGood(Store store, String ogId, String skuId) {
        for (JSONObject g : each(select(store.list("org_goods"), "sku_id", skuId))) {
            if (ogId == null || ogId.equals(g.optString("og_id"))) {
                return g;
            }
        }
        return null;
    }

    private static int collected(JSONObject member, int shopId) {
        JSONArray collects = member == null ? null : member.optJSONArray("collects");
        for (int i = 0; collects != null && i < collects.length(); i++) {
            if (collects.optInt(i) == shopId) {
                return 1;
            }
        }
        return 0;
    }

    private static int collectors(Store store, int shopId) {
        int n = 0;
        for (JSONObject m : each(store.list("members"))) {
            n += collected(m, shopId);
        }
        return n;
    }
}
