/*
 * Builds and sends the business-circle and market list and detail requests, then turns each reply
 * into a numeric message on the inherited handler. Each request method fills an org.json
 * JSONObject with mod, action and a nested params object. It encodes the object with
 * JsonParse.encryptJson and posts it as the client and data body fields, with a request code
 * between 720002 and 720010. handleHttpResponse maps that code to a private handler, which parses
 * the reply, keeps the result in a public field of the shared instance, and posts a message from
 * 200001 to 200020. The message is odd for success and even for failure, chosen only by whether
 * the parse returned null.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.GroupBusinessModel;
import com.garlebex.qysmartcity.domain.GroupCatalogModel;
import com.garlebex.qysmartcity.domain.GroupDetailModel;
import com.garlebex.qysmartcity.domain.GroupModel;
import com.garlebex.qysmartcity.domain.GroupShopPruductDetailModel;
import com.garlebex.qysmartcity.domain.GroupShopPruductListModel;
import com.garlebex.qysmartcity.domain.MarketBusinessModel;
import com.garlebex.qysmartcity.domain.MarketCatalogModel;
import com.garlebex.qysmartcity.domain.MarketDetailModel;
import com.garlebex.qysmartcity.domain.MarketModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集市、商圈业务逻辑层
 * 
 * 
 */
public class GroupMarketBLL extends BaseBLL {

	/**
	 * Created on the first getInstance call and then shared by all callers, so each new reply of a
	 * kind overwrites the stored result of the one before it.
	 */
	private static GroupMarketBLL instance = null;

	/**
	 * synchronized so that two threads calling at the same moment cannot each create a separate
	 * instance.
	 */
	public static synchronized GroupMarketBLL getInstance() {
		if (instance == null)
			instance = new GroupMarketBLL();
		return instance;

	}

	private HttpHandler<String> request;

	/**
	 * Written only by handleGroupCatalogResponse, which runs for request code 720001.
	 */
	public List<GroupCatalogModel> groupCatalogs;

	/**
	 * 获取商圈列表
	 * 
	 */
	public void getGroupList(HttpUtils http, int cityCode, int pCategory, int page, int pageSize) {

		// The outer object holds mod, action and params, and the call arguments sit inside the
		// params object.
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			// The cityCode argument is sent under the key og_type.
			paramJson.put("og_type", cityCode);
			paramJson.put("", pCategory);
			paramJson.put("page", page);
			paramJson.put("pageSize", pageSize);
			jsonObject.put("mod", "");
			jsonObject.put("action", "oglist");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			// If a put throws, only the stack trace is printed, and the partly filled jsonObject
			// is still encoded and sent below.
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		// Sets the cache expiry of the passed HttpUtils to 0 before sending, so the reply is not
		// taken from its cache.
		http.configCurrentHttpCacheExpiry(0);
		// Code 720002 leads to handleGroupListResponse, which fills groups and posts 200003 on
		// success or 200004 on failure.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720002, this);
	}

	/**
	 * Latest circle list. It is null after a failed parse.
	 */
	public List<GroupModel> groups;

	/**
	 * 获取商圈详情
	 * 
	 */
	public void getGroupDetail(HttpUtils http, int ogId) {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("", ogId);
			jsonObject.put("mod", "");
			jsonObject.put("action", "ogdetail");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		// Code 720003 leads to handleGroupDetailResponse, which fills groupDetail and posts 200005
		// or 200006.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720003, this);
	}

	/**
	 * Latest circle detail. It is null after a failed parse.
	 */
	public GroupDetailModel groupDetail;

	/**
	 * 获取商圈行业列表
	 * 
	 */
	public void getGroupBusinessList(HttpUtils http, int ogId, String _x, String _y,
			int page, int pageSize) {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("ogtr_id", ogId);
			// The coordinates are passed as strings. org.json drops a key whose value is null, so
			// a null _x or _y leaves longi or lati out of params.
			paramJson.put("longi", _x);
			paramJson.put("lati", _y);
			paramJson.put("page", page);
			paramJson.put("pageSize", pageSize);
			jsonObject.put("mod", "");
			jsonObject.put("action", "tradeshoplist");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		// Code 720004 leads to handleGroupBusinessResponse, which fills groupBusinesses and posts
		// 200007 or 200008.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720004, this);
	}

	/**
	 * Filled under code 720004, and so by both getGroupBusinessList and getGroupShopList replies.
	 */
	public List<GroupBusinessModel> groupBusinesses;

	/**
	 * 获取商圈商家列表
	 * 
	 */
	public void getGroupShopList(HttpUtils http, int ogId, String _x, String _y,
			int page, int pageSize) {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("", ogId);
			paramJson.put("longi", _x);
			paramJson.put("lati", _y);
			paramJson.put("page", page);
			paramJson.put("pageSize", pageSize);
			jsonObject.put("mod", "");
			jsonObject.put("action", "shoplist");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		// Uses code 720004, the same as getGroupBusinessList, so this reply is also parsed by
		// handleGroupBusinessResponse into groupBusinesses.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720004, this);
	}

	/**
	 * Written by handleGroupProductListResponse for code 720005, which posts 200009 or 200010.
	 */
	public List<GroupShopPruductListModel> groupProducts;

	/**
	 * Written by handleGroupProductDetailResponse for code 720006, which posts 200011 or 200012.
	 */
	public GroupShopPruductDetailModel groupProductDetail;

	/**
	 * Written by handleMarketCatalogResponse for code 720007, which posts 200013 or 200014.
	 */
	public List<MarketCatalogModel> marketCatalogs;

	/**
	 * 获取集市列表
	 * 
	 */
	public void getMarketList(HttpUtils http, String cityCode, int page,
			int pageSize) {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			// Here the city code is a String under citycode, while getGroupList sends an int under
			// og_type.
			paramJson.put("citycode", cityCode);
			paramJson.put("page", page);
			paramJson.put("pageSize", pageSize);
			// The market requests use mod img, while the circle requests send "" as mod.
			jsonObject.put("mod", "img");
			jsonObject.put("action", "mglist");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		// Code 720008 leads to handleMarketListResponse, which fills markets and posts 200015 or
		// 200016.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720008, this);
	}

	/**
	 * Latest market list. It is null after a failed parse.
	 */
	public List<MarketModel> markets;

	/**
	 * 获取集市详情
	 * 
	 */
	public void getMarketDetail(HttpUtils http, int marketId) {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("", marketId);
			jsonObject.put("mod", "img");
			jsonObject.put("action", "mgdetail");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		// Code 720009 leads to handleMarketDetailResponse, which fills marketDetail and posts
		// 200017 or 200018.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720009, this);
	}

	/**
	 * Latest market detail. It is null after a failed parse.
	 */
	public MarketDetailModel marketDetail;

	/**
	 * 获取集市行业列表
	 * 
	 */
	public void getMarketBusinessList(HttpUtils http, int marketId, String _x, String _y,
			int page, int pageSize) {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("", marketId);
			paramJson.put("longi", _x);
			paramJson.put("lati", _y);
			paramJson.put("page", page);
			paramJson.put("pageSize", pageSize);
			jsonObject.put("mod", "img");
			jsonObject.put("action", "tradeshoplist");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		// Code 720010 leads to handleMarketBusinessResponse, which fills marketBusinesses and
		// posts 200019 or 200020.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720010, this);
	}

	/**
	 * Filled under code 720010, and so by both getMarketBusinessList and getMarketShopList
	 * replies.
	 */
	public List<MarketBusinessModel> marketBusinesses;

	/**
	 * 获取集市商家列表
	 * 
	 */
	public void getMarketShopList(HttpUtils http, int marketId, String _x, String _y,
			int page, int pageSize) {

		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject paramJson = new JSONObject();
			paramJson.put("", marketId);
			paramJson.put("longi", _x);
			paramJson.put("lati", _y);
			paramJson.put("page", page);
			paramJson.put("pageSize", pageSize);
			jsonObject.put("mod", "img");
			jsonObject.put("action", "shoplist");
			jsonObject.put("params", paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String param = JsonParse.encryptJson(jsonObject);
		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", param);
		http.configCurrentHttpCacheExpiry(0);
		// Uses code 720010, the same as getMarketBusinessList, so this reply is also parsed by
		// handleMarketBusinessResponse into marketBusinesses.
		request = HttpSenderUtils.sendEncrypted(
				"", params, http,
				720010, this);
	}

	@Override
	public void handleHttpResponse(String url, int statusCode, int requestCode) {

		// requestCode is the code passed to sendEncrypted above
		switch (requestCode) {
		// Each case pairs one request code with its reply handler. An unknown code reaches default
		// and is ignored, so adding a request means adding both a code and a case here.
		case 720001:
			handleGroupCatalogResponse(url);
			break;
		case 720002:
			handleGroupListResponse(url);
			break;
		case 720003:
			handleGroupDetailResponse(url);
			break;
		case 720004:
			handleGroupBusinessResponse(url);
			break;
		case 720005:
			handleGroupProductListResponse(url);
			break;
		case 720006:
			handleGroupProductDetailResponse(url);
			break;
		case 720007:
			handleMarketCatalogResponse(url);
			break;
		case 720008:
			handleMarketListResponse(url);
			break;
		case 720009:
			handleMarketDetailResponse(url);
			break;
		case 720010:
			handleMarketBusinessResponse(url);
			break;
		default:
			break;
		}

	}

	@Override
	public void handleAllError(int statusCode) {
		// Passes every HTTP error to BaseBLL unchanged, so no 2000xx failure message is posted for
		// a transport error.
		super.handleAllError(statusCode);
	}

	private void handleGroupCatalogResponse(String url) {
		// The field is assigned before the message is posted, so the receiver of 200001 can read
		// groupCatalogs at once. After 200002 the field is null.
		groupCatalogs = JsonParse.parseGetGroupCatalogListRes(url);
		if (groupCatalogs != null) {
			handler.sendEmptyMessage(200001);
		} else {
			handler.sendEmptyMessage(200002);
		}
	}

	private void handleGroupListResponse(String url) {
		// Any non-null list, even an empty one, counts as success and posts 200003.
		groups = JsonParse.parseGetGroupListRes(url);
		if (groups != null) {
			handler.sendEmptyMessage(200003);
		} else {
			handler.sendEmptyMessage(200004);
		}
	}

	private void handleGroupDetailResponse(String url) {
		// After a failed parse the previous detail is replaced by null, so 200006 leaves nothing
		// to show.
		groupDetail = JsonParse.parseGetGroupDetailRes(url);
		if (groupDetail != null) {
			handler.sendEmptyMessage(200005);
		} else {
			handler.sendEmptyMessage(200006);
		}
	}

	private void handleGroupBusinessResponse(String url) {
		// Success posts 200007 and failure posts 200008, whichever of the two 720004 requests
		// produced the reply.
		groupBusinesses = JsonParse.parseGetGroupBusinessListRes(url);
		if (groupBusinesses != null) {
			handler.sendEmptyMessage(200007);
		} else {
			handler.sendEmptyMessage(200008);
		}
	}

	private void handleGroupProductListResponse(String url) {
		// Success posts 200009 and failure posts 200010, decided by whether the parser returned
		// null.
		groupProducts = JsonParse.parseGetGroupShopPruductListRes(url);
		if (groupProducts != null) {
			handler.sendEmptyMessage(200009);
		} else {
			handler.sendEmptyMessage(200010);
		}
	}

	private void handleGroupProductDetailResponse(String url) {
		// Success posts 200011 and failure posts 200012, decided by whether the parser returned
		// null.
		groupProductDetail = JsonParse.parseGetGroupShopPruductDetailRes(url);
		if (groupProductDetail != null) {
			handler.sendEmptyMessage(200011);
		} else {
			handler.sendEmptyMessage(200012);
		}
	}

	private void handleMarketCatalogResponse(String url) {
		// Success posts 200013 and failure posts 200014, decided by whether the parser returned
		// null.
		marketCatalogs = JsonParse.parseGetMarketCatalogListRes(url);
		if (marketCatalogs != null) {
			handler.sendEmptyMessage(200013);
		} else {
			handler.sendEmptyMessage(200014);
		}
	}

	private void handleMarketListResponse(String url) {
		// Any non-null list, even an empty one, counts as success and posts 200015; a null list
		// posts 200016.
		markets = JsonParse.parseGetMarketListRes(url);
		if (markets != null) {
			handler.sendEmptyMessage(200015);
		} else {
			handler.sendEmptyMessage(200016);
		}
	}

	private void handleMarketDetailResponse(String url) {
		// Success posts 200017 and failure posts 200018. After a failure the field holds null.
		marketDetail = JsonParse.parseGetMarketDetailRes(url);
		if (marketDetail != null) {
			handler.sendEmptyMessage(200017);
		} else {
			handler.sendEmptyMessage(200018);
		}
	}

	private void handleMarketBusinessResponse(String url) {
		// Success posts 200019 and failure posts 200020, whichever of the two 720010 requests
		// produced the reply.
		marketBusinesses = JsonParse.parseGetMarketBusinessListRes(url);
		if (marketBusinesses != null) {
			handler.sendEmptyMessage(200019);
		} else {
			handler.sendEmptyMessage(200020);
		}
	}

	@Override
	public void stopRequest() {
	}

	@Override
	public void clear() {
	}
}
