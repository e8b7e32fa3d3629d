/*
 * Shows one product's detail page, with its name, prices, stock, pictures, description tabs,
 * reviews and a "guess you like" shop list, and lets the user share it, buy it directly or use the
 * shopping cart. initLayout injects the views, builds the static parts, reads the ids passed in
 * the launching Intent and then fires three requests through the shared ShopRequestBLL singleton.
 * Each request first points the loader at mHandler. Results come back through handleMsg as message
 * codes, and the parsed data is read from the loader's fields. Cart and purchase actions that need
 * a session first record a pendingAction, open LoginActivity for result 12 and resume in
 * onActivityResult.
 */
package com.garlebex.qysmartcity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.HomeNav_vpAdapter;
import com.garlebex.qysmartcity.adapter.GoodsParametersView;
import com.garlebex.qysmartcity.adapter.ProductCommentAdapter;
import com.garlebex.qysmartcity.adapter.HomeServiceAdapter;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.customview.InnerScrollView;
import com.garlebex.qysmartcity.holder.ShopRecommendHolder;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.domain.ProductInfoModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.pay.QY_BuyProductDirect;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.ShopNavigator;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QY_Shop_ProductInfo_Activity extends BaseActivity implements OnClickListener{

    @ViewInject(R.id.rl_shop_businessinfo_moreextra_claimBusiness)
	private RelativeLayout claimBusinessLayout;// 申领商家

	@ViewInject(R.id.gv_shop_businessinfo_moreextra_local_list)
	private GridView localGrid;// 本地服务

	@ViewInject(R.id.fl_shopinfo_guessYouLike)
	private FrameLayout guessYouLikeLayout;// 猜你喜欢

	/**
	 * Holder for the "guess you like" list. initProductView creates it and adds it to
	 * guessYouLikeLayout, and handleMsg fills it from the loader's trade-area shops.
	 */
	private ShopRecommendHolder productInfoView;

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_chat)
	private TextView chatText;// 聊一聊

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_shoppingCart)
	private TextView shoppingCartText;// 购物车

	@ViewInject(R.id.rl_shop_lingshou_goodsinfo_buyDirect)
	private RelativeLayout buyDirectLayout;// 直接购买

	@ViewInject(R.id.rl_shop_lingshou_goodsinfo_addShoppingCart)
	private RelativeLayout addCartLayout;// 加入购物车

	private ProductCommentAdapter commentAdapter;

	/**
	 * The action to resume after a successful login. It is written just before LoginActivity is
	 * started, read in onActivityResult, and defaults to opening the cart.
	 */
	private int pendingAction = ACTION_GO_TO_CART;
	private static final int ACTION_GO_TO_CART = 0;
	private static final int ACTION_BUY_DIRECT = 1;
	private static final int ACTION_ADD_TO_CART = 2;

	/**
	 * Origin and model of the shopping entry. They can be overwritten from the Intent and are
	 * forwarded unchanged to the add-to-cart request and to the direct-purchase screen.
	 */
	private String shtOrigin = "normal";
	private int shtModel = 1;

	/**
	 * Request parameters for the "guess you like" query. The coordinates stay "0" unless
	 * initLocation finds a last known location.
	 */
	private String sortOrder = "0";
	private String trId = "";
	private String latitude = "0";
	private String longitude = "0";
	/**
	 * Only assigned when shtOrigin is "org", so for other origins it stays null.
	 */
	private String ogId;
	private int trMode;

	private String skuName;
	/**
	 * First product picture URL, set in bindProductInfo. Share and direct purchase use it, so it
	 * stays empty until the product has loaded.
	 */
	private String skuPicUrl = "";
	private String skuContentUrl;

	/**
	 * Product detail copied from the loader when the detail message arrives. It is null until
	 * then, which buyDirect, goToShoppingCart and share check.
	 */
	private ProductInfoModel productInfo;
	private AddShoppingCartModel cartModel;

	private ShopRequestBLL dataLoader;

	private BitmapUtils bitmapUtils;//加载大图的加载器
	@ViewInject(R.id.iv_back)
	private ImageView backIcon;
	@ViewInject(R.id.ibtn_shopinfo_title_share)//分享按钮
    private ImageButton shareButton;
	private int shopId = 0;// 记录商户id
	private int skuId;

	/**
	 * Picture URLs for the full-screen image pager. It is filled only when the product has at
	 * least one picture.
	 */
	private String[] imageUrls;// 商品图片列表
	@ViewInject(R.id.sv_lingshou_info_all)
	private ScrollView scrollView;

	// 商品信息
	// 商品图片
	@ViewInject(R.id.iv_shop_lingshou_goodsinfo_logo)
	private ImageView logoImage;

	// 商品名称
	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_name)
	private TextView nameText;

	// 查看更多图片
	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_imagesCount)
	private TextView imagesCountText;
	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_introduce)
	private TextView introduceText;
	@ViewInject(R.id.iv_shop_lingshou_goodsinfo_introduce)
	private ImageView introduceImage;

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_ogPrice)
	private TextView ogPriceText;

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_skuPrice)
	private TextView skuPriceText;

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_marketPrice)
	private TextView marketPriceText;

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_stock)
	private TextView stockText;

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_selledCount)
	private TextView soldCountText;

	@ViewInject(R.id.ll_business_lingshou_type_peisongAndziTi)// 配送或自提
	private LinearLayout deliveryLayout;

	@ViewInject(R.id.tv_shop_lingshou_goodsinfo_shopInfo)
	private TextView shopInfoText;// 商家详情
	@ViewInject(R.id.iv_shop_lingshou_goodsinfo_secondKill)
	private ImageView secondKillImage;

	// 商品参数
	@ViewInject(R.id.vp_lingshou_goods_parameters)
	private ViewPager parametersPager;
	private HomeNav_vpAdapter pagerAdapter;// 参数pager

	@ViewInject(R.id.iv_lingshou_goods_info)
	private ImageView infoIndicator;
	@ViewInject(R.id.tv_lingshou_goods_info)
	private TextView infoTab;

	@ViewInject(R.id.tv_lingshou_goods_parameters)
	private TextView parametersTab;
	@ViewInject(R.id.iv_lingshou_goods_parameters)
	private ImageView parametersIndicator;

	// 用户评价
	@ViewInject(R.id.in_shop_foods_businessinfo_comment)
	private LinearLayout commentLayout;
	@ViewInject(R.id.lv_shop_comment_list)
	private ListView commentList;
	@ViewInject(R.id.ll_shop_comment_nodata)
	private LinearLayout noDataLayout;

	/**
	 * Starts as the launching Intent's extras, but the comment-list click replaces it with a new
	 * Bundle.
	 */
	private Bundle extras;

	@Override
	public void initData() {
		// The loader is a shared singleton, so every request below re-registers mHandler before it
		// is sent.
		dataLoader = ShopRequestBLL.getInstance();		
	}

	@Override
	public String initTitle() {
		return "商品详情";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_business_lingshou_info);
		// Injection must run before any helper below, because they all use the @ViewInject fields.
		ViewUtils.inject(this);

		extras = this.getIntent().getExtras();
		bitmapUtils = BitmapHelper.getBitmapUtils(this, R.drawable.qy_business_list_item_small_default);

		// The pager setup links the inner scroll view to scrollView, so it depends on the
		// injection above.
		initProductView();
		initParameterPager();// 商品和参数信息
		bindClickListeners();
		initServiceCatalog();
		if (extras != null) {
			skuId = extras.getInt("sku_id");// 商品id
			shopId = extras.getInt("sh_id");// 商家id
			trMode = extras.getInt("tr_mode");
			trId = extras.getString("tr_id");
			shtModel = extras.getInt("sht_model");
			shtOrigin = extras.getString("sht_origin");
			// The constant comes first, so a missing "sht_origin" extra cannot cause a null
			// dereference.
			if ("org".equals(shtOrigin)) {
				ogId = extras.getString("og_id");
			}
		}
		// Must run before loadGuessYouLike, which sends latitude and longitude with its request.
		initLocation();// 加载位置信息

		// The three requests share the httpUtils field and the loader. Each call replaces
		// httpUtils, and their replies are told apart only by message code in handleMsg.
		loadProduct();
		loadComments();
		loadGuessYouLike();
	}

	private void bindClickListeners() {
		backIcon.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		introduceText.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		parametersTab.setOnClickListener(this);
		shoppingCartText.setOnClickListener(this);
		buyDirectLayout.setOnClickListener(this);// 直接购买
		addCartLayout.setOnClickListener(this);// 加入购物车
		shopInfoText.setOnClickListener(this);
		chatText.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		claimBusinessLayout.setOnClickListener(this);
	}
	
	/** 初始化猜你喜欢视图 */
	private void initProductView(){		
		productInfoView = new ShopRecommendHolder();
		guessYouLikeLayout.addView(productInfoView.getContentView());
	}

	/** 加载商品 */
	private void loadProduct() {
		// A fresh HttpUtils is created for each request because the field is overwritten by every
		// loader call.
		httpUtils = new HttpUtils();
		showProcessDialog("加载商品", dismiss);
		dataLoader.setHandler(mHandler);
		dataLoader.requestProductDetail(httpUtils, skuId);
	}
	
	/** 添加到用户登录后的购物车 */
	private void addToCart() {
		// Without a session id the add is deferred: ACTION_ADD_TO_CART is stored and
		// onActivityResult calls this method again once the login returns RESULT_OK.
		if (StringUtils.isEmpty(application.getSessionid())) {
			pendingAction = ACTION_ADD_TO_CART;
			startActivityForResult(new Intent(this, LoginActivity.class),
					12);
		} else {
			httpUtils = new HttpUtils();
			showProcessDialog("添加购物车", dismiss);
			dataLoader.setHandler(mHandler);
			// Adds a quantity of 1 of the current skuId, tagged with this page's origin and model.
			dataLoader.addToCart(httpUtils, application.getSessionid(),
					skuId, 1, shtOrigin, shtModel);
		}
	}
	/**加载用户评论*/
    private void loadComments(){
		httpUtils = new HttpUtils();
		dataLoader.setHandler(mHandler);
		// Requests the first page of comments for shopId. No progress dialog is shown, so its
		// reply may arrive before or after the product detail.
		dataLoader.getCommentList(httpUtils, 1, shopId, 0, 1, 1);
		
	}
	/** 加载猜你喜欢信息 */
    private void loadGuessYouLike(){
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		dataLoader.setHandler(mHandler);
		// Asks for 12 shops on page 1 near the current coordinates, for the trade area trId.
		dataLoader.youLoveShop(httpUtils, trId,shopId, sortOrder, longitude, latitude, 1, 12);
	}
	
	
	@Override
	public void handleMsg(Message msg) {
		// The base class sees every message first. The codes below are matched to the loader
		// fields that hold each reply.
		super.handleMsg(msg);
		switch (msg.what) {
		case 17004:
			// Product detail reply. The model is copied here before the views are filled, because
			// the click handlers read productInfo later.
			productInfo = dataLoader.productInfo;
			bindProductInfo();
			break;
		case 17006:
			// The result is kept in cartModel but only a toast is shown. The page itself does not
			// change.
			cartModel = dataLoader.addCartResult;
			showToast("商品已添加到购物车");
			break;
		case 17007:
			showToast("添加到购物车失败");
			break;

		case 17070:
			List<ShopModel> shops = dataLoader.tradeAreaShops;
			productInfoView.setData(shops);
			break;
		case 17071:
			// On failure the holder is given null instead of the last list.
			productInfoView.setData(null);
			break;
		
		case 17033:
			List<ShopProductCommentModel> comments = dataLoader.commentList;
			// A non-empty list makes commentLayout visible with a new adapter. An empty list shows
			// the no-data view and hides the list, the same as the failure case below.
			if(comments.size()>0){
				commentLayout.setVisibility(View.VISIBLE);
				commentAdapter = new ProductCommentAdapter(this, comments);
				commentList.setAdapter(commentAdapter);
			}else{
				noDataLayout.setVisibility(View.VISIBLE);
				commentList.setVisibility(View.GONE);
			}
			break;
		case 17034:
			noDataLayout.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**显示商品数据*/
	private void bindProductInfo(){
		// Once a product has loaded, the claim-business entry is always hidden.
		claimBusinessLayout.setVisibility(View.GONE);
		// 商品基本信息
        skuName = productInfo.getSku_name();
		nameText.setText(skuName);
		
		skuContentUrl = productInfo.getSku_content_url();
		// With a content URL the intro becomes a clickable "图文详情" link with its arrow image.
		// Without one it shows the plain text content and clicks are disabled; onClick checks the
		// URL again.
		if (StringUtils.isNotEmpty(skuContentUrl)) {
			introduceText.setText("图文详情");
			introduceImage.setVisibility(View.VISIBLE);
			introduceText.setClickable(true);
		} else {
			introduceText.setText(productInfo.getSku_content());
			introduceImage.setVisibility(View.GONE);
			introduceText.setClickable(false);
		}

		// 商品价格信息

		ogPriceText.setText("￥" + StringUtils2.valueOrNone(productInfo.getOg_price()));
		
		// The flash-sale badge is hidden only when valueOrNone yields the "暂无" placeholder for the
		// kill price. Any other result shows it.
		if("暂无".equals(StringUtils2.valueOrNone(productInfo.getKill_price()))){
			secondKillImage.setVisibility(View.GONE);
		}else{
			secondKillImage.setVisibility(View.VISIBLE);
		}
		
		// The normal price is the main sale price. The sku price is labelled as the market price,
		// and buyDirect forwards that same sku price.
		skuPriceText.setText("￥" + StringUtils2.valueOrNone(productInfo.getNormal_price()));
		marketPriceText.setText("市场价￥" + StringUtils2.valueOrNone(productInfo.getSku_price()));
		soldCountText.setText("已售" + productInfo.getPd_salesNum());
		
		// Product type 2 hides the delivery/self-pickup section. Every other type shows it.
		if(productInfo.getPd_type() == 2){
			deliveryLayout.setVisibility(View.GONE);
		}else{
			deliveryLayout.setVisibility(View.VISIBLE);
		}

		// -9999 (unlimited) hides the stock line, and any other value is shown as "库存N件".
		if (productInfo.getSku_stock() != -9999) {
			stockText.setVisibility(View.VISIBLE);
			stockText.setText("库存" + productInfo.getSku_stock() + "件");
		} else {
			stockText.setVisibility(View.GONE);
		}

		// 商品图片
		List<String> picUrls = StringUtils2.splitComma(productInfo.getSku_pic());
		// Nothing changes when there are no pictures. The logo then gets no click listener, and
		// skuPicUrl and imageUrls keep their earlier values.
		if (picUrls != null && picUrls.size() > 0) {
			// The list is copied into an array for the image pager. For example, two URLs give a
			// two-element array and the label "2张".
			imageUrls = new String[picUrls.size()];
			for (int i = 0; i < picUrls.size(); i++) {
				imageUrls[i] = picUrls.get(i);
			}
			logoImage.setOnClickListener(this);
			imagesCountText.setText(picUrls.size() + "张");

			// 加载图片
			skuPicUrl = picUrls.get(0);
			// Only the first URL is loaded into the logo, and only if it passes the image-URL
			// check.
			if (StringUtils2.isImageUrl(skuPicUrl)) {
				bitmapUtils.display(logoImage, skuPicUrl);
			}
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}

	private void initParameterPager() {
		List<View> pagerItems = new ArrayList<View>();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View goodsInfo = inflater.inflate(R.layout.qy_lingshou_goods_info,
				null);// 商品图文信息
		View goodsParameters = inflater.inflate(
				R.layout.qy_lingshou_goods_parameters_scrollview, null);// 参数信息

		InnerScrollView innerScrollView = (InnerScrollView) goodsParameters
				.findViewById(R.id.innerScrollView);
		// Gives the nested scroll view its outer ScrollView so the two can coordinate scrolling.
		innerScrollView.parentScrollView = scrollView;// 设置滚动联动

		LinearLayout parameterView = (LinearLayout) goodsParameters
				.findViewById(R.id.ll_lingshou_goods_parameters_list);// 参数列表
		// The view is built only for its effect on parameterView. The instance itself is not kept.
		new GoodsParametersView(this, parameterView);

		// The order matters: page 0 is the picture-and-text info and page 1 the parameters, which
		// matches the tab clicks and onPageSelected.
		pagerItems.add(goodsInfo);
		pagerItems.add(goodsParameters);

		pagerAdapter = new HomeNav_vpAdapter(pagerItems);
		parametersPager.setAdapter(pagerAdapter);

		parametersPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int pos) {
						// The selected tab gets the red text and a visible indicator, and the
						// other tab turns black with an INVISIBLE indicator, so the layout does
						// not shift.
						if (pos == 0) {
							infoIndicator.setVisibility(View.VISIBLE);
							parametersIndicator.setVisibility(View.INVISIBLE);
							infoTab.setTextColor(getResources().getColor(
									R.color.red));
							parametersTab.setTextColor(getResources().getColor(
									R.color.black));
						} else {
							parametersIndicator.setVisibility(View.VISIBLE);
							infoIndicator.setVisibility(View.INVISIBLE);
							infoTab.setTextColor(getResources().getColor(
									R.color.black));
							parametersTab.setTextColor(getResources().getColor(
									R.color.red));
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
	}

	/** 点击事件处理 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ibtn_shopinfo_title_share:
			// Sharing waits for the product detail, since the title and picture come from
			// bindProductInfo. The link is built from skuId alone.
			if (productInfo != null) {
				String sku_url = "http://shop.citymall.example/mbusiness.php?mod=product&action=details&sku_id="
						+ skuId;
				AppUtils.shareTextWithImage(this, skuName,
						sku_url, skuPicUrl);
			}
			break;
		case R.id.iv_shop_lingshou_goodsinfo_logo:
			// Opens the pager at the first picture. The listener is only attached when pictures
			// exist, and this check guards the array again.
			if (imageUrls != null && imageUrls.length > 0) {
				AppUtils.startImagePagerActivity(0, imageUrls);
			}
			break;
		case R.id.tv_shop_lingshou_goodsinfo_introduce:// 图文详情
			if (StringUtils.isNotEmpty(skuContentUrl)) {
				AppUtils.startWebActivity(skuContentUrl, "图文详情");
			}
			break;
		case R.id.tv_lingshou_goods_info:
			parametersPager.setCurrentItem(0);// 跳转到第0页
			break;
		case R.id.tv_lingshou_goods_parameters:
			parametersPager.setCurrentItem(1);// 跳转到第1页
			break;
		case R.id.in_shop_foods_businessinfo_comment://查看更多评价
			// Opens the full review list for the shop, with type 1 and product id 0, the same
			// values used by loadComments.
			extras = new Bundle();
			extras.putInt("com_type", 1);
			extras.putInt("sh_id", shopId);
			extras.putInt("pd_id", 0);
			this.startActivity(QY_Shop_ProductCommentList.class, extras);
			break;
		case R.id.rl_shop_businessinfo_moreextra_claimBusiness:// 申领商家
			AppUtils.startWebActivity("http://www.citymall.example/csxft_wap/index.html", "申领商家");
			break;

		case R.id.tv_shop_lingshou_goodsinfo_chat:
			showToast("正在加紧研发，近期上线");
			break;

		case R.id.tv_shop_lingshou_goodsinfo_shopInfo:
			// A null or empty trId becomes 0 before the shop detail is opened.
			int trIdInt = 0;
			if(StringUtils.isNotEmpty(trId)){
				trIdInt = Integer.parseInt(trId);
			}
			ShopNavigator.openShopDetail(shopId,"商家详情", trIdInt, trMode);			
			break;// 商家信息

		case R.id.tv_shop_lingshou_goodsinfo_shoppingCart:
			// The same login gate as addToCart, but it remembers ACTION_GO_TO_CART.
			if (StringUtils.isEmpty(application.getSessionid())) {
				pendingAction = ACTION_GO_TO_CART;
				startActivityForResult(new Intent(this, LoginActivity.class),
						12);
			} else {
				goToShoppingCart();
			}
			break;

		case R.id.rl_shop_lingshou_goodsinfo_addShoppingCart:
			addToCart();
			break;

		case R.id.rl_shop_lingshou_goodsinfo_buyDirect:
			// Direct purchase also requires a session and is resumed after login through
			// ACTION_BUY_DIRECT.
			if (StringUtils.isEmpty(application.getSessionid())) {
				pendingAction = ACTION_BUY_DIRECT;
				startActivityForResult(new Intent(this, LoginActivity.class),
						12);
			} else {
				buyDirect();
			}
			break;
		default:
			break;
		}
	}

	private void initServiceCatalog() {
		// Fills the local-service grid from a cached service-catalog response. If nothing is
		// cached, the grid is left without an adapter.
		String results = mCache
				.getAsString("ServiceCatalogResponse");
		if (StringUtils.isNotEmpty(results)) {
			List<HomeServiceModel> homeServices = JsonParse
					.parseGetServiceCatalogListRes(results)
					.getNbhood_list();
			HomeServiceAdapter nbhoodAdapter = new HomeServiceAdapter(this,
					homeServices);
			localGrid.setAdapter(nbhoodAdapter);
		}
	}

	private void initLocation() {
		// With no last known location the coordinates keep their "0" defaults.
		if (AppConfig.lastLocation != null) {
			latitude = Double.toString(AppConfig.lastLocation.getLatitude());
			longitude = Double.toString(AppConfig.lastLocation.getLongitude());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login with request code 12 resumes an action. A cancelled login leaves
		// pendingAction set, so it is overwritten the next time a gated button is tapped.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 12) {
			switch (pendingAction) {
			case ACTION_BUY_DIRECT:
				buyDirect();
				break;
			case ACTION_GO_TO_CART:
				goToShoppingCart();
				break;
			case ACTION_ADD_TO_CART:
				addToCart();
				break;
			}
		}
	}

	private void buyDirect() {
		// The purchase screen needs the price, name and picture from the loaded detail, so it is
		// refused until the detail message has been handled.
		if (productInfo == null) {
			showToast("该商品数据未加载成功");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", shopId);
		bundle.putInt("sku_id", skuId);
		bundle.putString("sku_price", productInfo.getSku_price());
		bundle.putString("sku_pic", skuPicUrl);
		bundle.putString("sku_name", skuName);
		bundle.putString("sht_origin", shtOrigin);
		bundle.putInt("sht_model", shtModel);
		bundle.putInt("tr_mode", trMode);
		// Concatenating with "" always passes a string, even when ogId was never set.
		bundle.putString("og_id", "" + ogId);
		startActivity(QY_BuyProductDirect.class, bundle);
	}

	private void goToShoppingCart() {
		if (productInfo == null) {
			showToast("该商品数据未加载成功");
			return;
		}
		// The cart screen gets the shop id from the loaded product rather than from the Intent's
		// "sh_id".
		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", productInfo.getSh_id());
		bundle.putInt("tr_mode", trMode);
		bundle.putInt("sht_model", shtModel);
		bundle.putInt("tr_mode", trMode);

		startActivityConfirmLogin(QY_ShoppingCart.class, bundle);
	}

}
