/*
 * Sends HTTP requests through xUtils HttpUtils and routes every outcome back to a BaseBLL. The two
 * short helpers fix the request as an asynchronous POST with operateType 0 and differ only in
 * whether a successful response body is decrypted. send does the work: it fills in the default
 * server URL, picks GET or POST, logs the request, then either runs it synchronously or registers
 * a callback.
 */
package com.garlebex.qysmartcity.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.util.LogUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.EntityUtils;

public class HttpSenderUtils {
	public static HttpHandler<String> sendEncrypted(
			String url, RequestParams params,
			HttpUtils httpUtils, int requestCode, BaseBLL baseBLL) {
		return send(url, params, 1, httpUtils,
				requestCode, 0, baseBLL, false, true);
	}

	public static HttpHandler<String> sendPlain(
			String url, RequestParams params,
			HttpUtils httpUtils, int requestCode, BaseBLL baseBLL) {
		return send(url, params, 1, httpUtils,
				requestCode, 0, baseBLL, false, false);
	}
	/**
	  * @param url url
	  * @param params 请求参数
	  * @param requestType 请求方式, 0,get,1 post
	  * @param httpUtils httpUtils
	  * @param requestCode 请求码
	  * @param operateType OperateType
	  * @param baseBLL baseBLL
	  * @param sync 是否同步请求
	  * @param encrypted 是否加密
	  */
	public static HttpHandler<String> send(String url,
			RequestParams params, int requestType,
			HttpUtils httpUtils, final int requestCode, final int operateType,
			final BaseBLL baseBLL, boolean sync,
			final boolean encrypted) {
		HttpHandler<String> httpHandler= null;
		HttpRequest.HttpMethod httpMethod = null;
		// An empty url means the API server, whose address is the server_url setting.
		if (StringUtils.isEmpty(url))
			url = QYLifeApplication.getInstance().getString(R.string.server_url);
		// Only 0 selects GET; any other value, not just 1, selects POST.
		if (requestType == 0)
			httpMethod = HttpRequest.HttpMethod.GET;
		else
			httpMethod = HttpRequest.HttpMethod.POST;
		
		// The body is logged only when requestType is exactly 1; reading the entity can throw, so
		// the exception is printed and the request still goes out.
		if (requestType == 1){
			try {
				LogUtils.log(
						"HttpSenderUtils", 
						"url---------------" + url + "-----params---------" + EntityUtils.toString(params.getEntity())
				);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			LogUtils.log("HttpSenderUtils", "url----------------" + url);
		}
		// The synchronous path blocks the calling thread and passes the sendSync result to a
		// three-argument handleHttpResponse, with an empty string first and requestCode second,
		// without any decryption step.
		if (sync){
			try {
				baseBLL.handleHttpResponse("", requestCode, httpUtils.sendSync(httpMethod,url, params));
			} catch (HttpException e) {
				baseBLL.handleHttpException(e, requestCode, e.getMessage());
			}
		}else{
			// Only this branch assigns httpHandler, so synchronous sends return null.
			httpHandler = httpUtils.send(httpMethod, url,params,
					new RequestCallBack<String>() {
						public void onFailure(HttpException e,
								String msg) {
							baseBLL.handleHttpException(e, requestCode, msg);
						}

						public void onStart() {
						}

						public void onSuccess(ResponseInfo<String> info) {
							// A null ResponseInfo reaches no BaseBLL method at all; an empty body
							// goes to handleHttpGetDataError instead of being decrypted or parsed.
							if (info != null) {
								String str = info.result;
								if (StringUtils.isNotEmpty(str)) {
									if (encrypted)
										str = JsonParse.decryptResponse(str);
									LogUtils.log("HttpSenderUtils","httpResponse----Decrypt------------" + str);
									baseBLL.handleHttpResponse(str, operateType, requestCode);
								}else {
									baseBLL.handleHttpGetDataError(requestCode);
								}
							}
						}
					});
		}
		return httpHandler;
	}
}
