/*
 * Activity listing the cut-price items of one promotion, whose id comes from the intent, in a
 * pull-to-refresh list paged through the ShopPromotionBLL singleton. Replies arrive in handleMsg.
 * Pulling down resets to page 1 and rebuilds the adapter, while pulling up requests the next page
 * and appends it; an empty or failed later page rolls pageIndex back. Tapping an item's share
 * button stores the item, fetches its share URL and builds a SharePopup that shares through
 * ShareSDK to WeChat friends or Moments. The platform callbacks post codes to shareHandler, which
 * shows toasts. ShareSDK is started in initLayout and stopped in onDestroy.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.CutPriceAdapter;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.SharePopup;
import com.garlebex.qysmartcity.domain.CutPriceModel;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * 砍价商品列表
 */
public class QY_CutPriceList extends BaseActivity implements PlatformActionListener,
		CutPriceAdapter.OnCutPriceClickListener {
	@ViewInject(R.id.lv_marketingtools_cutpricelist_list)
	private PullToRefreshListView listView;

	@ViewInject(R.id.ll_nodata_noData)
	private LinearLayout emptyLayout;
	@ViewInject(R.id.tv_nodata_msg)
	private TextView emptyMessageText;

	/**
	 * Promotion id read from the intent and sent with every page request.
	 */
	private int cutPriceId;
	private CutPriceAdapter cutPriceAdapter;
	private SharePopup sharePopup;
	private CutPriceModel selectedItem;

	private ShopPromotionBLL cutPriceManager;

	/**
	 * 1-based page number; pull-up raises it, and an empty or failed later page lowers it again.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * When true, the next load hides both views and shows the progress dialog; it is cleared after
	 * one use and set again by resetPaging.
	 */
	private boolean firstLoad = true;

	@Override
	public void initData() {
		// 初始化业务处理类
		cutPriceManager = ShopPromotionBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "砍价商品列表";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_marketingtools_cutpricelist);
		ViewUtils.inject(this); // 注入view和事件

		// 初始化分享SDK
		ShareSDK.initSDK(this);

		listView.setOnRefreshListener(new PullRefreshListener());

		// 获取促销信息活动id
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt yields 0 when "sh_id" is absent.
		cutPriceId = extras.getInt("sh_id");

		loadCutPrices();
	}

	/**
	 * 获取砍价商品列表
	 */
	private void loadCutPrices() {
		httpUtils = new HttpUtils();
		// Only a fresh first page, at start or after a pull-down, hides the views and shows the
		// dialog; pull-up pages load behind the visible list.
		if (pageIndex == 1 && firstLoad) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}
		cutPriceManager.setHandler(mHandler);
		cutPriceManager.requestCutPrices(httpUtils, cutPriceId, pageIndex, pageSize);
	}

	/**
	 * 请求数据分享
	 */
	private void requestShareInfo(int shareId) {
		httpUtils = new HttpUtils();
		showProcessDialog("获取分享信息", dismiss);
		cutPriceManager.setHandler(mHandler);
		cutPriceManager.requestShareCutPrice(httpUtils, application.getSessionid(), shareId);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 18023: // 获取砍价商品列表成功后
			List<CutPriceModel> list = cutPriceManager.cutPrices;
			// Page 1 builds a new adapter over the list, replacing any old one; later pages append
			// to the existing adapter.
			if (pageIndex == 1) {
				if (list != null && list.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);

					cutPriceAdapter = new CutPriceAdapter(this, list);
					cutPriceAdapter.setOnCutPriceClickListener(this);
					listView.setAdapter(cutPriceAdapter);
					listView.onRefreshComplete();// 刷新完成
				} else {
					listView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					emptyMessageText.setText("暂无砍价商品");
				}
			} else {
				if (list != null && list.size() > 0) {
					cutPriceAdapter.addList(list);
					cutPriceAdapter.notifyDataSetChanged();
				} else {
					// An empty later page undoes the increment, so the next pull-up asks for the
					// same page again: if page 3 comes back empty, pageIndex drops to 2 and the
					// next pull-up requests 3.
					pageIndex--;
					showToast("没有更多的砍价商品");
				}
				listView.onRefreshComplete();// 刷新完成
			}
			break;
		case 18024: // 获取砍价商品列表失败
			listView.onRefreshComplete();// 刷新完成
			// A failed later page rolls back the same way; a failed first page shows the empty
			// view instead.
			if (pageIndex > 1) {
				pageIndex--;
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyMessageText.setText("暂无砍价商品");
			}
			break;
		case 18025: // 砍价商品分享信息获取成功
			String sharedCutPriceUrl = cutPriceManager.sharedCutPriceUrl;
			// selectedItem was set in onCutPriceClick before the request, so the title and image
			// describe the item whose share button was tapped. The image falls back to a fixed
			// icon URL when pd_pic is not an image URL.
			String title = "亲们，快来帮我砍价吧~~" + selectedItem.getSku_name();
			showShareDialog(title, "城市门户砍价分享", sharedCutPriceUrl,
					StringUtils2.isImageUrl(selectedItem.getPd_pic()) ? selectedItem.getPd_pic()
							: "http://static.example/images/ic_app.png");
			break;
		}
	}

	/** 重置砍价商品列表相关参数 */
	private void resetPaging() {
		// Dropping the adapter and setting firstLoad makes the next reply rebuild the list from
		// page 1 behind the loading dialog.
		cutPriceAdapter = null;
		pageIndex = 1;
		firstLoad = true;
	}

	/**
	 * 砍价商品列表上下拉刷新监听实现
	 */
	class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The current time is stored as the last-update label before the reload starts.
			String lastUpdateTime = DateUtils.formatDateTime(QY_CutPriceList.this.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + lastUpdateTime);

			resetPaging(); // 重置相关参数
			loadCutPrices();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex++; // 翻页

			loadCutPrices();
		}
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onCutPriceClick(View v, CutPriceModel model) {
		switch (v.getId()) {
		case R.id.ll_marketingtools_cutpricelist_item_share:
			selectedItem = model;
			// Only the share button is handled; the share id comes from the item's getSpwc_id.
			requestShareInfo(model.getSpwc_id());
			break;
		}
	}

	/**
	 * 分享信息设置及监听
	 */
	private void showShareDialog(final String title, final String text, final String url, final String imageUrl) {
		// 创建分享对话框
		sharePopup = new SharePopup(this);
		sharePopup.setOnCloseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 结束分享操作
				sharePopup.dismiss();
			}
		});

		// 设置分享监听器
		sharePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are maps with an "ItemText" entry. "微信好友" shares to WeChat friends and any
				// other entry to WeChat Moments, both as a web page with the same title, text,
				// link and image.
				HashMap<String, Object> clickItem = (HashMap<String, Object>) parent.getItemAtPosition(position);
				Platform.ShareParams params = new Platform.ShareParams();
				params.setTitle(title);
				params.setTitleUrl(url);
				params.setText(text);
				params.setImageUrl(imageUrl);
				params.setUrl(url);
				params.setShareType(Platform.SHARE_WEBPAGE);
				if (clickItem.get("ItemText").equals("微信好友")) {
					Platform platform = ShareSDK.getPlatform(Wechat.NAME);
					platform.setPlatformActionListener(QY_CutPriceList.this);
					platform.share(params);
				} else {
					Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
					platform.setPlatformActionListener(QY_CutPriceList.this);
					platform.share(params);
				}
				// 结束分享操作
				sharePopup.dismiss();
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Share callbacks only post a code to shareHandler, which shows the toast: 1 for success,
		// 2 for cancel, 3 for an error with its message in obj.
		shareHandler.sendEmptyMessage(2);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		// 操作成功回调
		if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
			shareHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 3;
		msg.obj = t.getMessage();
		shareHandler.sendMessage(msg);
	}

	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs the activity.
	 */
	Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), "砍价分享成功", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "分享失败" + msg.obj, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with ShareSDK.initSDK in initLayout.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
