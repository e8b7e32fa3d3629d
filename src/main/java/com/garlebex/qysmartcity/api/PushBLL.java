/*
 * Registers and removes this device's push channel on the server for a user. bindPush and
 * unbindPush build a parameter table with the app name, user id and channel id, plus location when
 * binding. They encrypt it through JsonParse together with the mod, action and session id, and
 * post it with request code 50001 or 50002. handleHttpResponse routes replies by request code to
 * parsers that report through the inherited handler with paired message codes, and stopRequest can
 * cancel the most recently sent request.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.PushMessageDetailModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.Hashtable;

/**
 * 推送相关接口
 */
public class PushBLL extends BaseBLL{

    /**
     * One shared instance created by getInstance, so messageDetail and httpHandler are shared by
     * all callers.
     */
    private static PushBLL instance = null;

    // 声明网络请求控制器
    private HttpHandler<String> httpHandler;

    /**
     * 推送消息的详情
     */
    public PushMessageDetailModel messageDetail;

    /**
     * 单例
     *
     * @return
     */
    public static synchronized PushBLL getInstance() {
        // Created lazily under the class lock, so concurrent callers get the same instance.
        if(instance == null)
            instance = new PushBLL();
        return instance;
    }

    /**
     * 绑定推送
     */
    public void bindPush(HttpUtils httpUtils, String sessionId , String userId, String channelId, String longitude, String latitude){

        // Hashtable throws NullPointerException on a null value, so userId, channelId, longitude,
        // latitude and sessionId must all be non-null.
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        hashTable.put("ab_appname", "shop");
        hashTable.put("ab_userid", userId);
        hashTable.put("ab_channelid", channelId);
        hashTable.put("ab_longitude", longitude);
        hashTable.put("ab_latitude", latitude);
        Hashtable<String, Object> requestHashTable = new Hashtable<String, Object>();
        requestHashTable.put("mod", "iapppush");
        requestHashTable.put("action", "bind");
        requestHashTable.put("sessionid", sessionId);
        requestHashTable.put("params", hashTable);
        // 加密数据
        String data = JsonParse.encryptHashTable(requestHashTable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client", "android");
        params.addBodyParameter("data", data);
        // 不缓存
        httpUtils.configCurrentHttpCacheExpiry(0L);
        // Replaces any earlier handler, so stopRequest can cancel only the latest request.
        httpHandler = HttpSenderUtils.sendEncrypted("", params, httpUtils, 50001, PushBLL.this);
    }

    /**
     * 解绑推送
     */
    public void unbindPush(HttpUtils httpUtils, String sessionId, String userId, String channelId){
        // The same table as bindPush without the location; userId, channelId and sessionId must be
        // non-null.
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        hashTable.put("ab_appname", "shop");
        hashTable.put("ab_userid", userId);
        hashTable.put("ab_channelid", channelId);
        Hashtable<String, Object> requestHashTable = new Hashtable<String, Object>();
        requestHashTable.put("mod", "iapppush");
        requestHashTable.put("action", "unbind");
        requestHashTable.put("sessionid", sessionId);
        requestHashTable.put("params", hashTable);
        // 加密数据
        String data = JsonParse.encryptHashTable(requestHashTable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client", "android");
        params.addBodyParameter("data", data);
        // 不缓存
        httpUtils.configCurrentHttpCacheExpiry(0L);
        // Request code 50002 routes the reply to parseUnbindResponse.
        httpHandler = HttpSenderUtils.sendEncrypted("", params, httpUtils, 50002, PushBLL.this);
    }

    @Override
    public void stopRequest() {
        // Nothing is cancelled before the first request has been sent.
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void handleHttpResponse(String json, int state, int requestType) {
        // Each request code maps to one parser, and the messages come in success/failure pairs:
        // 50001/50002 bind, 50003/50004 unbind, 50005/50006 for request 50003, 50007/50008 message
        // detail, and 50009/500010 for request 50005.
        switch (requestType) {
            case 50001:
                // 绑定推送
                parseBindResponse(json);
                break;
            case 50002:
                // 解绑推送
                parseUnbindResponse(json);
                break;
            case 50003:
                parseChannelResponse(json);
                break;
            case 50004:
                // 获取推送消息详情
                parseMessageDetailResponse(json);
                break;
            case 50005:
                parseMessageStatusResponse(json);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleAllError(int requestCode) {
        // Base error handling runs first; a bind request then also gets the same 50002 message as
        // a rejected bind, so the caller handles both kinds of failure in one place, while other
        // codes get only the base handling.
        super.handleAllError(requestCode);
        switch (requestCode) {
            case 50001:
                // 绑定推送失败
                handler.sendEmptyMessage(50002);
                break;
            default:
                break;
        }
    }

    // 解析绑定推送完成的回调数据
    private void parseBindResponse(String json) {
        // Bind uses its own parser, while unbind and the other status replies use parseSimpleRes.
        boolean result = JsonParse.parseBindPushRes(json);
        if (result){
            handler.sendEmptyMessage(50001);
        } else {
            handler.sendEmptyMessage(50002);
        }
    }

    // 解析解绑推送完成的回调数据
    private void parseUnbindResponse(String json) {
        // The reply is reduced to a true or false result, which picks message 50003 or 50004.
        boolean result = JsonParse.parseSimpleRes(json);
        if (result){
            handler.sendEmptyMessage(50003);
        } else {
            handler.sendEmptyMessage(50004);
        }
    }

    /**
     * Handles replies to request code 50003, reporting message 50005 or 50006.
     */
    private void parseChannelResponse(String json) {
        boolean result = JsonParse.parseSimpleRes(json);
        if (result){
            handler.sendEmptyMessage(50005);
        } else {
            handler.sendEmptyMessage(50006);
        }
    }

    // 解析获取消息详情完成的回调数据
    private void parseMessageDetailResponse(String json) {
        // Overwritten on every detail reply, and set to null when parsing fails, so the field
        // holds only the latest result.
        this.messageDetail = JsonParse.parseGetPushMessageDetailRes(json);
        if (messageDetail != null){
            handler.sendEmptyMessage(50007);
        } else {
            handler.sendEmptyMessage(50008);
        }
    }

    /**
     * Handles replies to request code 50005; success is message 50009 and failure is message
     * 500010.
     */
    private void parseMessageStatusResponse(String json) {
        boolean result = JsonParse.parseSimpleRes(json);
        if (result){
            handler.sendEmptyMessage(50009);
        } else {
            handler.sendEmptyMessage(500010);
        }
    }
}
