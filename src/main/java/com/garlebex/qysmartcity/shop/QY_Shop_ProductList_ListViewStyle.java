/*
 * Shows one shop's products in a pull-to-refresh grid, filtered by one of three catalog menus, and
 * lets the user add items to a cart with a fly-to-cart animation. initLayout reads the shop,
 * transport and cart-model extras, then fetches the custom catalogs and the first page of
 * products; onResume refreshes the cart badge. Every request goes through shopRequest after
 * pointing it at mHandler, and handleMsg picks up each reply by msg.what, reading the result from
 * a field on shopRequest. The shared fields catalogType, catalogId and pageNo decide what
 * loadProducts asks for. Menu selection and pull-down restart paging at page 1, and pull-up moves
 * to the next page.
 */
package com.garlebex.qysmartcity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.ProductListAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.customview.ShoppingCartAnimator;
import com.garlebex.qysmartcity.domain.AddShoppingCartModel;
import com.garlebex.qysmartcity.domain.ProductModel;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogItemModel;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogModel;
import com.garlebex.qysmartcity.popup.BusinessTypePopup2;
import com.garlebex.qysmartcity.me.LoginActivity;
import com.garlebex.qysmartcity.shop.pay.QY_ShoppingCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QY_Shop_ProductList_ListViewStyle extends BaseActivity
	implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.gv_shop_productlist_list)
	private PullToRefreshGridView productGridView;
	
	@ViewInject(R.id.in_ll_business_lingshou_main_goodsType)
	private LinearLayout goodsTypeLayout;
	@ViewInject(R.id.in_tv_business_lingshou_main_goodsType)
	private TextView goodsTypeText;
	
	@ViewInject(R.id.in_ll_business_lingshou_main_businessType)
	private LinearLayout businessTypeLayout;
	@ViewInject(R.id.in_tv_business_lingshou_main_businessType)
	private TextView businessTypeText;
	
	@ViewInject(R.id.in_ll_business_lingshou_main_userType)
	private LinearLayout userTypeLayout;
	@ViewInject(R.id.in_tv_business_lingshou_main_userType)
	private TextView userTypeText;
	
	private ProductListAdapter productAdapter;
	private ShoppingCartAnimator cartAnimator;
	@ViewInject(R.id.fl_business_lingshoumain_shoppingcart)
	private FrameLayout cartLayout;
	@ViewInject(R.id.rl_business_lingshoumain_shoppingcart_Count)
	private RelativeLayout cartCountLayout;
	@ViewInject(R.id.tv_business_lingshoumain_shoppingcart_Count)
	private TextView cartCountText;
	
	private BusinessTypePopup2 catalogPopup;
	private ShopRequestBLL shopRequest;
	
	private List<ProductModel> productList;
	private AddShoppingCartModel addCartModel;
	
	private int skuId;
	/**
	 * Window position of the tapped product's add button, reported by the adapter; the cart
	 * animation starts here.
	 */
	private int[] skuLocation;
	/**
	 * Filled by getLocationInWindow with the badge's x and y just before each animation, so it is
	 * where the animation ends.
	 */
	private int[] cartLocation = new int[2]; // 控件在窗体中的位置
	
	private int shopId;
	/**
	 * Local copy of the cart size: set from the server in handleMsg and bumped by one after each
	 * add animation.
	 */
	private int cartCount = 0;
	private Bundle extras;
	
	private String shtOrigin = "normal";
	private int shtModel = 1;
	private String transportId;
	private int transportMode;
	
	/**
	 * Which menu the current filter came from (1 goods, 2 business, 3 user), sent with catalogId
	 * in every product request.
	 */
	private int catalogType = 1;
	private int catalogId = 3;
	private int pageNo = 1;
	private int pageSize = 12;
	/**
	 * Makes the first page hide the grid and show the progress dialog once; resetProductPaging
	 * sets it again so a new filter or pull-down shows the dialog.
	 */
	private boolean firstLoad = true;
	
	private List<ShopCustomCatalogItemModel> goodsTypes,fatherCatalogs, 
															userTypes;
	private HashMap<Integer, List<ShopCustomCatalogItemModel>> childCatalogs;
	/**
	 * Set when the business menu is tapped before catalogs exist, so the catalog reply opens the
	 * popup instead of only storing the lists.
	 */
	boolean showCatalogLoading=false;
	/**
	 * Run from handleMsg once the add-to-cart reply arrives; kept in a field because the reply
	 * comes back through the handler, not to the caller.
	 */
	public ICallBack addToCartCallback;
	
	@Override
	public void initData() {
		shopRequest = ShopRequestBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "商品与服务列表";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_productlist_listviewstyle);
		ViewUtils.inject(this);
		extras = getIntent().getExtras();

		businessTypeLayout.setOnClickListener(this);
		goodsTypeLayout.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);
		cartAnimator = new ShoppingCartAnimator(this);
		productGridView.setOnItemClickListener(this);
		productGridView.setOnRefreshListener(new PullRefreshListener());
		cartLayout.setOnClickListener(this);
		
		// 有传值则读取，否则按默认值处理
		if (extras != null) {
			shopId = extras.getInt("sh_id");
			transportMode = extras.getInt("tr_mode");
			transportId = extras.getString("tr_id");
			shtModel = extras.getInt("sht_model");
		}

		loadCatalogs();
		loadProducts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCartCount();
	}
	
	/*************************** Http Request **************************
	 * 数据请求相关的方法
	 ***********************************************************************/
	private void loadProducts() {
		httpUtils = new HttpUtils();
		// Only the first request of a fresh list hides the grid; later pages keep it visible while
		// they load.
		if(pageNo==1 && firstLoad){
			productGridView.setVisibility(GridView.GONE);
			showProcessDialog(dismiss);
			firstLoad=false;
		}
		// The handler is set again before each request so the reply reaches this activity's
		// handleMsg.
		shopRequest.setHandler(mHandler);
		shopRequest.requestProductList(httpUtils, shopId, catalogType, 
				catalogId, pageNo, pageSize);
	}
	
	private void loadCatalogs() {
		httpUtils = new HttpUtils();
		// Catalogs loaded at start-up come in silently; the dialog shows only when the user is
		// waiting on the business menu.
		if(showCatalogLoading){
			showProcessDialog("加载分类",dismiss);
		}
		shopRequest.setHandler(mHandler);
		shopRequest.getCustomCatalog(httpUtils, shopId);
	}
	
	private void loadCartCount(){
		// With no session id the request is skipped and the badge keeps its current state.
		if(StringUtils.isNotEmpty(application.getSessionid())){
			httpUtils=new HttpUtils();
			shopRequest.setHandler(mHandler);
			shopRequest.countCart(httpUtils, application.getSessionid(), shopId, shtModel);			
		}
	}
	
	private void addToCart(ICallBack callback){
		this.addToCartCallback = callback;
		
		// Without a session the user is sent to login with request code 12; onActivityResult
		// retries the add when login returns RESULT_OK, using the skuId still stored.
		if (StringUtils.isEmpty(application.getSessionid())) {
			Intent intent=new Intent(this,LoginActivity.class);
			startActivityForResult(intent, 12);			
		} else {
			httpUtils = new HttpUtils();
			showProcessDialog("添加购物车", dismiss);
			shopRequest.setHandler(mHandler);
			// Adds quantity 1 of the sku in skuId.
			shopRequest.addToCart(httpUtils, application.getSessionid(), 
					skuId, 1, shtOrigin, shtModel);
		}		
	}
	
	private void addToCartAnimated(){
		this.addToCart(new ICallBack(){
			@Override
			public void update(Object res) {
				// The badge position is read at reply time, so the animation ends wherever the
				// badge is drawn now.
				cartCountText.getLocationInWindow(cartLocation);
				cartAnimator.startAnimation(skuLocation, cartLocation);
				cartAnimator
						.setAnimationEndListener(new ShoppingCartAnimator.AnimationEndListener() {
							@Override
							public void onAnimationEnd() {
								// The badge is updated from the local count rather than refetched,
								// so it shows one more than before the add.
								cartCount++;
								cartCountLayout.setVisibility(View.VISIBLE);
								cartCountText.setText(cartCount + "");
							}
						});
			}
		});
	}
	
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);

		switch (msg.what) {
		case 170021:
			productList = shopRequest.productList;
			showProducts();
			break;
			
		case 17058:
			// Stores the parent catalogs and the child map keyed for the popup's second level.
			ShopCustomCatalogModel catalogModel=shopRequest.customCatalog;
			fatherCatalogs=catalogModel.getFatherCustomCatalogList();
			childCatalogs=catalogModel.getChildCustomCatalogMap();
			if(showCatalogLoading){
				
				// The business popup takes three fifths of the screen height, e.g. 1920 px gives
				// 1152 px.
				int height=3*mScreenHeight/5;
				showCatalogPopup(businessTypeLayout,fatherCatalogs,childCatalogs, height, 2);
			}

			break;
			
		case 17006:
			 addCartModel = shopRequest.addCartResult;
			 // Hands control back to addToCartAnimated's callback, which starts the animation.
			 addToCartCallback.update(null);
			break;
			
		case 170022:
			// Undoes the pageNo++ from a pull-up so the next pull-up asks for the same page again,
			// e.g. 3 becomes 2; page 1 is never lowered.
			if(pageNo>1){
				pageNo--;
			}
			productGridView.onRefreshComplete();
			break;
			
		case 17008:
			// The count comes as a string; "3" shows the badge with 3, "0" hides it and clears the
			// text.
			cartCount=Integer.parseInt(shopRequest.cartCount.getCount());
			if(cartCount>0){
				cartCountLayout.setVisibility(View.VISIBLE);
				cartCountText.setText(cartCount+"");				
			}else{
				cartCountLayout.setVisibility(View.GONE);
				cartCountText.setText("");
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 加载产品
	 * */
	private void showProducts(){
		// Page 1 builds a fresh adapter, which needs the add-to-cart listener attached again; an
		// empty first page hides the grid.
		if(pageNo==1){
			if(productList!=null && productList.size()>0){
				productGridView.setVisibility(GridView.VISIBLE);
				productAdapter=new ProductListAdapter(this, productList);
				productGridView.setAdapter(productAdapter);
				productGridView.onRefreshComplete();
				setProductClickListener();
			}else{
				productGridView.setVisibility(GridView.GONE);
			}
		}else{
			// Later pages append to the existing adapter; an empty page undoes the pull-up's
			// increment, e.g. page 2 empty sets pageNo back to 1, and shows a toast.
			if(productList!=null && productList.size()>0){
				productAdapter.addList(productList);
				productAdapter.notifyDataSetChanged();
			}else{
				pageNo--;
				showToast("没有更多的产品数据");
			}
			productGridView.onRefreshComplete();
		}
	}
	
	private void setProductClickListener(){
		productAdapter.setOnAddToCartListener(new ProductListAdapter.OnAddToCartListener() {
			@Override
			public void onAddToCart(ProductModel model, int[] location) {
				// The sku and its screen position are kept in fields because the add may wait for
				// a login round trip.
				skuId = model.getSku_id();
				skuLocation = location;
				addToCartAnimated();
			}
		});
	}

	private void resetProductPaging(){
		// Dropping the adapter and returning to page 1 makes the next showProducts build a new
		// list instead of appending.
		productAdapter = null;
		pageNo = 1;
		firstLoad = true;
	}
	
	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}
	
	/**
	 * 类表选项被点击时，进入详情页
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Product details get the sku plus the same shop, transport and cart context this screen
		// was opened with.
		int skuId=productAdapter.getItem(position).getSku_id();
		Bundle bd=new Bundle();
		bd.putInt("sku_id", skuId);
		bd.putInt("sh_id", shopId);
		bd.putInt("tr_mode", transportMode);
		bd.putString("tr_id", transportId);
		bd.putInt("sht_model", shtModel);
		bd.putString("sht_origin", shtOrigin);
		startActivity(QY_Shop_ProductInfo_Activity.class,bd);
		
	}

	/**
	 * 所有地方齐点击事件
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_business_lingshoumain_shoppingcart:
			// Overwrites extras with a new bundle holding only the shop, transport mode and cart
			// model for the cart screen.
			extras=new Bundle();
			extras.putInt("sh_id", shopId);
			extras.putInt("tr_mode", transportMode);
			extras.putInt("sht_model", shtModel);
			startActivityConfirmLogin(QY_ShoppingCart.class, extras);		
			break;
			
		case R.id.in_ll_business_lingshou_main_businessType:
			
			// With catalogs already loaded the popup opens at once; otherwise the fetch is started
			// and the popup opens from handleMsg when the reply arrives.
			if (fatherCatalogs != null && fatherCatalogs.size() > 0) {
				int popheight = 3 * mScreenHeight / 5;
				showCatalogPopup(businessTypeLayout, fatherCatalogs,
						childCatalogs, popheight, 2);
			} else {
				showCatalogLoading=true;
				loadCatalogs();
			}
			
			break;
			
		case R.id.in_ll_business_lingshou_main_goodsType:
			// The goods and user menus use fixed local lists rebuilt on each click and have no
			// second level.
			initGoodsTypes();
			showCatalogPopup(goodsTypeLayout, goodsTypes,null, LayoutParams.WRAP_CONTENT, 1);
			break;
			
		case R.id.in_ll_business_lingshou_main_userType:
			initUserTypes();
			showCatalogPopup(userTypeLayout, userTypes, null, LayoutParams.WRAP_CONTENT, 3);
			break;
			
		default:
			break;
		}
	}

	private void showCatalogPopup(View parentLayout, 
		List<ShopCustomCatalogItemModel> catalogs, 
		HashMap<Integer, List<ShopCustomCatalogItemModel>> childCatalogs,int height,
		final int menuCatalogType) {
		// A null or empty list opens nothing and leaves the current filter unchanged.
		if (catalogs != null && catalogs.size() > 0) {
			// A new popup is built on every open. The selection sets catalogType to the menu's type
			// (1 goods, 2 business, 3 user) and catalogId, and restarts paging.
			catalogPopup = new BusinessTypePopup2(this, catalogs, childCatalogs, height);
			catalogPopup.toggle(parentLayout);
			catalogPopup.setListener(new BusinessTypePopup2.OnCatalogSelectedListener() {
				@Override
				public void onCatalogSelected(ShopCustomCatalogItemModel selectedCatalogItem) {
					String catalogLabel = selectedCatalogItem.getScc_name();
					catalogId = selectedCatalogItem.getScc_id();
					catalogType = menuCatalogType;
					// Writes the chosen name into the text view of the menu that was opened.
					switch (catalogType) {
					case 1:
						goodsTypeText.setText(catalogLabel);
						break;
					case 2:
						businessTypeText.setText(catalogLabel);
						break;
					case 3:
						userTypeText.setText(catalogLabel);
						break;
					default:
						break;
					}
					// Any selection restarts from page 1 with the new catalogType and catalogId.
					resetProductPaging();
					loadProducts();
				}
			});
		}		
	}
	
	private void initGoodsTypes(){
		goodsTypes=new ArrayList<ShopCustomCatalogItemModel>();
		// These ids become catalogId with catalogType 1 when picked.
		goodsTypes.add(new ShopCustomCatalogItemModel(1, "热销"));
		goodsTypes.add(new ShopCustomCatalogItemModel(2, "新品"));
		goodsTypes.add(new ShopCustomCatalogItemModel(3, "价格"));
		goodsTypes.add(new ShopCustomCatalogItemModel(4, "推荐商品"));
	}
	
	private void initUserTypes(){
		userTypes=new ArrayList<ShopCustomCatalogItemModel>();
		// These ids become catalogId with catalogType 3 when picked.
		userTypes.add(new ShopCustomCatalogItemModel(1,"金V专区"));
		userTypes.add(new ShopCustomCatalogItemModel(2,"银V专区"));
		userTypes.add(new ShopCustomCatalogItemModel(3,"所有用户"));		
	}
	
	class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Builds a date-and-time label from the current moment for the pull-down header.
			String label = DateUtils
					.formatDateTime(getApplicationContext(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次加载时间" + label);
			// Pull-down reloads from page 1 with the current filter.
			resetProductPaging();
			loadProducts();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Pull-up asks for the next page; handleMsg or showProducts lowers pageNo again if
			// that page fails or is empty.
			pageNo++;
			loadProducts();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login started by addToCart retries the add.
		if(Activity.RESULT_OK==resultCode && requestCode==12){
			this.addToCartAnimated();
		}
	}
}
