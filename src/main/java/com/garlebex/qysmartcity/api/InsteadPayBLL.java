/*
 * Drives the pay-on-behalf flow and direct payment against the server, and reports each outcome
 * through the inherited handler. Every request builds a Hashtable under mod ipayment or
 * ipayment_insteadpay with a sessionid and an inner params table. It passes the table through
 * JsonParse.encryptHashTable and sends it tagged with a request code from 740001 to 740008.
 * handleHttpResponse maps that code to one handler method. That method stores any parsed result in
 * a public field, then posts a message code. The two direct-payment calls share one request code,
 * and the Alipay completion check reuses the three-way status mapping also found in the VIP
 * payment class.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.AddBankCardWaittingModel;
import com.garlebex.qysmartcity.domain.InsteadPayModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InsteadPayBLL extends BaseBLL {

	private static InsteadPayBLL mInstance = null;

	/**
	 * Lazily creates one shared instance under the class lock; the public constructor still allows
	 * separate instances with their own result fields.
	 */
	public static synchronized InsteadPayBLL getInstance() {
		if (mInstance == null)
			mInstance = new InsteadPayBLL();
		return mInstance;
	}

	public InsteadPayBLL() {
		super();
	}

	/**
	 * Only the latest send is kept; each request method replaces it.
	 */
	private HttpHandler<String> httpHandler;

	@Override
	public void clear() {

	}

	@Override
	public void stopRequest() {
	}

	/**
	 * Filled by the response handlers before they post their message, so they are valid to read
	 * only after the matching success code arrives.
	 */
	public List<InsteadPayModel> insteadPayList;
	public InsteadPayModel insteadPayInfo;
	public String aliPayInfo;

	/**
	 * 直接付款（储值卡支付）
	 * 
	 * @param api
	 * @param sessionId
	 * @param pjCode
	 * @param insteadPay
	 */
	public void requestPayByMemberStored(HttpUtils api, String sessionId,
			String pjCode, String paypassword, int insteadPay) {
		// pjCode and paypassword must be non-null because Hashtable.put rejects null values;
		// insteadPay is autoboxed to Integer.
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("pj_code", pjCode);
		innerParams.put("paypassword", paypassword);
		innerParams.put("insteadpay", insteadPay);
		params.put("mod",
				"ipayment");
		params.put("action",
				"startpayment_usememberstored");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		// A zero cache expiry makes xUtils fetch a fresh reply instead of reusing a cached one.
		api.configCurrentHttpCacheExpiry(0);
		// Shares request code 740001 with requestPayBySuperMoney, so both replies go through
		// handlePaymentRes and post the same 740001/740002 messages; the message alone does not
		// say which payment kind finished.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740001, this);
	}

	/**
	 * 直接付款 （超级货币支付）
	 * 
	 * @param api
	 * @param sessionId
	 * @param pjCode
	 * @param insteadPay
	 */
	public void requestPayBySuperMoney(HttpUtils api, String sessionId,
			String pjCode, String paypassword, int insteadPay) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("pj_code", pjCode);
		innerParams.put("paypassword", paypassword);
		innerParams.put("insteadpay", insteadPay);
		params.put("mod",
				"ipayment");
		// Only this action string differs from requestPayByMemberStored; the inner fields and
		// request code 740001 are the same.
		params.put("action",
				"startpayment_usemember_supermoney");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740001, this);
	}

	/**
	 * 获取代付订单列表
	 * 
	 * @param api
	 * @param sessionId
	 * @param flag
	 * @param page
	 * @param pagesize
	 */
	public void requestInsteadPayList(HttpUtils api, String sessionId,
			int flag, int page, int pagesize) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("", flag);
		// page and pagesize are sent as given with no range check here; the reply fills
		// insteadPayList through request code 740002.
		innerParams.put("page", page);
		innerParams.put("pagesize", pagesize);
		params.put("mod",
				"ipayment_insteadpay");
		params.put("action",
				"get_insteadpay_list");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740002, this);
	}

	/**
	 * 申请代付
	 * 
	 * @param api
	 * @param sessionId
	 * @param pjCode
	 * @param meUsername
	 * @param sayAWord
	 */
	public void requestApplyInsteadPay(HttpUtils api, String sessionId,
			String pjCode, String meUsername, String sayAWord) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		// All three strings must be non-null for Hashtable.put; the outcome is reported as a
		// boolean through handleApplyInsteadPayRes.
		innerParams.put("pj_code", pjCode);
		innerParams.put("me_username", meUsername);
		innerParams.put("say_a_word", sayAWord);
		params.put("mod",
				"ipayment_insteadpay");
		params.put("action",
				"apply_insteadpay");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740003, this);
	}

	/**
	 * 取消代付
	 * 
	 * @param api
	 * @param sessionId
	 * @param pjKey
	 */

	public void requestCancelInsteadPay(HttpUtils api, String sessionId,
			int pjKey) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("", pjKey);
		params.put("mod",
				"ipayment_insteadpay");
		params.put("action",
				"cancel_insteadpay");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// Request code 740004 routes the reply to handleCancelInsteadPayRes, which posts 740007 or
		// 740008.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740004, this);
	}

	/**
	 * 拒绝代付
	 * 
	 * @param api
	 * @param sessionId
	 * @param pjKey
	 */
	public void requestRefuseInsteadPay(HttpUtils api, String sessionId,
			int pjKey) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("", pjKey);
		params.put("mod",
				"ipayment_insteadpay");
		params.put("action",
				"refuse_insteadpay");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// Request code 740005 routes the reply to handleRefuseInsteadPayRes, which posts 740009 or
		// 7400010.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740005, this);
	}

	/**
	 * 获取代付详情
	 * 
	 * @param api
	 * @param sessionId
	 * @param pjKey
	 * @param flag
	 */
	public void requestInsteadPayInfo(HttpUtils api, String sessionId,
			int pjKey, int flag) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("pjKey", pjKey);
		innerParams.put("flag", flag);
		params.put("mod",
				"ipayment_insteadpay");
		params.put("action",
				"get_insteadpay_info");
		params.put("sessionid", sessionId);
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// The reply is parsed into insteadPayInfo through request code 740006.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740006, this);
	}

	/**
	 * 获取阿里支付方式
	 * 
	 * @param api
	 * @param sessionId
	 * @param orderNo
	 * @param insteadPay
	 */
	public void requestAliPay(HttpUtils api, String sessionId, String orderNo,
			int insteadPay) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("pj_code", orderNo);
		innerParams.put("insteadpay", insteadPay);
		params.put("mod",
				"ipayment");
		params.put("action",
				"alipay");
		// StringUtils.isNotEmpty is false for null as well as empty input, so a null sessionId is
		// swapped out before Hashtable.put can throw on it; orderNo has no such guard.
		params.put("sessionid",
				StringUtils.isNotEmpty(sessionId) ? sessionId : "");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// Request code 740007 routes the reply to handleAliPayRes, which stores the returned
		// string in aliPayInfo.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740007, this);
	}

	/**
	 * 获取     支付宝付款完成后的通知接口
	 * 
	 * @param api
	 * @param sessionId
	 * @param orderNo
	 * @param insteadPay
	 */
	public void requestAliPayWaitFinish(HttpUtils api, String sessionId,
			String orderNo, int insteadPay) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("pj_code", orderNo);
		innerParams.put("insteadpay", insteadPay);
		params.put("mod",
				"ipayment");
		params.put("action",
				"alipaywaitfinish");
		params.put("sessionid",
				StringUtils.isNotEmpty(sessionId) ? sessionId : "");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		// Request code 740008 routes this completion check to handleAddBankCardRes, the same
		// status mapping used in the VIP payment class.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams,
				api, 740008, this);
	}

	@Override
	public void handleHttpResponse(String res, int errorCode,
			int pageRequestCode) {
		// Codes outside 740001 to 740008 fall through with no message posted.
		switch (pageRequestCode) {

		case 740001:
			handlePaymentRes(res);
			break;
		case 740002:
			handleInsteadPayListRes(res);
			break;
		case 740003:
			handleApplyInsteadPayRes(res);
			break;
		case 740004:
			handleCancelInsteadPayRes(res);
			break;
		case 740005:
			handleRefuseInsteadPayRes(res);
			break;
		case 740006:
			handleInsteadPayInfoRes(res);
			break;
		case 740007:
			handleAliPayRes(res);
			break;
		case 740008:
			handleAddBankCardRes(res);
			break;
		}
	}

	@Override
	public void handleAllError(int errorCode) {

		super.handleAllError(errorCode);
	}

	private void handlePaymentRes(String res) {
		// The parser reduces the reply to a boolean, so the receiver gets only 740001 for success
		// or 740002 for failure, with no server message attached.
		boolean isSuccess = JsonParse.parseShopSimpleRes(res);
		if (isSuccess) {
			handler.sendEmptyMessage(740001);

		} else {
			handler.sendEmptyMessage(740002);

		}
	}

	private void handleInsteadPayListRes(String res) {
		insteadPayList = JsonParse.parseGetInsteadPayListRes(res);
		// A non-null but empty list still posts 740003.
		if (insteadPayList != null) {
			handler.sendEmptyMessage(740003);
		} else {
			handler.sendEmptyMessage(740004);
		}

	}

	private void handleApplyInsteadPayRes(String res) {
		boolean isSuccess = JsonParse.parseShopSimpleRes(res);
		if (isSuccess) {

			handler.sendEmptyMessage(740005);
		} else {
			handler.sendEmptyMessage(740006);

		}
	}

	private void handleCancelInsteadPayRes(String res) {
		boolean isSuccess = JsonParse.parseShopSimpleRes(res);
		if (isSuccess) {
			handler.sendEmptyMessage(740007);
		} else {
			handler.sendEmptyMessage(740008);
		}
	}

	private void handleRefuseInsteadPayRes(String res) {
		boolean isSuccess = JsonParse.parseShopSimpleRes(res);
		if (isSuccess) {
			handler.sendEmptyMessage(740009);
		} else {
			// Receivers must compare against these exact values: 740009 for success and 7400010
			// for failure.
			handler.sendEmptyMessage(7400010);
		}

	}

	private void handleInsteadPayInfoRes(String res) {
		insteadPayInfo = JsonParse.parseGetInsteadPayInfoRes(res);
		if (insteadPayInfo != null) {
			// insteadPayInfo is assigned before either message, so on 7400012 it holds the null
			// result.
			handler.sendEmptyMessage(7400011);
		} else {
			handler.sendEmptyMessage(7400012);
		}
	}
	
	/**
	 * 处理 获取支付宝支付方式 res
	 * 
	 * @param res
	 */
	private void handleAliPayRes(String res) {
		aliPayInfo = JsonParse.parseGetAliPayInfoRes(res);
		// Both a null and an empty string fail here and post 7400014.
		if (StringUtils.isNotEmpty(aliPayInfo)) {
			handler.sendEmptyMessage(7400013);
		} else {
			handler.sendEmptyMessage(7400014);
		}
	}

	/**
	 * 处理 支付宝付款完成后的通知 Res
	 * 
	 * @param res
	 */
	private void handleAddBankCardRes(String res) {
		AddBankCardWaittingModel model = JsonParse
				.parseaddBankCardWaittingRes(res);

		// Status 1 posts 170660 and 3 posts 170661; 2 and every other value post 170662 with the
		// server message as the message object.
		switch (model.getCode()) {
		case 1:
			handler.sendEmptyMessage(170660);
			break;
		case 2:
			handler.obtainMessage(170662,
					model.getMsg()).sendToTarget();
			break;
		case 3:
			handler.sendEmptyMessage(170661);
			break;
		default:
			handler.obtainMessage(170662,
					model.getMsg()).sendToTarget();
			break;
		}
	}

}
