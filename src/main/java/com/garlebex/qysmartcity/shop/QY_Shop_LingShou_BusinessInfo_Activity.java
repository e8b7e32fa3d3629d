/*
 * Shows one shop's page: a statistics header, a paged product grid, three catalog filters, a cart
 * badge, a favorite toggle, sharing and error feedback. Each request method points the shared
 * manager at mHandler and then sends the request. handleMsg later routes each reply by msg.what
 * and reads the result from fields on the manager, such as shopStatistics or productList. The
 * product request is built from shared state that the click, popup and pull handlers change:
 * catalogType, selectedCatalogId, pageNo and firstLoad. The filter type must therefore be set
 * before its popup opens, and the page number is stepped back when a later page fails or comes
 * back empty.
 */
package com.garlebex.qysmartcity.shop;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.ProductListAdapter;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.customview.ShoppingCartAnimator;
import com.garlebex.qysmartcity.domain.AddFeedBackModel;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.ProductModel;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogItemModel;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogModel;
import com.garlebex.qysmartcity.domain.ShopStatisticsModel;
import com.garlebex.qysmartcity.popup.BusinessTypePopup2;
import com.garlebex.qysmartcity.popup.FeedbackErrorPopup;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A single onClick dispatches on the clicked view's id, and onItemClick opens the tapped product.
 */
public class QY_Shop_LingShou_BusinessInfo_Activity extends BaseActivity
		implements OnClickListener, OnItemClickListener {

	@ViewInject(R.id.iv_back)
	private ImageView backButton;// 返回按钮
	@ViewInject(R.id.tv_common_title)
	private TextView titleView;// 标题
	@ViewInject(R.id.ibtn_shopinfo_title_collect)
	private ImageButton collectButton;// 收藏按钮
	@ViewInject(R.id.ibtn_shopinfo_title_share)
	private ImageButton shareButton;// 分享按钮
	@ViewInject(R.id.ibtn_shopinfo_title_error)
	private ImageButton errorButton;// 报错按钮
	private FeedbackErrorPopup feedbackDialog;// 反馈popupwindow

	@ViewInject(R.id.in_business_lingshou_main_types_top)
	private LinearLayout typesTopLayout;// 分类布局
	@ViewInject(R.id.in_ll_business_lingshou_main_businessType)
	private LinearLayout businessTypeLayout;// 行业分类布局
	@ViewInject(R.id.in_tv_business_lingshou_main_businessType)
	private TextView businessTypeView;// 行业分类
	@ViewInject(R.id.in_ll_business_lingshou_main_goodsType)
	private LinearLayout goodsTypeLayout;// 商品分类布局
	@ViewInject(R.id.in_tv_business_lingshou_main_goodsType)
	private TextView goodsTypeView;// 商品分类
	@ViewInject(R.id.in_ll_business_lingshou_main_userType)
	private LinearLayout userTypeLayout;// 用户分类布局
	@ViewInject(R.id.in_tv_business_lingshou_main_userType)
	private TextView userTypeView;// 用户分类
	@ViewInject(R.id.ll_business_lingshou_main_businessdetail)
	private LinearLayout businessDetailLayout;// 商家详情布局

	@ViewInject(R.id.iv_business_lingshoumain_sh_pic)
	private ImageView shopPicView;// 店铺图片
	@ViewInject(R.id.tv_business_lingshoumain_allsalesnum)
	private TextView allSalesNumView;// 产品总销量
	@ViewInject(R.id.tv_business_lingshoumain_allnum)
	private TextView allNumView;// 产品总数
	@ViewInject(R.id.tv_business_lingshoumain_allnewnum)
	private TextView allNewNumView;// 上架产品新增数量

	/**
	 * Holds one element, and only after bindShopInfo accepts the shop picture URL. While it is
	 * null, tapping the picture does nothing.
	 */
	private String[] picUrls;// 店铺图片链接

	@ViewInject(R.id.gv_business_lingshou_main_list)
	private PullToRefreshGridView productGrid;// 产品列表控件
	private ProductListAdapter productAdapter;// 产品列表数据适配器

	private BusinessTypePopup2 catalogPopup;// 分类目录弹窗

	@ViewInject(R.id.fl_business_lingshoumain_shoppingcart)
	private FrameLayout shoppingCartLayout;
	@ViewInject(R.id.rl_business_lingshoumain_shoppingcart_Count)
	private RelativeLayout shoppingCartCountLayout;
	@ViewInject(R.id.tv_business_lingshoumain_shoppingcart_Count)
	private TextView shoppingCartCountView;

	private BitmapUtils bitmapUtils;// 图片加载工具

	private ShopRequestBLL shopManager;// 商家API业务逻辑管理类
	private MemberBLL favoriteManager;// 用户API业务逻辑管理类

	private Bundle extras;// 跳转的额外参数

	/**
	 * Forwarded to the detail and product screens. It is overwritten from the extras, where
	 * Bundle.getString returns null if the key is absent.
	 */
	private String trId = "";
	private int shopId;// 店铺ID
	private String shopName;// 店铺名称

	/**
	 * Sent with the cart count and add-to-cart requests and forwarded to the cart and product
	 * screens. This class assigns it only here.
	 */
	private int shtModel = 1;// 店铺模式
	private String shtOrigin = "normal";// 店铺来源

	private List<ShopCustomCatalogItemModel> businessTypeList;// 行业分类列表
	private List<ShopCustomCatalogItemModel> goodsTypeList;// 商品分类列表
	private List<ShopCustomCatalogItemModel> userTypeList;// 用户分类列表
	/**
	 * Starts paired with catalogType 1 for the first product request. It is later replaced by the
	 * scc_id of whatever item is picked in any popup.
	 */
	private int selectedCatalogId = 3;// 已选分类ID
	/**
	 * 1 means goods, 2 business and 3 user. onClick sets it before the popup opens, and the
	 * selection callback reads it to decide which label to update.
	 */
	private int catalogType = 1;// 分类类型

	/**
	 * Comes straight from the catalog reply and is passed to the business popup. The goods and
	 * user popups get null instead.
	 */
	private HashMap<Integer, List<ShopCustomCatalogItemModel>> businessTypeChildMap;// 子级分类列表

	/**
	 * pageNo goes up on pull-up and goes back down when a later page fails or is empty. firstLoad
	 * makes only a fresh first page hide the grid and show the loading dialog.
	 */
	private int pageNo = 1;
	private int pageSize = 12;
	private boolean firstLoad = true;

	private ShopStatisticsModel shopStatisticsModel;// 店铺统计信息
	private AddShoppingCartModel shoppingCartModel;// 购物车信息

	private ShoppingCartAnimator cartAnimationView;// 加入购物车动画
	/**
	 * Reused buffer that getLocationInWindow fills with the cart badge's x and y as the animation
	 * target.
	 */
	private int[] location = new int[2];

	/**
	 * Set from the server count, then raised by one locally after each add-to-cart animation ends.
	 * This way the badge updates without a new count request.
	 */
	private int cartCount = 0;

	/**
	 * Stays false for the silent catalog fetch at startup. The first tap on the business filter
	 * before the list exists sets it true, so the reply opens the popup and a loading dialog is
	 * shown meanwhile.
	 */
	private boolean hasBusinessTypeMenu = false;// 显示分类

	/**
	 * Holds the callback from the latest addToCart. The 17006 reply invokes it.
	 */
	public ICallBack callBack;

	@Override
	public void initData() {
		shopManager = ShopRequestBLL.getInstance();
		favoriteManager = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {

		setContentView(R.layout.qy_business_lingshou_main);

		ViewUtils.inject(this);
		ViewUtils.inject(typesTopLayout);// 注入分类布局

		extras = getIntent().getExtras();

		cartAnimationView = new ShoppingCartAnimator(this);

		bitmapUtils = BitmapHelper.getBitmapUtils(this,
				R.drawable.qy_business_list_item_large_default);
		// 注册点击事件
		backButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);

		businessTypeLayout.setOnClickListener(this);
		goodsTypeLayout.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);
		productGrid.setOnItemClickListener(this);
		productGrid.setOnRefreshListener(new GridRefreshListener());

		shoppingCartLayout.setOnClickListener(this);
		businessDetailLayout.setOnClickListener(this);

		// Without extras no request is sent and shopId stays 0.
		if (extras != null) {
			// 获取参数
			shopId = extras.getInt("sh_id");
			trId = extras.getString("tr_id");
			// 将当前店铺ID写入缓存
			StringUtils2.addShopId(mCache, shopId);

			// 加载店铺数据
			loadShopInfo();
			// 加载行业分类
			loadBusinessTypes();
			// 加载产品数据
			loadProducts();
		}
	}

	@Override
	protected void onResume() {
		// Runs on first show and each time the screen returns, for example from the cart or a
		// product, so the badge shows changes made there.
		super.onResume();
		// 刷新购物车数量
		refreshCartCount();
	}

	/**
	 * 加载店铺数据
	 */
	private void loadShopInfo() {
		String sessionid = application.getSessionid();
		// A missing session id is sent as an empty string, so statistics still load for guests.
		sessionid = StringUtils.isEmpty(sessionid) ? "" : application
				.getSessionid();

		// Each request creates a new HttpUtils and stores it in the shared inherited field,
		// replacing the previous one.
		httpUtils = new HttpUtils();
		shopManager.setHandler(mHandler);
		shopManager.shopStatistics(httpUtils, sessionid, shopId);

	}

	/**
	 * 加载分类数据
	 */
	private void loadBusinessTypes() {
		httpUtils = new HttpUtils();
		// The dialog appears only when the user asked for the menu, not during the silent fetch at
		// startup.
		if (hasBusinessTypeMenu) {
			// 显示加载过程对话框
			showProcessDialog("加载分类", dismiss);
		}
		shopManager.setHandler(mHandler);
		shopManager.getCustomCatalog(httpUtils, shopId);
	}

	/**
	 * 加载产品列表
	 */
	private void loadProducts() {
		httpUtils = new HttpUtils();

		// True after startup and after resetProductList, so filter changes and pull-down refreshes
		// also hide the grid and show the dialog. Pull-up pages (pageNo above 1) load quietly.
		if (pageNo == 1 && firstLoad) {
			productGrid.setVisibility(View.GONE);
			// 显示加载过程对话框
			showProcessDialog(dismiss);
			firstLoad = false;
		}
		shopManager.setHandler(mHandler);
		// With pageNo 2 and pageSize 12 this asks for the second dozen products of the current
		// catalogType/selectedCatalogId filter.
		shopManager.requestProductList(httpUtils, shopId, catalogType,
				selectedCatalogId, pageNo, pageSize);
	}

	/**
	 * 刷新购物车数量
	 */
	private void refreshCartCount() {
		// Guests send nothing, so the badge keeps whatever it last showed.
		if (StringUtils.isNotEmpty(application.getSessionid())) {
			httpUtils = new HttpUtils();
			shopManager.setHandler(mHandler);
			shopManager.countCart(httpUtils, application.getSessionid(),
					shopId, shtModel);
		}
	}

	/**
	 * 添加到购物车
	 * 
	 * @param productModel
	 */
	private void addToCart(ProductModel productModel, ICallBack callBack) {

		// Stored before the login check. For a guest, no request is sent, so it is never called.
		this.callBack = callBack;

		if (StringUtils.isEmpty(application.getSessionid())) {
			startActivity(LoginActivity.class);
		} else {

			httpUtils = new HttpUtils();
			showProcessDialog("添加购物车", dismiss);
			shopManager.setHandler(mHandler);
			// Always adds a quantity of 1 of the product's SKU, with the fixed origin and model
			// fields.
			shopManager.addToCart(httpUtils, application.getSessionid(),
					productModel.getSku_id(), 1, shtOrigin, shtModel);
		}
	}

	/**
	 * 添加店铺到收藏夹
	 */
	private void addFavorite() {
		httpUtils = new HttpUtils();
		// 显示加载过程对话框
		showProcessDialog("添加收藏", dismiss);
		favoriteManager.setHandler(mHandler);
		// addCollect and reduceCollect receive the same shop id and trailing 1, so a tap undoes
		// the other call.
		favoriteManager.addCollect(httpUtils, application.getSessionid(),
				shopId, 1);
	}

	/**
	 * 从收藏夹中删除店铺
	 */
	private void removeFavorite() {
		httpUtils = new HttpUtils();
		// 显示加载过程对话框
		showProcessDialog("取消收藏", dismiss);
		favoriteManager.setHandler(mHandler);
		favoriteManager.reduceCollect(httpUtils, application.getSessionid(),
				shopId, 1);
	}

	/**
	 * 提交反馈
	 * 
	 * @param addFeedBackModel
	 */
	private void submitFeedback(AddFeedBackModel addFeedBackModel) {

		String sessionid = application.getSessionid();
		sessionid = StringUtils2.defaultIfEmpty(sessionid, "");

		httpUtils = new HttpUtils();
		showProcessDialog("反馈中...", dismiss);

		favoriteManager.setHandler(mHandler);
		favoriteManager.addFeedBack(httpUtils, sessionid, addFeedBackModel);
	}

	@Override
	public void clearData() {

	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		// Statistics reply: cache the model for the collect, share and feedback handlers, then
		// fill the header.
		case 17048:
			shopStatisticsModel = shopManager.shopStatistics;
			// 绑定店铺信息
			bindShopInfo();
			break;

		case 170021:
			List<ProductModel> list = shopManager.productList;
			// The first page replaces the adapter, so the add-to-cart listener has to be bound
			// again on the new instance. An empty first page hides the grid.
			if (pageNo == 1) {
				if (list != null && list.size() > 0) {
					productGrid.setVisibility(View.VISIBLE);
					productAdapter = new ProductListAdapter(this, list);
					productGrid.setAdapter(productAdapter);
					// 产品列表数据加载成功
					productGrid.onRefreshComplete();

					// 绑定加入到购物车监听
					bindAddToCartListener();

				} else {
					productGrid.setVisibility(View.GONE);
					productGrid.onRefreshComplete();
				}
			} else {
				// Later pages append to the existing adapter.
				if (list != null && list.size() > 0) {
					productAdapter.addList(list);
					productAdapter.notifyDataSetChanged();
				} else {
					// An empty later page only shows a toast, and the page number is stepped back.
					pageNo--;
					showToast("暂无更多数据");
				}

				productGrid.onRefreshComplete();// 数据加载完毕
			}
			break;

		case 170022:
			// The failure code rolls back a pulled-up page so the next pull asks for the same page
			// again. Page 1 is never decremented.
			if (pageNo > 1) {
				pageNo--;
			}
			productGrid.onRefreshComplete();// 数据加载完毕
			break;

		case 17006:
			shoppingCartModel = shopManager.addCartResult;

			// Runs the animation callback handed to addToCart by the adapter listener.
			callBack.update(null);
			break;
		case 17009:
			// Clears and hides the badge.
			shoppingCartCountLayout.setVisibility(View.GONE);
			shoppingCartCountView.setText("");
			break;
		case 17008:
			// The count arrives as text. For example "3" shows a badge reading 3, while "0" hides
			// the badge.
			this.cartCount = Integer
					.parseInt(shopManager.cartCount.getCount());
			if (this.cartCount > 0) {
				shoppingCartCountLayout.setVisibility(View.VISIBLE);
				shoppingCartCountView.setText("" + this.cartCount);
			} else {
				shoppingCartCountLayout.setVisibility(View.GONE);
				shoppingCartCountView.setText("");
			}
			break;

		case 40041:
			showToast("添加收藏成功");
			// The local iscollect flag is flipped along with the icon, so the next tap picks the
			// opposite action without reloading statistics. The 40043 branch mirrors this.
			collectButton
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
			shopStatisticsModel.setIscollect(1);
			break;

		case 40043:
			showToast("取消收藏成功");
			collectButton
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
			shopStatisticsModel.setIscollect(0);
			break;

		case 40039:
			showToast("感谢您的反馈");
			break;

		case 17058:
			// Stores the parent list and child map for later taps. The popup opens only if the
			// user is waiting for it.
			ShopCustomCatalogModel customCatalog = shopManager.customCatalog;
			businessTypeList = customCatalog.getFatherCustomCatalogList();
			businessTypeChildMap = customCatalog.getChildCustomCatalogMap();

			if (hasBusinessTypeMenu) {
				// 显示popup
				int height = mScreenHeight * 3 / 5;
				showCatalogPopup(businessTypeLayout, businessTypeList,
						businessTypeChildMap, height);
			}
			break;
		}
	}

	/**
	 * 绑定加入到购物车监听
	 */
	private void bindAddToCartListener() {
		// 绑定加入购物车监听
		productAdapter.setOnAddToCartListener(new ProductListAdapter.OnAddToCartListener() {
			@Override
			public void onAddToCart(final ProductModel productModel,
					final int[] cartPos) {
				addToCart(productModel, new ICallBack() {

					@Override
					public void update(Object object) {
						// 获取购物车坐标
						shoppingCartCountView.getLocationInWindow(location);

						// A fresh end listener is set after each start, replacing the previous
						// one.
						cartAnimationView.startAnimation(cartPos, location);
						// 加入购物车动画结束监听
						cartAnimationView
								.setAnimationEndListener(new ShoppingCartAnimator.AnimationEndListener() {
									@Override
									public void onAnimationEnd() {
										cartCount++;
										shoppingCartCountLayout
												.setVisibility(View.VISIBLE);
										shoppingCartCountView.setText(""
												+ cartCount);
									}
								});
					}
				});
			}
		});
	}

	/**
	 * 绑定店铺信息
	 */
	private void bindShopInfo() {

		// An iscollect value of 1 shows the selected icon, and any other value shows the plain
		// one.
		if (shopStatisticsModel.getIscollect() == 1) {
			collectButton
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
		} else {
			collectButton
					.setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
		}

		shopName = shopStatisticsModel.getSh_name();
		titleView.setText(shopName);

		// Concatenating with "" passes a string, because setText(int) would treat the number as a
		// resource id.
		allSalesNumView.setText("" + shopStatisticsModel.getAllsalesnum());
		allNumView.setText("" + shopStatisticsModel.getAllnum());
		allNewNumView.setText("" + shopStatisticsModel.getAllnewnum());

		// 获取图片链接
		String shPicUrl = shopStatisticsModel.getSh_pic();
		// 检测链接是否合法
		if (StringUtils2.isImageUrl(shPicUrl)) {
			picUrls = new String[1];
			picUrls[0] = shPicUrl;

			// 店铺图片注册点击事件
			shopPicView.setOnClickListener(this);

			// 加载店铺图片
			bitmapUtils.display(shopPicView, shPicUrl);
		}
	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.iv_back:// 返回按钮
			finish();
			break;
		case R.id.ibtn_shopinfo_title_share:// 分享按钮
			String shopSummary = "我正在使用示例城市门户进行消费，分享给您的商家信息："
					+ shopName
					+ "http://shop.example/mbusiness.php?mod=s&s="
					+ shopId;
			// Sharing needs the picture URL from statistics, so nothing happens before they have
			// loaded.
			if (shopStatisticsModel == null) {
				break;
			}
			String image_url = shopStatisticsModel.getSh_pic();
			AppUtils.shareTextWithImage(this, "" + shopSummary,
					"http://shop.example/mbusiness.php?mod=s&s="
							+ shopId, image_url);
			break;
		case R.id.iv_business_lingshoumain_sh_pic:// 点击店铺图片
			if (picUrls != null && picUrls.length > 0) {
				// 进入图片浏览界面
				AppUtils.startImagePagerActivity(0, picUrls);
			}
			break;
		case R.id.ibtn_shopinfo_title_collect:// 收藏按钮
			// The current favorite state comes from statistics, so the tap is ignored until they
			// have loaded.
			if (AppConfig.isLoggedIn) {
				if (shopStatisticsModel == null) {
					break;
				}
				if (shopStatisticsModel.getIscollect() == 1) {
					removeFavorite();
				} else {
					addFavorite();
				}
			} else {
				showToast("您尚未登录，无法收藏");
			}
			break;

		case R.id.ibtn_shopinfo_title_error:// 报错按钮
			showFeedbackDialog();
			break;
		case R.id.in_ll_business_lingshou_main_userType:// 用户分类布局
			// The user and goods lists are rebuilt from fixed items on each tap and anchored under
			// their own layout with wrap-content height.
			catalogType = 3;
			// 显示popup
			initUserTypes();
			showCatalogPopup(userTypeLayout, userTypeList, null,
					LayoutParams.WRAP_CONTENT);
			break;
		case R.id.in_ll_business_lingshou_main_goodsType:// 商品分类布局
			catalogType = 1;
			// 显示popup
			initGoodsTypes();
			showCatalogPopup(goodsTypeLayout, goodsTypeList, null,
					LayoutParams.WRAP_CONTENT);
			break;
		case R.id.in_ll_business_lingshou_main_businessType:// 行业分类布局
			catalogType = 2;
			// The business list comes from the server. If it is not there yet, the tap refetches
			// it and the 17058 reply opens the popup.
			if (businessTypeList != null && businessTypeList.size() > 0) {
				// 显示popup
				int height = mScreenHeight * 3 / 5;
				showCatalogPopup(businessTypeLayout, businessTypeList,
						businessTypeChildMap, height);
			} else {
				hasBusinessTypeMenu = true;
				loadBusinessTypes();// 加载分类
			}
			break;
		case R.id.fl_business_lingshoumain_shoppingcart:// 购物车布局
			bundle = new Bundle();
			bundle.putInt("sh_id", shopId);
			bundle.putInt("tr_mode", 2);
			bundle.putInt("sht_model", shtModel);

			startActivityConfirmLogin(QY_ShoppingCart.class, bundle);
			break;
		case R.id.ll_business_lingshou_main_businessdetail:// 进入商家详情界面

			bundle = new Bundle();
			bundle.putInt("sh_id", shopId);
			bundle.putString("tr_id", trId);
			startActivity(QY_Shop_LingShou_BusinessInfo_DetailActivity.class,
					bundle);
			break;
		}
	}

	/**
	 * 显示分类
	 * 
	 * @param anchorView
	 * @param list
	 * @param childMap
	 * @param height
	 */
	private void showCatalogPopup(View anchorView,
			List<ShopCustomCatalogItemModel> list,
			HashMap<Integer, List<ShopCustomCatalogItemModel>> childMap, int height) {
		// A null or empty list shows nothing. Otherwise a new popup is built on each call.
		if (list != null && list.size() > 0) {

			catalogPopup = new BusinessTypePopup2(this, list, childMap, height);
			catalogPopup.toggle(anchorView);

			catalogPopup
					.setListener(new BusinessTypePopup2.OnCatalogSelectedListener() {
						@Override
						public void onCatalogSelected(
								ShopCustomCatalogItemModel catalogItem) {

							String text = catalogItem.getScc_name();
							// A pick under any type replaces the single selected id. For example,
							// choosing "新品" under goods sends catalogType 1 with id 2.
							selectedCatalogId = catalogItem.getScc_id();
							// 设置分类
							switch (catalogType) {
							case 1:
								goodsTypeView.setText(text);
								break;
							case 2:
								businessTypeView.setText(text);
								break;
							case 3:
								userTypeView.setText(text);
								break;

							default:
								break;
							}

							// Drops the old adapter and restarts at page 1 with the loading dialog
							// before requesting the filtered list.
							resetProductList();
							// 刷新列表
							loadProducts();
						}

					});
		}
	}

	/**
	 * 初始化商品分类
	 */
	private void initGoodsTypes() {
		goodsTypeList = new ArrayList<>();

		// These fixed ids are sent as selectedCatalogId with catalogType 1.
		goodsTypeList.add(new ShopCustomCatalogItemModel(1, "热销"));
		goodsTypeList.add(new ShopCustomCatalogItemModel(2, "新品"));
		goodsTypeList.add(new ShopCustomCatalogItemModel(3, "价格"));
		goodsTypeList.add(new ShopCustomCatalogItemModel(4, "推荐商品"));
	}

	/**
	 * 初始化用户分类
	 */
	private void initUserTypes() {
		userTypeList = new ArrayList<>();

		userTypeList.add(new ShopCustomCatalogItemModel(1, "金V专区"));
		userTypeList.add(new ShopCustomCatalogItemModel(2, "银V专区"));
		userTypeList.add(new ShopCustomCatalogItemModel(3, "所有用户"));
	}

	/**
	 * 重置数据
	 */
	private void resetProductList() {
		// The page-1 reply creates a new adapter in place of the null one.
		productAdapter = null;
		pageNo = 1;
		firstLoad = true;
	}

	/**
	 * 显示反馈弹窗
	 */
	private void showFeedbackDialog() {
		feedbackDialog = new FeedbackErrorPopup(this);
		feedbackDialog.toggle(shopPicView);

		feedbackDialog
				.setListener(new FeedbackErrorPopup.OnReasonSelectedListener() {
					@Override
					public void onReasonSelected(String reason) {

						AddFeedBackModel addFeedBackModel = new AddFeedBackModel();
						// The shop id and name are attached only once statistics have loaded. The
						// reason text then gets the shop name appended and is used as both name
						// and content.
						if (shopStatisticsModel != null) {
							addFeedBackModel
									.setObjid(shopStatisticsModel.getSh_id());
							reason += shopStatisticsModel.getSh_name();
						}
						addFeedBackModel.setObjtype(1);
						addFeedBackModel.setName(reason);
						addFeedBackModel.setContent(reason);
						addFeedBackModel.setAppinfo("" + "手机型号："
								+ AppUtils.getDeviceModel() + "版本："
								+ AppUtils.getSystemVersion());

						submitFeedback(addFeedBackModel);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the SKU, shop and mode values on to the product screen, using the same fixed
		// origin as add-to-cart.
		ProductModel productModel = productAdapter.getItem(position);
		int skuId = productModel.getSku_id();
		// 跳转到产品界面
		Bundle bundle = new Bundle();
		bundle.putInt("sku_id", skuId);
		bundle.putInt("sh_id", shopId);
		bundle.putInt("tr_mode", 2);
		bundle.putString("tr_id", trId);
		bundle.putInt("sht_model", shtModel);
		bundle.putString("sht_origin", "normal");

		startActivity(QY_Shop_ProductInfo_Activity.class, bundle);
	}

	/**
	 * Pull-down restarts at page 1, while pull-up asks for the next page.
	 */
	class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {

			// 刷新列表
			String lastRefreshTime = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// 更新列表加载时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次加载时间" + lastRefreshTime);

			resetProductList();
			// 加载产品数据
			loadProducts();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

			// Incremented before the request. handleMsg steps it back if the page comes back empty
			// or fails.
			pageNo++;
			// 加载产品数据
			loadProducts();
		}
	}

}
