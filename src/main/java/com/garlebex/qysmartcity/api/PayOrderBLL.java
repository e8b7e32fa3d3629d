/*
 * Requests VIP prices, a VIP purchase order number, WeChat payment parameters and the WeChat
 * completion status, and turns each reply into a field plus a handler message. The VIP price
 * request builds an org.json JSONObject and goes through JsonParse.encryptJson. The other requests
 * use the nested Hashtable form and JsonParse.encryptHashTable. Each send carries a request code
 * (2024, 2025, 7028, 7032) that handleHttpResponse uses to pick the parser. Parsed values are
 * stored in public fields before the message is posted. Unlike the other payment classes,
 * stopRequest here cancels the held request.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.AddBankCardWaittingModel;
import com.garlebex.qysmartcity.domain.AnnualFeeModel;
import com.garlebex.qysmartcity.domain.WXPAYParameterModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderBLL extends BaseBLL {

	private static PayOrderBLL mInstance = null;

	public static synchronized PayOrderBLL getInstance() {
		if (mInstance == null)
			mInstance = new PayOrderBLL();
		return mInstance;
	}

	public PayOrderBLL() {
		super();
	}

	private HttpHandler<String> httpHandler;

	@Override
	public void clear() {

	}

	@Override
	public void stopRequest() {
		// Only the most recently sent request is held, so earlier ones still running are not
		// cancelled.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}

	/**
	 * 价格相关
	 */
	public List<AnnualFeeModel> annualFeeList;
	/**
	 * 微信
	 */
	public WXPAYParameterModel wxPayModel;
	/**
	 * 订单号
	 */
	public String orderNo;

	/**
	 * 获取vip价格
	 * 
	 * @param api
	 * @param sessionId
	 */
	public void requestVipPrice(HttpUtils api, String sessionId) {

		// JSONObject.put with a null value removes the key rather than throwing, so a null
		// sessionId is simply left out; no inner params table is sent.
		JSONObject params = new JSONObject();
		try {
			params.put("mod", "itrolley");
			params.put("action", "vip_price");
			params.put("sessionid", sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String data = JsonParse.encryptJson(params);

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// Request code 2024 routes the reply to handleVipPriceRes, which fills annualFeeList.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
				2024, this);
	}
	/**
	 * 获取购买siginindex
	 * @param api
	 * @param sessionId
	 * @param vipSign
	 */
	public void requestVipBuy(HttpUtils api, String sessionId, String vipSign) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		// vipSign and sessionId must be non-null for Hashtable.put; the order number comes back
		// through request code 2025 into orderNo.
		innerParams.put("vipsign", vipSign);
		params.put("mod", "itrolley");
		params.put("action", "vip_buy");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
		2025, this);
		
	}
	/**
	 * 获取微信支付参数
	 * @param api
	 * @param sessionId
	 * @param orderNo
	 * @param insteadPay
	 */
	public void requestWxPay(HttpUtils api, String sessionId, String orderNo,int insteadPay) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("pj_code", orderNo);
		innerParams.put("insteadpay", insteadPay);
		params.put("mod", "ipayment");
		params.put("action", "wxpay");
		// A null or empty sessionId is replaced before Hashtable.put, which would throw on null.
		params.put("sessionid", StringUtils.isNotEmpty(sessionId) ? sessionId: "");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// Request code 7028 routes the reply to handleWxPayRes, which fills wxPayModel.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
				7028, this);
	}
	
	/**
	 * 获取     微信付款完成后的通知接口
	 * @param api
	 * @param sessionId
	 * @param orderNo
	 * @param insteadPay
	 */
	public void requestWxPayWaitFinish(HttpUtils api ,String sessionId, String orderNo,int insteadPay){
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("pj_code", orderNo);
		innerParams.put("insteadpay", insteadPay);
		params.put("mod", "ipayment");
		params.put("action", "wxpaywaitfinish");
		params.put("sessionid", StringUtils.isNotEmpty(sessionId) ? sessionId: "");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// Request code 7032 sends the completion reply to handleAddBankCardRes for the three-way
		// status mapping.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
				7032, this);
	}

	@Override
	public void handleHttpResponse(String res, int errorCode,
			int pageRequestCode) {
		// An unlisted code matches no case and posts nothing.
		switch (pageRequestCode) {

		case 2024:
			handleVipPriceRes(res);
			break;
		case 2025:
			handleOrderNoRes(res);
			break;
		case 7028:
			handleWxPayRes(res);
			break;
		case 7032:
			handleAddBankCardRes(res);
			break;
		}
	}

	@Override
	public void handleAllError(int errorCode) {

		super.handleAllError(errorCode);
	}

	/**
	 * 处理获取vip价格res
	 * 
	 * @param res
	 */
	private void handleVipPriceRes(String res) {
		annualFeeList = JsonParse.parseGetCardFeeListRes(res);
		// A non-null but empty list still counts as success and posts 3100.
		if (annualFeeList != null) {
			handler.sendEmptyMessage(3100);
		} else {
			handler.sendEmptyMessage(3101);
		}

	}
	/**
	 * 处理     获取siginindex  res
	 * 
	 * @param res
	 */
	private void handleOrderNoRes(String res) {
		orderNo = JsonParse.parseGetOrderNOByShoppingCartRes(res);
		// A null or empty order number posts 3103, and orderNo keeps that value.
		if (StringUtils.isNotEmpty(orderNo)) {
			handler.sendEmptyMessage(3102);
		} else {
			handler.sendEmptyMessage(3103);
		}

	}
	/**
	 * 处理     获取微信支付参数  res
	 * 
	 * @param res
	 */
	private void handleWxPayRes(String res) {
		wxPayModel = JsonParse.parseWXPAY_PRE_POSTPAYRes(res);
		if (wxPayModel != null) {
			handler.sendEmptyMessage(17056);
		} else {
			handler.sendEmptyMessage(17057);
		}

	}
	
	/**
	 * 处理 添加银行卡Waitting Res
	 * 
	 * @param res
	 */
	private void handleAddBankCardRes(String res) {
		AddBankCardWaittingModel model = JsonParse.parseaddBankCardWaittingRes(res);

		// Status 1 posts 170660 and 3 posts 170661; 2 and all other values post 170662 carrying
		// the server message as the object.
		switch (model.getCode()) {
		case 1:
			handler.sendEmptyMessage(170660);
			break;
		case 2:
			handler.obtainMessage(
					170662,
					model.getMsg()).sendToTarget();
			break;
		case 3:
			handler.sendEmptyMessage(170661);
			break;
		default:
			handler.obtainMessage(
					170662,
					model.getMsg()).sendToTarget();
			break;
		}
	}
	

}
