/*
 * Base for business-logic models that issue HTTP requests and pass their outcome to a UI Handler.
 * setHandler must be called before any error path runs. Network exceptions send message 1001 and
 * empty responses send 1003, and each then calls handleAllError. The response hooks do nothing
 * here and are meant to be overridden. getEncryptRequestParams serialises a Hashtable to JSON,
 * encrypts it with JsonParse and sets it as a UTF-8 request body.
 */
package com.garlebex.qysmartcity.base;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.util.JsonUtils;
import com.garlebex.qysmartcity.util.LogUtils;

import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Hashtable;

import org.apache.http.entity.StringEntity;

public abstract class BaseBLL {

    private static final String TAG = "BaseBLL";
    public Handler handler;
    private JsonParse jsonParse=new JsonParse(); ;

    /**
     * Also passes the handler to jsonParse, so both post to the same UI handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
        jsonParse.setHandler(handler);
    }



    //此方法处理响应的结果。具体的Model需要重写。
    public void handleHttpResponse(String result, int requestTag, int responseTag) {
    }

    //此方法处理响应的结果。具体的Model需要重写。
    public void handleHttpResponse(String result, int requestTag, int code,int unused){

    }

    //此方法处理下载文件的返回结果。具体的Model需要重写。
    public void handleHttpResponse(String dir, int requestTag, InputStream in){

    }

    /*
     * 所有错误都调用此方法，具体的Model需要重写
     */
    public void handleAllError(int requestTag){

    }


    /**
     * 请求网络时出现异常
     *
     * @param error 异常信息的描述
     */
    public void handleHttpException(HttpException error, int requestTag, String msg) {
        LogUtils.log(TAG, "获取数据异常|网络异常-------------" + error + "||" + msg);

        // The message goes out before the subclass's handleAllError runs.
        handler.sendEmptyMessage(1001);
        handleAllError(requestTag);
    }



    /**
     * 响应成功，请求失败（返回null）
     */
    public void handleHttpGetDataError(int requestTag) {
        // 1003 marks a response that arrived but carried no usable data, as distinct from 1001 for
        // a network exception.
        handler.sendEmptyMessage(1003);
        LogUtils.log(TAG, "获取数据Response失败：EmptyOrNull-------------");
        handleAllError(requestTag);
    }


    public abstract void stopRequest();

    public abstract void clear();


    protected RequestParams getEncryptRequestParams(Hashtable<String, Object> t) {

        RequestParams requestParams = new RequestParams();
        String jsonString = JsonUtils.toJson(t).toString();
        LogUtils.log(TAG, "JSON-ht----------------------------------------------" + jsonString);
        try {
            // If the charset is rejected, the exception is only logged, and the params are
            // returned without a body.
            requestParams.setBodyEntity(new StringEntity(JsonParse.encrypt(jsonString), "UTF-8"));
        } catch (UnsupportedCharsetException e) {
            LogUtils.log(TAG, "获取加密的RequestParams异常-------------");
            e.printStackTrace();
        }
        return requestParams;
    }


}
