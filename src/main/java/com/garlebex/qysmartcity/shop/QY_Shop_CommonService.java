/*
 * Shows one shop's detail page. initLayout injects views, reads the shop id and trade id from the
 * launching intent, swaps the default location and city for cached ones, then sends three requests
 * (detail, comments, nearby shops) through one ShopRequestBLL whose handler is mHandler. Replies
 * arrive in handleMsg by message code; each case reads the result field left on the request object
 * and binds it to views. Taps are routed through onClick: collect and error feedback go through
 * MemberBLL and also report back to handleMsg. The collect button depends on the collect flag in
 * shopDetail, which handleMsg flips after each successful add or cancel.
 */
package com.garlebex.qysmartcity.shop;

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

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.HomeServiceAdapter;
import com.garlebex.qysmartcity.adapter.ProductCommentAdapter;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.AddFeedBackModel;
import com.garlebex.qysmartcity.domain.BusinessShopDetailModel;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.holder.ShopImagesHolder;
import com.garlebex.qysmartcity.holder.ShopRecommendHolder;
import com.garlebex.qysmartcity.popup.FeedbackErrorPopup;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.DistanceFormatter;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 综合服务
 * 
 */

public class QY_Shop_CommonService extends BaseActivity implements View.OnClickListener{
	private BitmapUtils bitmapUtils;
	private ShopRequestBLL shopRequest;
	private MemberBLL favoriteRequest;
	/**
	 * Shop id from the intent's "sh_id", left at 0 when there are no extras; sent with the detail,
	 * comment, nearby-shop and collect requests.
	 */
	private int shopId=0;
	/**
	 * Set only when the detail is bound, so the comment-list screen receives an empty name if it
	 * is opened before the detail reply.
	 */
	private String shopName="";
	/**
	 * Default coordinates and city, replaced by loadCurrentLocation with the member's location
	 * and city when there are any.
	 */
	private String latitude="34.825919";
	private String longitude="113.637045";
	private String cityCode="4101";
	/**
	 * Trade id sent with the nearby-shop request; replaced by the intent's "tr_id" string whenever
	 * extras are present.
	 */
	private String trId="8076";
	private Bundle extras;
	/**
	 * Null until the detail reply is handled; the collect and feedback paths check for null, and
	 * its collect flag decides whether a collect tap adds or cancels.
	 */
	private BusinessShopDetailModel shopDetail;
	@ViewInject(R.id.iv_back)
	private ImageView backButton;	//返回
	@ViewInject(R.id.ibtn_shopinfo_title_collect)//收藏
	private ImageButton collectButton;
	@ViewInject(R.id.ibtn_shopinfo_title_share)	//分享
	private ImageButton shareButton;
	@ViewInject(R.id.ibtn_shopinfo_title_error)//纠错
	private ImageButton errorButton;
	private FeedbackErrorPopup feedbackDialog;
	
	@ViewInject(R.id.tv_commonservice_list_item_name)
	private TextView nameText;
	@ViewInject(R.id.iv_commonservice_list_item_logo)
	private ImageView logoImage;
	@ViewInject(R.id.tv_commonservice_list_item_evaluateNum)
	private TextView evaluateNumText;
	@ViewInject(R.id.iv_commonservice_list_item_star)
	private ImageView starImage;
	@ViewInject(R.id.tv_commonservice_list_item_distance)
	private TextView distanceText;
	@ViewInject(R.id.tv_commonservice_list_item_addr)
	private TextView addrText;
	@ViewInject(R.id.tv_shop_commonservice_phone)
	private TextView phoneText;
	@ViewInject(R.id.tv_shop_commonservice_openTime)
	private TextView openTimeText;
	@ViewInject(R.id.tv_shop_commonservice_extraInfo)
	private TextView extraInfoText;
	@ViewInject(R.id.fl_shop_businessinfo_dianneiimages)
	private FrameLayout shopImagesLayout;
	private ShopImagesHolder imageGallery;
	@ViewInject(R.id.in_shop_foods_businessinfo_comment)	//查看商品评论
	private LinearLayout commentLayout;
	@ViewInject(R.id.lv_shop_comment_list)
	private ListView commentList;
	@ViewInject(R.id.ll_shop_comment_nodata)
	private LinearLayout noDataLayout;
	private ProductCommentAdapter commentAdapter;
	@ViewInject(R.id.rl_shop_businessinfo_moreextra_claimBusiness)	//申领商家
	private RelativeLayout claimLayout;
	@ViewInject(R.id.gv_shop_businessinfo_moreextra_local_list)	
	private GridView localGridView;
	@ViewInject(R.id.fl_shopinfo_guessYouLike)
	private FrameLayout guessLayout;
	private ShopRecommendHolder guessView;
	
	@Override
	public void initData() {
		
		shopRequest = new ShopRequestBLL();
		favoriteRequest = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		
		return null;
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		
		setContentView(R.layout.qy_shop_commonservice);
		// Fills every @ViewInject field above, so it must run right after setContentView and
		// before any view is touched.
		ViewUtils.inject(this);
		ViewUtils.inject(commentLayout);
		extras=getIntent().getExtras();
		bitmapUtils = BitmapHelper.getBitmapUtils(this,R.drawable.qy_businessinfo_default_icon);
		// Needs guessLayout injected, and must run before the nearby-shop reply, which hands its
		// list to guessView.
		initGuessView();
		backButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		claimLayout.setOnClickListener(this);
		loadServiceCatalog();
		// Extras are read before any request because the requests send shopId and trId; without
		// extras the field defaults are sent.
		if (extras != null){
			shopId = extras.getInt("sh_id");
			trId = extras.getString("tr_id");
		}
		// Must run before the detail and nearby-shop requests, which send latitude, longitude and
		// cityCode.
		loadCurrentLocation();
		requestShopDetail();	//请求商铺信息
		requestComments();	//请求评论
		requestNearbyShops();	//请求附近商铺
	}

	/**
	 * 进入页面加载地址位置
	 */
	private void loadCurrentLocation() {
		// Location and city are replaced independently, so a cached location with no cached city
		// still keeps the default cityCode, and the reverse.
		if (AppConfig.lastLocation != null) {
			latitude = Double.toString(AppConfig.lastLocation.getLatitude());
			longitude = Double.toString(AppConfig.lastLocation.getLongitude());
		}
		if (AppConfig.pcaModelCache != null) {
			cityCode = AppConfig.pcaModelCache.getAp_code();
		}
	}

	/**
	 * 初始化喜欢的商铺
	 */
	private void initGuessView(){
		guessView=new ShopRecommendHolder();
		guessLayout.addView(guessView.getContentView());
	}
	
	/**
	 * 请求商铺详情
	 */
	private void requestShopDetail(){
		// A null or empty session id is sent as an empty string.
		String sessionId=StringUtils.isEmpty(application.getSessionid())?"":application.getSessionid();
		// Each request puts a fresh HttpUtils in the shared httpUtils field, so that field only
		// holds the latest one.
		httpUtils=new HttpUtils();
		showProcessDialog(dismiss);
		// All three page requests share shopRequest; setting mHandler before each call keeps their
		// replies going to handleMsg.
		shopRequest.setHandler(mHandler);
		shopRequest.getShopDetail(httpUtils, sessionId, shopId, latitude, longitude);
	}

	/**
	 * 请求商品评论
	 */
	private void requestComments(){
		httpUtils = new HttpUtils();
		shopRequest.setHandler(mHandler);
		// Unlike the detail and nearby-shop requests, this one shows no progress dialog.
		shopRequest.getCommentList(httpUtils,1,shopId,0,1,1);
	}
	
	/**
	 * 请求附近商铺
	 */
	private void requestNearbyShops(){
		httpUtils=new HttpUtils();
		showProcessDialog(dismiss);
		shopRequest.setHandler(mHandler);
		shopRequest.youLoveShop(httpUtils, trId, shopId, cityCode, longitude, latitude,1,12);
	}

	/**
	 * 添加收藏
	 */
	private void addFavorite(){
		httpUtils = new HttpUtils();
		showProcessDialog("添加收藏", dismiss);
		favoriteRequest.setHandler(mHandler);
		// Sends the intent's shopId, not the id inside shopDetail; success comes back to handleMsg
		// as 40041.
		favoriteRequest.addCollect(httpUtils, application.getSessionid(), shopId, 1);
	}
	
    /**
                * 取消收藏
     */
	private void cancelFavorite(){
		httpUtils = new HttpUtils();
		showProcessDialog("取消收藏", dismiss);
		favoriteRequest.setHandler(mHandler);
		favoriteRequest.reduceCollect(httpUtils,application.getSessionid(),shopId,1);	 
	}
	 
	/**
	 * 提交反馈
	 * @param addFeedBackModel
	 */
	 private void submitFeedback(AddFeedBackModel addFeedBackModel) 
	 {
		// The session id falls back to an empty string, as in requestShopDetail.
		String mSessionid=StringUtils2.defaultIfEmpty(application.getSessionid(), "");
		httpUtils = new HttpUtils();
		showProcessDialog("反馈中...", dismiss);
		favoriteRequest.setHandler(mHandler);
		favoriteRequest.addFeedBack(httpUtils,mSessionid,addFeedBackModel);	 
	 }
	 
	 // 处理消息
	@Override
	public void handleMsg(Message msg) {

		// The base handler runs first for every message, before the page-specific codes below.
		super.handleMsg(msg);
		switch (msg.what) 
		{
			
			case 17027:{// 获取商铺详细信息
				// The detail is read from the field that the request object filled, not from the
				// message.
				shopDetail = shopRequest.shopDetail;
				bindShopDetail();
				break;
			}
			
			case 17028:{// 获取商铺详细信息
				// Only the name view changes; shopDetail stays null, so collect taps keep being
				// ignored.
				nameText.setText("暂无数据");
				break;
			}
			
			case 17033:{//获取评论列表
				List<ShopProductCommentModel> commentModels = shopRequest.commentList;
				// A non-empty list reveals the comment block and gives it a new adapter; an empty
				// list shows the no-data view and hides the list, the same result as code 17034.
				if(commentModels.size()>0){
					commentLayout.setVisibility(View.VISIBLE);
					commentAdapter = new ProductCommentAdapter(this,commentModels);
					commentList.setAdapter(commentAdapter);
				}else{
					noDataLayout.setVisibility(View.VISIBLE);
					commentList.setVisibility(View.GONE);
				}
				break;
			}
			
			case 17034:{//获取评论列表
				noDataLayout.setVisibility(View.VISIBLE);
				commentList.setVisibility(View.GONE);
				break;
			}
			case 17070: {//猜你喜欢
				List<ShopModel> shopList = shopRequest.tradeAreaShops;
				guessView.setData(shopList);
				break;
			}

			case 17071: {//猜你喜欢
				// On this code the holder is handed null instead of a list.
				guessView.setData(null);
				
				break;
			}
			case 40041: {//添加收藏成功
				showToast("添加收藏成功");
				collectButton.setBackgroundResource(R.drawable.qy_business_shop_shoucang_select_icon);
				// With the flag at 1, the next collect tap cancels instead of adding.
				shopDetail.setIscollect(1);//设置成已收藏的状态
				break;
			}
			
			case 40043: {//取消收藏成功
				showToast("取消收藏成功");
				collectButton.setBackgroundResource(R.drawable.qy_business_shop_shoucang_icon);
				// With the flag back at 0, the next tap adds again.
				shopDetail.setIscollect(0);
			    break;
			}
			case 40039:{//添加反馈成功 
				showToast("感谢您的反馈");
				break;
			}
	
		}

	}

	/**
	 * 绑定商铺详情
	 */
	private void bindShopDetail(){
		//商铺logo
		String logoUrl=shopDetail.getSh_pic();
		// With no logo URL nothing is loaded, and logoImage keeps what it already shows.
		if(StringUtils.isNotEmpty(logoUrl)){
			bitmapUtils.display(logoImage, logoUrl);
		}
		//商铺名字
		shopName=shopDetail.getSh_name();
		nameText.setText(shopName);
		//评价数
		evaluateNumText.setText(shopDetail.getSh_evaluateNum()+ "人评价");
		//星级
		starImage.setBackgroundResource(StringUtils2.starRatingDrawable(shopDetail.getSh_scoreAvg()));
		//距离
		String distance=DistanceFormatter.formatDistance(Double.parseDouble(StringUtils2.defaultIfEmpty(shopDetail.getDistance(), "-1")));
		// An empty distance becomes "-1", which is parsed to -1.0 before formatting.
		distanceText.setText(distance);
		//地址
		addrText.setText(StringUtils2.defaultIfEmpty(shopDetail.getSh_addr(), "暂无"));
		//申领商家
        		if(shopDetail.getMe_id()==0){
			// The claim entry shows only when getMe_id() is 0.
			claimLayout.setVisibility(View.VISIBLE);
		}else{
			claimLayout.setVisibility(View.GONE);
		}
		//营业时间
		String openTime=StringUtils2.defaultIfEmpty(shopDetail.getSh_openingTime(),"暂无");
		String closeTime=StringUtils2.defaultIfEmpty(shopDetail.getSh_closingTime(),"暂无");
		// For opening "09:00" and an empty closing time this reads 营业时间：09:00—暂无.
		openTimeText.setText("营业时间："+openTime+"—"+closeTime);
		//电话
		phoneText.setText("联系电话："+StringUtils2.defaultIfEmpty(shopDetail.getSh_phone(), "暂无"));
		//其他信息
		extraInfoText.setText("其他信息："+StringUtils2.defaultIfEmpty(shopDetail.getSh_memo(), "暂无"));
		//店内环境
		List<Sh_ImageItemModel> imageList = shopDetail.getSh_imageList();
		// Each bind builds a new holder and adds its view, so shopImagesLayout gains one child per
		// detail reply.
		imageGallery = new ShopImagesHolder();
		imageGallery.setData(imageList);
		// The holder gets the intent's shopId and the app's phone number.
		imageGallery.setShopInfo(shopId, application.getPhoneno());
		shopImagesLayout.addView(imageGallery.getContentView());
		
	}
	
	@Override
	public void clearData() {
		
	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}

	@Override
	public void onClick(View v) {
		
		  switch (v.getId()) 
		  {
			  
		  	case R.id.iv_back:// 返回
		  		finish();
		  		break;	
		  		
			case R.id.ibtn_shopinfo_title_share:// 分享		
				AppUtils.shareShop(this,shopDetail);
				break;
				
			case R.id.in_shop_foods_businessinfo_comment://查看商品评论
				// A new Bundle replaces the extras field; the comment list screen gets com_type 1,
				// pd_id 0, the shop id and the current shopName.
				extras=new Bundle();
				extras.putInt("com_type", 1);
				extras.putInt("sh_id", shopId);
				extras.putString("sh_name", shopName);
				extras.putInt("pd_id", 0);
				startActivity(QY_Shop_ProductCommentList.class,extras);
				break;
				
			case R.id.rl_shop_businessinfo_moreextra_claimBusiness://申领商家
				AppUtils.startWebActivity("http://www.cityservice.example/wap/index.html", "申领商家");
				break;

			case R.id.ibtn_shopinfo_title_collect://收藏
				// Collect requests are sent only while AppConfig.isLoggedIn is true;
				// otherwise the only effect is the toast. Taps before the shop detail has loaded
				// are ignored.
				if(shopDetail==null){
					break;
				}
				if(AppConfig.isLoggedIn){
					//如果是未收藏，则点击后收藏
					if (shopDetail.getIscollect() == 1) {
						cancelFavorite();
					} else {
						addFavorite();
					}
				}else{
					showToast("您尚未登录，无法收藏");
					
				}
				break;
			case R.id.ibtn_shopinfo_title_error://点击纠错按钮
				addToCartAndShowFeedback();		
				break;

		  }
		
	}

	private void addToCartAndShowFeedback() {
		// Each tap creates a new popup and anchors it on logoImage through toggle; the reason
		// listener is attached afterwards.
		feedbackDialog = new FeedbackErrorPopup(this);	
		feedbackDialog.toggle(logoImage);
		feedbackDialog.setListener(new FeedbackErrorPopup.OnReasonSelectedListener() {

			@Override
			public void onReasonSelected(String reason) {
				
			       // Runs when a reason is picked; the same string is used as both the name and
			       // the content of the feedback.
			       AddFeedBackModel addFeedBackModel = new AddFeedBackModel();
				   // With a loaded detail, objid is set and the shop name is appended, so reason
				   // "R" and name "N" give "RN"; without one, objid stays unset and the reason is
				   // sent unchanged.
				   if(shopDetail!=null)
				   {
						addFeedBackModel.setObjid(shopDetail.getSh_id());
						reason+=shopDetail.getSh_name();
				   }

				addFeedBackModel.setObjtype(1);//对象类型
				addFeedBackModel.setName(reason);//意见反馈，问题主题
				addFeedBackModel.setContent(reason);//意见反馈，问题描述
				addFeedBackModel.setAppinfo("手机型号："+AppUtils.getDeviceModel()+"版本："+ AppUtils.getSystemVersion());//反馈信息，手机型号和版本等
				submitFeedback(addFeedBackModel);
				
			}
		
		});
	}
	
	/**
	 * 加载社区服务分类
	 */
	private void loadServiceCatalog(){
		// Reads the catalog reply cached earlier under this key; with nothing cached the grid gets
		// no adapter.
		String str = mCache.getAsString("ServiceCatalogResponse");
		if(StringUtils.isNotEmpty(str)){
			List<HomeServiceModel> serviceList = JsonParse.parseGetServiceCatalogListRes(str).getNbhood_list();
			HomeServiceAdapter adapter = new HomeServiceAdapter(this, serviceList);
			localGridView.setAdapter(adapter);
		}
	}
	
}
