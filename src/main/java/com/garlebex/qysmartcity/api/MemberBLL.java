/*
 * Builds encrypted member-account, feedback and collection requests, sends them, and turns each
 * reply into a message for the inherited handler. Each request method puts its arguments into a
 * nested Hashtable with mod, action, an optional sessionid and a params table. It encrypts that
 * table through JsonParse and posts it as the data body field next to client=android, tagged with
 * a numeric action. handleHttpResponse switches on that number to a private result method, which
 * parses the reply and posts a success or failure message code. Parsed login, member and shop
 * results stay in public fields of one shared instance, so callers read them after the message
 * arrives.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.AddFeedBackModel;
import com.garlebex.qysmartcity.domain.LoginModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.UpdateMemberInfoModel;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance creates one instance and every caller shares it, so the public result fields and
 * httpHandler always hold the most recent reply or request from any screen that uses this class.
 */
public class MemberBLL extends BaseBLL {
    /**
     * Every request method reassigns this, so only the handle of the latest send is kept; earlier
     * handles are dropped even if their requests are still running.
     */
    private HttpHandler<String> httpHandler;
    private static MemberBLL instance = null;
    /**
     * Both onLoginResult and onModifyLoginPasswordResult write this field, and a reply that does
     * not parse sets it to null instead of keeping the earlier model.
     */
    public LoginModel loginModel;
    /**
     * Written only by onGetMemberDetailResult; it is null after a detail reply that fails to
     * parse, so readers must check for null.
     */
    public UserMode userMode;
    /**
     * Written only by onGetShopListResult; a parsed but empty list is kept as-is, and a failed
     * parse leaves null.
     */
    public List<ShopModel> shopList;

    /**
     * Because the method is synchronized, the null check and the creation run as one step, so two
     * threads calling at the same time still receive the same object.
     */
    public static synchronized MemberBLL getInstance(){
        if(instance==null){
            instance = new MemberBLL();
        }
        return instance;
    }

    /**
     * Sends only the user name under action reg_sendsmcode and puts no sessionid in the table.
     * Hashtable rejects null values, so a null me_username throws NullPointerException here before
     * any request is built.
     */
    public void requestRegisterSmsCode(HttpUtils mHttpUtils,String me_username){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","reg_sendsmcode");
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        // A zero expiry stops xUtils from answering this request from its HTTP cache, so each call
        // reaches the server; every request method in this class repeats this step before sending.
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        // 40001 is the tag that handleHttpResponse switches on later. The handle returned by the
        // send replaces whatever httpHandler held before.
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40001,this);

    }

    /**
     * Sends the same me_username as requestRegisterSmsCode together with the SMS code and the
     * chosen password under reg_authsmcode, tagged 40002. All three strings must be non-null,
     * because Hashtable.put throws on null values.
     */
    public void verifyRegisterSmsCode(HttpUtils mHttpUtils,String me_username,String smcode,String me_password){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("smcode",smcode);
        data.put("me_password",me_password);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","reg_authsmcode");
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40002,this);
    }

    /**
     * The user name and password go into params like any other values, and no sessionid is sent.
     * The reply is tagged 40003, so whichever result method the 40003 case in handleHttpResponse
     * names does the parsing.
     */
    public void login(HttpUtils mHttpUtils,String me_username,String me_password){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("me_password",me_password);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","login");
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40003,this);
    }

    /**
     * Unlike the registration and retrieval SMS requests, this one puts sessionid at the top level
     * of the table, beside mod and action and not inside params. The caller must therefore pass a
     * non-null session id as well as the user name.
     */
    public void requestModifyLoginPasswordSmsCode(HttpUtils mHttpUtils,String sessionid,String me_username){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_login_password_sendsmcode");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40004,this);
    }

    /**
     * Sends the user name, the SMS code, and both the old and new login passwords in one params
     * table under modify_login_password_authsmcode, with sessionid at the top level, tagged 40005.
     */
    public void modifyLoginPassword(HttpUtils mHttpUtils,String sessionid,String me_username,String smcode,String me_password_old,String me_password_new){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("smcode",smcode);
        data.put("me_password_old",me_password_old);
        data.put("me_password_new",me_password_new);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_login_password_authsmcode");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40005,this);
    }

    /**
     * Like requestRegisterSmsCode, this carries no sessionid; only the user name goes into params
     * under retrieve_login_password_sendsmcode, tagged 40006.
     */
    public void requestRetrieveLoginPasswordSmsCode(HttpUtils mHttpUtils,String me_username){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","retrieve_login_password_sendsmcode");
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40006,this);
    }

    /**
     * Besides the SMS code and new password, this sends bank_cardno as a fourth params value. All
     * five string arguments must be non-null, or Hashtable.put throws before the request is sent.
     */
    public void retrieveLoginPassword(HttpUtils mHttpUtils, String me_username, String smcode, String me_password, String bank_cardno){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("smcode",smcode);
        data.put("me_password",me_password);
        data.put("bank_cardno",bank_cardno);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","retrieve_login_password_authsmcode");
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40007,this);
    }

    /**
     * Same shape as requestModifyLoginPasswordSmsCode, with only the action name and the tag 40010
     * changed; the session id sits at the top level and the user name in params.
     */
    public void requestModifySecurityEmailSmsCode(HttpUtils mHttpUtils,String sessionid,String me_username){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_security_email_sendsmcode");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40010,this);
    }


    /**
     * The new address goes under me_email next to the user name and SMS code, and the session id
     * sits at the top level; tagged 40011.
     */
    public void modifySecurityEmail(HttpUtils mHttpUtils,String sessionid,String me_username,String smcode,String me_email){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("smcode",smcode);
        data.put("me_email",me_email);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_security_email_authsmcode");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40011,this);
    }

    /**
     * Copies six getter results of the model into params. A null model, or any getter that returns
     * null, makes Hashtable.put throw NullPointerException, so a partly filled model fails here
     * and never reaches the network.
     */
    public void modifyMemberInfo(HttpUtils mHttpUtils,String sessionid,UpdateMemberInfoModel model){
        Hashtable data = new Hashtable();
        data.put("me_compellation",model.getMe_compellation());
        data.put("me_nickname",model.getMe_nickname());
        data.put("me_memo",model.getMe_memo());
        data.put("me_area",model.getMe_area());
        data.put("me_born",model.getMe_born());
        data.put("",model.getMe_sex());
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_member_info");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40012,this);
    }

    /**
     * Same layout as the other session-bound SMS requests; only the action
     * modify_pay_password_sendsmcode and the tag 40013 differ.
     */
    public void requestModifyPayPasswordSmsCode(HttpUtils mHttpUtils,String sessionid,String me_username){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_pay_password_sendsmcode");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40013,this);
    }

    /**
     * Needs the session id, user name, SMS code, and the old and new pay passwords; each must be
     * non-null for Hashtable.put. Tagged 40014.
     */
    public void modifyPayPassword(HttpUtils mHttpUtils,String sessionid,String me_username,String smcode,String me_password_old,String me_password_new){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("smcode",smcode);
        // The argument names say me_password, but the values are stored under the keys
        // me_paypassword_old and me_paypassword_new.
        data.put("me_paypassword_old",me_password_old);
        data.put("me_paypassword_new",me_password_new);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_pay_password_authsmcode");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40014,this);
    }

    /**
     * The limit arrives as a String and is stored unchanged; this method does no numeric parsing
     * or range check on it.
     */
    public void setPaySingleMax(HttpUtils mHttpUtils,String sessionid,String me_username,String me_paySingleMax){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("me_paySingleMax",me_paySingleMax);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","set_pay_singlemax");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40015,this);
    }

    /**
     * Tag 40016 is handled by the 40016 case, which calls onGetMemberDetailResult and stores the
     * parsed member in userMode.
     */
    public void getMemberDetail(HttpUtils mHttpUtils,String sessionid,String me_username){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","detail");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40016,this);
    }

    /**
     * Sends the new pay password with only the session id and user name, and with no SMS code or
     * old password, under modify_pay_password_first; tagged 40017.
     */
    public void modifyPayPasswordFirst(HttpUtils mHttpUtils,String sessionid,String me_username,String me_paypassword){
        Hashtable data = new Hashtable();
        data.put("me_username",me_username);
        data.put("me_paypassword",me_paypassword);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","modify_pay_password_first");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40017,this);

    }

    /**
     * Builds no params table, so the encrypted entity holds only mod, action and sessionid.
     */
    public void updateHead(HttpUtils mHttpUtils, String sessionid,String head){
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","member");
        hashtable.put("action","update_head");
        hashtable.put("sessionid",sessionid);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        // The head value is added as its own body field outside the encrypted data entity, so it
        // travels exactly as the caller passed it.
        params.addBodyParameter("me_head",head);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40018,this);
    }

    /**
     * Uses mod ifeedback instead of member, and copies eight model getters into params. Each
     * getter must return a non-null value, because Hashtable rejects nulls.
     */
    public void addFeedBack(HttpUtils mHttpUtils,String sessionid,AddFeedBackModel model){
        Hashtable data = new Hashtable();
        data.put("name",model.getName());
        data.put("content",model.getContent());
        data.put("lati",model.getLati());
        data.put("longi",model.getLongi());
        data.put("email",model.getEmail());
        data.put("appinfo",model.getAppinfo());
        data.put("objid",model.getObjid());
        data.put("objtype",model.getObjtype());
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","ifeedback");
        hashtable.put("action","add");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40019,this);
    }

    /**
     * objid and objtype are ints that get autoboxed to Integer, so they can never be null here;
     * only a null sessionid can make the build throw.
     */
    public void addCollect(HttpUtils mHttpUtils, String sessionid,int objid,int objtype){
        Hashtable data = new Hashtable();
        data.put("objid",objid);
        data.put("objtype",objtype);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","ifeedback");
        hashtable.put("action","add_collect");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40020,this);
    }

    /**
     * The payload is identical to addCollect's; only the action reduce_collect and the tag 40021
     * differ.
     */
    public void reduceCollect(HttpUtils mHttpUtils, String sessionid,int objid,int objtype){
        Hashtable data = new Hashtable();
        data.put("objid",objid);
        data.put("objtype",objtype);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","ifeedback");
        hashtable.put("action","reduce_collect");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40021,this);

    }

    /**
     * page and pagesize are sent as given, with no lower bound or size check here. The tag 40022
     * is handled by the 40022 case, which parses the reply as a shop list into shopList.
     */
    public void getCollectList(HttpUtils mHttpUtils, String sessionid,int objtype,int page,int pagesize){
        Hashtable data = new Hashtable();
        data.put("objtype",objtype);
        data.put("page",page);
        data.put("pagesize",pagesize);
        Hashtable hashtable = new Hashtable();
        hashtable.put("mod","ifeedback");
        hashtable.put("action","collect_list");
        hashtable.put("sessionid",sessionid);
        hashtable.put("params",data);
        String entity = JsonParse.encryptHashTable(hashtable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40022,this);
    }

    /**
     * Builds the payload with org.json instead of Hashtable, encrypts it with encryptJson, and
     * sends no sessionid. new JSONArray(shopIds) copies the list's elements, so an empty list
     * gives an empty array.
     */
    public void getShopList(HttpUtils mHttpUtils, List<Integer> shopIds){
        JSONObject object = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("",new JSONArray(shopIds));
            object.put("mod","ifeedback");
            object.put("action","get_shop_list");
            object.put("params",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String entity = JsonParse.encryptJson(object);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client","android");
        params.addBodyParameter("data",entity);
        mHttpUtils.configCurrentHttpCacheExpiry(0);
        // Uses the same tag 40022 as getCollectList, so replies to both requests pass through the
        // same case and the same result method.
        httpHandler = HttpSenderUtils.sendEncrypted("",params,mHttpUtils,40022,this);
    }

    /**
     * Routes each reply only by its action number, and statusCode is not read. The case values are
     * the numbers the request methods pass to sendEncrypted, plus 111, which leads to
     * onSimpleResult.
     */
    @Override
    public void handleHttpResponse(String content, int statusCode, int action) {
        switch (action) {
            case 111:
                onSimpleResult(content);
                break;
            case 40001:
                onRegisterSmsCodeResult(content);
                break;
            case 40002:
                onLoginResult(content);
                break;
            case 40003:
                onModifyLoginPasswordResult(content);
                break;
            case 40004:
                onRetrieveLoginPasswordResult(content);
                break;
            case 40005:
                onModifySecurityEmailSmsResult(content);
                break;
            case 40006:
                onModifySecurityEmailResult(content);
                break;
            case 40007:
                onModifyPayPasswordSmsCodeResult(content);
                break;
            case 40008:
                onSetPaySingleMaxResult(content);
                break;
            case 40009:
                onModifyPayPasswordFirstResult(content);
                break;
            case 40010:
                onAddFeedBackResult(content);
                break;
            case 40011:
                onCollectResult(content);
                break;
            case 40012:
                onResult40023(content);
                break;
            case 40013:
                onResult40025(content);
                break;
            case 40014:
                onResult40027(content);
                break;
            case 40015:
                onResult40029(content);
                break;
            case 40016:
                onGetMemberDetailResult(content);
                break;
            case 40017:
                onResult40035(content);
                break;
            case 40018:
                onResult40037(content);
                break;
            case 40019:
                onResult40039(content);
                break;
            case 40020:
                onResult40041(content);
                break;
            case 40021:
                onResult40043(content);
                break;
            case 40022:
                onGetShopListResult(content);
                break;
            // An action number with no case is dropped silently, so a new request tag without a
            // matching case produces no handler message at all.
            default:
                break;
        }
    }

    /**
     * Hands the status code unchanged to BaseBLL; this class adds no error handling of its own.
     */
    @Override
    public void handleAllError(int statusCode) {
        super.handleAllError(statusCode);
    }

    /**
     * No data is kept; the caller learns only the boolean outcome. Like every result method here,
     * success posts one code and failure the next higher one: a parsed success gives 40001, and
     * anything else gives 40002.
     */
    private void onRegisterSmsCodeResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40001);
        }else{
            handler.sendEmptyMessage(40002);

        }
    }

    /**
     * loginModel is overwritten before the null check, so a failed parse leaves it null and the
     * earlier login result is gone. 40003 means a model was parsed, and 40004 means it was not.
     */
    private void onLoginResult(String content) {
        loginModel = JsonParse.parseLoginRes(content);
        if (loginModel != null) {
            handler.sendEmptyMessage(40003);
        }else{
            handler.sendEmptyMessage(40004);
        }
    }

    /**
     * Uses the same login parser as onLoginResult, so it also replaces loginModel, and posts 40005
     * when a model comes back or 40006 otherwise.
     */
    private void onModifyLoginPasswordResult(String content) {
        loginModel = JsonParse.parseLoginRes(content);
        if (loginModel != null) {
            handler.sendEmptyMessage(40005);
        }else{
            handler.sendEmptyMessage(40006);
        }
    }

    /**
     * A true parse result posts 40007 and anything else posts 40008; nothing is stored.
     */
    private void onRetrieveLoginPasswordResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40007);
        }else{
            handler.sendEmptyMessage(40008);
        }
    }

    /**
     * Posts 40009 when parseShopSimpleRes returns true and 40010 when it returns false.
     */
    private void onModifySecurityEmailSmsResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40009);
        }else{
            handler.sendEmptyMessage(40010);
        }
    }

    /**
     * Posts 40011 or 40012 depending only on the boolean from parseShopSimpleRes.
     */
    private void onModifySecurityEmailResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40011);
        }else{
            handler.sendEmptyMessage(40012);
        }
    }

    /**
     * Posts 40013 on a true parse and 40014 on a false one.
     */
    private void onModifyPayPasswordSmsCodeResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40013);
        }else{
            handler.sendEmptyMessage(40014);
        }
    }

    /**
     * Posts 40015 on a true parse and 40016 otherwise; the limit value itself is not read back.
     */
    private void onSetPaySingleMaxResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40015);
        }else{
            handler.sendEmptyMessage(40016);
        }
    }

    /**
     * Posts 40017 on a true parse and 40018 otherwise.
     */
    private void onModifyPayPasswordFirstResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40017);
        }else{
            handler.sendEmptyMessage(40018);
        }
    }

    /**
     * Posts 40019 when the reply parses as a success and 40020 otherwise.
     */
    private void onAddFeedBackResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40019);
        }else{
            handler.sendEmptyMessage(40020);
        }
    }

    /**
     * Posts 40021 on a true parse and 40022 otherwise.
     */
    private void onCollectResult(String content) {
        boolean result = JsonParse.parseShopSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(40021);
        }else{
            handler.sendEmptyMessage(40022);
        }
    }

    /**
     * Named after its success code: the boolean from parseShopSimpleRes alone selects 40023 or
     * 40024.
     */
    private void onResult40023(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40023);
        }else{
            handler.sendEmptyMessage(40024);
        }
    }

    /**
     * Selects 40025 on a true parse and 40026 on a false one.
     */
    private void onResult40025(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40025);
        }else{
            handler.sendEmptyMessage(40026);
        }
    }

    /**
     * Selects 40027 on a true parse and 40028 on a false one.
     */
    private void onResult40027(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40027);
        }else{
            handler.sendEmptyMessage(40028);
        }
    }

    /**
     * Selects 40029 on a true parse and 40030 on a false one.
     */
    private void onResult40029(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40029);
        }else{
            handler.sendEmptyMessage(40030);
        }
    }


    /**
     * userMode is assigned before the check, so a failed parse clears it to null. 40033 is posted
     * when a model is present and 40034 when it is not.
     */
    private void onGetMemberDetailResult(String content) {
        userMode = JsonParse.parseGetUserInfoRes(content);
        if (userMode != null) {
            handler.sendEmptyMessage(40033);
        }else{
            handler.sendEmptyMessage(40034);
        }
    }

    /**
     * Selects 40035 on a true parse and 40036 on a false one.
     */
    private void onResult40035(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40035);
        }else{
            handler.sendEmptyMessage(40036);
        }
    }

    /**
     * Selects 40037 on a true parse and 40038 on a false one.
     */
    private void onResult40037(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40037);
        }else{
            handler.sendEmptyMessage(40038);
        }
    }

    /**
     * Selects 40039 on a true parse and 40040 on a false one.
     */
    private void onResult40039(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40039);
        }else{
            handler.sendEmptyMessage(40040);
        }
    }

    /**
     * Selects 40041 on a true parse and 40042 on a false one.
     */
    private void onResult40041(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40041);
        }else{
            handler.sendEmptyMessage(40042);
        }
    }

    /**
     * Selects 40043 on a true parse and 40044 on a false one.
     */
    private void onResult40043(String content) {
        if (JsonParse.parseShopSimpleRes(content)) {
            handler.sendEmptyMessage(40043);
        }else{
            handler.sendEmptyMessage(40044);
        }
    }

    /**
     * Posts from a separate code range: 17000 when the parser returns a list and 17001 when it
     * returns null. Only null counts as failure, so a parsed empty list still posts 17000.
     */
    private void onGetShopListResult(String content) {
        shopList = JsonParse.parseGetBusinessShopListRes(content);
        if (shopList != null) {
            handler.sendEmptyMessage(17000);
        }else{
            handler.sendEmptyMessage(17001);
        }
    }

    /**
     * This is the only result method here that uses JsonParse.parseSimpleRes instead of
     * parseShopSimpleRes; it posts 111 on true and 112 on false, mirroring its case number.
     */
    private void onSimpleResult(String content) {
        boolean result = JsonParse.parseSimpleRes(content);
        if (result) {
            handler.sendEmptyMessage(111);
        } else {
            handler.sendEmptyMessage(112);
        }
    }

    @Override
    public void stopRequest() {

    }

    @Override
    public void clear() {

    }
}
