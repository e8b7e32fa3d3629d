/*
 * Shows a restaurant shop's detail screen. On creation it reads sh_id and tr_id from the launching
 * intent and fills latitude, longitude and co_code from cached location data. It then sends three
 * requests through ShopRequestBLL: shop detail, comments and recommended shops. Each request, and
 * each collect or feedback call, first points its BLL at mHandler; handleMsg then reads the result
 * from fields on that BLL (shopDetail, commentList, tradeAreaShops) by msg.what.
 * businessShopDetail stays null until the detail reply arrives, so most onClick cases check it
 * before opening a child screen with data taken from it.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baoyz.pg.a;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.HomeServiceAdapter;
import com.garlebex.qysmartcity.adapter.ProductCommentAdapter;
import com.garlebex.qysmartcity.baidumap.BaiduMap_RoutePlanActivity;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.ListViewUtils;
import com.garlebex.qysmartcity.holder.ShopImagesHolder;
import com.garlebex.qysmartcity.holder.ShopRecommendHolder;
import com.garlebex.qysmartcity.domain.AddFeedBackModel;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.popup.FeedbackErrorPopup;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_MarkettingTools;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.ViewAnimator;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 商家详情（餐饮）
 * 
 */
public class QY_Shop_Foods_BusinessInfo_Activity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The waiter sub-buttons get this activity as click listener; their parent menu starts with
	 * its children hidden until toggleMenu expands it.
	 */
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_daoshui)
	private ImageButton ibtn_shop_foods_waiter_fuwusheng_daoshui;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_cuicai)
	private ImageButton ibtn_shop_foods_waiter_fuwusheng_cuicai;
	/**
	 * Its inner list and no-data views are bound by a second ViewUtils.inject call on this view in
	 * initLayout.
	 */
	@ViewInject(R.id.in_shop_foods_businessinfo_comment)
	private LinearLayout ll_shop_comment;
	@ViewInject(R.id.lv_shop_comment_list)
	private ListView lv_shop_comment_list;
	@ViewInject(R.id.ll_shop_comment_nodata)
	private LinearLayout ll_shop_comment_nodata;
	@SuppressWarnings("unused")
	private ProductCommentAdapter productCommentAdapter;

	@ViewInject(R.id.rl_shop_businessinfo_moreextra_claimBusiness)
	private RelativeLayout rl_shop_businessinfo_claim;
	@ViewInject(R.id.gv_shop_businessinfo_moreextra_local_list)
	private GridView gv_shop_businessinfo_moreextra_local_list;
	@ViewInject(R.id.fl_shopinfo_guessYouLike)
	private FrameLayout container;
	/**
	 * Created in initShopnearbyView before loadLoveList runs, so the 17070 and 17071 replies find
	 * it already in place.
	 */
	private ShopRecommendHolder guessYouLikeView;
	@ViewInject(R.id.ll_shop_foods_businessinfo_orderfoods)
	private LinearLayout ll_shop_foods_businessinfo_orderfoods;
	@ViewInject(R.id.ll_shop_foods_businessinfo_buy)
	private LinearLayout ll_shop_foods_businessinfo_buy;
	// 商家电话
	private String phone;
	/**
	 * Null until message 17027 arrives; onClick cases that read it check for null first, except
	 * sharing, which passes it as it is.
	 */
	private BusinessShopDetailModel businessShopDetail;
	private BitmapUtils bitmapUtils;
	/**
	 * Holds the launch extras at first, then is replaced by the fresh Bundle built for several
	 * child screens in onClick.
	 */
	private Bundle bundle;
	private ShopRequestBLL shopInfo;
	private MemberBLL requestServer;
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.ibtn_shopinfo_title_collect)
	private ImageButton ibtn_collect;
	@ViewInject(R.id.ibtn_shopinfo_title_share)
	private ImageButton ibtn_share;
	@ViewInject(R.id.ibtn_shopinfo_title_error)
	private ImageButton ibtn_error;
	private FeedbackErrorPopup dlg;
	@ViewInject(R.id.tv_shop_businessinfo_businessName)
	private TextView tv_businessName;
	@ViewInject(R.id.iv_shop_businessinfo_logo)
	private ImageView iv_businessLogo;
	@ViewInject(R.id.tv_shop_businessinfo_sh_evaluateNum)
	private TextView tv_sh_evaluateNum;
	@ViewInject(R.id.iv_shop_businessinfo_commentAvgStar)
	private ImageView iv_shop_businessinfo_commentAvgStar;
	@ViewInject(R.id.tv_shop_businessinfo_shoucangNum)
	private TextView tv_shop_businessinfo_shoucangNum;
	/**
	 * Set only in bindShopInfo when the shop has a logo URL: a one-element array handed to the
	 * image pager when the logo is tapped.
	 */
	private String[] urls;
	@ViewInject(R.id.tv_shop_businessinfo_address)
	private TextView tv_shop_businessinfo_address;
	@ViewInject(R.id.ll_shop_businessinfo_address)
	private LinearLayout ll_shop_businessinfo_address;
	@ViewInject(R.id.ll_shop_businessinfo_phone)
	private LinearLayout ll_shop_businessinfo_phone;
	@ViewInject(R.id.rl_shop_businessinfo_fendian)
	private RelativeLayout rl_shop_businessinfo_fendian;
	@ViewInject(R.id.rl_shop_businessinfo_extraInfo)
	private RelativeLayout rl_shop_businessinfo_extraInfo;
	@ViewInject(R.id.rl_shop_businessinfo_markettingTools)
	private RelativeLayout rl_shop_businessinfo_markettingTools;
	@ViewInject(R.id.rl_shop_businessinfo_doorServiceAndExpresss)
	private RelativeLayout rl_shop_businessinfo_doorServiceAndExpresss;
	@ViewInject(R.id.rl_shop_businessinfo_parkingCar)
	private RelativeLayout rl_shop_businessinfo_parkingCar;
	@ViewInject(R.id.fl_shop_businessinfo_dianneiimages)
	private FrameLayout fl_shop_businessinfo_dianneiimages;
	private ShopImagesHolder shopImagesView;
	@ViewInject(R.id.ibtn_shop_foods_waiter_home)
	private ImageButton ibtn_shop_foods_waiter_home;
	@ViewInject(R.id.rl_shop_foods_waiter_menu)
	private RelativeLayout rl_shop_foods_waiter_menu;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng)
	private ImageButton ibtn_shop_foods_waiter_fuwusheng;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_canju)
	private ImageButton ibtn_shop_foods_waiter_fuwusheng_canju;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_canjin)
	private ImageButton ibtn_shop_foods_waiter_fuwusheng_canjin;

	/**
	 * These defaults go into the requests when the intent has no extras or there is no cached
	 * location: sh_id 0, name empty until the detail arrives, coordinates "0", co_code "4101" and
	 * tr_id "0".
	 */
	private int sh_id = 0;
	private String name = "";
	private String latitude = "0";
	private String longitude = "0";
	private String co_code = "4101";
	private String tr_id = "0";

	/**
	 * 加载数据
	 */
	@Override
	public void initData() {
		// Each request method below calls setHandler on these before sending, so that replies
		// reach this activity's mHandler.
		shopInfo = ShopRequestBLL.getInstance();
		requestServer = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "商家详情";
	}

	/**
	 * Wires the layout and all click listeners, then reads the launch extras and starts the loads;
	 * views and listeners must exist first because the replies to those loads update them.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_foods_businessinfo_activity);
		ViewUtils.inject(this);
		ViewUtils.inject(ll_shop_comment);// 评论单独注解
		// ShareSDK is started here and stopped in onDestroy, bracketing the share action in
		// onClick.
		ShareSDK.initSDK(this);
		Intent i = getIntent();
		bundle = i.getExtras();
		// 加载商家logo
		bitmapUtils = BitmapHelper.getBitmapUtils(this,
				R.drawable.qy_businessinfo_default_icon);
		// Must precede loadLoveList, whose reply calls setData on the holder made here.
		this.initShopnearbyView();
		iv_back.setOnClickListener(this);
		ibtn_collect.setOnClickListener(this);
		ibtn_share.setOnClickListener(this);
		ibtn_error.setOnClickListener(this);
		ll_shop_foods_businessinfo_orderfoods.setOnClickListener(this);
		ll_shop_foods_businessinfo_buy.setOnClickListener(this);
		// 地址
		ll_shop_businessinfo_address.setOnClickListener(this);
		// 拨打电话
		ll_shop_businessinfo_phone.setOnClickListener(this);
		// 分店
		rl_shop_businessinfo_fendian.setOnClickListener(this);
		// 更多信息
		rl_shop_businessinfo_extraInfo.setOnClickListener(this);
		// 营销工具
		rl_shop_businessinfo_markettingTools.setOnClickListener(this);
		// 上门服务和快递
		rl_shop_businessinfo_doorServiceAndExpresss.setOnClickListener(this);
		// 停车
		rl_shop_businessinfo_parkingCar.setOnClickListener(this);
		// 评论
		ll_shop_comment.setOnClickListener(this);
		rl_shop_businessinfo_claim.setOnClickListener(this);
		// Fills the service grid from cached JSON only, without a network request.
		this.setServiceGridView();

		ibtn_shop_foods_waiter_home.setOnClickListener(this);
		ibtn_shop_foods_waiter_fuwusheng.setOnClickListener(this);
		ibtn_shop_foods_waiter_fuwusheng_canju.setOnClickListener(this);
		ibtn_shop_foods_waiter_fuwusheng_canjin.setOnClickListener(this);
		ibtn_shop_foods_waiter_fuwusheng_daoshui.setOnClickListener(this);
		ibtn_shop_foods_waiter_fuwusheng_cuicai.setOnClickListener(this);
		// The waiter menu starts with its children hidden; menuVisible starts true, so the first
		// tap on the home button expands it.
		ViewAnimator.setChildrenVisible(rl_shop_foods_waiter_menu, false);

		// Without extras, sh_id stays 0 and tr_id stays "0"; with extras, Bundle.getInt returns 0
		// and getString returns null for a missing key.
		if (bundle != null) {
			sh_id = bundle.getInt("sh_id");
			tr_id = bundle.getString("tr_id");
		}
		// 保存商家id
		StringUtils2.addShopId(mCache, sh_id);
		// Must run before the requests below, which send latitude, longitude and co_code. Without
		// a last location, both coordinates stay "0", and co_code keeps its default when there is
		// no cached area (AppConfig.pcaModelCache).
		this.loadCurrentLocation();
		this.loadShopInfo();
		this.loadNearbyShops();
		// 你可能喜欢的
		this.loadLoveList();
	}

	private void initShopnearbyView() {
		guessYouLikeView = new ShopRecommendHolder();
		container.addView(guessYouLikeView.getContentView());
	}

	/**
	 * 加载商家详情
	 */
	private void loadShopInfo() {
		// A null or empty session id is sent as ""; the reply lands in handleMsg, where case 17027
		// binds the detail.
		String sessionid = StringUtils.isEmpty(application.getSessionid()) ? ""
				: application.getSessionid();
		// Each request makes a new HttpUtils and stores it in the inherited httpUtils field, so
		// the field refers only to the latest request.
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		shopInfo.setHandler(mHandler);
		shopInfo.getShopDetail(httpUtils, sessionid, sh_id, latitude,
				longitude);
	}

	/** 商家评论列表 */
	private void loadNearbyShops() {
		// Requests the shop's comment list, not nearby shops; reply 17033 brings the list and
		// 17034 shows the no-data view.
		httpUtils = new HttpUtils();
		shopInfo.setHandler(mHandler);
		shopInfo.getCommentList(httpUtils, 1, sh_id, 0, 1, 1);
	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	/**
	 * 添加收藏
	 */
	private void addCollect() {
		// Sends an add request for sh_id; message 40041 then switches the icon and sets iscollect
		// to 1, so the next tap cancels.
		httpUtils = new HttpUtils();
		showProcessDialog("添加收藏", dismiss);
		requestServer.setHandler(mHandler);
		requestServer.addCollect(httpUtils, application.getSessionid(), sh_id,
				1);
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollect() {
		// Mirror of addCollect; message 40043 restores the plain icon and sets iscollect to 0.
		httpUtils = new HttpUtils();
		showProcessDialog("取消收藏", dismiss);
		requestServer.setHandler(mHandler);
		requestServer.reduceCollect(httpUtils, application.getSessionid(),
				sh_id, 1);
	}

	/** 你可能喜欢的商家 */
	private void loadLoveList() {
		// Sends tr_id, sh_id, co_code and the coordinates with the arguments 1 and 12; replies
		// 17070 and 17071 feed guessYouLikeView.
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		shopInfo.setHandler(mHandler);
		shopInfo.youLoveShop(httpUtils, tr_id, sh_id, co_code, longitude,
				latitude, 1, 12);
	}

	private void submitFeedback(AddFeedBackModel model) {
		// Reply 40039 shows the thank-you toast.
		String sessionId = StringUtils2.defaultIfEmpty(
				application.getSessionid(), "");
		httpUtils = new HttpUtils();
		showProcessDialog("反馈中...", dismiss);
		requestServer.setHandler(mHandler);
		requestServer.addFeedBack(httpUtils, sessionId, model);
	}

	/**
	 * super.handleMsg runs first; each case then copies the result the BLL stored for that reply,
	 * and codes not listed are ignored here.
	 */
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 17027:
			// 商家详情
			businessShopDetail = shopInfo.shopDetail;
			this.bindShopInfo();
			break;
		case 17033:
			// 评论不为空
			List<ShopProductCommentModel> productModel = shopInfo.commentList;
			// An empty list hides the list and shows the no-data view; a non-empty one shows the
			// comment block, with one adapter row per comment.
			if (productModel.size() > 0) {
				ll_shop_comment.setVisibility(View.VISIBLE);
				productCommentAdapter = new ProductCommentAdapter(this,
						productModel);
				lv_shop_comment_list.setAdapter(productCommentAdapter);
				// Runs after setAdapter, because sizing the list by its children needs the
				// adapter's rows.
				ListViewUtils.setListViewHeightBasedOnChildren(lv_shop_comment_list);
			} else {
				ll_shop_comment_nodata.setVisibility(View.VISIBLE);
				lv_shop_comment_list.setVisibility(View.GONE);
			}
			break;
		// The failure reply shows the same no-data state as an empty list.
		case 17034:
			ll_shop_comment_nodata.setVisibility(View.VISIBLE);
			lv_shop_comment_list.setVisibility(View.GONE);
			break;
		case 17070:
			// 你可能喜欢的商家
			List<ShopModel> allShopListModel = shopInfo.tradeAreaShops;
			this.guessYouLikeView.setData(allShopListModel);
			break;
		case 17071:
			// On failure the holder gets null instead of a list.
			this.guessYouLikeView.setData(null);
			break;
		case 40041:
			// 添加收藏
			showToast("添加收藏成功");
			ibtn_collect
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
			// Keeps the local flag in step with the server, so the next collect tap sends a
			// cancel.
			businessShopDetail.setIscollect(1);
			break;
		case 40043:
			// 取消收藏
			showToast("取消收藏成功");
			ibtn_collect
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
			businessShopDetail.setIscollect(0);
			break;
		case 40039:
			showToast("感谢您的反馈");
			break;
		default:
			break;
		}
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Routes each tap by view id; cases that need shop data do nothing until the detail has
		// been bound.
		switch (v.getId()) {
		case R.id.iv_back:
			// 返回
			this.finish();
			break;
		case R.id.ibtn_shopinfo_title_collect:
			// 收藏
			if (AppConfig.isLoggedIn) {
				// Taps before message 17027 do nothing, since the collect state is not known yet.
				if (businessShopDetail == null) {
					break;
				}
				// An iscollect of 1 means collected, so the tap cancels; any other value adds.
				if (businessShopDetail.getIscollect() == 1) {
					this.cancelCollect();
				} else {
					this.addCollect();
				}
			} else {
				showToast("您尚未登录，无法收藏");
			}
			break;
		case R.id.ibtn_shopinfo_title_share:
			// 分享
			AppUtils.shareShop(QY_Shop_Foods_BusinessInfo_Activity.this,
					businessShopDetail);
			break;
		case R.id.ibtn_shopinfo_title_error:
			this.showFeedbackDialog();
			break;
		case R.id.in_shop_foods_businessinfo_comment:
			// 评论列表
			bundle = new Bundle();
			// com_type 1 and pd_id 0 go to the comment list screen with sh_id and the shop name;
			// name is "" if the detail has not arrived yet.
			bundle.putInt("com_type", 1);
			bundle.putInt("sh_id", sh_id);
			bundle.putString("sh_name", name);
			bundle.putInt("pd_id", 0);
			startActivity(QY_Shop_ProductCommentList.class, bundle);
			break;
		case R.id.iv_shop_businessinfo_logo:
			// urls is filled together with the logo listener in bindShopInfo; index 0 opens the
			// pager at the single logo.
			if (urls != null && urls.length > 0) {
				AppUtils.startImagePagerActivity(0, urls);
			}
			break;
		case R.id.rl_shop_businessinfo_moreextra_claimBusiness:
			// 申领商家
			AppUtils.startWebActivity(
					"http://www.merchant-portal.example/wap/index.html",
					"申领商家");
			break;
		case R.id.ll_shop_businessinfo_address:
			// 商家地址
			if (this.businessShopDetail != null) {
				// The map screen gets the shop's name, address and its own coordinates, not the
				// device location.
				bundle = new Bundle();
				bundle.putString("BusinessName",
						this.businessShopDetail.getSh_name());
				bundle.putString("BusinessAddress",
						this.businessShopDetail.getSh_addr());
				bundle.putString("BusinessLongitude",
						this.businessShopDetail.getSh_longitude());
				bundle.putString("BusinessLatitude",
						this.businessShopDetail.getSh_latitude());
				// 打开地图
				startActivity(BaiduMap_RoutePlanActivity.class, bundle);
			}
			break;
		case R.id.ll_shop_businessinfo_phone:
			// 商家电话
			if (StringUtils.isNotEmpty(phone)) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				startActivity(new Intent("android.intent.action.DIAL", Uri
						.parse("tel:" + phone)));
			}
			break;
		case R.id.rl_shop_businessinfo_extraInfo:
			if (businessShopDetail != null) {
				Intent statisticsIntent = new Intent(this,
						QY_Shop_Business_ExtraInfo.class);
				statisticsIntent.putExtra("BusinessShopDetailModel",
						a.a(businessShopDetail));
				startActivity(statisticsIntent);
			}
			break;
		case R.id.rl_shop_businessinfo_markettingTools:
			// 营销工具
			if (businessShopDetail != null) {
				Intent statisticsIntent = new Intent(this,
						QY_Shop_MarkettingTools.class);
				statisticsIntent.putExtra("sh_id", businessShopDetail.getSh_id());
				statisticsIntent.putExtra("tr_id", businessShopDetail.getTr_id());
				statisticsIntent.putExtra("tr_mode",
						businessShopDetail.getTr_model());
				statisticsIntent.putExtra("sht_model", 1);
				startActivity(statisticsIntent);
			}
			break;
		case R.id.rl_shop_businessinfo_doorServiceAndExpresss:
			// 上门服务和快递
			if (businessShopDetail != null) {
				Intent statisticsIntent = new Intent(this,
						QY_Shop_DoorServiceAndExpress.class);
				statisticsIntent.putExtra("BusinessShopDetailModel",
						a.a(businessShopDetail));
				startActivity(statisticsIntent);
			}
			break;
		case R.id.rl_shop_businessinfo_parkingCar:
			// 停车
			if (businessShopDetail != null) {
				bundle = new Bundle();
				// The parking list gets the fixed tr_id "8371", not this shop's tr_id, along with
				// the shop detail.
				bundle.putString("tr_id", "8371");
				bundle.putParcelable("BusinessShopDetailModel",
						a.a(businessShopDetail));
				startActivity(QY_Shop_ParkingAreaList.class, bundle);
			}
			break;
		case R.id.rl_shop_businessinfo_fendian:
			if (businessShopDetail != null) {
				bundle = new Bundle();
				// Uses the sh_id from the loaded detail rather than the sh_id from the launch
				// extras.
				bundle.putInt("sh_id", businessShopDetail.getSh_id());
				startActivity(QY_Shop_FenDianList.class, bundle);
			}
			break;
		case R.id.ll_shop_foods_businessinfo_orderfoods:
			// 点餐
			if (businessShopDetail != null) {
				bundle = new Bundle();
				bundle.putInt("sh_id", businessShopDetail.getSh_id());
				bundle.putString("sh_name", name);
				bundle.putInt("tr_mode", businessShopDetail.getTr_model());
				startActivity(QY_Shop_Foods_OrderFoodsActivity.class, bundle);
			}
			break;
		case R.id.ll_shop_foods_businessinfo_buy:
			// 购买
			if (businessShopDetail != null) {
				// A local bundle is used here, so the bundle field keeps whatever an earlier tap
				// put there.
				Bundle cartBundle = new Bundle();
				cartBundle.putInt("sh_id", businessShopDetail.getSh_id());
				cartBundle.putInt("tr_mode", businessShopDetail.getTr_model());
				cartBundle.putInt("sht_model", 1);
				// The cart is opened through startActivityConfirmLogin, while the order-food
				// screen above opens through plain startActivity.
				startActivityConfirmLogin(QY_ShoppingCart.class, cartBundle);
			}
			break;
		case R.id.ibtn_shop_foods_waiter_home:
			this.toggleMenu();
			break;
		default:
			break;
		}
	}

	private void showFeedbackDialog() {
		// A new popup is built on each tap and anchored to the logo view.
		dlg = new FeedbackErrorPopup(this);
		dlg.toggle(iv_businessLogo);
		dlg.setListener(new FeedbackErrorPopup.OnReasonSelectedListener() {

			@Override
			public void onReasonSelected(String reason) {
				AddFeedBackModel feedBack = new AddFeedBackModel();
				if (businessShopDetail != null) {
					feedBack.setObjid(businessShopDetail.getSh_id());
					// The shop name is appended with no separator: reason "X" for a shop named "Y"
					// becomes "XY", which is used as both name and content.
					reason += businessShopDetail.getSh_name();
				}
				// Object type 1 goes with the shop id; without the detail, the id is never set on
				// the model.
				feedBack.setObjtype(1);
				feedBack.setName(reason);
				feedBack.setContent(reason);// 反馈内容
				feedBack.setAppinfo("手机型号：" + AppUtils.getDeviceModel() + "版本："
						+ AppUtils.getSystemVersion());
				submitFeedback(feedBack);
			}
		});
	}

	/**
	 * True means the next toggle expands the menu; it starts true because initLayout hides the
	 * menu's children.
	 */
	private boolean menuVisible = true;

	/**
	 * Flips after each call: tap one expands with 500 and sets the flag false; tap two collapses
	 * and sets it true again.
	 */
	private void toggleMenu() {
		if (menuVisible) {
			ViewAnimator.expandGroup(rl_shop_foods_waiter_menu, 500);
		} else {
			ViewAnimator.collapseGroup(rl_shop_foods_waiter_menu, 500, 0);
		}
		menuVisible = !menuVisible;
	}

	/**
	 * 进入页面加载地址位置
	 */
	private void loadCurrentLocation() {
		// A fix at latitude 34.75 becomes the string "34.75"; without a fix, both coordinates keep
		// "0".
		if (AppConfig.lastLocation != null) {
			latitude = Double.toString(AppConfig.lastLocation.getLatitude());
			longitude = Double.toString(AppConfig.lastLocation.getLongitude());
		}
		// co_code becomes the cached area code; without a cache it stays "4101".
		if (AppConfig.pcaModelCache != null) {
			co_code = AppConfig.pcaModelCache.getAp_code();
		}
	}

	/** 绑定商家数据 */
	public void bindShopInfo() {
		// 设置下是否收藏过了
		if (businessShopDetail.getIscollect() == 1) {
			// Runs only from case 17027, after businessShopDetail has been assigned; the icon
			// mirrors iscollect and matches cases 40041 and 40043.
			ibtn_collect
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
		} else {
			ibtn_collect
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
		}
		// 加载logo
		String logoUrl = businessShopDetail.getSh_pic();
		// The logo is loaded and made tappable only when a URL exists.
		if (StringUtils.isNotEmpty(logoUrl)) {
			bitmapUtils.display(iv_businessLogo, logoUrl);
			urls = new String[1];
			urls[0] = logoUrl;
			iv_businessLogo.setOnClickListener(this);
		}
		// name is later sent to the comment list and order-food screens.
		name = businessShopDetail.getSh_name();
		// 商家名称
		tv_businessName.setText(name);
		// 评价数量
		tv_sh_evaluateNum.setText(businessShopDetail.getSh_evaluateNum()
				+ "条评价");
		// 收藏人数
		tv_shop_businessinfo_shoucangNum.setText(businessShopDetail
				.getSh_collectNum() + "人收藏");
		// 评分图片
		iv_shop_businessinfo_commentAvgStar.setBackgroundResource(StringUtils2
				.starRatingDrawable(businessShopDetail.getSh_scoreAvg()));

		// 商家未被领取
		if (businessShopDetail.getMe_id() == 0) {
			// A me_id of 0 shows the claim row, which opens the claim web page; any other id hides
			// it.
			rl_shop_businessinfo_claim.setVisibility(View.VISIBLE);
		} else {
			rl_shop_businessinfo_claim.setVisibility(View.GONE);
		}
		// 商家地址
		String address = StringUtils2.defaultIfEmpty(
				businessShopDetail.getSh_addr(), "暂无");
		tv_shop_businessinfo_address.setText(address);
		// Stored for the phone row, which dials only when the number is non-empty.
		phone = businessShopDetail.getSh_phone();

		// 店内图片
		List<Sh_ImageItemModel> shopImageList = businessShopDetail
				.getSh_imageList();
		// Each detail reply builds a new holder, given sh_id and the user's phone number, and adds
		// its view to the container.
		shopImagesView = new ShopImagesHolder();
		shopImagesView.setData(shopImageList);
		shopImagesView.setShopInfo(sh_id, application.getPhoneno());
		fl_shop_businessinfo_dianneiimages.addView(shopImagesView
				.getContentView());

	}

	private void setServiceGridView() {
		loadServiceCatalog();
	}

	private void loadServiceCatalog() {
		// Reads the service catalog JSON stored under "ServiceCatalogResponse"; when it is absent
		// or empty, the grid gets no adapter.
		String localServiceJson = mCache.getAsString("ServiceCatalogResponse");
		if (StringUtils.isNotEmpty(localServiceJson)) {
			List<HomeServiceModel> serviceCatalog = JsonParse
					.parseGetServiceCatalogListRes(localServiceJson)
					.getNbhood_list();
			HomeServiceAdapter serviceCatalogAdapter = new HomeServiceAdapter(
					this, serviceCatalog);
			gv_shop_businessinfo_moreextra_local_list
					.setAdapter(serviceCatalogAdapter);
		}
	}

	@Override
	public void clearData() {

	}

	/**
	 * Stops the ShareSDK started in initLayout before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		// 关闭ShareSDK
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
