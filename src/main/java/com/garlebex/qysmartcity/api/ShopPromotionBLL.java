/*
 * Builds encrypted JSON requests for a shop's promotions (discounts, flash sales, combination
 * groups, stored value, coupons and shared price cuts) and routes each reply into a public field.
 * Each request method puts mod, action, an optional sessionid and a params object into one JSON
 * object. It encrypts that object with JsonParse.encryptJson and posts it as the "data" body
 * parameter beside client=android through HttpSenderUtils.sendEncrypted, with a distinct request
 * code and this object as the callback. handleHttpResponse switches on that code to a private
 * handler, which parses the body into the matching field and then sends the inherited handler a
 * success or a failure message code. Callers read the field after the success message; since the
 * fields live on a shared singleton, a later reply of the same kind replaces an earlier one.
 */
package com.garlebex.qysmartcity.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.garlebex.qysmartcity.base.BaseBLL;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.domain.CutPriceModel;
import com.garlebex.qysmartcity.domain.MyCouponForOrderModel;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.domain.SecondKillModel;
import com.garlebex.qysmartcity.domain.SharedCutPriceModel;
import com.garlebex.qysmartcity.domain.ShopCouponModel;
import com.garlebex.qysmartcity.domain.ShopDiscountModel;
import com.garlebex.qysmartcity.domain.ShopGroupDiscountModel;
import com.garlebex.qysmartcity.domain.ShopGroupFirstDiscountModel;
import com.garlebex.qysmartcity.domain.ShopGroupModel;
import com.garlebex.qysmartcity.domain.ShopStoredModel;
import com.garlebex.qysmartcity.http.HttpSenderUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 门店通用业务
 * 
 *
 */
public class ShopPromotionBLL extends BaseBLL {

	/**
	 * The single shared instance, created lazily by getInstance and never reset here.
	 */
	private static ShopPromotionBLL instance = null;
	
	/**
	 * The result fields below are each written only by their matching response handler, which
	 * assigns the parser's return value even when it is null. A failed reply therefore clears
	 * whatever the previous successful reply left there.
	 */
	public List<ShopDiscountModel> shopDiscounts;					// 优惠活动列表
	public List<SecondKillModel> secondKills;						// 今日秒杀列表
	
	public List<ShopGroupModel> shopGroups;							// 组合活动列表（套餐）
	public ShopGroupFirstDiscountModel firstGroupDiscount;			// 首单优惠信息
	public List<ShopGroupDiscountModel> groupDiscounts;				// 组合活动优惠信息
	public List<ShopStoredModel> shopStoredList;					// 门店已设置储值列表
	/**
	 * Set from the add_order reply; a null or empty value is treated as a failed order.
	 */
	public String storedOrder;										// 储值订单id
	public List<MyShopStoredModel> myShopStoredList;				// 我的储值列表
	/**
	 * Holds a single stored-value record, filled by the get_member_stored_info reply rather than
	 * by the list request.
	 */
	public MyShopStoredModel shopStoredInfo;						// 储值信息
	
	public List<ShopCouponModel> shopCoupons;						// 门店所有优惠券
	public List<MyCouponModel> myCoupons;							// 我的优惠券
	/**
	 * A single model rather than a list, filled from the shopping-cart coupon query.
	 */
	public MyCouponForOrderModel myCouponForOrder;					// 我的优惠券（用户购物车）
	
	public List<CutPriceModel> cutPrices;							// 微信砍价
	/**
	 * A plain string taken from the share_the_cutinfo reply; success requires it to be non-empty.
	 */
	public String sharedCutPriceUrl;								// 分享后的砍价地址
	public List<SharedCutPriceModel> sharedCutPrices;				// 我的砍价
	
	/**
	 * Handle returned by the most recent send; every request method overwrites it, so only the
	 * last request's handle is kept.
	 */
	private HttpHandler<String> requestHandler;
	
	/**
	 * Synchronized so that two threads calling this at the same time cannot both see null and
	 * build two instances; the check and the assignment run under the class lock.
	 */
	public static synchronized ShopPromotionBLL getInstance()
	{
		if(instance==null)
		{
			instance = new ShopPromotionBLL();
		}
		return instance;
	}
	
	// 发送请求：获取优惠活动列表
	public void requestDiscounts(HttpUtils httpUtils,int shopCode,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		// If any put throws, the stack trace is printed and execution carries on, so the request
		// is still encrypted and sent with whatever entries were added before the failure.
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			// page and pageSize are passed through unchecked; this method does no range or zero
			// validation.
			paramsObject.put("page", page);
			paramsObject.put("pagesize", pageSize);
			// mod and action together pick the server operation; params carries its arguments as a
			// nested object.
			requestJson.put("mod", "idiscount_new");
			requestJson.put("action", "shopdiscount");
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		// The whole request object, mod and action included, is encrypted into one string, so the
		// only plain form fields the server receives are client and data.
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		// Sets the cache expiry on the caller's HttpUtils to zero so that this reply is not served
		// from the xUtils HTTP cache. The setting is applied to the passed-in instance, not to a
		// copy.
		httpUtils.configCurrentHttpCacheExpiry(0);
		// The request code 730001 is what handleHttpResponse matches to reach onDiscountsResponse.
		// Changing the number here without changing it in the switch means the reply is silently
		// dropped.
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730001,this);
	}
	
	// 发送请求：获取今日秒杀列表
	public void requestSecondKills(HttpUtils httpUtils,int shopCode,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			paramsObject.put("page", page);
			paramsObject.put("pagesize", pageSize);
			// The same shape as the discount request, but with a different mod and action; the
			// reply is routed by 730002 to onSecondKillsResponse.
			requestJson.put("mod", "isecondkill_new");
			requestJson.put("action", "shopsecondkill");
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730002,this);
	}
	
	// 发送请求：获取门店的圈子列表
	public void requestShopGroups(HttpUtils httpUtils,int shopCode)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			// This request takes no paging arguments, so the reply fills shopGroups in one call.
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			requestJson.put("mod", "iog_discount");
			requestJson.put("action", "shop_oglist");
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730003,this);
	}
	
	// 发送请求：获取首单优惠
	public void requestFirstGroupDiscount(HttpUtils httpUtils,int shopCode,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			// Page and page size are sent even though the reply is parsed into a single
			// firstGroupDiscount model rather than a list.
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			paramsObject.put("page", page);
			paramsObject.put("pagesize", pageSize);
			requestJson.put("mod", "iog_discount");
			requestJson.put("action", "shop_firstogdiscount");
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730004,this);
	}
	
	// 发送请求：获取组合活动优惠信息列表
	public void requestGroupDiscounts(HttpUtils httpUtils,int shopCode,int id,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			// Unlike the other shop requests, this one names its keys sh_id and og_id, with id
			// selecting one combination group within the shop.
			paramsObject.put("sh_id", shopCode);
			paramsObject.put("og_id", id);
			paramsObject.put("page", page);
			paramsObject.put("pagesize", pageSize);
			requestJson.put("mod", "iog_discount");
			requestJson.put("action", "shop_ogdiscount");
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730005,this);
	}
	
	// 发送请求：门店储值列表
	public void requestShopStored(HttpUtils httpUtils,int shopCode,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			paramsObject.put("page", page);
			paramsObject.put("pagesize", pageSize);
			// Stored-value requests share mod "istored" and differ only by action. This one needs
			// no session, so anyone can list a shop's stored-value options.
			requestJson.put("mod", "istored");
			requestJson.put("action", "shopstored");
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730006,this);
	}
	
	// 发送请求：储值下单
	public void requestAddStoredOrder(HttpUtils httpUtils,String sessionId,final int userStoreCode/*储值类型码*/)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", userStoreCode);
			requestJson.put("mod", "istored");
			requestJson.put("action", "add_order");
			// sessionid sits at the top level beside mod and action, not inside params; the same
			// placement is used by every request that carries a session.
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		// The order id in the reply is stored in storedOrder by onStoredOrderResponse via code
		// 730007.
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730007,this);
	}
	
	// 发送请求：会员储值列表
	public void requestMemberStored(HttpUtils httpUtils,String sessionId)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			// No params object is sent at all; the member is identified only by the session id.
			requestJson.put("mod", "istored");
			requestJson.put("action", "get_member_stored");
			requestJson.put("sessionid", sessionId);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730008,this);
	}
	
	// 发送请求：会员储值信息
	public void requestMemberStoredInfo(HttpUtils httpUtils,String sessionId,final int userStoreCode/*储值类型码*/)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", userStoreCode);
			// Failures of this request are reported in two ways that end in the same message: a
			// parse failure in onShopStoredInfoResponse, and a transport error in handleAllError.
			requestJson.put("mod", "istored");
			requestJson.put("action", "get_member_stored_info");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730009,this);
	}
	
	// 发送请求：获取门店现有优惠券列表
	public void requestShopCoupons(HttpUtils httpUtils,String sessionId,int shopCode)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			// Coupon requests share mod "icoupon". The shop list is sent with the session id, so
			// the server can take the user into account.
			requestJson.put("mod", "icoupon");
			requestJson.put("action", "shopcoupon");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730010,this);
	}
	
	// 发送请求：获取我的领取优惠券列表
	public void requestMyCoupons(HttpUtils httpUtils,String sessionId,int shopCode,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			paramsObject.put("page", page);
			// Paged like the public lists, but tied to the signed-in user through the session id.
			paramsObject.put("pagesize", pageSize);
			requestJson.put("mod", "icoupon");
			requestJson.put("action", "mycoupon");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730011,this);
	}
	
	// 发送请求：领取优惠券
	public void requestGetCoupon(HttpUtils httpUtils,String sessionId,int shopCode)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			requestJson.put("mod", "icoupon");
			// The reply carries only a success flag; no coupon field is updated, and callers that
			// need the new coupon must request myCoupons again.
			requestJson.put("action", "getcoupon");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730012,this);
	}
	
	// 发送请求：购物车可用的优惠券
	public void requestMyCouponsForOrder(HttpUtils httpUtils,String sessionId,int shopCode,int optionId
		,String orPrice,List<Integer> odIds,List<Integer> ogIds)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			// The shop key here is named sh_id, as in requestGroupDiscounts.
			paramsObject.put("sh_id", shopCode);
			paramsObject.put("", optionId);
			// orPrice is sent as a string, not a number, so whatever formatting the caller gives
			// it reaches the server unchanged.
			paramsObject.put("or_price", orPrice);
			// Each list of ids is wrapped in a JSONArray built from the list's elements, so an
			// empty list is sent as an empty array.
			paramsObject.put("", new JSONArray(odIds));
			paramsObject.put("", new JSONArray(ogIds));
			requestJson.put("mod", "icoupon");
			requestJson.put("action", "mycoupon_for_order");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730013,this);
	}
	
	// 发送请求：微信砍价列表
	public void requestCutPrices(HttpUtils httpUtils,int shopCode,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", shopCode);
			paramsObject.put("page", page);
			paramsObject.put("pagesize", pageSize);
			// Price-cut requests share mod "iweixincutprice"; this list needs no session.
			requestJson.put("mod", "iweixincutprice");
			requestJson.put("action", "shop_cutlist");
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730014,this);
	}
	
	// 发送请求：生成砍价分享地址
	public void requestShareCutPrice(HttpUtils httpUtils,String sessionId,int code)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			// The reply is a share address string, stored in sharedCutPriceUrl by code 730015.
			paramsObject.put("", code);
			requestJson.put("mod", "iweixincutprice");
			requestJson.put("action", "share_the_cutinfo");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730015,this);
	}
	
	// 发送请求：我的砍价列表
	public void requestSharedCutPrices(HttpUtils httpUtils,String sessionId,int state,int page,int pageSize)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			// state filters the user's shared price cuts by their mwc_state value and is passed
			// through unchecked.
			paramsObject.put("mwc_state", state);
			paramsObject.put("page", page);
			paramsObject.put("pagesize", pageSize);
			requestJson.put("mod", "iweixincutprice");
			requestJson.put("action", "get_shared_list");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730016,this);
	}
	
	// 发送请求：删除我的砍价
	public void deleteSharedCutPrice(HttpUtils httpUtils,String sessionId,int mwcSharedCode)
	{
		String mUrl = "";
		JSONObject requestJson = new JSONObject();
		try
		{
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("", mwcSharedCode);
			requestJson.put("mod", "iweixincutprice");
			// Deleting only sends the request; sharedCutPrices is not changed here, so a caller
			// must reload the list to drop the deleted entry.
			requestJson.put("action", "del_shared_info");
			requestJson.put("sessionid", sessionId);
			requestJson.put("params", paramsObject);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		String encryptStr = JsonParse.encryptJson(requestJson);

		RequestParams params = new RequestParams();
		params.addBodyParameter("client", "android");
		params.addBodyParameter("data", encryptStr);
		
		httpUtils.configCurrentHttpCacheExpiry(0);
		requestHandler = HttpSenderUtils.sendEncrypted(mUrl,params,httpUtils,730017,this);
	}
	
	@Override
	public void clear() 
	{
		
	}

	@Override
	public void stopRequest() 
	{
		
	}

	/**
	 * Called with the reply body once a request completes; requestCode is the number given to
	 * sendEncrypted, and each code maps to exactly one handler.
	 */
	@Override
	public void handleHttpResponse(String mJsonString, int errorCode, int requestCode) 
	{
		// errorCode is not consulted here; success or failure is decided only by what each parser
		// returns. Codes outside 730001 to 730017 match no case and are ignored.
		switch(requestCode)
		{
			case 730001:
				onDiscountsResponse(mJsonString);
				break;
			case 730002:
				onSecondKillsResponse(mJsonString);
				break;
			case 730003:
				onShopGroupsResponse(mJsonString);
				break;
			case 730004:
				onFirstGroupDiscountResponse(mJsonString);
				break;
			case 730005:
				onGroupDiscountsResponse(mJsonString);
				break;
			case 730006:
				onShopStoredResponse(mJsonString);
				break;
			case 730007:
				onStoredOrderResponse(mJsonString);
				break;
			case 730008:
				onMyShopStoredResponse(mJsonString);
				break;
			case 730009:
				onShopStoredInfoResponse(mJsonString);
				break;
			case 730010:
				onShopCouponsResponse(mJsonString);
				break;
			case 730011:
				onMyCouponsResponse(mJsonString);
				break;
			case 730012:
				onGetCouponResponse(mJsonString);
				break;
			case 730013:
				onMyCouponsForOrderResponse(mJsonString);
				break;
			case 730014:
				onCutPricesResponse(mJsonString);
				break;
			case 730015:
				onSharedCutPriceUrlResponse(mJsonString);
				break;
			case 730016:
				onSharedCutPricesResponse(mJsonString);
				break;
			case 730017:
				onDeleteSharedResponse(mJsonString);
				break;
		}
	}
	
	/**
	 * Called for failed requests. The base class handles every code first, and only the
	 * stored-info request adds a message of its own.
	 */
	@Override
	public void handleAllError(int requestCode)
	{
		super.handleAllError(requestCode);
		switch(requestCode)
		{
			case 730009:
				// This is the same message that onShopStoredInfoResponse sends when parsing fails,
				// so a listener sees one failure signal whether the network or the parse failed.
				handler.sendEmptyMessage(18014);
				break;
		}
	}
	
	/**
	 * Only null counts as failure. An empty list, for example a shop with no discounts, still
	 * sends the success message with shopDiscounts holding zero items.
	 */
	private void onDiscountsResponse(String mJsonString)
	{
		shopDiscounts = JsonParse.parseGetDiscountListRes(mJsonString);
		if(shopDiscounts!=null)
		{
			handler.sendEmptyMessage(17094);
		}
		else
		{
			handler.sendEmptyMessage(17095);
		}
	}
	
	private void onSecondKillsResponse(String mJsonString)
	{
		secondKills = JsonParse.parseGetSecondKillListRes(mJsonString);
		if(secondKills!=null)
		{
			handler.sendEmptyMessage(17096);
		}
		else
		{
			handler.sendEmptyMessage(17097);
		}
	}
	
	private void onShopGroupsResponse(String mJsonString)
	{
		shopGroups = JsonParse.parseGetShopGroupListRes(mJsonString);
		if(shopGroups!=null)
		{
			handler.sendEmptyMessage(18001);
		}
		else
		{
			handler.sendEmptyMessage(18002);
		}
	}
	
	private void onFirstGroupDiscountResponse(String mJsonString)
	{
		// The reply is parsed into one model. A null result, whether from an empty or a malformed
		// body, sends the failure message and leaves firstGroupDiscount null.
		firstGroupDiscount = JsonParse.parseGetShopFirstGroupDiscountRes(mJsonString);
		if(firstGroupDiscount!=null)
		{
			handler.sendEmptyMessage(18003);
		}
		else
		{
			handler.sendEmptyMessage(18004);
		}
	}
	
	private void onGroupDiscountsResponse(String mJsonString)
	{
		groupDiscounts = JsonParse.parseGetShopGroupDiscountListRes(mJsonString);
		if(groupDiscounts!=null)
		{
			handler.sendEmptyMessage(18005);
		}
		else
		{
			handler.sendEmptyMessage(18006);
		}
	}
	
	private void onShopStoredResponse(String mJsonString)
	{
		shopStoredList = JsonParse.parseGetShopStoredListRes(mJsonString);
		if(shopStoredList!=null)
		{
			handler.sendEmptyMessage(18007);
		}
		else
		{
			handler.sendEmptyMessage(18008);
		}
	}
	
	private void onStoredOrderResponse(String mJsonString)
	{
		storedOrder = JsonParse.parseGetShopStoredOrderRes(mJsonString);
		// isNotEmpty rejects both null and "". A reply that parses to an empty order id therefore
		// sends 18010 even though storedOrder was assigned.
		if(StringUtils.isNotEmpty(storedOrder))
		{
			handler.sendEmptyMessage(18009);
		}
		else
		{
			handler.sendEmptyMessage(18010);
		}
	}
	
	private void onMyShopStoredResponse(String mJsonString)
	{
		myShopStoredList = JsonParse.parseGetMyShopStoredListRes(mJsonString);
		if(myShopStoredList!=null)
		{
			handler.sendEmptyMessage(18011);
		}
		else
		{
			handler.sendEmptyMessage(18012);
		}
	}
	
	/**
	 * Pairs with handleAllError, which also sends 18014 for this request code, so both failure
	 * paths look alike to the UI.
	 */
	private void onShopStoredInfoResponse(String mJsonString)
	{
		shopStoredInfo = JsonParse.parseGetShopStoredInfoRes(mJsonString);
		if(shopStoredInfo!=null)
		{
			handler.sendEmptyMessage(18013);
		}
		else
		{
			handler.sendEmptyMessage(18014);
		}
	}
	
	private void onShopCouponsResponse(String mJsonString)
	{
		shopCoupons = JsonParse.parseGetShopCouponListRes(mJsonString);
		if(shopCoupons!=null)
		{
			handler.sendEmptyMessage(18015);
		}
		else
		{
			handler.sendEmptyMessage(18016);
		}
	}
	
	private void onMyCouponsResponse(String mJsonString)
	{
		myCoupons = JsonParse.parseGetMyCouponListRes(mJsonString);
		if(myCoupons!=null)
		{
			handler.sendEmptyMessage(18017);
		}
		else
		{
			handler.sendEmptyMessage(18018);
		}
	}
	
	/**
	 * No field is written; the boolean from parseSimpleRes alone picks the success or the failure
	 * message.
	 */
	private void onGetCouponResponse(String mJsonString)
	{
		if(JsonParse.parseSimpleRes(mJsonString))
		{
			handler.sendEmptyMessage(18019);
		}
		else
		{
			handler.sendEmptyMessage(18020);
		}
	}
	
	private void onMyCouponsForOrderResponse(String mJsonString)
	{
		// Unlike the other handlers, this one stores a single model that wraps the cart's usable
		// coupons.
		myCouponForOrder = JsonParse.parseGetMyCouponForOrderListRes(mJsonString);
		if(myCouponForOrder!=null)
		{
			handler.sendEmptyMessage(18021);
		}
		else
		{
			handler.sendEmptyMessage(18022);
		}
	}
	
	private void onCutPricesResponse(String mJsonString)
	{
		cutPrices = JsonParse.parseGetCutPriceListRes(mJsonString);
		if(cutPrices!=null)
		{
			handler.sendEmptyMessage(18023);
		}
		else
		{
			handler.sendEmptyMessage(18024);
		}
	}
	
	private void onSharedCutPriceUrlResponse(String mJsonString)
	{
		// As with storedOrder, an empty string counts as failure, so a reply without an address
		// sends 18026.
		sharedCutPriceUrl = JsonParse.parseGetSharedCutPriceUrlRes(mJsonString);
		if(StringUtils.isNotEmpty(sharedCutPriceUrl))
		{
			handler.sendEmptyMessage(18025);
		}
		else
		{
			handler.sendEmptyMessage(18026);
		}
	}
	
	private void onSharedCutPricesResponse(String mJsonString)
	{
		// Assigned even on failure, so a failed reload clears any previously shown list of shared
		// price cuts.
		sharedCutPrices = JsonParse.parseGetSharedCutPriceListRes(mJsonString);
		if(sharedCutPrices!=null)
		{
			handler.sendEmptyMessage(18027);
		}
		else
		{
			handler.sendEmptyMessage(18028);
		}
	}
	
	private void onDeleteSharedResponse(String mJsonString)
	{
		// The same pattern as onGetCouponResponse: the result is only a flag, and sharedCutPrices
		// is left as it was whichever message is sent.
		if(JsonParse.parseSimpleRes(mJsonString))
		{
			handler.sendEmptyMessage(18029);
		}
		else
		{
			handler.sendEmptyMessage(18030);
		}
	}
}
