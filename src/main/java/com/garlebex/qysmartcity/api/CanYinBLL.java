/*
 * Sends the catering shop's catalog and product list requests and turns the replies into lists for
 * the UI. Each request method wraps its parameters with a mod and action name, encrypts them
 * through JsonParse and posts them with a request code. handleHttpResponse routes by that code to
 * a parser, which stores the parsed list in a public field and sends a success or failure message
 * through the inherited handler. Callers read catalogList or productList after the success
 * message.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.CanYinCatalogModel;
import com.garlebex.qysmartcity.domain.CanYinProductModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*
 * 餐饮相关接口
 */
public class CanYinBLL extends BaseBLL {

    /**
     * Created lazily by getInstance, so every caller shares the list fields, and a later reply
     * replaces the earlier list.
     */
    private static CanYinBLL instance = null;

    /**
     * 菜品分类列表
     */
    public List<CanYinCatalogModel> catalogList;
    /**
     * Set from the latest product reply; it becomes null when the parser returns null, before the
     * failure message is sent.
     */
    public List<CanYinProductModel> productList;
    // 声明网络请求控制器
    private HttpHandler<String> httpHandler;

    /**
     * 单例
     *
     * @return
     */
    public static synchronized CanYinBLL getInstance() {
        // getInstance is synchronized, so two threads cannot create two instances.
        if (instance == null) {
            instance = new CanYinBLL();
        }
        return instance;
    }

    @Override
    public void handleAllError(int requestCode) {
        super.handleAllError(requestCode);
    }

    @Override
    public void stopRequest() {

    }

    @Override
    public void clear() {

    }

    /**
     * 获取餐饮商铺的菜品分类
     */
    public void requestCatalog(HttpUtils httpUtils, int pageid) {
        Hashtable<String, Integer> hashTable = new Hashtable<String, Integer>();
        hashTable.put("", pageid);
        // The outer table carries the routing fields, mod and action, beside the nested parameter
        // table, and the whole table is encrypted into one data field.
        Hashtable<String, Object> requestHashTable = new Hashtable<String, Object>();
        requestHashTable.put("mod", "icatalog");
        requestHashTable.put("action", "get_canyin_catalog");
        requestHashTable.put("params", hashTable);
        String data = JsonParse.encryptHashTable(requestHashTable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client", "android");
        params.addBodyParameter("data", data);
        // 不缓存
        httpUtils.configCurrentHttpCacheExpiry(0L);
        // 760001 is the request code that handleHttpResponse later uses to pick the catalog
        // parser.
        httpHandler = HttpSenderUtils.sendEncrypted("", params, httpUtils, 760001, CanYinBLL.this);

    }

    /**
     * 获取菜品列表
     */
    public void requestProductList(HttpUtils httpUtils, String sessionId, int catalogId, String keyword, int page, int pageSize) {
        Hashtable<String, Object> hashTable = new Hashtable<String, Object>();
        hashTable.put("catalogId", catalogId);
        // keyword must be non-null, because Hashtable.put throws NullPointerException on a null
        // value.
        hashTable.put("keyword", keyword);
        hashTable.put("page", page);
        hashTable.put("pagesize", pageSize);
        Hashtable<String, Object> requestHashTable = new Hashtable<String, Object>();
        requestHashTable.put("mod", "iproduct_new");
        requestHashTable.put("action", "get_canyin_product_list");
        // sessionid is sent only when non-empty, so the key is left out for a null or empty
        // session.
        if (StringUtils.isNotEmpty(sessionId)) {
            requestHashTable.put("sessionid", sessionId);
        }
        requestHashTable.put("params", hashTable);
        String data = JsonParse.encryptHashTable(requestHashTable);
        RequestParams params = new RequestParams();
        params.addBodyParameter("client", "android");
        params.addBodyParameter("data", data);
        // 不缓存
        httpUtils.configCurrentHttpCacheExpiry(0L);
        // Request code 760002 selects the product parser in handleHttpResponse.
        httpHandler = HttpSenderUtils.sendEncrypted("", params, httpUtils, 760002,
                CanYinBLL.this);
    }

    // 处理成功的情况
    @Override
    public void handleHttpResponse(String json, int state, int requestType) {
        // Request codes and handler message codes share numbers but are separate: request 760002
        // is the product list, while message 760002 reports a failed catalog parse.
        switch (requestType) {
            case 760001:
                parseCatalogResponse(json);
                break;
            case 760002:
                parseProductResponse(json);
                break;
            default:
                break;
        }
    }

    // 解析菜品分类列表
    private void parseCatalogResponse(String json) {
        // A null result from the parser is the failure signal.
        catalogList = JsonParse.parseGetCanYinCatalogListRes(json);

        if (catalogList != null) {
            // Message 760001 means the catalog parsed, and 760002 means it failed.
            handler.sendEmptyMessage(760001);
        } else {
            handler.sendEmptyMessage(760002);
        }
    }

    private void parseProductResponse(String json) {
        productList = JsonParse.parseGetCanYinProductListRes(json);
        // Message 760003 means the products parsed, and 760004 means they failed.
        if (productList != null) {
            handler.sendEmptyMessage(760003);
        } else {
            handler.sendEmptyMessage(760004);
        }
    }
}
