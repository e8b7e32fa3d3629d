// Stand-in API server: orders (iorder), their payment (ipayment) and pay-for-me requests
// (ipayment_insteadpay). An order (or_state 10 unpaid, 30 paid and waiting for receipt, 99 received)
// belongs to a payment job (pj_code) that pays one or more orders. Stored value and Super A are paid
// from the member's balance here; bank card, Alipay and WeChat are paid outside the server, which
// answers "waiting" until the provider's notice has reached it (providerPaid, called by a test).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.CartActions.money;
import static apiserver.CartActions.now;
import static apiserver.ShopActions.each;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentActions {
    /** Payment states: a new job, waiting for the provider, paid, failed. */
    static final int NEW = 0, WAITING = 3, PAID = 1, FAILED = 2;
    /** Pay-for-me states: asked, paid, cancelled by the asker, refused by the payer. */
    static final int ASKED = 1, ASKED_PAID = 2, CANCELLED = 3, REFUSED = 5;
    /** or_paymentType by the way paid: 1 stored value, 2 bank card, 3 Alipay, 4 WeChat, 7 Super A. */
    private static final java.util.List<String> PAY_TYPES = java.util.Arrays.asList("", "stored", "bank", "alipay", "wxpay", "", "", "supermoney");

    /** The provider's notice that the payment job is paid (a bank, Alipay or WeChat callback). */
    public static synchronized void providerPaid(Store store, String pjCode) throws Exception {
        JSONObject job = store.find("payments", "pj_code", pjCode);
        if (job != null) {
            job.put("confirmed", true);
        }
    }

    static void register(ApiServer server) {
        Store store = server.store;

        server.on("ipayment", "verifypaymentV2", true, r -> {
            JSONObject job = payable(store, r);
            if (job.has("code")) {
                return job;
            }
            if (r.num("", 0) == 0) {
                return fail(0, "请选择支付银行卡");
            }
            job.put("state", WAITING).put("via", "bank").put("msg", "");
            return ok();
        });
        server.on("ipayment", "startpayment_usememberstored", true, r -> fromBalance(store, r, "stored"));
        server.on("ipayment", "startpayment_usemember_supermoney", true, r -> fromBalance(store, r, "supermoney"));
        server.on("ipayment", "waitfinishpayment", true, r -> state(store, r));
        server.on("ipayment", "get_usememberstored_paystate", true, r -> state(store, r));
        server.on("ipayment", "get_usemember_supermoney_paystate", true, r -> state(store, r));
        server.on("ipayment", "alipay", false, r -> {
            JSONObject job = started(store, r, "alipay");
            // The PayInfo built here holds only out_trade_no and total_fee and carries no
            // signature, unlike a real Alipay order string, which the Alipay SDK accepts only when
            // signed; the job is merely marked waiting until providerPaid confirms it.
            return job.has("code") ? job : ok().put("PayInfo", "out_trade_no=\"" + job.optString("pj_code") + "\"&total_fee=\"" + job.optString("amount") + "\"");
        });
        server.on("ipayment", "wxpay", false, r -> {
            JSONObject job = started(store, r, "wxpay");
            // The sign is empty and partnerid is fixed, whereas WeChat Pay's app parameters carry
            // a signature computed over these fields; noncestr and timestamp are only taken from
            // the clock.
            return job.has("code") ? job : ok().put("partnerid", "stand-in").put("prepayid", "wx" + job.optString("pj_code"))
                    .put("package", "Sign=WXPay").put("noncestr", Long.toHexString(System.nanoTime()))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "");
        });
        server.on("ipayment", "alipaywaitfinish", false, r -> waiting(store, r));
        server.on("ipayment", "wxpaywaitfinish", false, r -> waiting(store, r));

        server.on("iorder", "orderlist", true, r -> {
            JSONArray mine = new JSONArray();
            for (JSONObject o : each(store.list("orders"))) {
                if (o.optInt("me_id") == r.member.optInt("me_id") && (r.num("or_state", 0) == 0 || o.optInt("or_state") == r.num("or_state", 0))) {
                    mine.put(Store.without(o, "item", "pj_code"));
                }
            }
            return ApiServer.page(mine, r, 10, "暂无订单");
        });
        server.on("iorder", "ordershow", true, r -> {
            JSONObject order = order(store, r, r.str(""));
            return order == null ? fail(0, "订单不存在") : ok().put("data", order);
        });
        server.on("iorder", "delete_order", true, r -> {
            JSONObject order = order(store, r, r.str(""));
            if (order == null) {
                return fail(0, "订单不存在");
            }
            CartActions.remove(store.list("orders"), order);
            return ok();
        });
        server.on("iorder", "finishorder", true, r -> {
            JSONObject order = order(store, r, r.str(""));
            if (order == null || order.optInt("or_state") != 30) {
                return fail(0, "订单不能确认收货");
            }
            order.put("or_state", 99).put("or_finishTime", now());
            return ok();
        });
        server.on("iorder", "ordermsg", true, r -> order(store, r, r.str("or_id")) == null ? fail(0, "订单不存在") : ok());
        server.on("iorder", "orderturnpayment", true, r -> {
            JSONArray orders = new JSONArray();
            JSONArray ids = r.params.optJSONArray("or_id_list");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject order = store.find("orders", "or_id", ids.optInt(i));
                if (order == null || order.optInt("me_id") != r.member.optInt("me_id") || order.optInt("or_state") != 10) {
                    return fail(0, "订单不能支付");
                }
                orders.put(order);
            }
            return orders.length() == 0 ? fail(0, "请选择订单") : ok().put("data", new JSONObject().put("pj_code", payment(store, r.member, orders)));
        });

        // flag 1: the requests I made (showing the payer); 2: the requests made to me (showing the asker).
        server.on("ipayment_insteadpay", "get_insteadpay_list", true, r -> {
            JSONArray list = new JSONArray();
            for (JSONObject pip : each(store.list("insteadpays"))) {
                if (pip.optInt(r.num("", 1) == 1 ? "me_id" : "payer_id") == r.member.optInt("me_id")) {
                    list.put(view(store, pip, r.num("", 1)));
                }
            }
            return ApiServer.page(list, r, 10, "暂无代付");
        });
        server.on("ipayment_insteadpay", "get_insteadpay_info", true, r -> {
            JSONObject pip = pip(store, r, r.str("pjKey"), r.num("flag", 1) == 1 ? "me_id" : "payer_id");
            return pip == null ? fail(0, "代付申请不存在") : ok().put("data", new JSONArray().put(view(store, pip, r.num("flag", 1))));
        });
        server.on("ipayment_insteadpay", "apply_insteadpay", true, r -> {
            JSONObject job = store.find("payments", "pj_code", r.str("pj_code"));
            JSONObject payer = store.find("members", "me_username", r.str("me_username"));
            if (job == null || job.optInt("me_id") != r.member.optInt("me_id") || job.optInt("state") == PAID) {
                return fail(0, "订单不能代付");
            }
            if (payer == null) {
                return fail(0, "代付人不是本站会员");
            }
            if (payer.optInt("me_id") == r.member.optInt("me_id")) {
                return fail(0, "不能请自己代付");
            }
            store.list("insteadpays").put(new JSONObject().put("pip_id", store.nextId("insteadpays", "pip_id"))
                    .put("me_id", r.member.optInt("me_id")).put("payer_id", payer.optInt("me_id")).put("pj_code", job.optString("pj_code"))
                    .put("pip_insteadpayRequest", r.str("say_a_word")).put("pip_state", ASKED).put("pip_createTime", now()));
            return ok();
        });
        server.on("ipayment_insteadpay", "cancel_insteadpay", true, r -> settle(pip(store, r, r.str(""), "me_id"), CANCELLED));
        server.on("ipayment_insteadpay", "refuse_insteadpay", true, r -> settle(pip(store, r, r.str(""), "payer_id"), REFUSED));
    }

    /** A new order of the rows of one shop, for the request's pay and delivery choice. */
    static JSONObject order(Store store, ApiServer.Request r, JSONArray rows) throws Exception {
        JSONObject first = rows.getJSONObject(0);
        JSONObject shop = store.find("shops", "sh_id", first.optInt("sh_id"));
        JSONObject price = CartActions.priced(store, rows, r);
        for (JSONObject coupon : CartActions.coupons(store, r, first.optInt("sh_id"), money(price.optString("sht_price_sum")))) {
            coupon.put("mc_status", 2);
        }
        JSONObject address = store.find("addresses", "mp_id", r.str("u_id"));
        if (address == null || address.optInt("me_id") != r.member.optInt("me_id")) {
            address = new JSONObject();
        }
        JSONArray items = new JSONArray();
        for (JSONObject row : each(rows)) {
            items.put(new JSONObject().put("sku_id", row.optInt("sku_id")).put("sku_name", row.optString("sku_name"))
                    .put("ori_price", row.optString("sht_price")).put("ori_num", String.valueOf(row.optInt("sht_num"))));
        }
        int id = store.nextId("orders", "or_id");
        JSONObject order = new JSONObject().put("or_id", id).put("or_code", String.format("OR%08d", id)).put("ou_id", 0)
                .put("me_id", r.member.optInt("me_id")).put("sh_id", first.optInt("sh_id")).put("sh_name", first.optString("sh_name"))
                .put("tr_model", shop == null ? 0 : shop.optInt("tr_model")).put("or_state", 10)
                .put("or_price", price.optString("order_price")).put("or_payment", price.optString("order_price"))
                .put("or_createTime", now()).put("or_finishTime", "").put("or_memo", r.str("or_memo"))
                .put("or_paymentFlag", r.num("or_paymentFlag", 0)).put("or_shipment", r.num("or_shipment", 0)).put("or_paymentType", 0)
                .put("or_forname", address.optString("mp_name")).put("or_postname", address.optString("mp_name"))
                .put("or_address1", address.optString("mp_cityname1") + address.optString("mp_cityname2") + address.optString("mp_cityname3"))
                .put("or_address2", address.optString("mp_addr")).put("or_mobile", address.optString("mp_phone"))
                .put("or_phone", address.optString("mp_phone")).put("or_postcode", address.optString("mp_postcode"))
                .put("show_waiter", 0).put("item", items);
        store.list("orders").put(order);
        return order;
    }

    /** A new payment job for the orders; its pj_code. */
    static String payment(Store store, JSONObject member, JSONArray orders) throws Exception {
        BigDecimal amount = BigDecimal.ZERO;
        JSONArray ids = new JSONArray();
        for (JSONObject order : each(orders)) {
            amount = amount.add(money(order.optString("or_price")));
            ids.put(order.optInt("or_id"));
        }
        String pjCode = job(store, member, ids, amount, orders.getJSONObject(0).optString("sh_name"), orders.length() + "笔订单");
        for (JSONObject order : each(orders)) {
            order.put("pj_code", pjCode);
        }
        return pjCode;
    }

    /**
     * A new payment job of the amount for the member, paying the orders of ids (none for a
     * stored-value offer or an annual fee, whose record keeps the pj_code); its pj_code.
     */
    static String job(Store store, JSONObject member, JSONArray ids, BigDecimal amount, String title, String desc) throws Exception {
        String pjCode = String.format("PJ%08d", store.nextId("payments", "pj_id"));
        store.list("payments").put(new JSONObject().put("pj_id", store.nextId("payments", "pj_id")).put("pj_code", pjCode)
                .put("me_id", member.optInt("me_id")).put("or_ids", ids).put("amount", amount.setScale(2).toPlainString())
                .put("title", title).put("desc", desc).put("state", NEW).put("msg", ""));
        return pjCode;
    }

    private static void paid(Store store, JSONObject job) throws Exception {
        job.put("state", PAID);
        for (int i = 0; i < job.getJSONArray("or_ids").length(); i++) {
            JSONObject order = store.find("orders", "or_id", job.getJSONArray("or_ids").optInt(i));
            if (order != null) {
                order.put("or_state", 30).put("or_paymentType", PAY_TYPES.indexOf(job.optString("via")));
            }
        }
        for (JSONObject pip : each(ShopActions.select(store.list("insteadpays"), "pj_code", job.optString("pj_code")))) {
            if (pip.optInt("pip_state") == ASKED) {
                pip.put("pip_state", ASKED_PAID);
            }
        }
        // A stored-value offer adds its full amount to the member's stored value at the shop; an annual fee is paid
        // and raises the member to the level bought (vipsign v<level>_<years>).
        JSONObject stored = store.find("stored_orders", "pj_code", job.optString("pj_code"));
        if (stored != null) {
            JSONObject account = storedAt(store, stored.optInt("me_id"), stored.optInt("sh_id"));
            if (account == null) {
                account = new JSONObject().put("ms_id", store.nextId("member_stored", "ms_id")).put("me_id", stored.optInt("me_id"))
                        .put("sh_id", stored.optInt("sh_id")).put("ms_name", store.find("shops", "sh_id", stored.optInt("sh_id")).optString("sh_name") + "储值卡")
                        .put("ms_money", "0.00").put("ms_createTime", now());
                store.list("member_stored").put(account);
            }
            account.put("ms_money", money(account.optString("ms_money")).add(money(stored.optString("so_allMoney"))).setScale(2).toPlainString());
            stored.put("so_paid", 1);
        }
        JSONObject fee = store.find("vip_orders", "pj_code", job.optString("pj_code"));
        if (fee != null) {
            fee.put("paid", 1);
            JSONObject member = store.find("members", "me_id", fee.optInt("me_id"));
            member.put("me_level", Math.max(member.optInt("me_level"), Integer.parseInt(fee.optString("vipsign").substring(1, 2))));
        }
    }

    /** The member's stored value at the shop, or null. */
    private static JSONObject storedAt(Store store, int meId, int shId) {
        for (JSONObject s : each(store.list("member_stored") == null ? new JSONArray() : store.list("member_stored"))) {
            if (s.optInt("me_id") == meId && s.optInt("sh_id") == shId) {
                return s;
            }
        }
        return null;
    }

    /**
     * The job the request's member may pay: their own, or (insteadpay 1) one they were asked to pay
     * and that is still asked. A failure answer (it has a code) otherwise.
     */
    private static JSONObject payable(Store store, ApiServer.Request r) throws Exception {
        JSONObject job = started(store, r, null);
        if (job.has("code")) {
            return job;
        }
        if (r.member != null && !r.str("paypassword").equals(r.member.optString("me_paypassword"))) {
            return fail(0, "支付密码错误");
        }
        return job;
    }

    private static JSONObject started(Store store, ApiServer.Request r, String via) throws Exception {
        JSONObject job = store.find("payments", "pj_code", r.str("pj_code"));
        if (job == null) {
            return fail(0, "支付单不存在");
        }
        if (job.optInt("state") == PAID) {
            return fail(0, "该订单已支付");
        }
        if (r.num("insteadpay", 0) == 1) {
            JSONObject asked = null;
            for (JSONObject pip : each(ShopActions.select(store.list("insteadpays"), "pj_code", job.optString("pj_code")))) {
                if (r.member != null && pip.optInt("payer_id") == r.member.optInt("me_id")) {
                    asked = pip;
                }
            }
            if (asked == null || asked.optInt("pip_state") != ASKED) {
                return fail(0, asked == null ? "没有该代付申请" : "该代付申请已" + stateName(asked.optInt("pip_state")) + "，不能支付");
            }
        } else if (r.member != null && job.optInt("me_id") != r.member.optInt("me_id")) {
            return fail(0, "支付单不存在");
        }
        if (via != null) {
            job.put("state", WAITING).put("via", via);
        }
        return job;
    }

    /** Pays the job at once from the member's Super A money or the shop's stored value. */
    private static JSONObject fromBalance(Store store, ApiServer.Request r, String kind) throws Exception {
        JSONObject job = payable(store, r);
        if (job.has("code")) {
            return job;
        }
        JSONObject account = "supermoney".equals(kind) ? r.member : null;
        String key = "me_money";
        if (account == null) {
            JSONObject order = store.find("orders", "or_id", job.getJSONArray("or_ids").optInt(0));
            account = order == null ? null : storedAt(store, r.member.optInt("me_id"), order.optInt("sh_id"));
            key = "ms_money";
        }
        BigDecimal balance = account == null ? BigDecimal.ZERO : money(account.optString(key));
        if (balance.compareTo(money(job.optString("amount"))) < 0) {
            return fail(0, "supermoney".equals(kind) ? "超级A余额不足" : "储值余额不足");
        }
        account.put(key, balance.subtract(money(job.optString("amount"))).setScale(2).toPlainString());
        job.put("via", kind);
        paid(store, job);
        return ok();
    }

    /** The state of a payment job as the polling parsers read it: 1 paid, 3 waiting, else failed. */
    private static JSONObject state(Store store, ApiServer.Request r) throws Exception {
        JSONObject job = noticed(store, r);
        if (job == null) {
            return fail(2, "支付单不存在");
        }
        switch (job.optInt("state")) {
            case PAID:
                JSONArray orders = new JSONArray();
                for (int i = 0; i < job.getJSONArray("or_ids").length(); i++) {
                    orders.put(new JSONObject().put("or_id", job.getJSONArray("or_ids").optInt(i)));
                }
                return ok().put("msg", "支付成功").put("order", orders);
            case WAITING:
                return new JSONObject().put("code", 3).put("msg", "等待支付结果");
            default:
                return fail(2, job.optString("msg").isEmpty() ? "未支付" : job.optString("msg"));
        }
    }

    /** alipaywaitfinish / wxpaywaitfinish: 1 paid, 3 still waiting, 2 not paid. */
    private static JSONObject waiting(Store store, ApiServer.Request r) throws Exception {
        JSONObject job = noticed(store, r);
        if (job == null) {
            return fail(2, "支付单不存在");
        }
        return job.optInt("state") == PAID ? ok().put("msg", "支付成功") : job.optInt("state") == WAITING
                ? new JSONObject().put("code", 3).put("msg", "等待支付结果") : fail(2, "未支付");
    }

    /** The request's payment job, paid now if it waits for a provider whose notice came. */
    private static JSONObject noticed(Store store, ApiServer.Request r) throws Exception {
        JSONObject job = store.find("payments", "pj_code", r.str("pj_code"));
        if (job != null && job.optInt("state") == WAITING && job.optBoolean("confirmed")) {
            paid(store, job);
        }
        return job;
    }

    private static JSONObject order(Store store, ApiServer.Request r, String id) {
        JSONObject order = store.find("orders", "or_id", id);
        return order != null && order.optInt("me_id") == r.member.optInt("me_id") ? order : null;
    }

    private static JSONObject pip(Store store, ApiServer.Request r, String id, String who) {
        JSONObject pip = store.find("insteadpays", "pip_id", id);
        return pip != null && pip.optInt(who) == r.member.optInt("me_id") ? pip : null;
    }

    private static JSONObject settle(JSONObject pip, int state) throws Exception {
        if (pip == null) {
            return fail(0, "代付申请不存在");
        }
        if (pip.optInt("pip_state") != ASKED) {
            return fail(0, "该代付申请已" + stateName(pip.optInt("pip_state")));
        }
        pip.put("pip_state", state);
        return ok();
    }

    private static String stateName(int state) {
        switch (state) {
            case ASKED:
                return "待代付";
            case ASKED_PAID:
                return "代付";
            case CANCELLED:
                return "取消";
            default:
                return "拒绝";
        }
    }

    /** InsteadPayModel: the request with its payment and the other member (payer for flag 1, asker for 2). */
    private static JSONObject view(Store store, JSONObject pip, int flag) throws Exception {
        JSONObject job = store.find("payments", "pj_code", pip.optString("pj_code"));
        JSONObject other = store.find("members", "me_id", pip.optInt(flag == 1 ? "payer_id" : "me_id"));
        BigDecimal money = money(other == null ? "" : other.optString("me_money"));
        boolean paid = job.optInt("state") == PAID;
        return new JSONObject().put("pip_id", pip.optInt("pip_id")).put("pip_insteadpayRequest", pip.optString("pip_insteadpayRequest"))
                .put("pip_state", pip.optInt("pip_state")).put("pip_state_name", stateName(pip.optInt("pip_state")))
                .put("pip_createTime", pip.optString("pip_createTime"))
                .put("me_username", other == null ? "" : other.optString("me_username"))
                .put("me_nickname", other == null ? "" : other.optString("me_nickname")).put("me_head", other == null ? "" : other.optString("me_head"))
                .put("pj_code", job.optString("pj_code")).put("pj_paymentType", 0).put("pj_paymentType_name", "代付")
                .put("pj_order", job.getJSONArray("or_ids").toString()).put("pj_amount", job.optString("amount"))
                .put("pj_payStatus", paid ? 1 : 0).put("pj_payStatus_name", paid ? "已支付" : "未支付")
                .put("pj_payTitle", job.optString("title")).put("pj_payDesc", job.optString("desc"))
                .put("supermoney_available", money.compareTo(money(job.optString("amount"))) >= 0 ? 1 : 0)
                .put("supermoney_available_tip", "").put("memberstored_available", 0).put("memberstored_available_tip", "");
    }
}
