/*
 * Sends area lookups to the server and turns each reply into a parsed model plus a message on the
 * inherited handler. Each request method builds a Hashtable with the fixed mod iarea_partition, an
 * action and an inner params table. It passes that through JsonParse.encryptHashTable, posts the
 * result as the data body field and tags the send with a numeric request code. handleHttpResponse
 * switches on that code to pick a parser. The parser's result is stored in a public field before
 * the success or failure message is posted, so a receiver of the success code can read the field
 * from the same instance.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.PCAListModel;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.SearchPCAModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.Hashtable;
import java.util.List;

public class AreaBLL extends BaseBLL {

	private static AreaBLL mInstance = null;

	/**
	 * Lazily creates one shared instance, and synchronized keeps two threads from each creating
	 * one; the constructor is still public, so a separately built instance has its own result
	 * fields.
	 */
	public static synchronized AreaBLL getInstance() {
		if (mInstance == null)
			mInstance = new AreaBLL();
		return mInstance;
	}

	public AreaBLL() {
		super();
	}

	/**
	 * Holds only the most recent send, since every request method overwrites it.
	 */
	private HttpHandler<String> httpHandler;

	@Override
	public void clear() {

	}

	@Override
	public void stopRequest() {
	}

	/**
	 * Results written by the response handlers; each reply overwrites the field with whatever the
	 * parser returned, null included, and null is what the handlers treat as failure.
	 */
	public SearchPCAModel searchResult;
	public List<PcaModel> areaList;
	public PCAListModel pcaList;
	public PcaModel areaCode;

	public void requestAreaList(HttpUtils api, String sessionId) {
		// sessionId must be non-null, because Hashtable.put throws NullPointerException on a null
		// value.
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		innerParams.put("", sessionId);
		params.put("mod", "iarea_partition");
		params.put("action", "get_arealist");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		// A zero expiry keeps the xUtils HTTP cache from answering this request with an earlier
		// reply.
		api.configCurrentHttpCacheExpiry(0);
		// Request code 750003 routes the reply to handlePcaListRes, so this list lands in pcaList,
		// not areaList.
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
				750003, this);
	}

	public void requestAreaByKeywords(HttpUtils api, String keywords) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		// keywords must be non-null for the same Hashtable reason; the reply goes through 750001
		// to handleSearchResultRes and searchResult.
		innerParams.put("keywords", keywords);
		params.put("mod", "iarea_partition");
		params.put("action", "get_area_use_keywords");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
				750001, this);
	}

	public void requestAreaCode(HttpUtils api, String ap_code, String ap_level) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		// Both codes must be non-null; request code 750002 routes the reply to handleAreaListRes,
		// which fills areaList.
		innerParams.put("ap_code", ap_code);
		innerParams.put("ap_level", ap_level);
		params.put("mod", "iarea_partition");
		params.put("action", "get_area_use_citycode");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
				750002, this);
	}
	
	public void requestAreaCodeByName(HttpUtils api, String ap_name,
			String ap_level) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Hashtable<String, Object> innerParams = new Hashtable<String, Object>();
		// The reply is tagged 750004 and parsed by handleAreaCodeRes into areaCode.
		innerParams.put("ap_name", ap_name);
		innerParams.put("ap_level", ap_level);
		params.put("mod", "iarea_partition");
		params.put("action", "get_areacode");
		params.put("params", innerParams);
		String data = JsonParse.encryptHashTable(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("client", "android");
		requestParams.addBodyParameter("data", data);
		api.configCurrentHttpCacheExpiry(0);
		this.httpHandler = HttpSenderUtils.sendEncrypted("", requestParams, api,
				750004, this);
	}

	@Override
	public void handleHttpResponse(String res, int errorCode,
			int pageRequestCode) {
		// A code not listed here matches no case, so no parser runs and no message is posted.
		switch (pageRequestCode) {

		case 750001:

			handleSearchResultRes(res);
			break;
		case 750002:
			handleAreaListRes(res);
			break;
		case 750003:
			handlePcaListRes(res);
			break;
		case 750004:
			handleAreaCodeRes(res);
			break;
		}
	}

	@Override
	public void handleAllError(int errorCode) {

		super.handleAllError(errorCode);
	}

	private void handleSearchResultRes(String res) {
		searchResult = JsonParse.parseSearchPCARes(res);

		// Message codes travel on the handler and are separate from request codes; 750002 posted
		// here means the search failed, even though 750002 is also requestAreaCode's request code.
		if (searchResult != null) {
			handler.sendEmptyMessage(750001);

		} else {
			handler.sendEmptyMessage(750002);

		}
	}

	private void handleAreaListRes(String res) {
		areaList = JsonParse.parseGetSearchAreaListRes(res);

		// A non-null but empty list still counts as success and posts 750003.
		if (areaList != null) {
			handler.sendEmptyMessage(750003);

		} else {
			handler.sendEmptyMessage(750004);
		}

	}

	private void handlePcaListRes(String res) {
		pcaList = JsonParse.parseGetPCAListRes(res);

		// Success posts 750005 and failure 750006, so a receiver can tell this reply from the area
		// list's 750003/750004.
		if (pcaList != null) {
			handler.sendEmptyMessage(750005);

		} else {
			handler.sendEmptyMessage(750006);

		}
	}

	private void handleAreaCodeRes(String res) {
		areaCode = JsonParse.parseGetAreaCodeRes(res);

		// Success posts 750007 and failure 750008, after areaCode has been assigned in either
		// case.
		if (areaCode != null) {
			handler.sendEmptyMessage(750007);
		} else {
			handler.sendEmptyMessage(750008);
		}

	}
}
