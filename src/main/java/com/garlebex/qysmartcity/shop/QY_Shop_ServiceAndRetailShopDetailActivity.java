/*
 * Shows one shop's detail screen, combining a retail product grid with service sections.
 * initLayout binds the views, reads sh_id and tr_id from the launching intent and fills the
 * location fields, then fires four requests through the shared ShopRequestBLL. Every request
 * registers mHandler, so replies come back as Message codes into handleMsg, which copies results
 * from fields on the request object into views. shopDetail stays null until the detail reply
 * arrives, so most click handlers check it first. Adding to the cart stores a callback that
 * handleMsg runs on success, or sends the user through login first and retries on return.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.pg.a;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.adapter.ProductCommentAdapter;
import com.garlebex.qysmartcity.adapter.ProductListAdapter;
import com.garlebex.qysmartcity.adapter.HomeServiceAdapter;
import com.garlebex.qysmartcity.baidumap.BaiduMap_RoutePlanActivity;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.customview.NoScrollGridView;
import com.garlebex.qysmartcity.holder.ShopImagesHolder;
import com.garlebex.qysmartcity.holder.ShopRecommendHolder;
import com.garlebex.qysmartcity.domain.AddFeedBackModel;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.domain.ProductModel;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.popup.FeedbackErrorPopup;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_MarkettingTools;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;
import com.garlebex.qysmartcity.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 生活服务店铺详情,同时包含零售和服务两个版块的界面,根据数量来决定显示列表
 */
public class QY_Shop_ServiceAndRetailShopDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null until handleMsg receives code 17027; the collect, share and navigation actions read it,
	 * and the collect cases in handleMsg also write its iscollect flag.
	 */
	private BusinessShopDetailModel shopDetail;
	private BitmapUtils bitmapUtils;
	/**
	 * Starts as the launching intent's extras, then is replaced by a fresh Bundle in several
	 * onClick cases before each screen is started.
	 */
	private Bundle extras;
	/**
	 * One instance is shared by every request here; each call re-registers mHandler before
	 * sending, so replies reach handleMsg.
	 */
	private ShopRequestBLL shopRequest;
	private MemberBLL favoriteManager;

	@ViewInject(R.id.iv_back)
	private ImageView backImage;
	@ViewInject(R.id.ibtn_shopinfo_title_collect)
	private ImageButton collectButton;
	@ViewInject(R.id.ibtn_shopinfo_title_share)
	private ImageButton shareButton;
	@ViewInject(R.id.ibtn_shopinfo_title_error)
	private ImageButton errorButton;

	private FeedbackErrorPopup feedbackDialog;

	@ViewInject(R.id.tv_shop_businessinfo_businessName)
	private TextView businessNameText;
	@ViewInject(R.id.iv_shop_businessinfo_logo)
	private ImageView logoImage;
	@ViewInject(R.id.tv_shop_businessinfo_sh_evaluateNum)
	private TextView evaluateNumText;
	@ViewInject(R.id.iv_shop_businessinfo_commentAvgStar)
	private ImageView avgStarImage;
	@ViewInject(R.id.tv_shop_businessinfo_shoucangNum)
	private TextView collectNumText;

	/**
	 * Holds at most one URL, the shop picture set in bindShopDetail; the logo click handler passes
	 * it to the image pager.
	 */
	private String[] imageUrls;
	@ViewInject(R.id.tv_shop_businessinfo_address)
	private TextView addressText;
	@ViewInject(R.id.ll_shop_businessinfo_address)
	private LinearLayout addressLayout;
	@ViewInject(R.id.ll_shop_businessinfo_phone)
	private LinearLayout phoneLayout;
	@ViewInject(R.id.rl_shop_businessinfo_fendian)
	private RelativeLayout branchLayout;
	@ViewInject(R.id.rl_shop_businessinfo_extraInfo)
	private RelativeLayout extraInfoLayout;
	@ViewInject(R.id.rl_shop_businessinfo_markettingTools)
	private RelativeLayout marketingToolsLayout;
	@ViewInject(R.id.rl_shop_businessinfo_doorServiceAndExpresss)
	private RelativeLayout doorServiceLayout;
	@ViewInject(R.id.rl_shop_businessinfo_parkingCar)
	private RelativeLayout parkingLayout;

	@ViewInject(R.id.in_shop_foods_businessinfo_comment)
	private LinearLayout commentLayout;
	@ViewInject(R.id.lv_shop_comment_list)
	private ListView commentListView;
	@ViewInject(R.id.ll_shop_comment_nodata)
	private LinearLayout commentEmptyLayout;
	private ProductCommentAdapter commentAdapter;

	@ViewInject(R.id.rl_shop_businessinfo_moreextra_claimBusiness)
	private RelativeLayout claimBusinessLayout;

	@ViewInject(R.id.ll_shop_serviceandretail_shopdetail_lingshouList)
	private LinearLayout retailListLayout;
	@ViewInject(R.id.rl_shop_serviceandretail_shopdetail_lingshoulItem)
	private RelativeLayout retailItemLayout;
	@ViewInject(R.id.gv_shop_serviceandretail_shopdetail_lingshouList)
	private NoScrollGridView retailGrid;
	/**
	 * The whole list from the product reply; bindProductList shows at most six of its entries.
	 */
	private List<ProductModel> productList;
	private ProductListAdapter productAdapter;

	@ViewInject(R.id.gv_shop_businessinfo_moreextra_local_list)
	private GridView localListGrid;

	@ViewInject(R.id.fl_shop_businessinfo_dianneiimages)
	private FrameLayout indoorImagesContainer;
	private ShopImagesHolder shopImageView;

	@ViewInject(R.id.fl_shopinfo_guessYouLike)
	private FrameLayout guessYouLikeContainer;
	private ShopRecommendHolder recommendView;

	@ViewInject(R.id.fl_business_lingshoumain_shoppingcart)
	private FrameLayout shoppingCartLayout;
	@ViewInject(R.id.rl_business_lingshoumain_shoppingcart_Count)
	private RelativeLayout shoppingCartCountLayout;
	@ViewInject(R.id.tv_business_lingshoumain_shoppingcart_Count)
	private TextView shoppingCartCountText;
	/**
	 * Local badge counter: code 17008 overwrites it with the server count, and each successful add
	 * through addToCartAndShowCount raises it by one.
	 */
	private int cartCount = 0;

	/**
	 * SKU sent by addToCart; kept in a field so the retry after login can reuse the last product
	 * picked.
	 */
	private int selectedSkuId;
	private int[] selectedSkuIndexes;
	/**
	 * Sent with every add-to-cart request; the product detail screen also receives the same
	 * "normal" value as sht_origin.
	 */
	private String cartOrigin = "normal";
	/**
	 * Set by addToCart and run by handleMsg when code 17006 arrives, so each add replaces the
	 * previous pending callback.
	 */
	public ICallBack pendingCallBack;
	/**
	 * 店铺模板，默认为1
	 */
	private int shopTemplateModel = 1;

	// ========== 以下是接口请求参数 =========== //
	private int shopId = 0;
	/**
	 * Filled from the detail reply and passed to the comment list screen; stays empty if that
	 * screen opens before the reply.
	 */
	private String shopName = "";
	private String shopPhone;
	/**
	 * Kept as strings because the request methods take text; loadLocationInfo overwrites the "0"
	 * defaults when a last location exists.
	 */
	private String latitude = "0";
	private String longitude = "0";

	/** 当前用户所在城市/区域编码 */
	private String areaCode = "4101";
	/** 商圈编码 */
	private String trId = "";
	/** 页数 */
	private int commentPage = 1;

	/**
	 * Request code 12 matches the code addToCart uses when it starts LoginActivity, so only a
	 * successful return from that login retries the add.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录成功，把以前漏掉的加购物车方法执行
		if (resultCode == BaseActivity.RESULT_OK && requestCode == 12) {
			// Reuses selectedSkuId, which was stored before login began, so the product the user
			// picked is the one added.
			addToCartAndShowCount();
		}
	}

	@Override
	public void initData() {
		shopRequest = ShopRequestBLL.getInstance();
		favoriteManager = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return null;
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		// The layout must be set and injected before any @ViewInject field is touched below.
		setContentView(R.layout.qy_shop_serviceandretail_shopdetail);
		ViewUtils.inject(this);

		ViewUtils.inject(commentLayout);

		// May be null when the screen is opened with no extras; shopId then stays 0 and trId stays
		// empty.
		extras = getIntent().getExtras();
		bitmapUtils = BitmapHelper.getBitmapUtils(getApplicationContext(), R.drawable.qy_businessinfo_default_icon);

		// Added here so the recommend container already holds its view when handleMsg later passes
		// data to it.
		initRecommendView();

		backImage.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		retailItemLayout.setOnClickListener(this);

		branchLayout.setOnClickListener(this);
		extraInfoLayout.setOnClickListener(this);
		marketingToolsLayout.setOnClickListener(this);
		doorServiceLayout.setOnClickListener(this);
		parkingLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		claimBusinessLayout.setOnClickListener(this);

		// Runs before the extras are read because it depends only on the cache, not on the shop
		// id.
		loadServiceCatalog();
		shoppingCartLayout.setOnClickListener(this);
		setProductItemClickListener();

		// 获取传递过来的参数
		if (extras != null) {
			shopId = extras.getInt("sh_id");
			// getString returns null if tr_id is absent, replacing the "" default that is later
			// sent to the server and to other screens.
			trId = extras.getString("tr_id");
		}

		// Uses shopId after the extras are read, so the value stored is the real id rather than 0.
		StringUtils2.addShopId(mCache, shopId);

		// Must run before the requests below, because requestShopDetail and requestRetailProducts
		// send latitude, longitude and areaCode as they stand at call time.
		loadLocationInfo();
		requestShopDetail();
		requestShopComments();
		requestRecommendShops();
		requestRetailProducts();
	}

	/**
	 * 初始化页面底部的推荐列表
	 */
	private void initRecommendView() {
		recommendView = new ShopRecommendHolder();
		guessYouLikeContainer.addView(recommendView.getContentView());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sends the detail request with the session id, or "" when the user is not logged in, plus the
	 * current coordinates.
	 */
	private void requestShopDetail() {
		String sessionId = StringUtils.isEmpty(application.getSessionid()) ? "" : application.getSessionid();
		// Each request assigns a new HttpUtils to the inherited field, so the field points only at
		// the latest request.
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		shopRequest.setHandler(mHandler);
		shopRequest.getShopDetail(httpUtils, sessionId, shopId, latitude, longitude);
	}

	/**
	 * Calls getCommentList for this shop with the fixed arguments 1, 0, 1 and 1; its reply reaches
	 * handleMsg through mHandler.
	 */
	private void requestRecommendShops() {
		httpUtils = new HttpUtils();
		shopRequest.setHandler(mHandler);
		shopRequest.getCommentList(httpUtils, 1, shopId, 0, 1, 1);
	}

	/**
	 * Calls youLoveShop with trId, areaCode and the coordinates, asking for page 1 with 12
	 * entries, and shows a progress dialog while it runs.
	 */
	private void requestRetailProducts() {
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		shopRequest.setHandler(mHandler);
		shopRequest.youLoveShop(httpUtils, trId, shopId, areaCode, longitude, latitude, 1, 12);
	}

	/**
	 * Resets commentPage to 1, then calls requestProductList for this shop with that page and the
	 * fixed arguments 3, 1 and 2.
	 */
	private void requestShopComments() {
		commentPage = 1;
		httpUtils = new HttpUtils();
		shopRequest.setHandler(mHandler);
		shopRequest.requestProductList(httpUtils, shopId, commentPage, 3, 1, 2);
	}

	/**
	 * 加入购物车,成功后更新显示的购物车数量
	 */
	private void addToCart(ICallBack callBack) {
		// Stored before the login check so that the retry after login, which calls this method
		// again, sets a fresh callback.
		pendingCallBack = callBack;

		if (StringUtils.isEmpty(application.getSessionid())) {
			// 用户未登录，启动登录
			startActivityForResult(new Intent(this, LoginActivity.class), 12);
		} else {
			// 用户已经登录，加入购物车
			httpUtils = new HttpUtils();
			// Sends quantity 1 of selectedSkuId along with cartOrigin and shopTemplateModel;
			// success arrives as code 17006.
			showProcessDialog("添加购物车...", dismiss);
			shopRequest.setHandler(mHandler);
			shopRequest.addToCart(httpUtils, application.getSessionid(), selectedSkuId, 1, cartOrigin, shopTemplateModel);
		}
	}

	/**
	 * Wraps addToCart with a callback that raises the badge by one; for example, with a badge of
	 * 2, a successful add shows 3.
	 */
	private void addToCartAndShowCount() {
		addToCart(new ICallBack() {
			@Override
			public void update(Object object) {
				// 更新购物车图标数据
				cartCount++;
				shoppingCartCountLayout.setVisibility(View.VISIBLE);
				shoppingCartCountText.setText("" + cartCount);
			}
		});
	}

	/**
	 * Sends the shop id with type 1; reply code 40041 flips the icon and the stored iscollect
	 * flag.
	 */
	private void addFavorite() {
		httpUtils = new HttpUtils();
		showProcessDialog("添加收藏", dismiss);
		favoriteManager.setHandler(mHandler);
		favoriteManager.addCollect(httpUtils, application.getSessionid(), shopId, 1);
	}

	/**
	 * Mirror of addFavorite; reply code 40043 resets the icon and the iscollect flag to 0.
	 */
	private void removeFavorite() {
		httpUtils = new HttpUtils();
		showProcessDialog("取消收藏", dismiss);
		favoriteManager.setHandler(mHandler);
		favoriteManager.reduceCollect(httpUtils, application.getSessionid(), shopId, 1);
	}

	/**
	 * Unlike the favorite calls, sends an empty session id instead of requiring login, so
	 * anonymous users can report errors.
	 */
	private void submitFeedback(AddFeedBackModel feedBack) {
		// 没登录运行提交意见反馈
		String sessionid = StringUtils2.defaultIfEmpty(application.getSessionid(), "");
		httpUtils = new HttpUtils();
		
		showProcessDialog("反馈中...", dismiss);
		favoriteManager.setHandler(mHandler);
		favoriteManager.addFeedBack(httpUtils, sessionid, feedBack);
	}

	@Override
	public void handleMsg(Message msg) {
		// Base handling runs first for every message, then the codes below pick results out of the
		// request objects.
		super.handleMsg(msg);
		switch (msg.what) {
			case 17006: // 加入购物车成功
				pendingCallBack.update(null); // 回调函数，加入购物车成功后，实现传递回调函数
				break;
			case 17008: // 购物车数量
				// The server count arrives as a string; for example "3" shows a badge of 3, while
				// "0" hides the badge and clears its text.
				cartCount = Integer.parseInt(shopRequest.cartCount.getCount());
				if (cartCount > 0) {
					shoppingCartCountLayout.setVisibility(View.VISIBLE);
					shoppingCartCountText.setText("" + cartCount);
				} else {
					shoppingCartCountLayout.setVisibility(View.GONE);
					shoppingCartCountText.setText("");
				}
				break;
			case 17027: // 店铺详情
				// Replaces any earlier detail, then bindShopDetail redraws the header from it.
				shopDetail = shopRequest.shopDetail;
				bindShopDetail();
				break;
			case 17070: // 推荐商家
				List<ShopModel> shoplist = shopRequest.tradeAreaShops;
				recommendView.setData(shoplist);
				break;
			case 17071:
				// Passes null to the recommend view when code 17071 arrives.
				recommendView.setData(null);
				break;
			case 17033: // 评论列表
				List<ShopProductCommentModel> commentList = shopRequest.commentList;
				// A non-empty list shows the comment block with a new adapter; an empty list shows
				// the no-data layout and hides the list instead.
				if (commentList.size() > 0) {
					commentLayout.setVisibility(View.VISIBLE);
					commentAdapter = new ProductCommentAdapter(this, commentList);
					commentListView.setAdapter(commentAdapter);
				} else {
					commentEmptyLayout.setVisibility(View.VISIBLE);
					commentListView.setVisibility(View.GONE);
				}
				break;
			case 17034: // 评论服务无数据
				commentEmptyLayout.setVisibility(View.VISIBLE);
				commentListView.setVisibility(View.GONE);
				break;
			case 170021: // 零售产品列表
				productList = shopRequest.productList;
				// Null and empty are both treated as no retail products, which hides the whole
				// retail section.
				if (productList != null && productList.size() > 0) {
					retailListLayout.setVisibility(View.VISIBLE);
					bindProductList();
				} else {
					retailListLayout.setVisibility(View.GONE);
				}
				break;
			case 170022:
				retailListLayout.setVisibility(View.GONE);
				break;
			case 40041: // 添加收藏成功
				showToast("添加收藏成功");
				collectButton.setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
				// Keeps the local flag in step with the server, so the next tap on the collect
				// button sends the opposite request.
				shopDetail.setIscollect(1);
				break;
			case 40043: // 取消收藏成功
				showToast("取消收藏成功");
				collectButton.setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
				shopDetail.setIscollect(0);
				break;
			case 40039: // 反馈成功
				showToast("感谢您的反馈");
				break;
		}
	}

	/**
	 * Draws the header from shopDetail; called for each detail reply.
	 */
	private void bindShopDetail() {
		if (shopDetail.getIscollect() == 1) {
			collectButton.setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
		} else {
			collectButton.setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
		}
		String sh_pic = shopDetail.getSh_pic();
		// The logo becomes clickable only when a picture exists, which is also why the logo click
		// case checks imageUrls before opening the pager.
		if(StringUtils.isNotEmpty(sh_pic)){
			imageUrls = new String[1];
			imageUrls[0] = sh_pic;
			
			logoImage.setOnClickListener(this);
			bitmapUtils.display(logoImage, sh_pic);
		}
		
		shopName = shopDetail.getSh_name();
		businessNameText.setText(shopName);
		evaluateNumText.setText(shopDetail.getSh_evaluateNum() + "条评价");
		collectNumText.setText(shopDetail.getSh_collectNum() + "人收藏");
		// Turns the average score into a star drawable through StringUtils2.
		avgStarImage.setBackgroundResource(StringUtils2.starRatingDrawable(shopDetail.getSh_scoreAvg()));
		addressText.setText(StringUtils2.defaultIfEmpty(shopDetail.getSh_addr(), "暂无"));
		shopPhone = shopDetail.getSh_phone();

		// A me_id of 0 shows the claim-business row; any other value hides it.
		if (shopDetail.getMe_id() == 0) {
			claimBusinessLayout.setVisibility(View.VISIBLE);
			
		} else {
			claimBusinessLayout.setVisibility(View.GONE);
		}
		// 显示商铺照片
		List<Sh_ImageItemModel> sh_imageList = shopDetail.getSh_imageList();
		// Builds a new image holder on each call and appends its view to the container.
		shopImageView = new ShopImagesHolder();
		shopImageView.setData(sh_imageList);
		shopImageView.setShopInfo(shopId,application.getPhoneno());

		indoorImagesContainer.addView(shopImageView.getContentView());
	}

	/**
	 * Shows the first six products at most: with 10 products the grid gets indices 0 to 5, with 4
	 * it gets all 4; subList is a view backed by productList.
	 */
	private void bindProductList() {
		List<ProductModel> showList = new ArrayList<ProductModel>();
		if (productList.size() > 6) {
			showList = productList.subList(0, 6);
		} else {
			showList = productList;
		}

		// A new adapter is created on each reply; the item click listener reads it through the
		// productAdapter field, so it sees the latest one.
		productAdapter = new ProductListAdapter(this, showList);
		retailGrid.setAdapter(productAdapter);
		productAdapter.setOnAddToCartListener(new ProductListAdapter.OnAddToCartListener() {
			@Override
			public void onAddToCart(ProductModel product, int[] skuIndex) {
				// Kept in a field rather than passed on, because addToCart reads the SKU from
				// selectedSkuId, and a login retry needs it later.
				selectedSkuId = product.getSku_id();
				// 尚未启用
				selectedSkuIndexes = skuIndex;
				addToCartAndShowCount();
			}
		});
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void onClick(View v) {
		// Most cases need shopDetail and do nothing until the detail reply has arrived.
		switch (v.getId()) {
			case R.id.iv_back: // 返回事件
				finish();
				break;
			case R.id.ibtn_shopinfo_title_share:
				AppUtils.shareShop(this, shopDetail);
				break;
			case R.id.in_shop_foods_businessinfo_comment:
				extras = new Bundle();
				extras.putInt("com_type", 1);
				extras.putInt("sh_id", shopId);
				extras.putString("sh_name", shopName);
				extras.putInt("pd_id", 0);
				startActivity(QY_Shop_ProductCommentList.class, extras);
				break;
			// Opens the same product list as the retail row below, with the same extras.
			case R.id.fl_business_lingshoumain_shoppingcart:
				if (shopDetail != null) {
					extras = new Bundle();
					extras.putInt("pd_type", 1); // 产品类型
					extras.putInt("sh_id", shopDetail.getSh_id());
					extras.putInt("tr_mode", shopDetail.getTr_model());
					extras.putString("tr_id", trId);
					extras.putInt("sht_model", shopTemplateModel); // 店铺模板
					startActivity(QY_Shop_ProductList_ListViewStyle.class, extras);
				}
				break;
			// 图片作为logo
			case R.id.iv_shop_businessinfo_logo:
				if (imageUrls != null && imageUrls.length > 0) {
					// Opens the pager at index 0, the only image held.
					AppUtils.startImagePagerActivity(0, imageUrls);
				}
				break;
			case R.id.rl_shop_businessinfo_moreextra_claimBusiness: // 申领商家
				AppUtils.startWebActivity("http://www.citymall.example/mobile/index.html", "申领商家");
				break;
			case R.id.ll_shop_businessinfo_address: // 导航，显示到店导航路线
				// Passes the shop's own coordinates as strings to the route planning screen.
				if (shopDetail != null) {
					Bundle lbsBundle = new Bundle();
					lbsBundle.putString("BusinessName", shopDetail.getSh_name());
					lbsBundle.putString("BusinessAddress", shopDetail.getSh_addr());
					lbsBundle.putString("BusinessLongitude", shopDetail.getSh_longitude());
					lbsBundle.putString("BusinessLatitude", shopDetail.getSh_latitude());
					startActivity(BaiduMap_RoutePlanActivity.class, lbsBundle);
				}
				break;
			case R.id.ll_shop_businessinfo_phone: // 拨打号码
				// Opens the dialer with the number filled in; nothing happens when the detail had
				// no phone number.
				if (StringUtils.isNotEmpty(shopPhone)) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
					startActivity(intent);
				}
				break;
			case R.id.rl_shop_businessinfo_extraInfo: // 商家相关信息
				if (shopDetail != null) {
					Intent intentExtraInfo = new Intent(this, QY_Shop_Business_ExtraInfo.class);
					// The detail model is wrapped by a.a before it is put in the intent.
					intentExtraInfo.putExtra("BusinessShopDetailModel", a.a(shopDetail));
					startActivity(intentExtraInfo); // 商家详情页
				}
				break;
			case R.id.rl_shop_businessinfo_markettingTools: // 营销工具
				if (shopDetail != null) {
					Intent marketingToolsIntent = new Intent(this, QY_Shop_MarkettingTools.class);
					marketingToolsIntent.putExtra("sh_id", shopDetail.getSh_id());
					marketingToolsIntent.putExtra("tr_id", shopDetail.getTr_id());
					marketingToolsIntent.putExtra("tr_mode", shopDetail.getTr_model());
					marketingToolsIntent.putExtra("sht_model", shopTemplateModel); // 店铺模板
					startActivity(marketingToolsIntent); // 营销工具
				}
				break;
			case R.id.rl_shop_businessinfo_doorServiceAndExpresss: // 上门服务与物流配送
				if (shopDetail != null) {
					Intent doorService = new Intent(this, QY_Shop_DoorServiceAndExpress.class);
					doorService.putExtra("BusinessShopDetailModel", a.a(shopDetail));
					startActivity(doorService);
				}
				break;
			case R.id.rl_shop_businessinfo_parkingCar: // 停车管理
				if (shopDetail != null) {
					extras = new Bundle();
					extras.putString("tr_id", "8371");
					extras.putParcelable("BusinessShopDetailModel", a.a(shopDetail));
					startActivity(QY_Shop_ParkingAreaList.class, extras);
				}
				break;
			case R.id.rl_shop_businessinfo_fendian: // 商家分店
				if (shopDetail != null) {
					extras = new Bundle();
					extras.putInt("sh_id", shopDetail.getSh_id());
					startActivity(QY_Shop_FenDianList.class, extras);
				}
				break;
			case R.id.rl_shop_serviceandretail_shopdetail_lingshoulItem: // 零售列表
				if (shopDetail != null) {
					extras = new Bundle();
					extras.putInt("pd_type", 1); // 产品类型
					extras.putInt("sh_id", shopDetail.getSh_id());
					extras.putInt("tr_mode", shopDetail.getTr_model());
					extras.putString("tr_id", trId);
					extras.putInt("sht_model", shopTemplateModel); // 店铺模板
					startActivity(QY_Shop_ProductList_ListViewStyle.class, extras);
				}
				break;
			case R.id.ibtn_shopinfo_title_collect: {
				if (shopDetail == null) {
					break;
				}
				// Checks the global login flag rather than the session id used elsewhere;
				// logged-out users only get a toast.
				if (AppConfig.isLoggedIn) {
					// Chooses the request from the stored flag: 1 removes the favorite, any other
					// value adds it.
					if (shopDetail.getIscollect() == 1) {
						removeFavorite();
					} else {
						addFavorite();
					}
				} else {
					showToast("您尚未登录，无法收藏");
				}
				break;
			}
			case R.id.ibtn_shopinfo_title_error: {
				showFeedbackDialog();
				break;
			}
		}
	}

	/**
	 * Builds a new popup on each tap, anchored to the logo, and submits a feedback model once the
	 * user picks a reason.
	 */
	private void showFeedbackDialog(){
		// 显示Dialog
		feedbackDialog = new FeedbackErrorPopup(this);
		feedbackDialog.toggle(logoImage);
		feedbackDialog.setListener(new FeedbackErrorPopup.OnReasonSelectedListener() {
			@Override
			public void onReasonSelected(String reason) {
				AddFeedBackModel feedBack = new AddFeedBackModel();
				if (shopDetail != null) {
					feedBack.setObjid(shopDetail.getSh_id());
					// The shop name is appended to the reason text; for example reason "X" and
					// shop name "Y" give "XY", used as both name and content.
					reason += shopDetail.getSh_name();
				}
				feedBack.setObjtype(1);
				feedBack.setName(reason);
				feedBack.setContent(reason);
				// Adds the device model and system version so the report records where it came
				// from.
				feedBack.setAppinfo("手机型号：" + AppUtils.getDeviceModel() + "版本：" + AppUtils.getSystemVersion());
				submitFeedback(feedBack);
			}
		});
	}

	/**
	 * Set once in initLayout before any adapter exists; taps only reach it after bindProductList
	 * has given the grid an adapter.
	 */
	private void setProductItemClickListener() {
		retailGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Waits for the detail reply because tr_mode comes from shopDetail.
				if (shopDetail == null) {
					return;
				}
				// Takes the product from the adapter at the tapped position, so it matches the at
				// most six items shown.
				ProductModel item = productAdapter.getItem(position);
				int sku_id=item.getSku_id();
				// 跳转到零售商品详情界面
				Bundle bundle = new Bundle();
				bundle.putInt("sku_id", sku_id);
				bundle.putInt("sh_id", shopId);
				bundle.putString("tr_id", trId);
				bundle.putInt("tr_mode", shopDetail.getTr_model());
				bundle.putInt("sht_model", shopTemplateModel);
				bundle.putString("sht_origin", "normal");
				startActivity(QY_Shop_ProductInfo_Activity.class, bundle);
			}
		});
	}

	/**
	 * Fills the local services grid from the cached catalog JSON under "ServiceCatalogResponse";
	 * with no cache the grid gets no adapter.
	 */
	private void loadServiceCatalog(){
		String caches = mCache.getAsString("ServiceCatalogResponse");
		if (StringUtils.isNotEmpty(caches)) {
			List<HomeServiceModel> entLatestList = JsonParse.parseGetServiceCatalogListRes(caches).getNbhood_list();
			HomeServiceAdapter adapter = new HomeServiceAdapter(this, entLatestList);
			localListGrid.setAdapter(adapter);
		}
	}
	
	/**
	 * Copies the last known location and area code into the request fields; for example a latitude
	 * of 34.75 becomes "34.75" through Double.toString.
	 */
	private void loadLocationInfo(){
		if (AppConfig.lastLocation != null) {
			latitude = Double.toString(AppConfig.lastLocation.getLatitude());
			longitude = Double.toString(AppConfig.lastLocation.getLongitude());
		}
		if (AppConfig.pcaModelCache != null) {
			// Replaces the "4101" default only when a cached area model exists.
			areaCode = AppConfig.pcaModelCache.getAp_code();
		}
	}
}
