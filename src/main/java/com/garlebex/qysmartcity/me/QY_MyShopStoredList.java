/*
 * Lists the member's stored-value balances at shops in one unpaged load, started from initLayout
 * through the ShopPromotionBLL singleton. When the reply arrives, handleMsg reads
 * shopApi.myShopStoredList and either fills the list or shows the empty view. Tapping a row opens
 * a shop screen chosen by that row's tr_model, passing shop id, name and tr_id in a Bundle.
 */
package com.garlebex.qysmartcity.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.MyShopStoredAdapter;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;

import java.util.List;

/**
 * 我的店铺储值列表
 */
public class QY_MyShopStoredList extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.lv_myShopstoredlist_list)
	private PullToRefreshListView storedListView;

	@ViewInject(R.id.ll_nodatemore_noData)
	private LinearLayout noDataLayout;

	/**
	 * Set only when a non-empty list arrives; onItemClick reads its rows from it.
	 */
	private MyShopStoredAdapter storedAdapter;

	private ShopPromotionBLL shopApi;

	@Override
	public void initData() {
		shopApi = ShopPromotionBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "我的店铺储值";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shopstoredlist);
		ViewUtils.inject(this);

		storedListView.setOnItemClickListener(this);
		// Loading starts here, so it runs once each time the activity is created rather than on
		// every resume.
		loadStoredValues();
		

	}

	/**
	 * 加载数据
	 */
	private void loadStoredValues() {
		httpUtils = new HttpUtils();
		// Both list and empty view stay hidden behind the progress dialog until handleMsg decides
		// which one to show.
		storedListView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		showProcessDialog("获取储值列表", dismiss);
		// The handler is set on the shared shopApi before the request so that its reply comes back
		// to this activity's handleMsg.
		shopApi.setHandler(mHandler);
		shopApi.requestMemberStored(httpUtils, application.getSessionid());
	}

	/**
	 * 处理消息
	 */
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 18011:
			List<MyShopStoredModel> storedList = shopApi.myShopStoredList;
			// A null or empty list shows the empty view instead of the list; the 18012 case below
			// does the same.
			if (storedList != null && storedList.size() > 0) {
				storedListView.setVisibility(View.VISIBLE);
				storedAdapter = new MyShopStoredAdapter(this, storedList);
				storedListView.setAdapter(storedAdapter);
				storedListView.onRefreshComplete();
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
				storedListView.onRefreshComplete();
			}
			break;
		case 18012:
			noDataLayout.setVisibility(View.VISIBLE);
			storedListView.onRefreshComplete();
			break;
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyShopStoredModel storeModel = storedAdapter.getItem(position);
		int sh_id = storeModel.getSh_id();
		String sh_name = storeModel.getSh_name();
		int tr_model = storeModel.getTr_model();
		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", sh_id);
		bundle.putString("sh_name", sh_name);
		// tr_id is put in as a String by appending an empty string, while sh_id stays an int.
		bundle.putString("tr_id", storeModel.getTr_id() + "");
		// tr_model picks the screen: 1 to 5 each have their own, and 6 and any other value both
		// open QY_Shop_CommonService.
		switch (tr_model) {
		case 1:// 美食
			startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
			break;
		case 2:// 零售
			startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class, bundle);
			break;
		case 3:// 到店服务
			startActivity(QY_Shop_ServiceShopDetailActivity.class, bundle);
			break;
		case 4:// 服务和零售
			startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class,
					bundle);
			break;
		case 5:// 团购
			startActivity(QY_GroupDetail.class, bundle);
			break;
		case 6:// 通用商家
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		default:
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		}
	}

}
