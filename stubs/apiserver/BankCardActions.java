// Stand-in API server: the bank-card actions of BankCardBLL (mod imember_bank, member/set_default_pay)
// and the annual-fee actions of PayOrderBLL (itrolley vip_price, vip_buy).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

class BankCardActions {
    static void register(ApiServer server) {
        Store store = server.store;

        // The bank and card type a card number belongs to, by its leading digits.
        server.on("imember_bank", "get_bankinfo", true, r -> {
            JSONObject bank = bankOf(store, r.str("mbb_bankCardNO"));
            return bank == null ? fail(0, "暂不支持该银行卡") : ok().put("data", Store.without(bank, "bin", "bind_polls"));
        });
        server.on("imember_bank", "get_bindlist", true, r -> {
            JSONArray cards = new JSONArray();
            for (JSONObject card : cardsOf(store, r.member)) {
                cards.put(Store.without(card, "me_id", "cardno"));
            }
            return ok().put("data", cards);
        });

        // A binding: the request sends an SMS code to the reserved phone, the confirm checks it,
        // and the result is decided from the card while the app polls.
        server.on("imember_bank", "bindbankno_req", true, r -> {
            String cardNo = r.str("mbb_bankCardNO");
            for (String key : new String[]{"mbb_bankCardNO", "mbb_bankCardUserName", "", "mbb_bankCardPhoneNO"}) {
                if (r.str(key).isEmpty()) {
                    return fail(0, "请填写完整的银行卡信息");
                }
            }
            JSONObject bank = bankOf(store, cardNo);
            if (bank == null) {
                return fail(0, "暂不支持该银行卡");
            }
            if ("信用卡".equals(bank.optString("mbb_bankCardType")) && (r.str("bankcard_cvv2").isEmpty() || r.str("bankcard_date").isEmpty())) {
                return fail(0, "请填写信用卡有效期和CVV2");
            }
            String orderNo = "BB" + System.currentTimeMillis() + store.nextId("bank_bindings", "id");
            store.list("bank_bindings").put(new JSONObject(r.params.toString())
                    .put("id", store.nextId("bank_bindings", "id")).put("me_id", r.member.optInt("me_id"))
                    .put("mbb_orderNO", orderNo).put("state", "sent").put("polls", 0).put("msg", ""));
            store.sendSmsCode(r.str("mbb_bankCardPhoneNO"));
            return ok().put("data", new JSONObject().put("mbb_orderNO", orderNo));
        });
        server.on("imember_bank", "bindbankno_confirm", true, r -> {
            JSONObject binding = bindingOf(store, r);
            if (binding == null) {
                return fail(0, "绑卡订单不存在");
            }
            if (!store.useSmsCode(binding.optString("mbb_bankCardPhoneNO"), r.str("smcode"))) {
                return fail(0, "验证码错误");
            }
            binding.put("state", "confirmed");
            return ok();
        });
        // code 1 bound, 3 still processing, 2 failed (msg the reason).
        server.on("imember_bank", "bindbankno_getresult", true, r -> {
            JSONObject binding = bindingOf(store, r);
            if (binding == null || "sent".equals(binding.optString("state"))) {
                return new JSONObject().put("code", 2).put("msg", "绑卡订单未确认");
            }
            if ("confirmed".equals(binding.optString("state"))) {
                decide(store, binding, r.member);
            }
            int code = "bound".equals(binding.optString("state")) ? 1 : "failed".equals(binding.optString("state")) ? 2 : 3;
            return new JSONObject().put("code", code).put("msg", binding.optString("msg"));
        });
        server.on("imember_bank", "unbind_bankno", true, r -> {
            JSONArray cards = store.list("bankcards");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (card.optInt("mbb_id") == r.num("", -1) && card.optInt("me_id") == r.member.optInt("me_id")) {
                    cards.remove(i);
                    return ok();
                }
            }
            return fail(0, "银行卡不存在");
        });
        server.on("member", "set_default_pay", true, r -> {
            JSONObject chosen = null;
            for (JSONObject card : cardsOf(store, r.member)) {
                if (card.optInt("mbb_id") == r.num("", -1)) {
                    chosen = card;
                }
            }
            if (chosen == null) {
                return fail(0, "银行卡不存在");
            }
            for (JSONObject card : cardsOf(store, r.member)) {
                card.put("mbb_isDefaultPay", card == chosen ? 1 : 0);
            }
            r.member.put("me_defaultCard", String.valueOf(chosen.optInt("mbb_id")));
            return ok();
        });

        // The VIP levels and their prices; buying one makes an unpaid order and its payment job (paid through ipayment).
        server.on("itrolley", "vip_price", true, r -> {
            JSONObject data = new JSONObject();
            JSONArray levels = store.list("vip_levels");
            for (int i = 0; i < levels.length(); i++) {
                JSONObject level = levels.getJSONObject(i);
                data.put(level.optString("level"), Store.without(level, "level"));
            }
            return ok().put("data", data);
        });
        server.on("itrolley", "vip_buy", true, r -> {
            JSONArray levels = store.list("vip_levels");
            for (int i = 0; i < levels.length(); i++) {
                JSONArray rows = levels.getJSONObject(i).getJSONArray("list");
                for (int j = 0; j < rows.length(); j++) {
                    JSONArray row = rows.getJSONArray(j);
                    if (row.optString(2).equals(r.str("vipsign"))) {
                        String pjCode = PaymentActions.job(store, r.member, new JSONArray(), CartActions.money(row.optString(1)),
                                levels.getJSONObject(i).optString("name") + " " + row.optString(0), "年费");
                        store.list("vip_orders").put(new JSONObject().put("id", store.nextId("vip_orders", "id"))
                                .put("pj_code", pjCode).put("me_id", r.member.optInt("me_id"))
                                .put("vipsign", row.optString(2)).put("title", row.optString(0))
                                .put("money", row.optString(1)).put("paid", 0));
                        return ok().put("data", new JSONObject().put("pj_code", pjCode));
                    }
                }
            }
            return fail(0, "会员资费不存在");
        });
    }

    /** The bank whose number prefix the card number starts with, or null. */
    private static JSONObject bankOf(Store store, String cardNo) {
        JSONArray banks = store.list("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (!cardNo.isEmpty() && cardNo.startsWith(banks.optJSONObject(i).optString("bin"))) {
                return banks.optJSONObject(i);
            }
        }
        return null;
    }

    private static java.util.List<JSONObject> cardsOf(Store store, JSONObject member) {
        java.util.List<JSONObject> cards = new java.util.ArrayList<JSONObject>();
        JSONArray all = store.list("bankcards");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optInt("me_id") == member.optInt("me_id")) {
                cards.add(all.optJSONObject(i));
            }
        }
        return cards;
    }

    private static JSONObject bindingOf(Store store, ApiServer.Request r) {
        JSONObject binding = store.find("bank_bindings", "mbb_orderNO", r.str(""));
        return binding != null && binding.optInt("me_id") == r.member.optInt("me_id") ? binding : null;
    }

    /**
     * The bank's answer to a confirmed binding: a card number that fails its check digit or a
     * card already bound fails; otherwise the bank takes bind_polls queries (-1: never answers)
     * before the card is bound.
     */
    private static void decide(Store store, JSONObject binding, JSONObject member) throws Exception {
        String cardNo = binding.optString("mbb_bankCardNO");
        JSONObject bank = bankOf(store, cardNo);
        if (!luhn(cardNo)) {
            binding.put("state", "failed").put("msg", "银行卡号校验失败，请核对卡号");
        } else if (store.find("bankcards", "cardno", cardNo) != null) {
            binding.put("state", "failed").put("msg", "该银行卡已被绑定");
        } else if (bank.optInt("bind_polls") < 0 || binding.optInt("polls") < bank.optInt("bind_polls")) {
            binding.put("polls", binding.optInt("polls") + 1).put("msg", "银行处理中");
        } else {
            store.list("bankcards").put(new JSONObject()
                    .put("mbb_id", store.nextId("bankcards", "mbb_id")).put("me_id", member.optInt("me_id"))
                    .put("mbb_bankName", bank.optString("mbb_bankName")).put("mbb_bankCardType", bank.optString("mbb_bankCardType"))
                    .put("mbb_bankCardNO", "**** **** **** " + cardNo.substring(cardNo.length() - 4)).put("cardno", cardNo)
                    .put("bank_ico", bank.optString("bank_ico")).put("mbb_isDefaultPay", cardsOf(store, member).isEmpty() ? 1 : 0));
            binding.put("state", "bound").put("msg", "绑定成功");
        }
    }

    /** The card number's check digit (Luhn) holds. */
    private static boolean luhn(String cardNo) {
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (d < 0 || d > 9) {
                return false;
            }
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return cardNo.length() > 0 && sum % 10 == 0;
    }
}
