/*
 * Converts the server's responses into the app's domain models, and wraps request and response
 * text in AES through AesCrypto; one method reads an XML update description with a pull parser
 * instead. Most JSON parsers follow one shape: read the integer code, build the result on 1, and
 * return null quietly on 2. For other codes they post message 1004, carrying the server's text, to
 * the handler reached through BaseJsonParse, while exceptions post 1002 and return whatever had
 * been assigned, often null. A null return can therefore mean either no data or failure, and only
 * the handler messages tell the two apart. The encrypt and decrypt helpers share the static
 * AppConfig.keySetupMode, which picks a key step before each cipher call and can be reset by
 * either helper.
 */
package com.garlebex.qysmartcity.base;

import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.ADSplashModel;
import com.garlebex.qysmartcity.domain.AddBankCardWaittingModel;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.Advertisement;
import com.garlebex.qysmartcity.domain.AnnualFeeDetailModel;
import com.garlebex.qysmartcity.domain.AnnualFeeModel;
import com.garlebex.qysmartcity.domain.BankCardModel;
import com.garlebex.qysmartcity.domain.BankInfoModel;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;
import com.garlebex.qysmartcity.domain.BuyProductDirectBeforeChangeNumModel;
import com.garlebex.qysmartcity.domain.CanYinCatalogModel;
import com.garlebex.qysmartcity.domain.CanYinProductModel;
import com.garlebex.qysmartcity.domain.CargoodsHotRecommendModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaItemModel;
import com.garlebex.qysmartcity.domain.CityTradeAreaModel;
import com.garlebex.qysmartcity.domain.CutPriceModel;
import com.garlebex.qysmartcity.domain.GroupBusinessModel;
import com.garlebex.qysmartcity.domain.GroupCatalogModel;
import com.garlebex.qysmartcity.domain.GroupDetailModel;
import com.garlebex.qysmartcity.domain.GroupModel;
import com.garlebex.qysmartcity.domain.GroupShopPruductDetailModel;
import com.garlebex.qysmartcity.domain.GroupShopPruductListModel;
import com.garlebex.qysmartcity.domain.InsteadPayModel;
import com.garlebex.qysmartcity.domain.LoginModel;
import com.garlebex.qysmartcity.domain.MainBusinessTypesModel;
import com.garlebex.qysmartcity.domain.MarketBusinessModel;
import com.garlebex.qysmartcity.domain.MarketCatalogModel;
import com.garlebex.qysmartcity.domain.MarketDetailModel;
import com.garlebex.qysmartcity.domain.MarketModel;
import com.garlebex.qysmartcity.domain.MyCouponForOrderModel;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.domain.OrderHistoryDetailModel;
import com.garlebex.qysmartcity.domain.OrderHistoryModel;
import com.garlebex.qysmartcity.domain.PCAListModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.ProductInfoModel;
import com.garlebex.qysmartcity.domain.ProductModel;
import com.garlebex.qysmartcity.domain.PushMessageDetailModel;
import com.garlebex.qysmartcity.domain.PushMessageModel;
import com.garlebex.qysmartcity.domain.SearchPCAModel;
import com.garlebex.qysmartcity.domain.SecondKillModel;
import com.garlebex.qysmartcity.domain.ServiceCatalogModel;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.domain.SharedCutPriceModel;
import com.garlebex.qysmartcity.domain.ShopCatalogProductModel;
import com.garlebex.qysmartcity.domain.ShopCouponModel;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogItemModel;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogModel;
import com.garlebex.qysmartcity.domain.ShopDiscountModel;
import com.garlebex.qysmartcity.domain.ShopFoodAndTypeModel;
import com.garlebex.qysmartcity.domain.ShopFoodModel;
import com.garlebex.qysmartcity.domain.ShopFoodTypeModel;
import com.garlebex.qysmartcity.domain.ShopFreightModel;
import com.garlebex.qysmartcity.domain.ShopGroupDiscountModel;
import com.garlebex.qysmartcity.domain.ShopGroupFirstDiscountModel;
import com.garlebex.qysmartcity.domain.ShopGroupModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.domain.ShopServerAreaModel;
import com.garlebex.qysmartcity.domain.ShopServerTimeModel;
import com.garlebex.qysmartcity.domain.ShopStatisticsModel;
import com.garlebex.qysmartcity.domain.ShopStoredModel;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.domain.ShopingCartWaitFinishPaymentModel;
import com.garlebex.qysmartcity.domain.ShoppingCartAllInfoModel;
import com.garlebex.qysmartcity.domain.ShoppingCartConfirmAllInfoModel;
import com.garlebex.qysmartcity.domain.ShoppingCartCountModel;
import com.garlebex.qysmartcity.domain.ShoppingCartModel;
import com.garlebex.qysmartcity.domain.ShoppingCartPaymentModel;
import com.garlebex.qysmartcity.domain.ShoppingCartTypeModel;
import com.garlebex.qysmartcity.domain.UpdateInfo;
import com.garlebex.qysmartcity.domain.UpdateShoppingCartModel;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.domain.WXPAYParameterModel;
import com.garlebex.qysmartcity.domain.WXPay_finishOrderModel;
import com.garlebex.qysmartcity.util.AesCrypto;
import com.garlebex.qysmartcity.util.AppInfoUtils;
import com.garlebex.qysmartcity.util.DateUtils2;
import com.garlebex.qysmartcity.util.JsonUtils;
import com.garlebex.qysmartcity.util.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every member is static and no instance state is kept, so results go back through return values
 * and problems through messages posted to the shared handler.
 */
public class JsonParse extends BaseJsonParse {
    /**
     * Used only as the log tag for the plaintext JSON that encryptHashTable and encryptJson log.
     */
    private final static String TAG = "JsonParse";

    /**
     * Returns null for null or empty input without posting anything. AppConfig.keySetupMode decides
     * the step run before decrypting. 0 calls AppInfoUtils.prepare. 1 calls AppInfoUtils.restore
     * and then resets the index to 0, so restore runs once and the next call goes back to prepare.
     * Any other value runs neither. A failed decrypt posts 1006 and returns null.
     */
    public static String decryptResponse(String result) {
        String res = null;
        if (StringUtils.isNotEmpty(result)) {
            try {
                // The mode is read again on every call, so a value stored into
                // AppConfig.keySetupMode elsewhere takes effect at the next encrypt or decrypt
                // from either helper.
                if (0 == AppConfig.keySetupMode) {
                    AppInfoUtils.prepare();
                } else if (1 == AppConfig.keySetupMode) {
                    // If restore throws, the reset below is skipped and the mode stays 1, so the
                    // next call of either helper runs restore again.
                    AppInfoUtils.restore();
                    // encrypt performs the same reset, so setting the mode to 1 once causes a
                    // single restore in total, in whichever of the two helpers runs first.
                    AppConfig.keySetupMode = 0;
                }
                // prepare and restore sit inside the try, so a failure in either is caught here
                // too; AesCrypto.decrypt is then skipped and the result stays null.
                res = AesCrypto.decrypt(result);
            } catch (Exception e) {
                // Only the what-value is posted and the exception goes to the stack trace alone,
                // so a receiver cannot tell a key-step failure from a decrypt failure.
                handler.sendEmptyMessage(1006);
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The outgoing counterpart of decryptResponse, with the same keySetupMode handling. A failure
     * posts 1005 instead of 1006 and returns null.
     */
    public static String encrypt(String result) {
        String res = null;
        if (StringUtils.isNotEmpty(result)) {
            try {
                if (0 == AppConfig.keySetupMode) {
                    AppInfoUtils.prepare();
                } else if (1 == AppConfig.keySetupMode) {
                    // Resets the shared mode exactly as decryptResponse does, so after a restore
                    // here the next decryptResponse call goes straight to prepare.
                    AppInfoUtils.restore();
                    AppConfig.keySetupMode = 0;
                }
                // Reached only after the key step succeeded; an exception here or in the key step
                // posts 1005 below and leaves the result null.
                res = AesCrypto.encrypt(result);
            } catch (Exception e) {
                handler.sendEmptyMessage(1005);
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Serialises the table through JsonUtils, logs that JSON at debug level under TAG and passes
     * it to encrypt, so it returns null in the same cases encrypt does. A Hashtable cannot hold
     * null keys or values, so absent parameters must be left out of ht rather than stored as null.
     */
    public static String encryptHashTable(Hashtable<String, Object> ht) {
        String json = JsonUtils.toJson(ht).toString();
        LogUtils.debug(TAG, "JSON-ht----------------------------------------------" + json);
        return encrypt(json);
    }

    /**
     * Takes the same path as encryptHashTable for a JSONObject the caller has already built: the
     * text is logged in plain form, then encrypted, and null comes back on empty text or a cipher
     * failure.
     */
    public static String encryptJson(JSONObject jsonObject) {
        String json = jsonObject.toString();
        LogUtils.debug(TAG, "JSON----------------------------------------------" + json);
        return encrypt(json);
    }

    /**
     * Reduces a response to success or failure, and only code 1 gives true. Other codes post 1004
     * with the "result" text, which optString turns into an empty string when the key is absent.
     * Malformed JSON, or a missing or non-numeric code, posts 1002 instead. Both failure paths
     * return false, so a caller that must tell them apart has to watch the handler.
     */
    public static boolean parseSimpleRes(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            if (1 == code)
                return true;
            else {
                String msg = obj.optString("result");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        // Reached after either failure post; the success case has already returned above.
        return false;
    }

    /**
     * Behaves like parseSimpleRes, except that the failure text is read from "msg" instead of
     * "result", for responses that carry their error text under that key.
     */
    public static boolean parseShopSimpleRes(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            if (1 == code) {
                return true;
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析版本更新信息
     *
     * @param streamRes 解析Url获得的InputStream
     * @return 版本信息，流为空时为null
     */
    public static UpdateInfo parseUpdateVersionRes(InputStream streamRes) {
        // Stays null only when the stream is null or setting up the parser throws. The model is
        // created before the event loop, so an error later in the document returns a partly filled
        // UpdateInfo.
        UpdateInfo updateInfo = null;
        try {
            if (streamRes != null) {
                // 获得pull解析器对象
                XmlPullParser parser = Xml.newPullParser();
                // 指定解析的文件和编码格式
                parser.setInput(streamRes, "utf-8");

                // The first event is START_DOCUMENT, which the switch below steps over without
                // action.
                int eventType = parser.getEventType(); // 获得事件类型

                updateInfo = new UpdateInfo();

                // Tags are matched by name at any depth, so a second version, url or description
                // element further on overwrites the value read earlier; all other elements are
                // ignored.
                while (eventType != XmlPullParser.END_DOCUMENT) {

                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT: // 文档开始事件
                            break;
                        case XmlPullParser.START_TAG: // 标签开始事件
                            if ("version".equals(parser.getName())) {
                                // nextText returns the element's text and leaves the parser on the
                                // matching end tag, which the parser.next() at the bottom of the
                                // loop then steps past.
                                String version = parser.nextText();
                                updateInfo.setVersion(version);
                            } else if ("url".equals(parser.getName())) {
                                String url = parser.nextText();
                                updateInfo.setUrl(url);
                            } else if ("description".equals(parser.getName())) {
                                String description = parser.nextText();
                                updateInfo.setDescription(description);
                            }
                            break;
                        default:
                            break;
                    }

                    // Advances one event per pass. A document with none of the three tags still
                    // yields a non-null UpdateInfo whose fields were never set.
                    eventType = parser.next();
                }
            }
        } catch (Exception e) {
            // Unlike the JSON parsers, this path posts no handler message. The stream is not
            // closed here either, so closing it stays with the caller.
            e.printStackTrace();
        }
        return updateInfo;
    }

    /**
     * 解析客户端Android异常信息
     */
    public static boolean parseClientExceptionAndroidRes(String httpStringRes) {
        // Delegates unchanged, so the failure text is taken from "result" and the boolean follows
        // parseSimpleRes's rules.
        return parseSimpleRes(httpStringRes);
    }

    /**
     * 解析通过会员id获取会员信息Json
     */
    public static UserMode parseGetUserInfoRes(String httpStringRes) {
        // 服务器请求成功
        UserMode userModeData = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(httpStringRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                // getJSONObject throws when data is absent or not an object, which sends even a
                // code-1 response into the catch; 1002 is posted and the result is null.
                JSONObject data = obj.getJSONObject("data");
                // Gson fills UserMode's fields from keys with the same names. Keys without a
                // matching field are ignored, and fields without a key keep their defaults.
                userModeData = gson.fromJson(data.toString(), UserMode.class);
            }
            else if (404 == code) {

            } else {
                // Only codes other than 1 and 404 reach here. Code 404 returns null without any
                // message, while code 2, which most parsers treat as no data, is reported here as
                // an error with the "result" text.
                String msg = obj.optString("result");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return userModeData;
    }

    /**
     * 解析首页商家商品列表Json
     */
    public static List<ProductModel> parseGetServerProductListRes(String httpStringRes) {
        // 服务器请求成功
        List<ProductModel> productModelList = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(httpStringRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                // Created before data is read, so code 1 with an empty data array returns an empty
                // list rather than null, and a failure midway returns the products gathered up to
                // that point.
                productModelList = new ArrayList<ProductModel>();
                JSONArray data = obj.getJSONArray("data");
                // 共 几家
                for (int i = 0; i < data.length(); i++) {
                    // Each data entry groups products under "product", and all groups are
                    // flattened into one list in order, without keeping the grouping. Example:
                    // entries holding 2 and 3 products give a list of 5, with the first entry's
                    // two products first.
                    JSONArray product = data.getJSONObject(i)
                            .getJSONArray("product");
                    for (int j = 0; j < product.length(); j++) {
                        productModelList.add(gson.fromJson(product
                                .getJSONObject(j).toString(), ProductModel.class));
                    }
                }
            }
            // code==2 没商品
            else if (2 == code) {

            } else {
                // Error text comes from "msg"; code 2 above returns null without a message.
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return productModelList;
    }

    /**
     * 解析商家店铺详情Json
     */
    public static BusinessShopDetailModel parseGetBusinessShopInfoRes(String sh_ProductListRes) {
        BusinessShopDetailModel businessShopDetailModel = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(sh_ProductListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                // Replaced by the Gson result two lines down, so this empty model is returned only
                // when reading catalog or its first entry throws, together with a 1002 post.
                businessShopDetailModel = new BusinessShopDetailModel();
                JSONArray catalog = obj.getJSONArray("catalog");
                // Only the first catalog entry is used; an empty catalog array makes getJSONObject
                // throw.
                JSONObject jsonObject = catalog.getJSONObject(0);
                businessShopDetailModel = gson.fromJson(jsonObject.toString(), BusinessShopDetailModel.class);
                // getString throws when sh_image is absent, which returns the model Gson built
                // with 1002 posted. All the derived display text down to the freight lines is
                // nested under this check, so an empty sh_image leaves those fields unset.
                if (StringUtils.isNotEmpty(jsonObject.getString("sh_image"))) {
                    // The sh_image value is text that is parsed a second time as a JSON array;
                    // text that is not an array throws into the catch.
                    JSONArray array = new JSONArray(jsonObject.getString("sh_image"));
                    if (array != null && array.length() > 0) {
                        // The array is serialised again so Gson can map it through the TypeToken,
                        // whose anonymous subclass keeps the element type Sh_ImageItemModel
                        // available at runtime. An empty array leaves sh_imageList unset.
                        List<Sh_ImageItemModel> list = gson.fromJson(array.toString(), new TypeToken<List<Sh_ImageItemModel>>() {
                        }.getType());
                        businessShopDetailModel.setSh_imageList(list);
                    }
                    // The service times, already mapped by Gson, are split by sst_type into two
                    // newline-joined texts: type 1 goes to the door text and every other value, 0
                    // included, goes to the express text.
                    List<ShopServerTimeModel> shop_server_area = businessShopDetailModel.getShop_server_time();
                    StringBuilder door_ServiceTime = new StringBuilder();
                    StringBuilder express_ServiceTime = new StringBuilder();
                    if (shop_server_area != null && shop_server_area.size() > 0) {
                        for (ShopServerTimeModel timeModel : shop_server_area) {
                            String serviceTime = timeModel.getSst_serviceTime();
                            if (1 == timeModel.getSst_type()) {
                                door_ServiceTime.append(serviceTime + "\n");
                            } else {
                                express_ServiceTime.append(serviceTime + "\n");
                            }
                        }
                    }
                    // Cuts off the last character, which is the trailing newline. Example: type-1
                    // times "8:00-12:00" and "14:00-18:00" build a 23-character text and store
                    // "8:00-12:00\n14:00-18:00". A text of two characters or fewer, such as a
                    // one-character time plus its newline, is not stored.
                    if (StringUtils.isNotEmpty(door_ServiceTime.toString())) {
                        if (door_ServiceTime.toString().length() > 2) {
                            businessShopDetailModel.setDoorServiceTime(door_ServiceTime.toString().substring(0, door_ServiceTime.toString().length() - 1));
                        }
                    }
                    // The same trimming rule applies to the express times; when there are no
                    // entries of that type, the setter is not called.
                    if (StringUtils.isNotEmpty(express_ServiceTime.toString())) {
                        if (express_ServiceTime.toString().length() > 2) {
                            businessShopDetailModel.setExpressTime(express_ServiceTime.toString().substring(0, express_ServiceTime.toString().length() - 1));
                        }
                    }
                    // Service areas are split the same way, by ssa_type, but each aqp_name is
                    // followed by two spaces and nothing is trimmed. Both area texts therefore
                    // keep their trailing spaces and are stored even when empty.
                    List<ShopServerAreaModel> shop_server_distance = businessShopDetailModel.getShop_server_area();
                    StringBuilder door_ServiceArea = new StringBuilder();
                    StringBuilder express_ServiceArea = new StringBuilder();
                    if (shop_server_distance != null && shop_server_distance.size() > 0) {
                        for (ShopServerAreaModel distanceModel : shop_server_distance) {
                            String distanceStr = distanceModel.getAqp_name();
                            if (1 == distanceModel.getSsa_type()) {
                                door_ServiceArea.append(distanceStr + "  ");
                            } else {
                                express_ServiceArea.append(distanceStr + "  ");
                            }
                        }
                    }
                    businessShopDetailModel.setDoorServiceArea(door_ServiceArea.toString());
                    businessShopDetailModel.setExpressArea(express_ServiceArea.toString());
                    // Each freight entry adds exactly two lines, one built from sf_freighFee and
                    // one from sf_orderFeeFree, and each line has its own fixed wording when its
                    // value is empty or null.
                    List<ShopFreightModel> shop_freight = businessShopDetailModel.getShop_freight();
                    StringBuilder freightStr = new StringBuilder();
                    if (shop_freight != null && shop_freight.size() > 0) {
                        for (ShopFreightModel freightModel : shop_freight) {
                            String shFreight = freightModel.getSf_freighFee();
                            if (StringUtils.isNotEmpty(shFreight)) {
                                freightStr.append("运费：同城￥" + shFreight + "元\n");
                            } else {
                                freightStr.append("运费：暂无\n");
                            }
                            shFreight = freightModel.getSf_orderFeeFree();
                            if (StringUtils.isNotEmpty(shFreight)) {
                                freightStr.append("包配：订单满￥" + shFreight + "元包配\n");
                            } else {
                                freightStr.append("包配：暂无包配活动\n");
                            }
                        }
                    }
                    // Every entry appends at least two lines of several characters, so whenever
                    // shop_freight has entries the text passes the length check and only its final
                    // newline is cut.
                    if (StringUtils.isNotEmpty(freightStr.toString())) {
                        if (freightStr.toString().length() > 2) {
                            businessShopDetailModel.setShopfreight(freightStr.toString().substring(0, freightStr.toString().length() - 1));
                        }
                    }
                }
            }
            // code==2 没数据
            else if (2 == code) {
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return businessShopDetailModel;
    }

    /**
     * Maps the data array with Gson but keeps only its first product. An empty array returns null
     * without a message, just as code 2 does, so the result alone cannot tell those two cases
     * apart.
     */
    public static ProductInfoModel parseGetProductInfoRes(String sh_ProductDetailRes) {
        ProductInfoModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(sh_ProductDetailRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = obj.getJSONArray("data");
                List<ProductInfoModel> modelList = gson.fromJson(data.toString(), new TypeToken<List<ProductInfoModel>>() {
                }.getType());
                if (modelList.size() > 0) {
                    model = modelList.get(0);
                }
            }
            // code==2 没数据
            else if (2 == code) {
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Flattens the cart, grouped by shop, into three parallel structures: every cart line in one
     * list, one ShoppingCartTypeModel per shop, and for each shop the flat index of its first
     * line. Fields are copied by hand with optInt and optString, so a missing key becomes 0 or an
     * empty string instead of failing.
     */
    public static ShoppingCartAllInfoModel parseGetShoppingCartListRes(String shoppingCartListRes) {
        ShoppingCartAllInfoModel allInfoModel = null;
        try {
            JSONObject obj = new JSONObject(shoppingCartListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                allInfoModel = new ShoppingCartAllInfoModel();
                //大表
                List<ShoppingCartModel> shoppingCartAllList = new ArrayList<>();
                //商家类表
                List<ShoppingCartTypeModel> shoppingCartTypeList = new ArrayList<>();
                //商家类表每项所在的Position的List，共商家数量
                List<Integer> shoppingCartTypePositionList = new ArrayList<>();
                // Counts the cart lines seen so far and is recorded before each shop's lines are
                // added. Example: shops with 2 and 3 lines give positions [0, 2] and a 5-entry
                // line list. A shop with no lines records the same position as the shop after it.
                int allPosition = 0;

                JSONArray data = obj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject typeObject = data.getJSONObject(i);
                    ShoppingCartTypeModel typeModel = new ShoppingCartTypeModel();
                    typeModel.setSh_id(typeObject.optInt("sh_id"));
                    typeModel.setSh_name(typeObject.optString("sh_name"));
                    shoppingCartTypeList.add(typeModel);

                    shoppingCartTypePositionList.add(allPosition);

                    // A shop without its "list" array throws here; the model created above is then
                    // returned with none of its three lists attached, and 1002 is posted.
                    JSONArray list = typeObject.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        // Incremented once per line, so when a shop finishes it equals the start
                        // index of the next shop.
                        allPosition++;
                        JSONObject item = list.getJSONObject(j);
                        ShoppingCartModel cartModel = new ShoppingCartModel();
                        cartModel.setSht_id(item.optInt("sht_id"));
                        cartModel.setSh_id(item.optInt("sh_id"));
                        cartModel.setMe_id(item.optInt("me_id"));
                        cartModel.setPd_id(item.optInt("pd_id"));
                        cartModel.setSku_id(item.optInt("sku_id"));
                        cartModel.setSht_price(item.optString("sht_price"));
                        cartModel.setSht_num(item.optInt("sht_num"));
                        cartModel.setSht_createTime(item.optString("sht_createTime"));
                        cartModel.setSht_updateTime(item.optString("sht_updateTime"));
                        cartModel.setSht_selected(item.optInt("sht_selected"));
                        cartModel.setSku_name(item.optString("sku_name"));
                        cartModel.setSku_pic(item.optString("sku_pic"));
                        cartModel.setSh_name(item.optString("sh_name"));
                        shoppingCartAllList.add(cartModel);
                    }
                }
                // The lists are built in locals and attached only after every shop has parsed, so
                // a failure leaves the model's lists unset rather than partly filled.
                allInfoModel.setShoppingCartList(shoppingCartAllList);
                allInfoModel.setShoppingCartTypeList(shoppingCartTypeList);
                allInfoModel.setShoppingCartTypePositionList(shoppingCartTypePositionList);
            }
            // code==2 没数据
            else if (2 == code) {
                // Code 2 and error codes both leave null; only error codes post 1004 with the
                // "msg" text.
                allInfoModel = null;
            } else {
                allInfoModel = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return allInfoModel;
    }

    /**
     * Builds the same three cart structures as parseGetShoppingCartListRes and adds the order
     * totals and payment-option flags found under data. Unlike the totals, the shop groups come
     * from a "list" array at the response root, and each group holds its own "list" of lines.
     */
    public static ShoppingCartConfirmAllInfoModel parseGetConfirmShoppingCartListRes(String confirmShoppingCartListRes) {
        ShoppingCartConfirmAllInfoModel confirmAllInfoModel = null;
        try {
            JSONObject jsonObject = new JSONObject(confirmShoppingCartListRes);
            int code = jsonObject.getInt("code");
            // 成功
            if (1 == code) {
                confirmAllInfoModel = new ShoppingCartConfirmAllInfoModel();
                // optJSONObject gives null when data is missing, and the next call then throws, so
                // the empty model created just above is returned with 1002 posted.
                JSONObject data = jsonObject.optJSONObject("data");
                // Counts and sums are stored as the strings sent, so no rounding or number parsing
                // happens here.
                confirmAllInfoModel.setSht_count(data.optString("sht_count"));
                confirmAllInfoModel.setSku_price_sum(data.optString("sku_price_sum"));
                confirmAllInfoModel.setSht_price_sum(data.optString("sht_price_sum"));
                confirmAllInfoModel.setOr_freight_sum(data.optString("or_freight_sum"));
                confirmAllInfoModel.setOrder_price(data.optString("order_price"));
                // The available_shipment, supermoney and memberstored flags use optInt, which
                // gives 0 when a key is absent.
                confirmAllInfoModel.setAvailable_shipment(data.optInt("available_shipment"));

                confirmAllInfoModel.setSupermoney_available(data.optInt("supermoney_available"));
                confirmAllInfoModel.setSupermoney_available_tip(data.optString("supermoney_available_tip"));
                confirmAllInfoModel.setMemberstored_available(data.optInt("memberstored_available"));
                confirmAllInfoModel.setMemberstored_available_tip(data.optString("memberstored_available_tip"));

                //大表
                List<ShoppingCartModel> confirmCartAllList = new ArrayList<>();
                //商家类表
                List<ShoppingCartTypeModel> confirmCartTypeList = new ArrayList<>();
                //商家类表每项所在的Position的List，共商家数量
                List<Integer> confirmCartTypePositionList = new ArrayList<>();
                // Same position bookkeeping as the cart list: each group's entry is the number of
                // lines that came before it.
                int allPosition = 0;
                // Read from the response root, not from data; a response without this array throws
                // after the totals are set and returns that partly filled model.
                JSONArray list = jsonObject.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject typeObject = list.getJSONObject(i);
                    ShoppingCartTypeModel typeModel = new ShoppingCartTypeModel();
                    typeModel.setSh_id(typeObject.optInt("sh_id"));
                    typeModel.setSh_name(typeObject.optString("sh_name"));

                    confirmCartTypeList.add(typeModel);

                    confirmCartTypePositionList.add(allPosition);

                    JSONArray shoppingCartHistory = typeObject.getJSONArray("list");
                    for (int j = 0; j < shoppingCartHistory.length(); j++) {
                        allPosition++;
                        JSONObject item = shoppingCartHistory.getJSONObject(j);
                        ShoppingCartModel cartModel = new ShoppingCartModel();
                        cartModel.setSht_id(item.optInt("sht_id"));
                        cartModel.setSh_id(item.optInt("sh_id"));
                        cartModel.setMe_id(item.optInt("me_id"));
                        cartModel.setPd_id(item.optInt("pd_id"));
                        cartModel.setSku_id(item.optInt("sku_id"));
                        cartModel.setSht_price(item.optString("sht_price"));
                        cartModel.setSht_num(item.optInt("sht_num"));
                        cartModel.setSht_createTime(item.optString("sht_createTime"));
                        cartModel.setSht_updateTime(item.optString("sht_updateTime"));
                        cartModel.setSht_selected(item.optInt("sht_selected"));
                        cartModel.setSku_name(item.optString("sku_name"));
                        cartModel.setSku_pic(item.optString("sku_pic"));
                        cartModel.setSh_name(item.optString("sh_name"));
                        confirmCartAllList.add(cartModel);
                    }
                }
                confirmAllInfoModel.setShoppingCartList(confirmCartAllList);
                confirmAllInfoModel.setShoppingCartTypeList(confirmCartTypeList);
                confirmAllInfoModel.setShoppingCartTypePositionList(confirmCartTypePositionList);
            }
            // code==2 没数据
            else if (2 == code) {
                confirmAllInfoModel = null;
            } else {
                confirmAllInfoModel = null;
                String msg = jsonObject.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return confirmAllInfoModel;
    }

    /**
     * Returns the pj_code text under data on code 1. A missing pj_code gives an empty string
     * rather than null, because optString defaults to empty, while a missing data object throws
     * and posts 1002. Code 2 returns null without a message.
     */
    public static String parseGetOrderNOByShoppingCartRes(String paymentRes) {
        String res = null;
        try {
            JSONObject jsonObject = new JSONObject(paymentRes);
            int code = jsonObject.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = jsonObject.optJSONObject("data");
                res = data.optString("pj_code");
            }
            // code==2
            else if (2 == code) {

            } else {
                String msg = jsonObject.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Copies the three Need* values from the response root as strings, so a numeric 1 arrives as
     * "1" and an absent key arrives as an empty string. Code 2 returns null silently, and other
     * codes post the "msg" text.
     */
    public static ShoppingCartPaymentModel parseStartPaymentRes(String paymentRes) {
        ShoppingCartPaymentModel paymentModel = null;
        try {
            JSONObject obj = new JSONObject(paymentRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                paymentModel = new ShoppingCartPaymentModel();
                paymentModel.setNeedWaiting(obj.optString("NeedWaiting"));
                paymentModel.setNeedSMCode(obj.optString("NeedSMCode"));
                paymentModel.setNeedPayPassWord(obj.optString("NeedPayPassWord"));
            }
            // code==2
            else if (2 == code) {
                paymentModel = null;
            } else {
                paymentModel = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return paymentModel;
    }

    /**
     * Always returns a model and never posts 1004. The code and msg are copied from every response
     * and the order list is filled only on code 1, so the caller must read the stored code to tell
     * success from failure.
     */
    public static ShopingCartWaitFinishPaymentModel parseWaittingPaymentRes(String allPayResWaitting) {
        Gson gson = new Gson();
        ShopingCartWaitFinishPaymentModel paymentModel = new ShopingCartWaitFinishPaymentModel();
        try {
            JSONObject jsonObject = new JSONObject(allPayResWaitting);
            // optInt stores 0 when code is absent, a value that matches no branch below.
            int code = jsonObject.optInt("code");
            paymentModel.setCode(code);
            paymentModel.setMsg(jsonObject.optString("msg"));

            if (1 == code) {
                // On code 1 a missing order array throws and posts 1002, but the model is still
                // returned, with code and msg already set and no list.
                JSONArray order = jsonObject.getJSONArray("order");
                // PaymentSuccessModel is nested inside the result model's type; the TypeToken
                // keeps that element type available for Gson.
                List<ShopingCartWaitFinishPaymentModel.PaymentSuccessModel> list = gson.fromJson(order.toString(), new
                        TypeToken<List<ShopingCartWaitFinishPaymentModel.PaymentSuccessModel>>() {
                        }.getType());
                paymentModel.setPaymentSuccessList(list);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return paymentModel;
    }

    /**
     * Builds a two-level category tree. The parent types are copied field by field into a list,
     * and a map links each parent's tr_id to its children, which Gson maps from the parent's own
     * "list". Each child records its parent's index in data, and every non-empty child list is
     * padded to a multiple of four.
     */
    public static BusinessTypeModel parseGetBusinessTypeListRes(String businessTypeListRes) {
        BusinessTypeModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(businessTypeListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                model = new BusinessTypeModel();
                List<BusinessTypeItemModel> fatherTypeList = new ArrayList<BusinessTypeItemModel>();
                HashMap<Integer, List<BusinessTypeItemModel>> childHashMap = new HashMap<Integer, List<BusinessTypeItemModel>>();
                JSONArray catalog = obj.getJSONArray("data");
                for (int i = 0; i < catalog.length(); i++) {
                    JSONObject jsonObject = catalog.getJSONObject(i);
                    BusinessTypeItemModel fatherType = new BusinessTypeItemModel();
                    int tr_id = jsonObject.optInt("tr_id");
                    fatherType.setTr_id(tr_id);
                    fatherType.setTr_name(jsonObject.optString("tr_name"));
                    fatherType.setTr_model(jsonObject.optInt("tr_model"));
                    fatherType.setTr_parentId(jsonObject.optInt("tr_parentId"));
                    fatherType.setTr_level(jsonObject.optInt("tr_level"));
                    fatherType.setTr_group(jsonObject.optString("tr_group"));
                    fatherType.setTr_icon(jsonObject.optString("tr_icon"));
                    fatherTypeList.add(fatherType);

                    // A parent without a "list" array throws here, returning the model created
                    // above with neither its list nor its map set.
                    List<BusinessTypeItemModel> childType = gson.fromJson(jsonObject.getJSONArray("list").toString(), new TypeToken<List<BusinessTypeItemModel>>() {
                    }.getType());
                    for (BusinessTypeItemModel itemModel : childType) {
                        // fatherPosition is the parent's index i in data, which is also its index
                        // in fatherTypeList.
                        itemModel.setFatherPosition(i);
                    }
                    if (childType != null && childType.size() > 0) {
                        // Pads to a multiple of four. Example: 6 children leave a remainder of 2,
                        // so 4 - 2 = 2 blanks are added for 8 in all; 8 children leave a remainder
                        // of 0 and get none; an empty child list is stored as is.
                        int remainder = childType.size() % 4;
                        if (remainder != 0) {
                            for (int j = 0; j < 4 - remainder; j++) {
                                BusinessTypeItemModel emptyModel = new BusinessTypeItemModel();
                                // Blank entries are marked by -1 in tr_id, tr_model, tr_parentId
                                // and tr_level and by empty strings elsewhere, and they carry the
                                // same fatherPosition as the real children.
                                emptyModel.setTr_id(-1);
                                emptyModel.setTr_name("");
                                emptyModel.setTr_model(-1);
                                emptyModel.setTr_parentId(-1);
                                emptyModel.setTr_level(-1);
                                emptyModel.setTr_group("");
                                emptyModel.setTr_icon("");
                                emptyModel.setFatherPosition(i);
                                childType.add(emptyModel);
                            }
                        }
                    }
                    // Keyed by tr_id, so two parents with the same tr_id both stay in
                    // fatherTypeList, but the later child list replaces the earlier one in the
                    // map.
                    childHashMap.put(tr_id, childType);
                }
                model.setFatherTypeList(fatherTypeList);
                model.setChildHashMap(childHashMap);
            }
            // code==2 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array straight to OrderHistoryModel objects through Gson; a JSON null inside
     * the array becomes a null list element.
     */
    public static List<OrderHistoryModel> parseGetOrderListRes(String orderListRes) {
        Gson gson = new Gson();
        List<OrderHistoryModel> list = null;
        try {
            JSONObject obj = new JSONObject(orderListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                list = gson.fromJson(obj.getJSONArray("data").toString(), new TypeToken<List<OrderHistoryModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = null;
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Applies the cart-style flattening to catalog groups and their "products": one flat product
     * list, one ShopFoodTypeModel per group, and the list of group start indexes. Each group model
     * also keeps its own start index as itemPosition and its group index as typePosition, and
     * starts with changeColor false.
     */
    public static ShopFoodAndTypeModel parseGetCustomCatalogProductListRes(String orderDetailRes) {
        ShopFoodAndTypeModel shopFoodAndTypeModel = null;
        try {
            JSONObject obj = new JSONObject(orderDetailRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                shopFoodAndTypeModel = new ShopFoodAndTypeModel();
                //全部产品列表
                List<ShopFoodModel> shopFoodModels = new ArrayList<>();
                //自定义分类的列表
                List<ShopFoodTypeModel> shopFoodTypeModels = new ArrayList<>();
                //自定义分类每项所在的Position的List，共自定义分类的数量
                List<Integer> shopFoodTpyePositionList = new ArrayList<>();
                int allPosition = 0;

                JSONArray data = obj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject typeObject = data.getJSONObject(i);
                    ShopFoodTypeModel shopFoodTypeModel = new ShopFoodTypeModel();
                    shopFoodTypeModel.setSh_id(typeObject.optInt("sh_id"));
                    shopFoodTypeModel.setSh_name(typeObject.optString("sh_name"));
                    shopFoodTypeModel.setSh_memo(typeObject.optString("sh_memo"));
                    shopFoodTypeModel.setSh_promotion(typeObject.optString("sh_promotion"));

                    shopFoodTypeModel.setScc_id(typeObject.optInt("scc_id"));
                    shopFoodTypeModel.setScc_model(typeObject.optInt("scc_model"));
                    // scc_name is read with getString while the fields around it use optString, so
                    // a group without scc_name ends the parse: 1002 is posted and the model
                    // created above comes back with none of its lists set.
                    shopFoodTypeModel.setScc_name(typeObject.getString("scc_name"));
                    // Example: groups holding 3 and 2 products get itemPosition 0 and 3 and
                    // typePosition 0 and 1, and the flat list holds 5 products.
                    shopFoodTypeModel.setItemPosition(allPosition);
                    shopFoodTypeModel.setTypePosition(i);
                    shopFoodTypeModel.setChangeColor(false);
                    shopFoodTypeModels.add(shopFoodTypeModel);

                    shopFoodTpyePositionList.add(allPosition);

                    JSONArray list = typeObject.getJSONArray("products");
                    for (int j = 0; j < list.length(); j++) {
                        allPosition++;
                        JSONObject item = list.getJSONObject(j);
                        ShopFoodModel shopFoodModel = new ShopFoodModel();
                        shopFoodModel.setPd_id(item.optInt("pd_id"));
                        shopFoodModel.setSh_id(item.optInt("sh_id"));
                        shopFoodModel.setPd_code(item.optString("pd_code"));
                        shopFoodModel.setPc_id(item.optInt("pc_id"));
                        shopFoodModel.setScc_id(item.optInt("scc_id"));
                        shopFoodModel.setPd_salesNum(item.optInt("pd_salesNum"));
                        shopFoodModel.setSku_id(item.optInt("sku_id"));
                        shopFoodModel.setSku_name(item.optString("sku_name"));
                        shopFoodModel.setSku_marketprice(item.optString("sku_marketprice"));
                        shopFoodModel.setSku_price(item.optString("sku_price"));
                        shopFoodModel.setSku_pic(item.optString("sku_pic"));
                        // Gold, silver and normal prices are kept as strings next to integer
                        // promotion types; missing keys become empty strings or 0.
                        shopFoodModel.setGold_price(item.optString("gold_price"));
                        shopFoodModel.setGold_promotion_type(item.optInt("gold_promotion_type"));
                        shopFoodModel.setSilver_price(item.optString("silver_price"));
                        shopFoodModel.setSilver_promotion_type(item.optInt("silver_promotion_type"));
                        shopFoodModel.setNormal_price(item.optString("normal_price"));
                        shopFoodModel.setNormal_promotion_type(item.optInt("normal_promotion_type"));
                        shopFoodModel.setOg_price(item.optString("og_price"));
                        shopFoodModel.setKill_price(item.optString("kill_price"));
                        shopFoodModels.add(shopFoodModel);
                    }
                }
                shopFoodAndTypeModel.setShopFoodList(shopFoodModels);
                shopFoodAndTypeModel.setShopFoodTypeList(shopFoodTypeModels);
                shopFoodAndTypeModel.setShopFoodTpyePositionList(shopFoodTpyePositionList);
            }
            // code==2
            else if (2 == code) {
                shopFoodAndTypeModel = null;
            } else {
                shopFoodAndTypeModel = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return shopFoodAndTypeModel;
    }

    /**
     * Copies the first entry of data field by field. data is read with optJSONArray, so when it is
     * missing the next call throws; that case and an empty array both return the empty model
     * created above, with 1002 posted.
     */
    public static ShopStatisticsModel parseGetShopStatisticsRes(String shopStatisticsModelRes) {
        Gson gson = new Gson();
        ShopStatisticsModel statisticsModel = null;
        try {
            JSONObject obj = new JSONObject(shopStatisticsModelRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                statisticsModel = new ShopStatisticsModel();
                JSONArray data = obj.optJSONArray("data");
                JSONObject jsonObject = data.getJSONObject(0);
                statisticsModel.setSh_id(jsonObject.optInt("sh_id"));
                statisticsModel.setCo_id(jsonObject.optInt("co_id"));
                statisticsModel.setSh_name(jsonObject.optString("sh_name"));
                statisticsModel.setSh_memo(jsonObject.optString("sh_memo"));
                statisticsModel.setSh_promotion(jsonObject.optString("sh_promotion"));
                statisticsModel.setSh_cityname1(jsonObject.optString("sh_cityname1"));
                statisticsModel.setSh_cityname2(jsonObject.optString("sh_cityname2"));
                statisticsModel.setSh_cityname3(jsonObject.optString("sh_cityname3"));
                statisticsModel.setSh_cityname4(jsonObject.optString("sh_cityname4"));
                statisticsModel.setSh_longitude(jsonObject.optString("sh_longitude"));
                statisticsModel.setSh_latitude(jsonObject.optString("sh_latitude"));
                statisticsModel.setAllsalesnum(jsonObject.optInt("allsalesnum"));
                statisticsModel.setAllnewnum(jsonObject.optInt("allnewnum"));
                statisticsModel.setAllnum(jsonObject.optInt("allnum"));
                statisticsModel.setSh_pic(jsonObject.optString("sh_pic"));
                statisticsModel.setIscollect(jsonObject.optInt("iscollect"));
            }
            // code==2 没数据
            else if (2 == code) {
                statisticsModel = null;
            } else {
                statisticsModel = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return statisticsModel;
    }

    /**
     * Maps the data object with Gson. optJSONObject gives null for a missing data object, the
     * toString call then throws, and null comes back with 1002 posted.
     */
    public static OrderHistoryDetailModel parseGetOrderHistoryDetailRes(String orderTreeDetailRes) {
        Gson gson = new Gson();
        OrderHistoryDetailModel model = null;
        try {
            JSONObject jsonObject = new JSONObject(orderTreeDetailRes);
            int code = jsonObject.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = jsonObject.optJSONObject("data");
                model = gson.fromJson(data.toString(), OrderHistoryDetailModel.class);
            }
            // code==2
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonObject.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps data to a list of ShopProductCommentModel through Gson. Data that is missing or is not
     * an array throws and posts 1002, even on code 1.
     */
    public static List<ShopProductCommentModel> parseGetCommentInfoRes(String commentInfoRes) {
        Gson gson = new Gson();
        List<ShopProductCommentModel> list = null;
        try {
            JSONObject jsonObject = new JSONObject(commentInfoRes);
            int code = jsonObject.getInt("code");
            // 成功
            if (1 == code) {
                list = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<ShopProductCommentModel>>() {
                }.getType());
            }
            // code==2
            else if (2 == code) {
                list = null;
            } else {
                list = null;
                String msg = jsonObject.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies the payment parameters from the response root rather than from a data member, and
     * keeps every value, timestamp included, as a string. The JSON key package is stored through
     * setPackageValue. Missing keys become empty strings, so code 1 still yields a model when
     * fields are absent.
     */
    public static WXPAYParameterModel parseWXPAY_PRE_POSTPAYRes(String wxpayPrePostPayRes) {
        WXPAYParameterModel model = null;
        try {
            JSONObject obj = new JSONObject(wxpayPrePostPayRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                model = new WXPAYParameterModel();
                model.setPartnerid(obj.optString("partnerid"));
                model.setPrepayid(obj.optString("prepayid"));
                model.setPackageValue(obj.optString("package"));
                model.setNoncestr(obj.optString("noncestr"));
                model.setTimestamp(obj.optString("timestamp"));
                model.setSign(obj.optString("sign"));
            }
            // code==2
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Builds a two-level custom catalog. The parents are copied by hand into a list, and each
     * scc_id maps to a child list that Gson builds from the parent's own "list", with the parent
     * itself inserted at its head.
     */
    public static ShopCustomCatalogModel parseGetCustomCatalogRes(String customCatalogRes) {
        ShopCustomCatalogModel catalogModel = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(customCatalogRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                catalogModel = new ShopCustomCatalogModel();
                List<ShopCustomCatalogItemModel> fatherCustomCatalogList = new ArrayList<>();
                HashMap<Integer, List<ShopCustomCatalogItemModel>> childCustomCatalogMap = new HashMap<Integer, List<ShopCustomCatalogItemModel>>();
                JSONArray data = obj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    ShopCustomCatalogItemModel catalogItemModel = new ShopCustomCatalogItemModel();
                    int scc_id = object.optInt("scc_id");
                    catalogItemModel.setScc_id(scc_id);
                    catalogItemModel.setScc_name(object.optString("scc_name"));
                    catalogItemModel.setSh_id(object.optInt("sh_id"));
                    catalogItemModel.setScc_parentId(object.optInt("scc_parentId"));
                    fatherCustomCatalogList.add(catalogItemModel);

                    List<ShopCustomCatalogItemModel> childCustomCatalogList = gson.fromJson(
                            object.getJSONArray("list").toString(), new TypeToken<List<ShopCustomCatalogItemModel>>() {
                            }.getType());
                    // Keeps the insert below from failing should Gson hand back null instead of a
                    // list.
                    if (null == childCustomCatalogList) {
                        childCustomCatalogList = new ArrayList<>();
                    }
                    // The parent object is renamed with the 全部 prefix and becomes entry 0 of its
                    // child list; it is the same object held in fatherCustomCatalogList. Example:
                    // a parent with 3 children maps to a 4-entry list.
                    catalogItemModel.setScc_name("全部" + catalogItemModel.getScc_name());
                    childCustomCatalogList.add(0, catalogItemModel);
                    // Keyed by scc_id, so a repeated scc_id replaces the earlier child list while
                    // both parents remain in the parent list.
                    childCustomCatalogMap.put(scc_id, childCustomCatalogList);
                }
                catalogModel.setFatherCustomCatalogList(fatherCustomCatalogList);
                catalogModel.setChildCustomCatalogMap(childCustomCatalogMap);
            }
            // code==2 没数据
            else if (2 == code) {
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return catalogModel;
    }

    /**
     * Maps data to ShopCatalogProductModel objects with Gson. Code 1 with an empty data array
     * gives an empty list, whereas code 2 gives null.
     */
    public static List<ShopCatalogProductModel> parseGetShopCatalogProductListRes(String catalogProductListRes) {
        Gson gson = new Gson();
        List<ShopCatalogProductModel> productModels = null;
        try {
            JSONObject obj = new JSONObject(catalogProductListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = obj.getJSONArray("data");
                productModels = gson.fromJson(data.toString(), new TypeToken<List<ShopCatalogProductModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return productModels;
    }

    /**
     * The list sits one level down, under data.list. A missing data object makes the getJSONArray
     * call throw, which returns null with 1002 posted.
     */
    public static List<MainBusinessTypesModel> parseGetMainBusinessTypesListRes(String allTypeListRes) {
        Gson gson = new Gson();
        List<MainBusinessTypesModel> businessTypes = null;
        try {
            JSONObject obj = new JSONObject(allTypeListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = obj.optJSONObject("data");
                String list = data.getJSONArray("list").toString();
                businessTypes = gson.fromJson(list, new TypeToken<List<MainBusinessTypesModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return businessTypes;
    }

    /**
     * Returns a model with pj_amount and pj_code taken from the response root, and reads error
     * text from "result". When order is absent, optJSONArray gives null and the length call
     * throws, so the filled model is returned with 1002 posted.
     */
    public static WXPay_finishOrderModel parseGetWXPay_finishOrderDetailRes(String wxPayResultRes) {
        WXPay_finishOrderModel model = null;
        try {
            JSONObject obj = new JSONObject(wxPayResultRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                model = new WXPay_finishOrderModel();
                model.setPj_amount(obj.optString("pj_amount"));
                model.setPj_code(obj.optString("pj_code"));
                JSONArray jsonArray = obj.optJSONArray("order");
                new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonArray.getJSONObject(i);
                }
            }
            // code==2
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = obj.optString("result");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Reads the shops from the catalog array rather than data and maps them to ShopModel with
     * Gson; a response that lacks catalog throws and posts 1002.
     */
    public static List<ShopModel> parseGetBusinessShopListRes(String sH_SearchAllRes) {
        Gson gson = new Gson();
        List<ShopModel> list = null;
        try {
            JSONObject obj = new JSONObject(sH_SearchAllRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray catalog = obj.getJSONArray("catalog");
                // json[]、json串转换为List<T>
                list = gson.fromJson(catalog.toString(), new TypeToken<List<ShopModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a two-level area tree keyed by aqp_code strings. The parents are copied by hand, the
     * children are mapped by Gson from each parent's own list, and a clone of the parent is placed
     * at the head of each child list.
     */
    public static CityTradeAreaModel parseCityTradeAreaModelRes(String res) {
        CityTradeAreaModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                model = new CityTradeAreaModel();
                List<CityTradeAreaItemModel> fatherCityTradeAreaList = new ArrayList<>();
                HashMap<String, List<CityTradeAreaItemModel>> childCityTradeAreaMap = new HashMap<String, List<CityTradeAreaItemModel>>();
                JSONObject data = obj.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    CityTradeAreaItemModel areaItemFather = new CityTradeAreaItemModel();
                    String aqp_code = object.optString("aqp_code");
                    areaItemFather.setAqp_code(aqp_code);
                    areaItemFather.setAp_code(object.optString("ap_code"));
                    areaItemFather.setAqp_name(object.optString("aqp_name"));
                    areaItemFather.setType(object.optInt("type"));
                    areaItemFather.setAqp_parent_code(object.optString("aqp_parent_code"));

                    fatherCityTradeAreaList.add(areaItemFather);

                    // A parent without its own list throws here, returning the model created above
                    // with neither its parent list nor its map set.
                    List<CityTradeAreaItemModel> areaItemChildList = gson.fromJson(
                            object.getJSONArray("list").toString(), new TypeToken<List<CityTradeAreaItemModel>>() {
                            }.getType());
                    // The clone, with 全部 appended to its name, goes to index 0. Example: a parent
                    // with 4 children maps to a 5-entry list.
                    CityTradeAreaItemModel allTradeArea = areaItemFather.clone();
                    allTradeArea.setAqp_name(areaItemFather.getAqp_name() + "全部");
                    areaItemChildList.add(0, allTradeArea);
                    // A repeated aqp_code replaces the earlier child list, while both parents stay
                    // in the parent list.
                    childCityTradeAreaMap.put(aqp_code, areaItemChildList);
                }
                model.setFatherList(fatherCityTradeAreaList);
                model.setChildHashMap(childCityTradeAreaMap);
            }
            // code==2 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the whole response object, code included, onto ServiceCatalogModel instead of a data
     * member; failure text comes from "result".
     */
    public static ServiceCatalogModel parseGetServiceCatalogListRes(String getServiceCatalogListRes) {
        Gson gson = new Gson();
        ServiceCatalogModel model = null;
        try {
            JSONObject obj = new JSONObject(getServiceCatalogListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                model = gson.fromJson(obj.toString(), ServiceCatalogModel.class);
            }
            // code==2 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("result");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to ShopUserAddressModel objects. Code 2 leaves the list null without a
     * message, and other codes post the "msg" text.
     */
    public static List<ShopUserAddressModel> parseGetReceiveByMemberIdRes(String res) {
        Gson gson = new Gson();
        List<ShopUserAddressModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(),
                        new TypeToken<List<ShopUserAddressModel>>() {
                        }.getType());
            }
            // code==2 没数据
            else if (2 == code) {

            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the imgurl value from the response root on code 1. An absent key gives an empty
     * string rather than null, and code 2 returns null silently.
     */
    public static String parseUploadShopCommentImageRes(String res) {
        String uploadUrl = null;
        try {
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // 成功
            if (1 == code) {
                uploadUrl = object.optString("imgurl");
            }
            // code==2 没数据
            else if (2 == code) {
            } else {
                String msg = object.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return uploadUrl;
    }

    /**
     * Has no code-2 branch, so every code other than 1, code 2 included, posts 1004 with the "msg"
     * text. On code 1 a missing data object makes toString throw, which posts 1002 and returns
     * null.
     */
    public static LoginModel parseLoginRes(String loginRes) {
        Gson gson = new Gson();
        LoginModel loginModel = null;
        try {
            JSONObject object = new JSONObject(loginRes);
            int code = object.getInt("code");
            // 成功
            if (1 == code) {
                loginModel = gson.fromJson(object.optJSONObject("data")
                        .toString(), LoginModel.class);
            }
            else {
                String msg = object.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return loginModel;
    }

    /**
     * Maps the data object to BankInfoModel. A missing data object throws on toString and posts
     * 1002, and code 2 returns null quietly.
     */
    public static BankInfoModel parsegetBankInfoRes(String res) {
        Gson gson = new Gson();
        BankInfoModel bankInfoModel = null;
        try {
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // 成功
            if (1 == code) {
                bankInfoModel = gson.fromJson(object.optJSONObject("data").toString(), BankInfoModel.class);
            }
            // 没数据
            else if (2 == code) {
                bankInfoModel = null;
            } else {
                bankInfoModel = null;
                String msg = object.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return bankInfoModel;
    }

    /**
     * Returns data.mbb_orderNO read with getString, so a missing key throws and posts 1002 with a
     * null result, where an optString read would have given an empty string.
     */
    public static String parseaddBankCardRes(String res) {
        Gson gson = new Gson();
        String mbb_orderNO = null;
        try {
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = object.optJSONObject("data");
                mbb_orderNO = data.getString("mbb_orderNO");
            }
            // 没数据
            else if (2 == code) {

            } else {
                String msg = object.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return mbb_orderNO;
    }

    /**
     * Always returns a model and never posts 1004; it only records code and msg for the caller to
     * judge. msg is read with getString, so a response without msg posts 1002 but still returns
     * the model with its code set, and text that does not parse returns the model with neither
     * field set.
     */
    public static AddBankCardWaittingModel parseaddBankCardWaittingRes(String res) {
        AddBankCardWaittingModel model = new AddBankCardWaittingModel();
        try {
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            model.setCode(code);
            model.setMsg(object.getString("msg"));
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to BankCardModel objects. An empty array on code 1 gives an empty list,
     * while code 2 gives null.
     */
    public static List<BankCardModel> parsegetBankCardListRes(String res) {
        Gson gson = new Gson();
        List<BankCardModel> bankCardList = null;
        try {
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = object.getJSONArray("data");
                bankCardList = gson.fromJson(jsonArray.toString(),
                        new TypeToken<List<BankCardModel>>() {
                        }.getType());
            }
            // code==2
            else if (2 == code) {

            } else {
                String msg = object.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return bankCardList;
    }

    /**
     * Builds each Advertisement by hand, because what ec_href holds depends on ec_openType.
     */
    public static List<Advertisement> parseGetHomeAdsListRes(String res) {
        List<Advertisement> adsList = null;
        try {
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // 成功
            if (1 == code) {
                adsList = new ArrayList<>();
                JSONObject data = object.optJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    Advertisement advertisement = new Advertisement();
                    JSONObject jsonObject = list.getJSONObject(i);

                    advertisement.setEc_title(jsonObject.optString("ec_title"));
                    advertisement.setEc_imgSrc(jsonObject.optString("ec_imgSrc"));
                    int ec_openType = jsonObject.optInt("ec_openType");
                    advertisement.setEc_openType(ec_openType);

                    // Type 1 keeps ec_href as a plain string. Type 2 parses ec_href's text as a
                    // JSON object and copies sh_id, tr_id as a string, and tr_model from it. Any
                    // other type stores neither.
                    switch (ec_openType) {
                        // 直接跳转网页地址
                        case 1:
                            advertisement.setEc_href(jsonObject.optString("ec_href"));
                            break;
                        // ec_href为包含商家信息的json串
                        case 2:
                            // Text that is not a JSON object ends the whole parse here: 1002 is
                            // posted and the advertisements added before this one are returned.
                            JSONObject ec_href = new JSONObject(jsonObject.optString("ec_href"));
                            advertisement.setSh_id(ec_href.optInt("sh_id"));
                            advertisement.setTr_id(ec_href.optString("tr_id"));
                            advertisement.setTr_model(ec_href.optInt("tr_model"));
                            break;
                        default:
                            break;
                    }
                    adsList.add(advertisement);
                }
            }
            // code==2 没数据
            else if (2 == code) {
                adsList = null;
            } else {
                adsList = null;
                String msg = object.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return adsList;
    }


    /**
     * Builds one AnnualFeeModel from data.v2 and one from data.v3, in that order, and reads error
     * text from "result". When both are present the list has two entries.
     */
    public static List<AnnualFeeModel> parseGetCardFeeListRes(String res) {
        List<AnnualFeeModel> feeList = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                feeList = new ArrayList<>();
                JSONObject data = obj.optJSONObject("data");

                AnnualFeeModel annualFeeModel = new AnnualFeeModel();
                // optJSONObject gives null when v2 is missing, and the next call then throws,
                // returning the empty list with 1002 posted.
                JSONObject v2 = data.optJSONObject("v2");
                annualFeeModel.setName(v2.optString("name"));
                annualFeeModel.setPrice(v2.optString("price"));
                annualFeeModel.setMemo(v2.optString("memo"));

                List<AnnualFeeDetailModel> v2List = new ArrayList<>();
                JSONArray listV2 = v2.optJSONArray("list");
                for (int i = 0; i < listV2.length(); i++) {
                    // Each row of the list is itself an array read by position: index 0 gives the
                    // fee title, 1 the fee value and 2 the vip sign, with empty strings for
                    // missing positions. Example: a one-element row yields only a title, with the
                    // other two empty.
                    JSONArray temp = listV2.optJSONArray(i);
                    AnnualFeeDetailModel bean = new AnnualFeeDetailModel();
                    for (int j = 0; j < temp.length(); j++) {
                        bean.setFeeTitle(temp.optString(0));
                        bean.setFeeValue(temp.optString(1));
                        bean.setVipsign(temp.optString(2));
                    }
                    v2List.add(bean);
                }
                annualFeeModel.setV2List(v2List);
                feeList.add(annualFeeModel);

                AnnualFeeModel annualFeeModel2 = new AnnualFeeModel();
                // A missing v3 throws on the next line, after the v2 model has already been added,
                // so that single entry is returned with 1002 posted.
                JSONObject v3 = data.optJSONObject("v3");
                annualFeeModel2.setName(v3.optString("name"));
                annualFeeModel2.setPrice(v3.optString("price"));
                annualFeeModel2.setMemo(v3.optString("memo"));

                List<AnnualFeeDetailModel> v3List = new ArrayList<>();
                JSONArray listV3 = v3.optJSONArray("list");
                for (int i = 0; i < listV3.length(); i++) {
                    // The v3 rows use the same three-position layout and fill v3List on the second
                    // model.
                    JSONArray temp = listV3.optJSONArray(i);
                    AnnualFeeDetailModel bean = new AnnualFeeDetailModel();
                    for (int j = 0; j < temp.length(); j++) {
                        bean.setFeeTitle(temp.optString(0));
                        bean.setFeeValue(temp.optString(1));
                        bean.setVipsign(temp.optString(2));
                    }
                    v3List.add(bean);
                }
                annualFeeModel2.setV3List(v3List);
                feeList.add(annualFeeModel2);

            }
            // code==2 没数据
            else if (2 == code) {
                feeList = null;
            } else {
                feeList = null;
                String msg = obj.optString("result");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return feeList;
    }

    /**
     * Maps the data array to PcaModel objects. Code 2 and error codes both leave null, whereas
     * parseGetSearchAreaListRes returns an empty list on code 2.
     */
    public static List<PcaModel> parseGetPcaListRes(String getPcaListRes) {
        Gson gson = new Gson();
        List<PcaModel> pcaList = null;
        try {
            JSONObject object = new JSONObject(getPcaListRes);
            int code = object.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = object.getJSONArray("data");
                pcaList = gson.fromJson(jsonArray.toString(),
                        new TypeToken<List<PcaModel>>() {
                        }.getType());
            }
            // code==2，没数据
            else if (2 == code) {
                pcaList = null;
            } else {
                pcaList = null;
                String msg = object.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return pcaList;
    }

    /**
     * Maps the data array to ShopModel objects, the same type that parseGetBusinessShopListRes
     * builds from catalog; here the array is read from data, and code 2 returns null without
     * posting.
     */
    public static List<ShopModel> parseGetShopFenDianListRes(String shopFendianListRes) {
        Gson gson = new Gson();
        List<ShopModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(shopFendianListRes);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<ShopModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps data to ShopDiscountModel objects. data must be an array: a missing or object-valued
     * data throws on getJSONArray and posts 1002, even though the server reported success.
     */
    public static List<ShopDiscountModel> parseGetDiscountListRes(String res) {
        Gson gson = new Gson();
        List<ShopDiscountModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<ShopDiscountModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to SecondKillModel objects. An empty array on code 1 is the only case
     * that returns an empty list rather than null.
     */
    public static List<SecondKillModel> parseGetSecondKillListRes(String res) {
        Gson gson = new Gson();
        List<SecondKillModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<SecondKillModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data object, not an array, to AddShoppingCartModel. optJSONObject gives null when
     * data is absent, so the toString call throws and the result is null with 1002 posted.
     */
    public static AddShoppingCartModel parseAddShoppingCartRes(String res) {
        Gson gson = new Gson();
        AddShoppingCartModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), AddShoppingCartModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Reads ShoppingCartCountModel from the data object, following the same object-mapping path as
     * parseAddShoppingCartRes, including the 1002 post when data is absent.
     */
    public static ShoppingCartCountModel parseGetShoppingCartCountRes(String res) {
        Gson gson = new Gson();
        ShoppingCartCountModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), ShoppingCartCountModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the whole response root, code and msg included, onto PcaModel rather than a data
     * member, so only the root keys that match PcaModel's fields are kept.
     */
    public static PcaModel parseGetAreaCodeRes(String res) {
        Gson gson = new Gson();
        PcaModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                model = gson.fromJson(jsonRes.toString(), PcaModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data object to UpdateShoppingCartModel. Code 2 returns null silently, and other
     * codes post 1004 with the "msg" text.
     */
    public static UpdateShoppingCartModel parseChangeProductByNumberRes(String res) {
        Gson gson = new Gson();
        UpdateShoppingCartModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), UpdateShoppingCartModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data object to BuyProductDirectBeforeChangeNumModel. Gson ignores keys the model
     * lacks, so extra fields in data are dropped without error.
     */
    public static BuyProductDirectBeforeChangeNumModel parseBuyProductDirectBeforeChangeNumRes(String res) {
        Gson gson = new Gson();
        BuyProductDirectBeforeChangeNumModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), BuyProductDirectBeforeChangeNumModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to ShopGroupModel objects; the list keeps the array's order.
     */
    public static List<ShopGroupModel> parseGetShopGroupListRes(String res) {
        Gson gson = new Gson();
        List<ShopGroupModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<ShopGroupModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data object to a single ShopGroupFirstDiscountModel rather than a list; code 2 or a
     * missing data object leaves null.
     */
    public static ShopGroupFirstDiscountModel parseGetShopFirstGroupDiscountRes(String res) {
        Gson gson = new Gson();
        ShopGroupFirstDiscountModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), ShopGroupFirstDiscountModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to ShopGroupDiscountModel objects. A data value that is an object
     * instead of an array throws and posts 1002.
     */
    public static List<ShopGroupDiscountModel> parseGetShopGroupDiscountListRes(String res) {
        Gson gson = new Gson();
        List<ShopGroupDiscountModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<ShopGroupDiscountModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to GroupCatalogModel objects; any element that is JSON null stays null
     * in the list.
     */
    public static List<GroupCatalogModel> parseGetGroupCatalogListRes(String res) {
        Gson gson = new Gson();
        List<GroupCatalogModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<GroupCatalogModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to GroupModel objects. An empty array on code 1 gives an empty list,
     * while code 2 gives null.
     */
    public static List<GroupModel> parseGetGroupListRes(String res) {
        Gson gson = new Gson();
        List<GroupModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<GroupModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to MarketModel objects, handling codes the same way parseGetGroupListRes
     * does.
     */
    public static List<MarketModel> parseGetMarketListRes(String res) {
        Gson gson = new Gson();
        List<MarketModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<MarketModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the single data object to GroupDetailModel. Missing data throws on toString and posts
     * 1002.
     */
    public static GroupDetailModel parseGetGroupDetailRes(String res) {
        Gson gson = new Gson();
        GroupDetailModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), GroupDetailModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the single data object to MarketDetailModel, with the same missing-data behaviour as
     * parseGetGroupDetailRes.
     */
    public static MarketDetailModel parseGetMarketDetailRes(String res) {
        Gson gson = new Gson();
        MarketDetailModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), MarketDetailModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Reads the catalog array, not data, and maps it to GroupBusinessModel objects. A response
     * that carries its entries under data instead throws and posts 1002.
     */
    public static List<GroupBusinessModel> parseGetGroupBusinessListRes(String res) {
        Gson gson = new Gson();
        List<GroupBusinessModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("catalog");
                model = gson.fromJson(data.toString(), new TypeToken<List<GroupBusinessModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Reads the catalog array, as parseGetGroupBusinessListRes does, and maps it to
     * MarketBusinessModel objects.
     */
    public static List<MarketBusinessModel> parseGetMarketBusinessListRes(String res) {
        Gson gson = new Gson();
        List<MarketBusinessModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("catalog");
                model = gson.fromJson(data.toString(), new TypeToken<List<MarketBusinessModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to GroupShopPruductListModel objects. Code 2 returns null quietly, and
     * other codes post the "msg" text.
     */
    public static List<GroupShopPruductListModel> parseGetGroupShopPruductListRes(String res) {
        Gson gson = new Gson();
        List<GroupShopPruductListModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<GroupShopPruductListModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps only the first element of data. optJSONArray gives null when data is missing, and the
     * length call then throws and posts 1002. An empty array returns null without a message, the
     * same result code 2 gives.
     */
    public static GroupShopPruductDetailModel parseGetGroupShopPruductDetailRes(String res) {
        GroupShopPruductDetailModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = obj.optJSONArray("data");
                if (data.length() > 0) {
                    model = gson.fromJson(data.get(0).toString(), GroupShopPruductDetailModel.class);
                } else {
                    model = null;
                }
            }
            // 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to ShopStoredModel objects. Code 2 returns null rather than an empty
     * list.
     */
    public static List<ShopStoredModel> parseGetShopStoredListRes(String res) {
        Gson gson = new Gson();
        List<ShopStoredModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<ShopStoredModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = null;
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps only the first element of data and maps it to PushMessageDetailModel, with the same
     * empty-array and missing-array behaviour as parseGetGroupShopPruductDetailRes.
     */
    public static PushMessageDetailModel parseGetPushMessageDetailRes(String res) {
        PushMessageDetailModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = obj.optJSONArray("data");
                if (data.length() > 0) {
                    model = gson.fromJson(data.get(0).toString(), PushMessageDetailModel.class);
                } else {
                    model = null;
                }
            }
            // 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Only code 1 gives true. Unlike parseSimpleRes, code 2 returns false without posting
     * anything; other codes post 1004 with the "result" text, and a parse failure posts 1002.
     */
    public static boolean parseBindPushRes(String res) {
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                return true;
            }
            // code==2
            else if (2 == code) {
                return false;
            } else {
                String msg = obj.optString("result");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unwraps three layers of JSON: the message object, the text of its custom_content, and the
     * msg text inside that, which is parsed once more for ami_id. The raw msg text is also kept on
     * the model. Only a failure of the outer parse returns null.
     */
    public static PushMessageModel parsePushMessage(String msgContent){
        PushMessageModel model = null;
        try {
            JSONObject obj = new JSONObject(msgContent);
            model = new PushMessageModel();
            model.setTitle(obj.optString("title"));
            model.setSummary(obj.optString("summary"));
            String custom_content = obj.optString("custom_content");
            // When custom_content is absent, optString yields an empty string and this parse
            // throws, returning the model with only title and summary set and 1002 posted.
            JSONObject obj2 = new JSONObject(custom_content);
            model.setOpentype(obj2.optInt("opentype"));
            model.setMsgstyle(obj2.optInt("msgstyle"));
            model.setMsgtype(obj2.optInt("msgtype"));
            String msg = obj2.optString("msg");
            model.setMsg(msg);
            // When msg is not JSON, the model comes back with ami_id, isRead and time unset and
            // 1002 posted.
            JSONObject obj3 = new JSONObject(msg);
            model.setAmi_id(obj3.optInt("ami_id"));
            // Each parsed message starts with isRead 0 and a time taken from
            // DateUtils2.getCurrentDateTime() at parse time, not from the payload.
            model.setIsRead(0);
            model.setTime(DateUtils2.getCurrentDateTime());
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 得到 跳转路径
     * @param msgContent
     * @return
     */
    public static String parsePushMessage105(String msgContent){
        // Starts as an empty string, so a parse failure and a missing url both give empty text
        // rather than null.
        String href = "";
        try {
            JSONObject obj = new JSONObject(msgContent);
            //跳转路径
            href = obj.optString("url");
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return href;
    }

    /**
     * 得到 商家id，商家名字，类型id，类型模式
     * @param msgContent
     * @return
     */
    public static HashMap<String,Object> parsePushMessage106(String msgContent){
        // The map exists before parsing and is returned in every case. When the text is not valid
        // JSON it comes back empty, and absent keys map to 0 or an empty string.
        HashMap<String,Object> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(msgContent);
            map.put("sh_id",obj.optInt("sh_id"));
            map.put("sh_name",obj.optString("sh_name"));
            map.put("tr_id",obj.optInt("tr_id"));
            map.put("tr_model",obj.optInt("tr_model"));
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 得到 商品id，商家信息，类型信息
     * @param msgContent
     * @return
     */
    public static HashMap<String,Object> parsePushMessage107(String msgContent){
        // Here tr_id is stored as a string, while parsePushMessage106 stores it as an int, and the
        // tr_model value goes under the key tr_mode. Readers of this map must cast and look up
        // accordingly.
        HashMap<String,Object> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(msgContent);
            map.put("sku_id",obj.optInt("sku_id"));
            map.put("sh_id",obj.optInt("sh_id"));
            map.put("sh_name",obj.optString("sh_name"));
            map.put("tr_id",obj.optString("tr_id"));
            map.put("tr_mode",obj.optInt("tr_model"));
            map.put("sht_model",obj.optInt("sht_model"));
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 支付通知 pip_id=订单id，pip_type=订单详情的类型
     * @param msgContent
     * @return
     */
    public static HashMap<String,Object> parsePushMessage1011(String msgContent){
        // Both values default to 0 when absent; text that does not parse returns an empty map with
        // 1002 posted.
        HashMap<String,Object> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(msgContent);
            // 订单id
            map.put("pip_id",obj.optInt("pip_id"));
            // 订单详情的类型
            map.put("pip_type",obj.optInt("pip_type"));
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 得到 大团购id，大团购类型
     * @param msgContent
     * @return
     */
    public static HashMap<String,Object> parsePushMessage108(String msgContent){
        // og_id and og_type default to 0 when absent; when the text does not parse, the map is
        // empty.
        HashMap<String,Object> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(msgContent);
            map.put("og_id",obj.optInt("og_id"));
            map.put("og_type",obj.optInt("og_type"));
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Has no code-2 branch, so any code but 1 posts 1004 with the "msg" text. On success it
     * returns data.pj_code, which is an empty string when the key is missing and throws into the
     * catch when data itself is missing.
     */
    public static String parseGetShopStoredOrderRes(String shopStoredOrderRes) {
        String res = null;
        try {
            JSONObject obj = new JSONObject(shopStoredOrderRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONObject data = obj.optJSONObject("data");
                res = data.optString("pj_code");
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Maps the data array to MyShopStoredModel objects; parseGetShopStoredInfoRes uses the same
     * model type for a single record.
     */
    public static List<MyShopStoredModel> parseGetMyShopStoredListRes(String shopStoredListRes) {
        Gson gson = new Gson();
        List<MyShopStoredModel> list = null;
        try {
            JSONObject obj = new JSONObject(shopStoredListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<MyShopStoredModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = null;
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps only the first element of data, mapped to MyShopStoredModel. An empty array and code 2
     * both return null without a message.
     */
    public static MyShopStoredModel parseGetShopStoredInfoRes(String shopStoredInfoRes) {
        MyShopStoredModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(shopStoredInfoRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = obj.optJSONArray("data");
                if (data.length() > 0) {
                    model = gson.fromJson(data.get(0).toString(), MyShopStoredModel.class);
                } else {
                    model = null;
                }
            }
            // 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to InsteadPayModel objects. Code 2 returns null quietly.
     */
    public static List<InsteadPayModel> parseGetInsteadPayListRes(String insteadPayListRes) {
        Gson gson = new Gson();
        List<InsteadPayModel> list = null;
        try {
            JSONObject obj = new JSONObject(insteadPayListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<InsteadPayModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = null;
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Single-record counterpart of parseGetInsteadPayListRes: only the first element of data is
     * mapped, and an empty array returns null.
     */
    public static InsteadPayModel parseGetInsteadPayInfoRes(String insteadPayInfoRes) {
        InsteadPayModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(insteadPayInfoRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = obj.optJSONArray("data");
                if (data.length() > 0) {
                    model = gson.fromJson(data.get(0).toString(), InsteadPayModel.class);
                } else {
                    model = null;
                }
            }
            // 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to MarketCatalogModel objects. Missing data throws and posts 1002.
     */
    public static List<MarketCatalogModel> parseGetMarketCatalogListRes(String res) {
        Gson gson = new Gson();
        List<MarketCatalogModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<MarketCatalogModel>>() {
                }.getType());
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the data array to ShopCouponModel objects. Code 2 returns null rather than an empty
     * list.
     */
    public static List<ShopCouponModel> parseGetShopCouponListRes(String couponListRes) {
        Gson gson = new Gson();
        List<ShopCouponModel> list = null;
        try {
            JSONObject obj = new JSONObject(couponListRes);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<ShopCouponModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = null;
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the data array to MyCouponModel objects, the same element type used for both lists in
     * parseGetMyCouponForOrderListRes.
     */
    public static List<MyCouponModel> parseGetMyCouponListRes(String res) {
        Gson gson = new Gson();
        List<MyCouponModel> model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = jsonRes.getJSONArray("data");
                model = gson.fromJson(data.toString(), new TypeToken<List<MyCouponModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Starts from a non-null model, so error codes and parse failures still return a model, with
     * 1004 or 1002 posted; only code 2 returns null.
     */
    public static MyCouponForOrderModel parseGetMyCouponForOrderListRes(String res) {
        Gson gson = new Gson();
        MyCouponForOrderModel couponModel = new MyCouponForOrderModel();
        List<MyCouponModel> avai_data = new ArrayList<>();
        List<MyCouponModel> unavai_data = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                // optJSONArray gives null for a missing key. Each list is therefore set only when
                // its array is present and non-empty, and an absent or empty array leaves that
                // setter uncalled.
                JSONArray jsonARR1 = obj.optJSONArray("avai_data");
                JSONArray jsonARR2 = obj.optJSONArray("unavai_data");
                if (jsonARR1 != null && jsonARR1.length() > 0) {
                    avai_data = gson.fromJson(jsonARR1.toString(), new TypeToken<List<MyCouponModel>>() {
                    }.getType());
                    couponModel.setAvai_data(avai_data);
                }
                if (jsonARR2 != null && jsonARR2.length() > 0) {
                    unavai_data = gson.fromJson(jsonARR2.toString(), new TypeToken<List<MyCouponModel>>() {
                    }.getType());
                    couponModel.setUnavai_data(unavai_data);
                }
            }
            // code==2 没数据
            else if (2 == code) {
                couponModel = null;
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return couponModel;
    }

    /**
     * Returns the PayInfo text from the response root on code 1. Every other code, code 2
     * included, posts 1004 with the "msg" text.
     */
    public static String parseGetAliPayInfoRes(String aliPayRes) {
        String res = null;
        try {
            JSONObject obj = new JSONObject(aliPayRes);
            int code = obj.getInt("code");

            // 成功
            if (1 == code) {
                res = obj.optString("PayInfo");
            }
            else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Code 2 returns an empty list rather than null, so null here means only an error code or a
     * parse failure.
     */
    public static List<CutPriceModel> parseGetCutPriceListRes(String res) {
        Gson gson = new Gson();
        List<CutPriceModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<CutPriceModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = new ArrayList<>();
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the url value from the root on code 1, or an empty string when that key is absent.
     * Code 2 returns null silently.
     */
    public static String parseGetSharedCutPriceUrlRes(String res) {
        String Url = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                Url = obj.optString("url");
            }
            // code==2 没数据
            else if (2 == code) {
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return Url;
    }

    /**
     * Handles codes as parseGetCutPriceListRes does, for SharedCutPriceModel: an empty list for
     * code 2 and null only after a failure.
     */
    public static List<SharedCutPriceModel> parseGetSharedCutPriceListRes(String res) {
        Gson gson = new Gson();
        List<SharedCutPriceModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<SharedCutPriceModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = new ArrayList<>();
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stores citycode2 before mapping data. When data is missing, the toString call throws, and a
     * model with citycode2 but no list is returned with 1002 posted.
     */
    public static SearchPCAModel parseSearchPCARes(String res) {
        SearchPCAModel searchPCAModels = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                searchPCAModels = new SearchPCAModel();
                searchPCAModels.setCitycode2(obj.optString("citycode2"));
                List<PcaModel> pcaList = gson.fromJson(obj.optJSONArray("data").toString(),
                        new TypeToken<List<PcaModel>>() {
                        }.getType());
                if (pcaList != null) {
                    searchPCAModels.setPcaList(pcaList);
                }
            }
            // code==2 没数据
            else if (2 == code) {

            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return searchPCAModels;
    }

    /**
     * Maps data to PcaModel objects and, unlike parseGetPcaListRes, returns an empty list on code
     * 2.
     */
    public static List<PcaModel> parseGetSearchAreaListRes(String res) {
        Gson gson = new Gson();
        List<PcaModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<PcaModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = new ArrayList<>();
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the data object, not an array, to PCAListModel. A missing data object throws on
     * toString and posts 1002.
     */
    public static PCAListModel parseGetPCAListRes(String res) {
        Gson gson = new Gson();
        PCAListModel model = null;
        try {
            JSONObject jsonRes = new JSONObject(res);
            int code = jsonRes.getInt("code");

            // 成功
            if (1 == code) {
                JSONObject data = jsonRes.optJSONObject("data");
                model = gson.fromJson(data.toString(), PCAListModel.class);
            }
            // 没数据
            else if (2 == code) {
                model = null;
            } else {
                model = null;
                String msg = jsonRes.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Returns an empty list on code 2, and null only after an error code or a parse failure.
     */
    public static List<CanYinCatalogModel> parseGetCanYinCatalogListRes(String res) {
        Gson gson = new Gson();
        List<CanYinCatalogModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<CanYinCatalogModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = new ArrayList<>();
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same code handling as parseGetCanYinCatalogListRes, with CanYinProductModel
     * elements.
     */
    public static List<CanYinProductModel> parseGetCanYinProductListRes(String res) {
        Gson gson = new Gson();
        List<CanYinProductModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<CanYinProductModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = new ArrayList<>();
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * On code 1 an entry built from 0 and the 全部 text is inserted at the head, so the list has one
     * more entry than data. Example: 5 types in data give 6 entries. Code 2 returns an empty list
     * without that head entry.
     */
    public static List<BusinessTypeItemModel> parseGetBusinessTypeTopListRes(String res) {
        Gson gson = new Gson();
        List<BusinessTypeItemModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<BusinessTypeItemModel>>() {
                }.getType());
                list.add(0, new BusinessTypeItemModel(0, "全部"));
            }
            // code==2 没数据
            else if (2 == code) {
                list = new ArrayList<>();
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps only the first element of data as the splash model. An empty array returns null
     * silently, and a missing array throws and posts 1002.
     */
    public static ADSplashModel parseGetADSplashV2Res(String res) {
        ADSplashModel model = null;
        Gson gson = new Gson();
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray data = obj.optJSONArray("data");
                if (data.length() > 0) {
                    model = gson.fromJson(data.get(0).toString(), ADSplashModel.class);
                } else {
                    model = null;
                }
            }
            // 没数据
            else if (2 == code) {
            } else {
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Maps the raw text straight to ADShopModel with no code check and no try. Malformed JSON
     * throws to the caller instead of posting 1002, and Gson returns null for null or empty text.
     */
    public static ADSplashModel.ADShopModel parseGetADShopModelRes(String res) {
        Gson gson = new Gson();
        return gson.fromJson(res, ADSplashModel.ADShopModel.class);
    }

    /**
     * Returns an empty list on code 2, as parseGetCutPriceListRes does, and null after an error
     * code or a parse failure.
     */
    public static List<CargoodsHotRecommendModel> parseCargoodsHotRecommendListRes(String res) {
        Gson gson = new Gson();
        List<CargoodsHotRecommendModel> list = null;
        try {
            JSONObject obj = new JSONObject(res);
            int code = obj.getInt("code");
            // 成功
            if (1 == code) {
                JSONArray jsonArray = obj.getJSONArray("data");
                list = gson.fromJson(jsonArray.toString(), new TypeToken<List<CargoodsHotRecommendModel>>() {
                }.getType());
            }
            // code==2 没数据
            else if (2 == code) {
                list = new ArrayList<>();
            } else {
                list = null;
                String msg = obj.optString("msg");
                handler.obtainMessage(1004, msg).sendToTarget();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1002);
            e.printStackTrace();
        }
        return list;
    }
}
