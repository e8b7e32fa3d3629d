/*
 * Builds the shop, cart, order, payment, comment, address, advertising and catalogue requests of
 * one shared client object, and turns each reply into a parsed result plus a handler message. Each
 * sender wraps its arguments in a mod/action envelope, sometimes with a sessionid and a nested
 * params map. It encrypts the envelope through JsonParse, posts it as the data body parameter next
 * to client=android, and passes a numeric request code to HttpSenderUtils with this object as
 * callback. handleHttpResponse switches on that code to a private on…Result method. Most of those
 * store the parsed model in a public field and post a success or failure code to the inherited
 * handler. Because getInstance hands every caller the same object, a later reply of the same kind
 * replaces the stored result.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.ADSplashModel;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.Advertisement;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;
import com.garlebex.qysmartcity.domain.BuyProductDirectBeforeChangeNumModel;
import com.garlebex.qysmartcity.domain.CargoodsHotRecommendModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaModel;
import com.garlebex.qysmartcity.domain.MainBusinessTypesModel;
import com.garlebex.qysmartcity.domain.OrderHistoryDetailModel;
import com.garlebex.qysmartcity.domain.OrderHistoryModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.ProductInfoModel;
import com.garlebex.qysmartcity.domain.ProductModel;
import com.garlebex.qysmartcity.domain.ServiceCatalogModel;
import com.garlebex.qysmartcity.domain.ShopCatalogProductModel;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogModel;
import com.garlebex.qysmartcity.domain.ShopFoodAndTypeModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.domain.ShopStatisticsModel;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.domain.ShopingCartWaitFinishPaymentModel;
import com.garlebex.qysmartcity.domain.ShoppingCartAllInfoModel;
import com.garlebex.qysmartcity.domain.ShoppingCartConfirmAllInfoModel;
import com.garlebex.qysmartcity.domain.ShoppingCartCountModel;
import com.garlebex.qysmartcity.domain.ShoppingCartPaymentModel;
import com.garlebex.qysmartcity.domain.UpdateShoppingCartModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback of every request it starts, so each reply comes back through
 * handleHttpResponse on this one object; the handler it posts to and the hooks it overrides come
 * from BaseBLL.
 */
public class ShopRequestBLL extends BaseBLL {
    /**
     * Created lazily by getInstance and never reset in this class, so every screen that calls
     * getInstance reads and overwrites the same public result fields.
     */
    private static ShopRequestBLL instance = null;

    /**
     * Synchronized so two threads calling at the same moment cannot both see null and build two
     * instances; after the first call it just returns the stored object.
     */
    public static synchronized ShopRequestBLL getInstance() {
        if (instance == null) {
            instance = new ShopRequestBLL();
        }
        return instance;
    }

    /**
     * Holds only the handle of the most recently started request. Each sender overwrites it, so
     * stopRequest can cancel the last request but not an earlier one still running.
     */
    private HttpHandler<String> httpHandler;

    /**
     * 产品列表
     */
    public List<ProductModel> productList;

    /**
     * Requests one page of products. The reply returns under code 7001, where onProductListResult
     * fills productList. page and pagesize are forwarded as given, with no range check here.
     */
    public void requestProductList(HttpUtils httpUtils, int s_id, int c_type,
            int c_typevalue, int page, int pagesize) {
        // Hashtable rejects null keys and values, so in any Hashtable-based sender a null String
        // argument throws NullPointerException at its put instead of being sent.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", s_id);
        params.put("type", c_type);
        params.put("typevalue", c_typevalue);
        params.put("page", page);
        params.put("pagesize", pagesize);

        // The outer map is the envelope (mod, action, optional sessionid), and the argument map
        // rides inside it under params; the same two-level shape is used by every sender in this
        // class.
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "iproduct_new");
        hashparams.put("action", "list");
        hashparams.put("params", params);

        // encryptHashTable serialises the nested maps together and encrypts the result; that
        // string is the whole request payload apart from the client marker.
        String paramJson = JsonParse.encryptHashTable(hashparams);

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        // Sets the current cache expiry to 0 before sending, as most senders here do, so an
        // earlier cached reply to the same request is not reused.
        httpUtils.configCurrentHttpCacheExpiry(0);
        // The request code is what handleHttpResponse switches on. Changing it here without
        // changing the matching case would send the reply to another parser, or drop it if no case
        // matches.
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7001, this);
    }

    /**
     * Fetches one product's details by em_id. The reply comes back under 7002 and is parsed by
     * onProductInfoResult into productInfo.
     */
    public void requestProductDetail(HttpUtils httpUtils, int em_id) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", em_id);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "iproduct");
        hashparams.put("action", "detail");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7002, this);
    }

    /**
     * 产品详情结果
     */
    public ProductInfoModel productInfo;

    /**
     * 详情结果处理
     *
     * @param response
     */
    private void onProductInfoResult(final String response) {
        // A null parse result is the only failure signal. The success message carries no payload,
        // so listeners must read productInfo after 17004 arrives.
        productInfo = JsonParse.parseGetProductInfoRes(response);
        if (productInfo != null) {
            this.handler.sendEmptyMessage(17004);
        } else {
            this.handler.sendEmptyMessage(17005);
        }

    }

    /**
     * Filled by onAddCartResult for both addToCart and addToCartWithRemark, because both send
     * under request code 7003 and so share one handler and one field.
     */
    public AddShoppingCartModel addCartResult;

    /**
     * 加入购物车
     *
     * @param httpUtils
     * @param sessionid
     * @param em_id
     * @param sp_id
     * @param sht_origin
     * @param sht_model
     */
    public void addToCart(HttpUtils httpUtils, String sessionid, int em_id,
            int sp_id, String sht_origin, int sht_model) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("em_id", em_id);
        params.put("sp_id", sp_id);
        params.put("sht_origin", sht_origin);
        params.put("sht_model", sht_model);
        params.put("", "");
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "itrolley");
        hashparams.put("action", "addcar");
        hashparams.put("sessionid", sessionid);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7003, this);
    }

    /**
     * Same action and request code as addToCart, with r_statusdes added to params. Because params
     * is a Hashtable, a null remark throws before anything is sent.
     */
    public void addToCartWithRemark(HttpUtils httpUtils, String sessionid,
            int em_id, int sp_id, String sht_origin, int sht_model,
            String r_statusdes) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("em_id", em_id);
        params.put("sp_id", sp_id);
        params.put("sht_origin", sht_origin);
        params.put("sht_model", sht_model);
        params.put("r_statusdes", r_statusdes);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "itrolley");
        hashparams.put("action", "addcar");
        hashparams.put("sessionid", sessionid);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7003, this);
    }

    /**
     * 加入购物车结果处理
     *
     * @param response
     */
    private void onAddCartResult(final String response) {
        // Any non-null model counts as success; the listener reads addCartResult for the details
        // once 17006 arrives.
        addCartResult = JsonParse.parseAddShoppingCartRes(response);
        if (addCartResult != null) {
            this.handler.sendEmptyMessage(17006);
        } else {
            this.handler.sendEmptyMessage(17007);
        }
    }

    /**
     * Set by onCartCountResult from replies to countCart; it keeps its previous value when a later
     * reply fails to parse.
     */
    public ShoppingCartCountModel cartCount;

    /**
     * 根据sessionid获取该用户购物车中的商品数量
     *
     * @param httpUtils
     * @param sessionID
     */
    public void countCart(HttpUtils httpUtils, String sessionID,
            int sp_current, int sht_model) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", sp_current);
        params.put("sht_model", sht_model);
        Hashtable<String, Object> hashParams1 = new Hashtable<String, Object>();
        hashParams1.put("mod", "itrolley");
        hashParams1.put("action", "countcar");
        hashParams1.put("sessionid", sessionID);
        hashParams1.put("params", params);
        String paramsString = JsonParse.encryptHashTable(hashParams1);
        RequestParams requestParams1 = new RequestParams();
        requestParams1.addBodyParameter("client", "android");
        requestParams1.addBodyParameter("data", paramsString);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", requestParams1,
                httpUtils, 7004, this);
    }

    /**
     * 获取商品数量结果处理
     *
     * @param response
     */
    private void onCartCountResult(final String response) {
        cartCount = JsonParse.parseGetShoppingCartCountRes(response);
        if (cartCount != null) {
            this.handler.sendEmptyMessage(17008);
        } else {
            this.handler.sendEmptyMessage(17009);
        }
    }

    /**
     * Written by onUpdateCartResult from replies to updateCartNum; parsed by
     * parseChangeProductByNumberRes rather than a cart-list parser.
     */
    public UpdateShoppingCartModel updateCartResult;

    /**
     * Changes the quantity of one cart line to sht_number as passed. The reply under 7006 fills
     * updateCartResult and posts 17012 or 17013.
     */
    public void updateCartNum(HttpUtils httpUtils, String sessionID,
            int em_id, int sp_id, int sht_number, int sht_model) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", em_id);
        params.put("sp_id", sp_id);
        params.put("sht_number", sht_number);
        params.put("sht_model", sht_model);

        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "itrolley");
        hashparams.put("action", "updatenumcar");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7006, this);
    }

    private void onUpdateCartResult(final String response) {
        updateCartResult = JsonParse
                .parseChangeProductByNumberRes(response);
        if (updateCartResult != null) {
            this.handler.sendEmptyMessage(17012);
        } else {
            this.handler.sendEmptyMessage(17013);
        }
    }

    /**
     * Loads the cart contents for the session. Code 7005 routes the reply to onCartListResult,
     * which fills cartAllInfo. sessionid is put after params, which makes no difference to a
     * Hashtable.
     */
    public void showCart(HttpUtils httpUtils, String sessionID, int em_id,
            int sht_model) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", em_id);
        params.put("sht_model", sht_model);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "itrolley");
        hashparams.put("action", "showcar");
        hashparams.put("params", params);
        hashparams.put("sessionid", sessionID);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7005, this);
    }

    /**
     * 获取购物车列表结果
     */
    public ShoppingCartAllInfoModel cartAllInfo;

    /**
     * 获取购物车列表url返回
     *
     * @param response
     */
    private void onCartListResult(final String response) {
        // Success posts 17010 with no payload; on a null parse 17011 is posted and cartAllInfo
        // becomes null, dropping the previous list.
        cartAllInfo = JsonParse.parseGetShoppingCartListRes(response);
        if (cartAllInfo != null) {
            this.handler
                    .sendEmptyMessage(17010);
        } else {
            this.handler
                    .sendEmptyMessage(17011);
        }
    }

    /**
     * Shared by three flows. cartTurnOrder (7007) goes through onOrderNoResult, addOrder (7027)
     * through onAddOrderResult, and orderTurnPayment (7041) through onOrderTurnPaymentResult. Each
     * writes this field, so read it right after the matching success message.
     */
    public String orderNo;

    /**
     * 获取订单号结果
     *
     * @param response
     */
    private void onOrderNoResult(final String response) {
        orderNo = JsonParse.parseGetOrderNOByShoppingCartRes(response);
        // StringUtils.isNotEmpty is false for null and for a zero-length string, so a missing or
        // blank order number counts as failure and posts 17015.
        if (StringUtils.isNotEmpty(orderNo)) {
            this.handler
                    .sendEmptyMessage(17014);
        } else {
            this.handler
                    .sendEmptyMessage(17015);
        }
    }

    /**
     * Filled by onConfirmCartResult from the 7048 reply to confirmCart.
     */
    public ShoppingCartConfirmAllInfoModel confirmCartInfo;

    /**
     * Builds its arguments with org.json instead of a Hashtable so the two id lists can go out as
     * JSON arrays. The reply comes back under 7048 and is handled by onConfirmCartResult.
     */
    public void confirmCart(HttpUtils httpUtils, String sessionID,
            List<Integer> shoppingcart_ids, int or_paymentFlag,
            int or_shipment, int u_id, int use_member_stored,
            List<Integer> supermoney_shoppingcart_ids) {
        // The outer object is the same mod/action/sessionid/params envelope the Hashtable senders
        // build; here params holds the JSONObject p.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            // new JSONArray(Collection) copies the Integer ids in list order, so the server
            // receives them in the order the caller selected them.
            JSONArray shoppingcartsJsonArray = new JSONArray(
                    shoppingcart_ids);
            p.put("shoppingcart_ids", shoppingcartsJsonArray);
            p.put("or_paymentFlag", or_paymentFlag);
            p.put("or_shipment", or_shipment);
            p.put("", u_id);
            p.put("use_member_stored", use_member_stored);
            // A null list is replaced by an empty one so supermoney_shoppingcart_ids is always
            // present, as an empty array in that case, rather than depending on how JSONArray
            // treats null.
            if (supermoney_shoppingcart_ids == null) {
                supermoney_shoppingcart_ids = new ArrayList<Integer>();
            }
            JSONArray superMoneyProductsJsonArray = new JSONArray(
                    supermoney_shoppingcart_ids);
            p.put("supermoney_shoppingcart_ids", superMoneyProductsJsonArray);
            params.put("mod", "itrolley");
            params.put("action", "confirm");
            params.put("sessionid", sessionID);
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // encryptJson takes the JSONObject directly; it is the org.json counterpart of
        // encryptHashTable used by the Hashtable senders.
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7048, this);
    }

    /**
     * Posts 17098 or 17099, the same codes onUpdateNumBeforeAddOrderResult uses, so a listener can
     * tell the two apart only by knowing which request it started.
     */
    private void onConfirmCartResult(final String response) {
        confirmCartInfo = JsonParse
                .parseGetConfirmShoppingCartListRes(response);
        if (confirmCartInfo != null) {
            this.handler
                    .sendEmptyMessage(17098);
        } else {
            this.handler
                    .sendEmptyMessage(17099);
        }
    }

    /**
     * Set by onStartPaymentResult from replies that arrive under request code 7008.
     */
    public ShoppingCartPaymentModel payment;

    /**
     * Treats a null ShoppingCartPaymentModel as failure (17017). Otherwise it posts 17016, and the
     * listener reads payment.
     */
    private void onStartPaymentResult(final String response) {
        payment = JsonParse.parseStartPaymentRes(response);
        if (payment != null) {
            this.handler
                    .sendEmptyMessage(17016);
        } else {
            this.handler
                    .sendEmptyMessage(17017);
        }
    }

    /**
     * 订单支付结果验证
     *
     * @param httpUtils
     * @param sessionID
     * @param pj_ordercode
     *            订单编号
     * @param buy_type
     * @param pay_password
     * @param insteadpay
     */
    public void verifyPayment(HttpUtils httpUtils, String sessionID,
            String pj_ordercode, int buy_type, String pay_password,
            int insteadpay) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("pj_code", pj_ordercode);
        params.put("", buy_type);
        params.put("paypassword", pay_password);
        params.put("insteadpay", insteadpay);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "ipayment");
        hashparams.put("action", "verifypaymentV2");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7009, this);
    }

    private void onVerifyPaymentResult(final String response) {
        // parseShopSimpleRes yields only a boolean, so no model is kept and the outcome is just
        // 17018 on true or 17019 otherwise.
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17018);
        } else {
            this.handler
                    .sendEmptyMessage(17019);
        }
    }

    /**
     * Sends the order code and insteadpay under request code 7010, the same code as
     * waitFinishPayment. Its reply is therefore parsed by onWaitFinishPaymentResult and reported
     * as 17020, 17021 or 17022.
     */
    public void getUseMemberStoredPayState(HttpUtils httpUtils,
            String sessionID, String pj_ordercode, int insteadpay) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("pj_code", pj_ordercode);
        params.put("insteadpay", insteadpay);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "ipayment");
        hashparams.put("action", "get_usememberstored_paystate");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7010, this);
    }

    /**
     * Differs from getUseMemberStoredPayState only in the action name. It also uses 7010 and so
     * shares the waiting-payment result handling and paymentSuccessList.
     */
    public void getUseMemberSuperMoneyPayState(HttpUtils httpUtils,
            String sessionID, String pj_ordercode, int insteadpay) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("pj_code", pj_ordercode);
        params.put("insteadpay", insteadpay);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "ipayment");
        hashparams.put("action",
                "get_usemember_supermoney_paystate");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7010, this);
    }

    /**
     * Reached only through case 7011 of handleHttpResponse. It keeps no result field; the boolean
     * from parseShopSimpleRes is the whole outcome, 17023 or 17024.
     */
    private void onPayStateResult(final String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17023);
        } else {
            this.handler
                    .sendEmptyMessage(17024);
        }
    }

    /**
     * Assigned only when a 7010 reply carries code 1; replies with any other code leave the
     * previous list untouched.
     */
    public List<ShopingCartWaitFinishPaymentModel.PaymentSuccessModel> paymentSuccessList;

    /**
     * 订单支付轮询
     *
     * @param httpUtils
     * @param sessionID
     * @param pj_ordercode
     * @param insteadpay
     */
    public void waitFinishPayment(HttpUtils httpUtils, String sessionID,
            String pj_ordercode, int insteadpay) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("pj_code", pj_ordercode);
        params.put("insteadpay", insteadpay);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "ipayment");
        hashparams.put("action", "waitfinishpayment");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7010, this);
    }

    /**
     * Maps the reply's code field to a message. 1 posts 17020 and stores the success list, 3 posts
     * 17022, and 2 or any other value posts 17021 with the server msg as the message object.
     * Example: code 4 with msg m is treated like code 2, giving 17021 carrying m.
     */
    private void onWaitFinishPaymentResult(final String response) {
        ShopingCartWaitFinishPaymentModel shopingCartWaitFinishPaymentModel = JsonParse
                .parseWaittingPaymentRes(response);
        int code = shopingCartWaitFinishPaymentModel.getCode();
        String msg = shopingCartWaitFinishPaymentModel.getMsg();
        if (1 == code) {
            this.handler
                    .sendEmptyMessage(17020);
            paymentSuccessList = shopingCartWaitFinishPaymentModel
                    .getPaymentSuccessList();
        } else if (3 == code) {
            this.handler
                    .sendEmptyMessage(17022);
        } else if (2 == code) {
            // Code 2 and the fallback branch post the identical message, so the server msg text is
            // the only thing that can tell those outcomes apart for a listener.
            this.handler
                    .obtainMessage(
                            17021,
                            msg).sendToTarget();
        } else {
            this.handler
                    .obtainMessage(
                            17021,
                            msg).sendToTarget();
        }
    }

    /**
     * 删除选中的购物车
     *
     * @param httpUtils
     * @param sessionID
     * @param sid_ids
     * @param delType
     * @param sht_model
     */
    public void deleteCartItems(HttpUtils httpUtils, String sessionID,
            List<Integer> sid_ids, int delType, int sht_model) {
        org.json.JSONObject p = new org.json.JSONObject();
        try {
            org.json.JSONObject paramsJsonObject = new org.json.JSONObject();
            JSONArray sidIdsJsonArray = new JSONArray(sid_ids);
            paramsJsonObject.put("sid_ids", sidIdsJsonArray);
            paramsJsonObject.put("", delType);
            paramsJsonObject.put("sht_model", sht_model);
            p.put("mod", "itrolley");
            p.put("action", "delcar");
            p.put("sessionid", sessionID);
            p.put("params", paramsJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encrypts the JSON text through JsonParse.encrypt on p.toString(), where the other
        // org.json senders hand the object to encryptJson.
        String paramJson = JsonParse.encrypt(p.toString());
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7021, this);
    }

    /**
     * Reached only through case 7021, the cart-deletion reply. It stores nothing; the boolean from
     * parseShopSimpleRes chooses 17043 or 17044.
     */
    private void onShopSimpleResult(final String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17043);
        } else {
            this.handler
                    .sendEmptyMessage(17044);
        }
    }

    /**
     * Turns the selected cart lines into an order. It builds the same envelope as confirmCart,
     * with the id list under sid_ids and an extra or_memo. The reply under 7007 is read by
     * onOrderNoResult into the shared orderNo.
     */
    public void cartTurnOrder(HttpUtils httpUtils, String sessionID,
            List<Integer> sid_ids, int or_paymentFlag, int or_shipment,
            int u_id, String or_memo, int use_member_stored,
            List<Integer> supermoney_shoppingcart_ids) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            JSONArray shoppingcartsJsonArray = new JSONArray(sid_ids);
            p.put("sid_ids", shoppingcartsJsonArray);
            p.put("or_paymentFlag", or_paymentFlag);
            p.put("or_shipment", or_shipment);
            p.put("u_id", u_id);
            // JSONObject.put removes the key when the value is null, so a null memo means no
            // or_memo field is sent rather than an explicit null.
            p.put("or_memo", or_memo);
            p.put("use_member_stored", use_member_stored);
            // The same null-to-empty replacement as in confirmCart, so the supermoney list always
            // goes out as an array even when the caller passes none.
            if (supermoney_shoppingcart_ids == null) {
                supermoney_shoppingcart_ids = new ArrayList<Integer>();
            }
            JSONArray superMoneyProductsJsonArray = new JSONArray(
                    supermoney_shoppingcart_ids);
            p.put("supermoney_shoppingcart_ids", superMoneyProductsJsonArray);
            params.put("mod", "itrolley");
            params.put("action", "carturnorder");
            params.put("sessionid", sessionID);
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7007, this);
    }

    /**
     * 店铺简介
     */
    public BusinessShopDetailModel shopDetail;

    /**
     * Requests one shop's detail with the caller's position as strings passed through unchanged.
     * The reply under 7013 fills shopDetail and posts 17027 or 17028.
     */
    public void getShopDetail(HttpUtils httpUtils, String sessionID,
            int shopId, String lati, String longi) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", shopId);
        params.put("lati", lati);
        params.put("longi", longi);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        hashparams.put("action", "shopdetail");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7013, this);
    }

    /**
     * 商铺详情返回
     *
     * @param response
     */
    private void onBusinessShopInfoResult(final String response) {
        // Replaces shopDetail even on failure (with null), so a listener reacting to 17028 must
        // not read the old detail from this field.
        shopDetail = JsonParse.parseGetBusinessShopInfoRes(response);
        if (shopDetail != null) {
            this.handler
                    .sendEmptyMessage(17027);
        } else {
            this.handler
                    .sendEmptyMessage(17028);
        }
    }

    /**
     * 商家列表
     */
    public List<ShopModel> shopList;

    /**
     * Requests one page of shops for a city code and position without any sessionid. The reply
     * under 7012 fills shopList and posts 17025 with the raw response or 17026.
     */
    public void getMainVipLevelShops(HttpUtils httpUtils, String citycode,
            String lati, String longi, int page, int pagesize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("citycode", citycode);
        params.put("lati", lati);
        params.put("longi", longi);
        params.put("page", page);
        params.put("pagesize", pagesize);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        hashparams.put("action", "mainviplevel");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7012, this);
    }

    /**
     * 商家列表返回
     *
     * @param response
     */
    private void onBusinessShopListResult(final String response) {
        // On success the raw response rides along as the message object, so a listener gets the
        // unparsed text as well as the list in shopList.
        shopList = JsonParse.parseGetBusinessShopListRes(response);
        if (shopList != null) {
            this.handler
                    .obtainMessage(
                            17025,
                            response).sendToTarget();
        } else {
            this.handler
                    .sendEmptyMessage(17026);
        }
    }

    /**
     * Filled by onBusinessTypeListResult from the 7014 reply to getTrade.
     */
    public BusinessTypeModel businessTypes;

    /**
     * Requests the trade categories for tr_group. Unlike most senders it does not reset the cache
     * expiry, so the passed HttpUtils keeps whatever cache setting the caller gave it.
     */
    public void getTrade(HttpUtils httpUtils, int tr_group) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("tr_group", tr_group);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        hashparams.put("action", "gettrade");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7014, this);
    }

    /**
     * 获取商家分类结果处理
     *
     * @param response
     */
    private void onBusinessTypeListResult(final String response) {
        businessTypes = JsonParse.parseGetBusinessTypeListRes(response);
        if (businessTypes != null) {
            this.handler
                    .sendEmptyMessage(17029);
        } else {
            this.handler
                    .sendEmptyMessage(17030);
        }
    }

    /**
     * Set by onCommentInfoResult from 7016 replies; a failed parse sets it to null.
     */
    public List<ShopProductCommentModel> commentList;

    /**
     * 始终按失败处理
     *
     * @param response
     */
    private void onNoOpResult(String response) {
        if (0 != 0) {
            this.handler.sendEmptyMessage(17031);
        } else {
            this.handler.sendEmptyMessage(17032);
        }
    }

    /**
     * 获取评论列表
     *
     * @param httpUtils
     * @param co_type
     * @param targetId
     * @param commentFilter
     *            co_type为1且该值为0时以空字符串提交
     * @param page
     * @param pagesize
     */
    public void getCommentList(HttpUtils httpUtils, int co_type, int targetId,
            int commentFilter, int page, int pagesize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", co_type);
        params.put("targetId", targetId);
        // With co_type 1 and filter 0 no commentFilter key is sent at all; every other combination
        // sends it. Example: (1,0) omits it, while (1,2) sends 2 and (2,0) sends 0.
        if (co_type == 1 && commentFilter == 0) {
            params.put("", "");
        } else {
            params.put("commentFilter", commentFilter);
        }
        params.put("page", page);
        params.put("pagesize", pagesize);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icomment");
        hashparams.put("action", "getcommentlist");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7016, this);
    }

    /**
     * 获取评论列表返回
     *
     * @param response
     */
    private void onCommentInfoResult(String response) {
        commentList = JsonParse.parseGetCommentInfoRes(response);
        if (commentList != null) {
            this.handler
                    .sendEmptyMessage(17033);
        } else {
            this.handler
                    .sendEmptyMessage(17034);
        }
    }

    /**
     * 新增评论
     *
     * @param httpUtils
     * @param sessionID
     * @param co_type
     * @param co_ysz
     * @param com_part1
     *            如果co_type=2这个参数才有效
     * @param com_part2
     *            如果co_type=2这个参数才有效
     * @param com_part3
     *            如果co_type=2这个参数才有效
     * @param com_points
     * @param com_anonymous
     *            是否匿名
     * @param com_content
     *            评论内容
     */
    public void addComment(HttpUtils httpUtils, String sessionID, int co_type,
            int co_ysz, int com_part1, int com_part2, int com_part3,
            String com_points, int com_anonymous, String com_content) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("co_type", co_type);
        params.put("co_ysz", co_ysz);
        // The three part values are added only when co_type is 2. Example: co_type 1 with parts 5,
        // 4, 3 sends none of them, while co_type 2 adds all three to params.
        if (co_type == 2) {
            params.put("com_part1", com_part1);
            params.put("", com_part2);
            params.put("com_part3", com_part3);
        }
        params.put("com_points", com_points);
        params.put("com_anonymous", com_anonymous);
        params.put("com_content", com_content);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icomment");
        hashparams.put("action", "addcomment");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7017, this);
    }

    /**
     * 新增评论返回
     *
     * @param response
     */
    private void onAddCommentResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17035);
        } else {
            this.handler
                    .sendEmptyMessage(17036);
        }
    }

    /**
     * 始终按失败处理
     *
     * @param response
     */
    private void onUnusedResult(String response) {
        if (0 != 0) {
            this.handler
                    .sendEmptyMessage(17037);
        } else {
            this.handler
                    .sendEmptyMessage(17038);
        }
    }

    /**
     * 始终按失败处理
     *
     * @param response
     */
    private void onDisabledResult(final String response) {
        if (0 != 0) {
            this.handler
                    .sendEmptyMessage(17039);
        } else {
            this.handler
                    .sendEmptyMessage(17040);
        }
    }

    /**
     * Filled by onOrderListResult from 7020 replies to orderList; a failed parse sets it to null.
     */
    public List<OrderHistoryModel> orderHistoryList;

    /**
     * 获取订单历史分页列表
     *
     * @param httpUtils
     * @param sessionID
     * @param or_state
     * @param pageIndex
     * @param pageSize
     */
    public void orderList(HttpUtils httpUtils, String sessionID, int or_state,
            int pageIndex, int pageSize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("or_state", or_state);
        params.put("page", pageIndex);
        params.put("pagesize", pageSize);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "iorder");
        hashparams.put("action", "orderlist");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7020, this);
    }

    private void onOrderListResult(String response) {
        orderHistoryList = JsonParse.parseGetOrderListRes(response);
        if (orderHistoryList != null) {
            this.handler
                    .sendEmptyMessage(17041);
        } else {
            this.handler
                    .sendEmptyMessage(17042);
        }
    }

    /**
     * 店鋪商品列表
     */
    public ShopFoodAndTypeModel customCatalogProducts;

    /**
     * Reached through case 7022. It stores the parsed shop products and types in
     * customCatalogProducts and posts 17045, or 17046 when the parser returns null.
     */
    private void onCustomCatalogProductsResult(final String response) {
        customCatalogProducts = JsonParse
                .parseGetCustomCatalogProductListRes(response);
        if (customCatalogProducts != null) {
            this.handler
                    .sendEmptyMessage(17045);
        } else {
            this.handler
                    .sendEmptyMessage(17046);
        }
    }

    /**
     * Reached through case 7023. It keeps no model and chooses 17047 or 17048 from the boolean
     * parseShopSimpleRes returns.
     */
    private void onStatusResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17047);
        } else {
            this.handler
                    .sendEmptyMessage(17048);
        }

    }

    /**
     * Shares its name with the shopStatistics method; Java keeps fields and methods in separate
     * namespaces, so both names resolve.
     */
    public ShopStatisticsModel shopStatistics;

    /**
     * 统计店铺中订单状态的数量
     *
     * @param httpUtils
     * @param sessionID
     * @param shopid
     */
    public void shopStatistics(HttpUtils httpUtils, String sessionID,
            int shopid) {
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", shopid);
        hashparams.put("mod", "iproduct");
        hashparams.put("action", "shopstatistics");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7024, this);
    }

    /**
     * Posts 17048 on success and 17049 on failure, from the shopStatistics model parsed out of the
     * 7024 reply.
     */
    private void onShopStatisticsResult(String response) {
        shopStatistics = JsonParse.parseGetShopStatisticsRes(response);
        if (shopStatistics != null) {
            this.handler
                    .sendEmptyMessage(17048);
        } else {
            this.handler
                    .sendEmptyMessage(17049);
        }
    }

    public OrderHistoryDetailModel orderHistoryDetail;

    /**
     * 获取特定id的订单信息
     *
     * @param httpUtils
     * @param sessionID
     * @param or_id
     */
    public void orderShow(HttpUtils httpUtils, String sessionID, int or_id) {
        Hashtable<String, Object> hashParams = new Hashtable<String, Object>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", or_id);
        hashParams.put("mod", "iorder");
        hashParams.put("action", "ordershow");
        hashParams.put("sessionid", sessionID);
        hashParams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashParams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7025, this);
    }

    private void onOrderHistoryDetailResult(String response) {
        orderHistoryDetail = JsonParse.parseGetOrderHistoryDetailRes(response);
        if (orderHistoryDetail != null) {
            this.handler
                    .sendEmptyMessage(17050);
        } else {
            this.handler
                    .sendEmptyMessage(17051);
        }
    }

    /**
     * 新增order message
     *
     * @param httpUtils
     * @param sessionID
     * @param or_id
     * @param ms_u
     * @param message
     */
    public void orderMessage(HttpUtils httpUtils, String sessionID, int or_id,
            int ms_u, String message) {
        Hashtable<String, Object> hashParams = new Hashtable<String, Object>();
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("or_id", or_id);
        params.put("", ms_u);
        params.put("message", message);
        hashParams.put("mod", "iorder");
        hashParams.put("action", "ordermsg");
        hashParams.put("sessionid", sessionID);
        hashParams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashParams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");

        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7026, this);
    }

    private void onOrderMessageResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17052);
        } else {
            this.handler
                    .sendEmptyMessage(17053);
        }
    }

    /**
     * Places an order for one product of one shop directly, without going through the cart.
     * Argument names differ from the wire keys: fromflag goes out as or_paymentFlag, origin as
     * sht_origin and use_supermoney as use_member_stored. The reply under 7027 is read by
     * onAddOrderResult into orderNo.
     */
    public void addOrder(HttpUtils httpUtils, String sessionID, int to_shopid,
            int to_proid, int fromflag, int or_shipment, int u_id,
            String or_memo, String origin, String orgId, int use_supermoney,
            int superpay) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            p.put("to_shopid", to_shopid);
            p.put("to_proid", to_proid);
            p.put("or_paymentFlag", fromflag);
            p.put("or_shipment", or_shipment);
            p.put("u_id", u_id);
            p.put("or_memo", or_memo);
            p.put("sht_origin", origin);
            // "org".equals is false for a null origin, so the org id is added only when origin is
            // exactly org; a null memo or org id is dropped by put rather than sent.
            if ("org".equals(origin)) {
                p.put("", orgId);
            }
            p.put("use_member_stored", use_supermoney);
            p.put("superpay", superpay);
            params.put("mod", "itrolley");
            params.put("action", "addorder");
            params.put("sessionid", sessionID);
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);

        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7027, this);
    }

    /**
     * Writes the shared orderNo the same way onOrderNoResult does but posts 17054 or 17055, so
     * listeners can tell a direct order from a cart order by the message code.
     */
    private void onAddOrderResult(String response) {
        orderNo = JsonParse.parseGetOrderNOByShoppingCartRes(response);
        if (StringUtils.isNotEmpty(orderNo)) {
            this.handler
                    .sendEmptyMessage(17054);
        } else {
            this.handler
                    .sendEmptyMessage(17055);
        }
    }

    /**
     * Set by onNearbyShopsResult from 7000 replies, using the same parser as the 7012 and 7034
     * shop lists.
     */
    public List<ShopModel> nearbyShops;

    /**
     * Requests one page of shops for a city, with the action picked from mode and flag. All
     * variants reply under 7000, which fills nearbyShops and posts 17000 or 17001.
     */
    public void requestShopList(HttpUtils httpUtils, String cityname,
            String citycode2, String sh_name, String browse, String shopType,
            String keyword, String secondaryKeyword, String longi, String lati,
            int page, int pagesize, int mode, int flag) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", cityname);
        params.put("sh_citycode2", citycode2);
        // Only mode 1 sends the search fields, and under different key names: sh_name stays,
        // browse goes out as nearby, shopType as tradearea, keyword as rank and secondaryKeyword
        // as filtrate.
        if (mode == 1) {
            params.put("sh_name", sh_name);
            params.put("nearby", browse);
            params.put("tradearea", shopType);
            params.put("rank", keyword);
            params.put("filtrate", secondaryKeyword);
        }
        params.put("longi", longi);
        params.put("lati", lati);
        params.put("page", page);
        params.put("pagesize", pagesize);

        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        // Example: mode 0 asks for mainportalshop without search fields; mode 1 asks for
        // selectshop with them; mode 2 also asks for selectshop but sends no search fields.
        if (mode == 0) {
            hashparams.put("action", "mainportalshop");
        } else {
            hashparams.put("action", "selectshop");
        }
        // flag 5 overrides both the action and the mod chosen above, whatever mode is, so the
        // request goes out as og_shop_list.
        if (flag == 5) {
            hashparams.put("action", "og_shop_list");
            hashparams.put("mod", "");
        }
        hashparams.put("params", params);

        String paramJson = JsonParse.encryptHashTable(hashparams);

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7000, this);
    }

    private void onNearbyShopsResult(String response) {
        nearbyShops = JsonParse.parseGetBusinessShopListRes(response);
        if (nearbyShops != null) {
            this.handler.sendEmptyMessage(17000);
        } else {
            this.handler.sendEmptyMessage(17001);
        }
    }

    /**
     * 自建目录
     */
    public ShopCustomCatalogModel customCatalog;

    /**
     * Requests the custom catalog for productId. The reply under 7029 fills customCatalog and
     * posts 17058 or 17059.
     */
    public void getCustomCatalog(HttpUtils httpUtils, int productId) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", productId);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "iproduct");
        hashparams.put("action", "getcustomcatalog");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7029, this);
    }

    private void onCustomCatalogResult(String response) {
        customCatalog = JsonParse.parseGetCustomCatalogRes(response);
        if (customCatalog != null) {
            this.handler
                    .sendEmptyMessage(17058);
        } else {
            this.handler
                    .sendEmptyMessage(17059);
        }
    }

    /**
     * 自建目录商品
     */
    public List<ShopCatalogProductModel> shopCatalogProducts;

    /**
     * Reached through case 7030 only when errorCode is 10. It fills shopCatalogProducts and posts
     * 17060 or 17061.
     */
    private void onShopCatalogProductsResult(final String response) {
        shopCatalogProducts = JsonParse
                .parseGetShopCatalogProductListRes(response);
        if (shopCatalogProducts != null) {
            this.handler
                    .sendEmptyMessage(17060);
        } else {
            this.handler
                    .sendEmptyMessage(17061);
        }
    }

    /**
     * Reached through case 7030 only when errorCode is 11. It parses with the same method as
     * onShopCatalogProductsResult but stores into shopCatalogProductsAlt and posts 17062 or 17063,
     * so the two results do not overwrite each other.
     */
    private void onShopCatalogProductsAltResult(final String response) {
        shopCatalogProductsAlt = JsonParse
                .parseGetShopCatalogProductListRes(response);
        if (shopCatalogProductsAlt != null) {
            this.handler
                    .sendEmptyMessage(17062);
        } else {
            this.handler
                    .sendEmptyMessage(17063);
        }
    }

    public List<ShopCatalogProductModel> shopCatalogProductsAlt;

    public List<MainBusinessTypesModel> mainBusinessTypes;

    /**
     * Requests the main-page categories for a city code under 7031. Like getTrade and areaList, it
     * leaves the HttpUtils cache setting unchanged.
     */
    public void mainPortal(HttpUtils httpUtils, String citycode) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", citycode);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        hashparams.put("action", "mainportal");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7031, this);
    }

    /**
     * 获取主页图标分类
     *
     * @param response
     */
    private void onMainBusinessTypesResult(String response) {
        // A null list posts 17065. Otherwise 17064 is posted and mainBusinessTypes holds the
        // parsed categories.
        mainBusinessTypes = JsonParse.parseGetMainBusinessTypesListRes(response);
        if (mainBusinessTypes != null) {
            this.handler
                    .sendEmptyMessage(17064);
        } else {
            this.handler
                    .sendEmptyMessage(17065);
        }
    }

    /**
     * 获取城市交易区域列表
     *
     * @param httpUtils
     * @param citycode2
     * @param ap_code
     */
    public void cityTradeAreaList(HttpUtils httpUtils, String citycode2,
            String ap_code) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", citycode2);
        params.put("ap_code", ap_code);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        hashparams.put("action", "citytradearea");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7033, this);
    }

    /**
     * 商圈列表
     */
    public CityTradeAreaModel cityTradeArea;

    /**
     * 市商圈返回结果
     *
     * @param response
     */
    private void onCityTradeAreaResult(String response) {
        cityTradeArea = JsonParse.parseCityTradeAreaModelRes(response);
        if (cityTradeArea != null) {
            this.handler
                    .sendEmptyMessage(17068);
        } else {
            this.handler
                    .sendEmptyMessage(17069);
        }
    }

    /**
     * 我們都喜愛分頁
     */
    public List<ShopModel> tradeAreaShops;

    /**
     * Requests one page of related shops for shopId in a city, with the position as strings. The
     * reply under 7034 is parsed like the other shop lists into tradeAreaShops.
     */
    public void youLoveShop(HttpUtils httpUtils, String cityname,
            int shopId, String citycode2, String longi, String lati,
            int page, int pagesize) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cityname", cityname);
        params.put("sh_citycode2", citycode2);
        params.put("shopId", shopId);
        params.put("lati", lati);
        params.put("longi", longi);
        params.put("page", page);
        params.put("pagesize", pagesize);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        hashparams.put("action", "youloveshop");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7034, this);
    }

    private void onTradeAreaShopsResult(String response) {
        tradeAreaShops = JsonParse.parseGetBusinessShopListRes(response);
        if (tradeAreaShops != null) {
            this.handler
                    .sendEmptyMessage(17070);
        } else {
            this.handler
                    .sendEmptyMessage(17071);
        }
    }

    public ServiceCatalogModel serviceCatalog;

    /**
     * Requests the city-wide service catalog under mod index. The reply under 7036 fills
     * serviceCatalog and, on success, posts 17072 carrying the raw response.
     */
    public void getServiceCatalog(HttpUtils httpUtils, String citycode) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", citycode);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "index");
        hashparams.put("action", "get_service_catalog");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7036, this);
    }

    /**
     * 全市服务分类
     */
    private void onServiceCatalogResult(String response) {
        serviceCatalog = JsonParse.parseGetServiceCatalogListRes(response);
        if (serviceCatalog != null) {
            this.handler
                    .obtainMessage(
                            17072,
                            response).sendToTarget();
        } else {
            this.handler
                    .sendEmptyMessage(17073);
        }
    }

    /**
     * Filled by onUserAddressListResult from 7035 replies; a failed parse sets it to null.
     */
    public List<ShopUserAddressModel> userAddressList;

    /**
     * Sends only the envelope with sessionid and no params map, so the server identifies the user
     * from the session alone. The reply under 7035 posts 17076 or 17077.
     */
    public void userAddressList(HttpUtils httpUtils, String sessionID) {
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "member_post");
        hashparams.put("action", "show");
        hashparams.put("sessionid", sessionID);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7035, this);
    }

    /**
     * 获取用户收货地址列表
     *
     * @param response
     */
    private void onUserAddressListResult(String response) {
        userAddressList = JsonParse.parseGetReceiveByMemberIdRes(response);
        if (userAddressList != null) {
            this.handler
                    .sendEmptyMessage(17076);
        } else {
            this.handler
                    .sendEmptyMessage(17077);
        }
    }

    /**
     * 新增用户收货地址
     *
     * @param httpUtils
     * @param sessionID
     * @param userAddress
     */
    public void addUserAddress(HttpUtils httpUtils, String sessionID,
            ShopUserAddressModel userAddress) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("mp_name", userAddress.getMp_name());
        params.put("mp_phone", userAddress.getMp_phone());
        params.put("mp_addr", userAddress.getMp_addr());
        params.put("mp_postcode", userAddress.getMp_postcode());
        params.put("mp_citycode1",
                userAddress.getMp_citycode1());
        params.put("mp_cityname1",
                userAddress.getMp_cityname1());
        params.put("mp_citycode2",
                userAddress.getMp_citycode2());
        params.put("mp_cityname2",
                userAddress.getMp_cityname2());
        params.put("mp_citycode3",
                userAddress.getMp_citycode3());
        params.put("mp_cityname3",
                userAddress.getMp_cityname3());
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "member_post");
        hashparams.put("action", "add");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7037, this);
    }

    private void onAddUserAddressResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17074);
        } else {
            this.handler
                    .sendEmptyMessage(17075);
        }
    }

    /**
     * 编辑用户收货地址
     *
     * @param httpUtils
     * @param sessionID
     * @param userAddress
     */
    public void updateUserAddress(HttpUtils httpUtils, String sessionID,
            ShopUserAddressModel userAddress) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", userAddress.getMp_id());
        params.put("mp_name", userAddress.getMp_name());
        params.put("mp_phone", userAddress.getMp_phone());
        params.put("mp_area", userAddress.getMp_area());
        params.put("mp_addr", userAddress.getMp_addr());
        params.put("mp_postcode", userAddress.getMp_postcode());
        params.put("mp_citycode1",
                userAddress.getMp_citycode1());
        params.put("mp_cityname1",
                userAddress.getMp_cityname1());
        params.put("mp_citycode2",
                userAddress.getMp_citycode2());
        params.put("mp_cityname2",
                userAddress.getMp_cityname2());
        params.put("mp_citycode3",
                userAddress.getMp_citycode3());
        params.put("mp_cityname3",
                userAddress.getMp_cityname3());
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "member_post");
        hashparams.put("action", "update");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7038, this);
    }

    private void onUpdateUserAddressResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17078);
        } else {
            this.handler
                    .sendEmptyMessage(17079);
        }
    }

    /**
     * Deletes one saved address by mp_id for the session. The reply under 7039 posts 17080 or
     * 17081 from parseShopSimpleRes.
     */
    public void deleteUserAddress(HttpUtils httpUtils, String sessionID,
            int mp_id) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", mp_id);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "member_post");
        hashparams.put("action", "delete");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7039, this);
    }

    private void onDeleteUserAddressResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17080);
        } else {
            this.handler
                    .sendEmptyMessage(17081);
        }
    }

    /**
     * Sends a list of order ids as the JSON array or_id_list to obtain an order number. The reply
     * under 7041 is stored in the shared orderNo and posts 17084 or 17085.
     */
    public void orderTurnPayment(HttpUtils httpUtils, String sessionID,
            List<Integer> command_ids) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            JSONArray jsonArray = new JSONArray(command_ids);
            p.put("or_id_list", jsonArray);
            params.put("mod", "iorder");
            params.put("action", "orderturnpayment");
            params.put("sessionid", sessionID);
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7041, this);
    }

    private void onOrderTurnPaymentResult(String response) {
        orderNo = JsonParse.parseGetOrderNOByShoppingCartRes(response);
        if (StringUtils.isNotEmpty(orderNo)) {
            this.handler
                    .sendEmptyMessage(17084);
        } else {
            this.handler
                    .sendEmptyMessage(17085);
        }
    }

    /**
     * Set by onUploadCommentImageResult from 7042 replies to uploadShopImage; a non-empty value is
     * the only success signal.
     */
    public String commentImageUrl;

    /**
     * Uploads an image for am_id. The image string goes as its own ImageData body parameter,
     * outside the encrypted data payload. The reply under 7042 fills commentImageUrl.
     */
    public void uploadShopImage(HttpUtils httpUtils, String sessionID,
            int am_id, String bitmapString) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", am_id);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "ishop");
        hashparams.put("action", "upload_shopimg");
        hashparams.put("sessionid", sessionID);
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("ImageData", bitmapString);
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7042, this);
    }

    private void onUploadCommentImageResult(String response) {
        commentImageUrl = JsonParse.parseUploadShopCommentImageRes(response);
        if (StringUtils.isNotEmpty(commentImageUrl)) {
            this.handler
                    .sendEmptyMessage(17086);
        } else {
            this.handler
                    .sendEmptyMessage(17087);
        }
    }

    public List<Advertisement> homeAds;

    /**
     * Requests the top home-page ads for citycode2. The reply under 7043 fills homeAds and posts
     * 2005 with the raw response on success.
     */
    public void getAdIndexTop(HttpUtils httpUtils, String citycode2) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", "0");
        params.put("citycode", citycode2);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "index");
        hashparams.put("action", "get_ad_index_top_v2");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7043, this);
    }

    /**
     * 首页广告
     *
     * @param response
     */
    private void onHomeAdsResult(String response) {
        homeAds = JsonParse.parseGetHomeAdsListRes(response);
        if (homeAds != null) {
            // Uses 2005 and 2006 rather than the 17xxx range the other handlers use, so listeners
            // for home ads must watch those codes instead.
            this.handler.obtainMessage(2005, response).sendToTarget();
        } else {
            this.handler.sendEmptyMessage(2006);
        }
    }

    /**
     * Requests the shop list for shopId and sh_citycode2 under 7046. The reply is parsed by
     * parseGetShopFenDianListRes into fenDianShops.
     */
    public void myShopList(HttpUtils httpUtils, int shopId,
            String sh_citycode2) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("", shopId);
        params.put("sh_citycode2", sh_citycode2);
        Hashtable<String, Object> hashparams = new Hashtable<String, Object>();
        hashparams.put("mod", "icatalog");
        hashparams.put("action", "myshoplist");
        hashparams.put("params", params);
        String paramJson = JsonParse.encryptHashTable(hashparams);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7046, this);
    }

    public List<ShopModel> fenDianShops;

    private void onMyShopListResult(String response) {
        fenDianShops = JsonParse.parseGetShopFenDianListRes(response);
        if (fenDianShops != null) {
            this.handler
                    .sendEmptyMessage(17092);
        } else {
            this.handler
                    .sendEmptyMessage(17093);
        }
    }


    /**
     * Deletes order or_id with a reason. A null reason is dropped from the JSON by put. The reply
     * under 7044 keeps no model and posts 17088 or 17089.
     */
    public void deleteOrder(HttpUtils httpUtils, String sessionID, int or_id,
            String or_deleteReason) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            p.put("", or_id);
            p.put("or_deleteReason", or_deleteReason);
            params.put("mod", "iorder");
            params.put("action", "delete_order");
            params.put("sessionid", sessionID);
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7044, this);
    }

    /**
     * 删除订单返回
     *
     * @param response
     */
    private void onDeleteOrderResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17088);
        } else {
            this.handler
                    .sendEmptyMessage(17089);
        }
    }

    public List<PcaModel> pcaList;

    /**
     * Requests the areas under ap_code at ap_level for the session. It does not reset the cache
     * expiry. The reply under 7045 fills pcaList and posts 17090 with the raw response on success.
     */
    public void areaList(HttpUtils httpUtils, String sessionid, String ap_code,
            int ap_level) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject paramsJsonObject = new org.json.JSONObject();
            paramsJsonObject.put("ap_code", ap_code);
            paramsJsonObject.put("ap_level", ap_level);
            params.put("mod", "iarea_partition");
            params.put("action", "arealist");
            params.put("sessionid", sessionid);
            params.put("params", paramsJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7045, this);
    }



    /**
     * 地址返回
     *
     * @param response
     */
    private void onPcaListResult(String response) {
        pcaList = JsonParse.parseGetPcaListRes(response);
        if (pcaList != null) {
            this.handler.obtainMessage(17090, response).sendToTarget();
        } else {
            this.handler.sendEmptyMessage(17091);
        }
    }

    /**
     * Filled by onUpdateNumBeforeAddOrderResult from 7047 replies to updateNumBeforeAddOrder.
     */
    public BuyProductDirectBeforeChangeNumModel buyDirectResult;

    /**
     * Sends a product, its spec and order settings in one step before a direct order. flag goes
     * out as or_paymentFlag and use_supermoney as use_member_stored. The reply under 7047 fills
     * buyDirectResult.
     */
    public void updateNumBeforeAddOrder(HttpUtils httpUtils, String sessionID,
            int em_id, int sp_id, int sht_number, String origin, String Orgid,
            int flag, int or_shipment, int u_id, int use_supermoney,
            int superpay) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            p.put("em_id", em_id);
            p.put("sp_id", sp_id);
            p.put("sht_model", sht_number);
            p.put("sht_origin", origin);

            // As in addOrder, og_id is added only when origin equals org exactly; a null origin
            // skips it.
            if ("org".equals(origin)) {
                p.put("og_id", Orgid);
            }

            p.put("or_paymentFlag", flag);
            p.put("or_shipment", or_shipment);
            p.put("u_id", u_id);
            p.put("use_member_stored", use_supermoney);
            p.put("superpay", superpay);
            params.put("mod", "itrolley");
            params.put("action",
                    "updatenumcar_before_addorder");
            params.put("sessionid", sessionID);
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7047, this);
    }

    /**
     * 直接购买
     *
     * @param response
     */
    private void onUpdateNumBeforeAddOrderResult(String response) {
        buyDirectResult = JsonParse
                .parseBuyProductDirectBeforeChangeNumRes(response);
        if (buyDirectResult != null) {
            this.handler
                    .sendEmptyMessage(17098);
        } else {
            this.handler
                    .sendEmptyMessage(17099);
        }
    }

    /**
     * Marks order or_id as finished for the session. The reply under 7049 posts 17100 or 17101
     * with no model kept.
     */
    public void finishOrder(HttpUtils httpUtils, String sessionID, int or_id) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            p.put("", or_id);
            params.put("mod", "iorder");
            params.put("action", "finishorder");
            params.put("sessionid", sessionID);
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7049, this);
    }

    /**
     * 结束订单
     *
     * @param response
     */
    private void onFinishOrderResult(String response) {
        if (JsonParse.parseShopSimpleRes(response)) {
            this.handler
                    .sendEmptyMessage(17100);
        } else {
            this.handler
                    .sendEmptyMessage(17101);
        }
    }

    public List<BusinessTypeItemModel> businessTypeTopList;

    /**
     * Sends only mod and action, with neither params nor sessionid. The reply under 7050 fills
     * businessTypeTopList and posts 17102 or 17103.
     */
    public void ogShopTrade(HttpUtils httpUtils) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("mod", "");
            params.put("action", "og_shop_trade");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, httpUtils,
                7050, this);
    }

    /**
     * 所有分类
     *
     * @param response
     */
    private void onOgShopTradeResult(String response) {
        businessTypeTopList = JsonParse.parseGetBusinessTypeTopListRes(response);
        if (businessTypeTopList != null) {
            this.handler.sendEmptyMessage(17102);
        } else {
            this.handler.sendEmptyMessage(17103);
        }
    }

    public ADSplashModel adSplash;

    /**
     * Requests the splash ad for the given city names with fixed citycode and extra values. The
     * reply under 7051 fills adSplash and posts 17104 or 17105.
     */
    public void getAdSplash(HttpUtils utils, String cityname2,
            String cityname3) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            org.json.JSONObject p = new org.json.JSONObject();
            p.put("cityname2", cityname2);
            p.put("cityname3", cityname3);
            p.put("citycode", "");
            p.put("", "0");
            params.put("mod", "index");
            params.put("action", "get_ad_splash_v2");
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramJson = JsonParse.encryptJson(params);
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        utils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("", rp, utils,
                7051, this);
    }

    /**
     * 闪屏广告
     *
     * @param response
     */
    private void onAdSplashResult(String response) {
        adSplash = JsonParse.parseGetADSplashV2Res(response);
        if (adSplash != null) {
            this.handler.sendEmptyMessage(17104);
        } else {
            this.handler.sendEmptyMessage(17105);
        }
    }

    public List<CargoodsHotRecommendModel> hotRecommendList;

    /**
     * 获取热门推荐货物
     *
     * @param utils
     * @param pageindex
     * @param pagesize
     */
    public void getHotRecommend(HttpUtils utils, int pageindex, int pagesize) {
        JSONObject params = new JSONObject();
        try {
            JSONObject p = new JSONObject();
            p.put("pageindex", pageindex);
            p.put("pagesize", pagesize);

            params.put("mod", "icargoods");
            params.put("action", "cargoods_hot_recommend");
            params.put("params", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The only request in this class sent without encryption. The JSON text goes out as is
        // through sendPlain instead of sendEncrypted, so switching it to encrypted form means
        // changing both lines together.
        String paramJson = params.toString();
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("client", "android");
        rp.addBodyParameter("data", paramJson);
        utils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendPlain("", rp, utils, 7052, this);
    }

    /**
     * 热门推荐
     *
     * @param response
     */
    private void onHotRecommendResult(String response) {
        hotRecommendList = JsonParse.parseCargoodsHotRecommendListRes(response);
        if (hotRecommendList != null) {
            this.handler.sendEmptyMessage(17106);
        } else {
            this.handler.sendEmptyMessage(17107);
        }
    }


    /**
     * Receives each reply with the request code its sender passed to HttpSenderUtils. Each case
     * hands the raw response to one handler and returns. errorCode is ignored except in case 7030,
     * and a code with no case is dropped without any message.
     */
    @Override
    public void handleHttpResponse(final String response, final int errorCode,
            final int requestCode) {
        switch (requestCode) {
            case 7000: {// 商家列表
                onNearbyShopsResult(response);
                return;
            }
            case 7001: {// 产品列表
                onProductListResult(response);
                return;
            }
            case 7002: {// 产品详情
                onProductInfoResult(response);
                return;
            }
            case 7003: {// 加入购物车
                onAddCartResult(response);
                return;
            }
            case 7004: {// 获取购物车产品数量
                onCartCountResult(response);
                return;
            }
            case 7005: {// 获取购物车列表
                onCartListResult(response);
                return;
            }
            case 7006: {// 修改购物车列表
                onUpdateCartResult(response);
                return;
            }
            case 7007: {// 获取订单号
                onOrderNoResult(response);
                return;
            }
            case 7008: {// 开始支付业务
                onStartPaymentResult(response);
                return;
            }
            case 7009: {// 订单支付结果验证
                onVerifyPaymentResult(response);
                return;
            }
            // Replies from waitFinishPayment and from both get…PayState senders all arrive here,
            // because all three send under 7010.
            case 7010: {// 订单支付轮询
                onWaitFinishPaymentResult(response);
                return;
            }
            case 7011: {
                onPayStateResult(response);
                return;
            }
            case 7012: {// 获取商家列表
                onBusinessShopListResult(response);
                return;
            }
            case 7013: {// 获取商家详细信息
                onBusinessShopInfoResult(response);
                return;
            }
            case 7014: {// 获取商家分类
                onBusinessTypeListResult(response);
                return;
            }
            case 7015: {
                onNoOpResult(response);
                return;
            }
            case 7016: { // 评论列表
                onCommentInfoResult(response);
                return;
            }

            case 7017: { // 新增评论
                onAddCommentResult(response);
                return;
            }

            case 7018: {
                onUnusedResult(response);
                return;
            }
            case 7019: {
                onDisabledResult(response);
                return;
            }
            case 7020: {// 获取订单历史分页列表
                onOrderListResult(response);
                return;
            }

            case 7021: {// 删除购物车商品结果
                onShopSimpleResult(response);
                return;
            }
            case 7022: { // 获取店铺中的商品列表
                onCustomCatalogProductsResult(response);
                return;
            }

            case 7023: {
                onStatusResult(response);
                return;
            }

            case 7024: { // 统计店铺订单状态的数量
                onShopStatisticsResult(response);
                return;
            }

            case 7025: { // 获取特定id的订单信息
                onOrderHistoryDetailResult(response);
                return;
            }

            case 7026: { // 新增订单留言
                onOrderMessageResult(response);
                return;
            }

            case 7027: { // 生成普通订单
                onAddOrderResult(response);
                return;
            }

            case 7029: {// 自建目录
                onCustomCatalogResult(response);
                return;
            }

            // Here errorCode picks the target list: 10 fills shopCatalogProducts, 11 fills
            // shopCatalogProductsAlt, and any other value drops the reply without posting
            // anything.
            case 7030: { // 获取自定义产品目录
                if (errorCode == 10) {
                    onShopCatalogProductsResult(response);
                    return;
                }
                if (errorCode == 11) {
                    onShopCatalogProductsAltResult(response);
                }
                return;
            }

            case 7031: { // 获取主页图标分类
                onMainBusinessTypesResult(response);
                return;
            }

            case 7033: {// 获取城市交易区域列表
                onCityTradeAreaResult(response);
                return;
            }

            case 7034: {// 我们都喜欢店铺
                onTradeAreaShopsResult(response);
                return;
            }

            case 7035: { // 获取用户收货地址列表
                onUserAddressListResult(response);
                return;
            }

            case 7036: {
                onServiceCatalogResult(response);
                return;
            }

            case 7037: { // 新增收货地址
                onAddUserAddressResult(response);
                return;
            }

            case 7038: { // 编辑收货地址
                onUpdateUserAddressResult(response);
                return;
            }

            case 7039: { // 删除收货地址
                onDeleteUserAddressResult(response);
                return;
            }

            case 7041: { // 订单转支付
                onOrderTurnPaymentResult(response);
                return;
            }

            case 7042: { // 上传店铺图片
                onUploadCommentImageResult(response);
                return;
            }
            case 7043: { // 获取首页广告
                onHomeAdsResult(response);
                return;
            }

            case 7044: { // 删除订单
                onDeleteOrderResult(response);
                return;
            }
            case 7045: {
                onPcaListResult(response);
                return;
            }

            case 7046: { // 我的店铺列表
                onMyShopListResult(response);
                return;
            }

            case 7047: {
                onUpdateNumBeforeAddOrderResult(response);
                return;
            }

            case 7048: {
                onConfirmCartResult(response);
                return;
            }
            case 7049: {
                onFinishOrderResult(response);
                return;
            }
            case 7050: {// 获取所有分类
                onOgShopTradeResult(response);
                return;
            }
            case 7051: {// 闪屏广告
                onAdSplashResult(response);
                return;
            }
            case 7052: {// 热门推荐
                onHotRecommendResult(response);
                return;
            }
        }
    }

    /**
     * 产品列表url返回
     *
     * @param response
     */
    private void onProductListResult(final String response) {

        // Success posts 170021 and a null list posts 170022, so listeners for the product list
        // watch those codes rather than the 17xxx ones.
        productList = JsonParse.parseGetServerProductListRes(response);
        if (productList != null) {
            this.handler
                    .sendEmptyMessage(170021);
        } else {
            this.handler
                    .sendEmptyMessage(170022);
        }
    }

    /**
     * 错误处理
     *
     * @param errorCode
     */
    @Override
    public void handleAllError(final int errorCode) {
        super.handleAllError(errorCode);
        switch (errorCode) {

        }
    }

    @Override
    public void clear() {
    }

    /**
     * Cancels only the handle stored by the latest sender. Result fields and messages already
     * posted are left as they are.
     */
    @Override
    public void stopRequest() {
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }
}
