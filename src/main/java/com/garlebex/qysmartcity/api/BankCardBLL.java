/*
 * Sends the bank-card requests and turns each reply into a numeric message on the inherited
 * handler. Each public request method builds a Hashtable holding mod, action and sessionid, nests
 * its own arguments under params, encodes the table with JsonParse.encryptHashTable and posts it
 * as the client and data body fields. Each request carries its own code from 30001 to 30007 and
 * passes this object along. handleHttpResponse gets that code back and picks a private handler,
 * which parses the reply, keeps any result in a public field and posts a success or failure
 * message. Every caller shares the one instance from getInstance, so each reply overwrites the
 * field of the one before it, and a field should be read only after its success message arrives.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.AddBankCardModel;
import com.garlebex.qysmartcity.domain.AddBankCardWaittingModel;
import com.garlebex.qysmartcity.domain.BankCardModel;
import com.garlebex.qysmartcity.domain.BankInfoModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 银行卡业务逻辑层
 * 
 */
public class BankCardBLL extends BaseBLL {
	/**
	 * Created on the first getInstance call and then returned to every caller, so the public
	 * result fields are shared too.
	 */
	private static BankCardBLL instance = null;

	private HttpHandler<String> request;

	/**
	 * synchronized so that two threads calling at the same moment cannot each create a separate
	 * instance.
	 */
	public static synchronized BankCardBLL getInstance() {
		if (instance == null)
			instance = new BankCardBLL();
		return instance;

	}

	/**
	 * 
	 * 获取银行卡信息
	 * 
	 * @param bankCardNo
	 */
	public void getBankInfo(HttpUtils http, String sessionId, String bankCardNo) {
		// Hashtable rejects null keys and values, so a null bankCardNo or sessionId throws
		// NullPointerException here, before anything is sent.
		Hashtable<String, Object> paramHash = new Hashtable<String, Object>();
		paramHash.put("mbb_bankCardNO", bankCardNo);
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put("mod", "imember_bank");
		hash.put("action", "get_bankinfo");
		hash.put("sessionid", sessionId);
		hash.put("params", paramHash);
		String param = JsonParse.encryptHashTable(hash);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		// Sets the cache expiry of the passed HttpUtils to 0 before sending, so the reply to this
		// POST is not taken from its cache.
		http.configCurrentHttpCacheExpiry(0);
		// Code 30001 comes back in handleHttpResponse and selects handleBankInfoResponse. The
		// returned handle replaces whatever request held before.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				30001, this);
	}

	/**
	 * Parsed result of the latest getBankInfo reply. It is null when parsing gave nothing, and
	 * that case is reported with message 30002.
	 */
	public BankInfoModel bankInfo;

	/**
	 * 
	 * 新增银行卡
	 * 
	 */
	public void addBankCard(HttpUtils http, String sessionId,
			AddBankCardModel bankCardModel) {
		// Each getter of bankCardModel must return a non-null value, because a null value makes
		// Hashtable.put throw NullPointerException.
		Hashtable<String, Object> paramHash = new Hashtable<String, Object>();
		paramHash.put("mbb_bankCardNO", bankCardModel.getMbb_bankCardNO());
		paramHash.put("mbb_bankCardType", bankCardModel.getMbb_bankCardType());
		paramHash.put("mbb_bankCardPhoneNO",
				bankCardModel.getMbb_bankCardPhoneNO());
		paramHash.put("", bankCardModel.getMbb_bankCardSFZID());
		paramHash.put("mbb_bankCardUserName",
				bankCardModel.getMbb_bankCardUserName());
		paramHash.put("bankcard_cvv2", bankCardModel.getBankcard_cvv2());
		paramHash.put("bankcard_date", bankCardModel.getBankcard_date());
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put("mod", "imember_bank");
		hash.put("action", "bindbankno_req");
		hash.put("sessionid", sessionId);
		hash.put("params", paramHash);
		String param = JsonParse.encryptHashTable(hash);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				30002, this);
	}

	/**
	 * Text from the latest add-card reply. Message 30003 follows when it is non-empty; 30004
	 * follows when it is null or "".
	 */
	public String addBankCardResult;

	/**
	 * 
	 * 保存银行卡
	 * 
	 * @param bankCardNo
	 */
	public void confirmBindBankCard(HttpUtils http, String sessionId,
			String bankCardNo, String SMSCode) {
		// The SMS code goes under smcode. The reply returns with code 30003, so
		// handleBindListResponse handles it and reports only a boolean result, 30005 or 30006.
		Hashtable<String, Object> paramHash = new Hashtable<String, Object>();
		paramHash.put("", bankCardNo);
		paramHash.put("smcode", SMSCode);
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put("mod", "imember_bank");
		hash.put("action", "bindbankno_confirm");
		hash.put("sessionid", sessionId);
		hash.put("params", paramHash);
		String param = JsonParse.encryptHashTable(hash);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				30003, this);
	}

	/**
	 * 
	 * 获取开卡结果
	 * 
	 * @param bankCardNo
	 */
	public void getBindBankCardResult(HttpUtils http, String sessionId,
			String bankCardNo) {
		// The reply returns with code 30004, so handleBankCardWaitingResponse handles it and maps
		// the server's result code to message 30007, 30008 or 30009.
		Hashtable<String, Object> paramHash = new Hashtable<String, Object>();
		paramHash.put("", bankCardNo);
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put("mod", "imember_bank");
		hash.put("action", "bindbankno_getresult");
		hash.put("sessionid", sessionId);
		hash.put("params", paramHash);
		String param = JsonParse.encryptHashTable(hash);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				30004, this);
	}

	/**
	 * 
	 * 获取用户绑定的银行卡列表
	 * 
	 */
	public void getBindList(HttpUtils http, String sessionId) {
		// Builds no params entry, so only mod, action and sessionid are encoded.
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put("mod", "imember_bank");
		hash.put("action", "get_bindlist");
		hash.put("sessionid", sessionId);
		String param = JsonParse.encryptHashTable(hash);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				30005, this);
	}

	/**
	 * Cards from the latest bind-list reply. A null value means message 30011 was posted. Any
	 * non-null list, even an empty one, gives 30010.
	 */
	public List<BankCardModel> bankCardList;

	/**
	 * 
	 * 解除绑定银行卡
	 * 
	 * @param bankCardNo
	 */
	public void unbindBankCard(HttpUtils http, String sessionId,
			int bankCardNo) {
		Hashtable<String, Object> paramHash = new Hashtable<String, Object>();
		// The int is autoboxed to Integer so that it can be stored as a Hashtable value.
		paramHash.put("", bankCardNo);
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		hash.put("mod", "imember_bank");
		hash.put("action", "unbind_bankno");
		hash.put("sessionid", sessionId);
		hash.put("params", paramHash);
		String param = JsonParse.encryptHashTable(hash);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		request = HttpSenderUtils.sendEncrypted(
				"", params, http, 30006,
				this);
	}

	/**
	 * 
	 * 设置默认支付银行卡
	 * 
	 * @param bankCardId
	 */
	public void setDefaultPayBankCard(HttpUtils http, String sessionId,
			int bankCardId) {
		Hashtable<String, Object> paramHash = new Hashtable<String, Object>();
		paramHash.put("", bankCardId);
		Hashtable<String, Object> hash = new Hashtable<String, Object>();
		// Sent under the member module, while every other request here uses imember_bank.
		hash.put("mod", "member");
		hash.put("action", "set_default_pay");
		hash.put("sessionid", sessionId);
		hash.put("params", paramHash);
		String param = JsonParse.encryptHashTable(hash);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				30007, this);
	}

	@Override
	public void handleHttpResponse(String url, int statusCode, int requestCode) {

		// requestCode is the code passed to sendEncrypted above
		switch (requestCode) {
		// Each case pairs one request code with its reply handler. An unknown code falls through
		// to default and is ignored, so a new request needs both a new code and a new case.
		case 30001:
			handleBankInfoResponse(url);
			break;
		case 30002:
			handleAddBankCardResponse(url);
			break;
		case 30003:
			handleBindListResponse(url);
			break;
		case 30004:
			handleBankCardWaitingResponse(url);
			break;
		case 30005:
			handleBankCardListResponse(url);
			break;
		case 30006:
			handleUnbindResponse(url);
			break;
		case 30007:
			handleDefaultPayResponse(url);
			break;

		default:
			break;
		}

	}

	@Override
	public void handleAllError(int statusCode) {
		// Passes every HTTP error to BaseBLL unchanged. No request-specific failure message is
		// posted from here.
		super.handleAllError(statusCode);
	}

	private void handleBankInfoResponse(String url) {

		// The field is assigned before the message is posted, so a receiver handling 30001 can
		// read bankInfo at once.
		bankInfo = JsonParse.parsegetBankInfoRes(url);
		if (bankInfo != null) {
			handler.sendEmptyMessage(30001);
		} else {
			handler.sendEmptyMessage(30002);
		}

	}

	private void handleAddBankCardResponse(String url) {
		addBankCardResult = JsonParse.parseaddBankCardRes(url);
		if (StringUtils.isNotEmpty(addBankCardResult)) {
			handler.sendEmptyMessage(30003);
		} else {
			handler.sendEmptyMessage(30004);
		}

	}

	private void handleBindListResponse(String url) {
		// parseShopSimpleRes gives only true or false, so no data is kept for this reply.
		if (JsonParse.parseShopSimpleRes(url)) {
			handler.sendEmptyMessage(30005);
		} else {
			handler.sendEmptyMessage(30006);
		}

	}

	private void handleBankCardWaitingResponse(String url) {
		AddBankCardWaittingModel model = JsonParse
				.parseaddBankCardWaittingRes(url);
		// Result codes map as follows: 1 gives 30007 and 3 gives 30008. Code 2 and any other
		// value, for example 5, give 30009. A null model from the parser would throw
		// NullPointerException here.
		switch (model.getCode()) {
		case 1:
			handler.sendEmptyMessage(30007);
			break;
		case 2:
			// obtainMessage stores the server text in Message.obj, so a receiver handling 30009
			// can show model.getMsg().
			handler.obtainMessage(30009, model.getMsg())
					.sendToTarget();
			break;
		case 3:
			handler.sendEmptyMessage(30008);
			break;

		default:
			handler.obtainMessage(30009, model.getMsg())
					.sendToTarget();
			break;
		}
	}

	private void handleBankCardListResponse(String url) {
		// bankCardList is overwritten on every reply, failures included, so after 30011 it holds
		// null rather than the previous list.
		bankCardList = JsonParse.parsegetBankCardListRes(url);
		if (bankCardList != null) {
			handler.sendEmptyMessage(30010);
		} else {
			handler.sendEmptyMessage(30011);
		}

	}

	private void handleUnbindResponse(String url) {
		// Unbind success posts 30012 and failure posts 30013, judged only by the boolean from
		// parseShopSimpleRes.
		if (JsonParse.parseShopSimpleRes(url)) {
			handler.sendEmptyMessage(30012);
		} else {
			handler.sendEmptyMessage(30013);
		}

	}

	private void handleDefaultPayResponse(String url) {
		// Default-pay success posts 30014 and failure posts 30015, using the same boolean parse as
		// unbind.
		if (JsonParse.parseShopSimpleRes(url)) {
			handler.sendEmptyMessage(30014);
		} else {
			handler.sendEmptyMessage(30015);
		}

	}

	@Override
	public void stopRequest() {
	}

	@Override
	public void clear() {
	}
}
