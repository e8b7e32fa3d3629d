/*
 * Shows a list of shops on the home screen and opens the matching detail screen when a shop is
 * tapped. showShopList, reached through refreshView, builds a new adapter for each non-empty list
 * and stretches the ListView to fit its rows, or shows a no-data message instead. onItemClick
 * reads the tapped shop from that adapter and routes on its tr_model value, passing the shop's id,
 * name and tr_id in a bundle.
 */
package com.garlebex.qysmartcity.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter2;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.customview.ListViewUtils;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.List;

public class ShopListHolder extends BaseHolder implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.lv_main_home_localBusinessList)
	private ListView shopListView;
	@ViewInject(R.id.ll_nodatemore_noData)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.tv_nodatemore_noDataMsg)
	private TextView noDataText;
	private RecommendShopAdapter2 adapter;
	/**
	 * Passed unchanged to every adapter this holder creates, and nothing here changes it from 0.
	 */
	private int adapterType=0;

	
	@Override
	public void refreshView(Object data) {
		showShopList((List<ShopModel>) data);
	}


	@Override
	public View initView() {
		View view = AppUtils.inflateView(R.layout.qy_fragmenthome_shoplist);
		ViewUtils.inject(this, view);
		//设置列表的点击事件
		shopListView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * 显示本地商家列表
	 * @param shopList
	 */
	public void showShopList(List<ShopModel> shopList){
		if(shopList != null && shopList.size()>0){
			shopListView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			// A new adapter replaces the old one on each refresh, so onItemClick reads positions
			// from the latest list.
			adapter = new RecommendShopAdapter2(AppUtils.getContext(), shopList, adapterType);
			shopListView.setAdapter(adapter);
			// Runs after setAdapter because the height is worked out from the adapter's rows.
			ListViewUtils.setListViewHeightBasedOnChildren(shopListView);
		}else{
			shopListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			// A null list and an empty list both end up here.
			noDataText.setText("暂无推荐店铺");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//获取点击列表项商家的id
		ShopModel shopModel=adapter.getItem(position);
		int shopId=shopModel.getSh_id();
		int trWhy=shopModel.getTr_model();
		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", shopId);
		bundle.putString("sh_name", shopModel.getSh_name());
		// tr_id is sent as a String made by concatenation, while sh_id is sent as an int.
		bundle.putString("tr_id", shopModel.getTr_id()+"");
		
		switch (trWhy) {
		case 1://外卖
			AppUtils.startActivityWithBundle(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
			break;
		case 2://零售
			AppUtils.startActivityWithBundle(QY_Shop_LingShou_BusinessInfo_Activity.class, bundle);
			break;
		case 3://服务
			AppUtils.startActivityWithBundle(QY_Shop_ServiceShopDetailActivity.class, bundle);
			break;
		case 4://零售+服务
			AppUtils.startActivityWithBundle(QY_Shop_ServiceAndRetailShopDetailActivity.class, bundle);
			break;
		case 5://团购
			AppUtils.startActivityWithBundle(QY_GroupDetail.class, bundle);
			break;
		// Type 6 and any value not listed open the same common service screen, so models outside 1
		// to 5 still open a screen.
		case 6:
			AppUtils.startActivityWithBundle(QY_Shop_CommonService.class, bundle);
			break;
		default:
			AppUtils.startActivityWithBundle(QY_Shop_CommonService.class, bundle);
			break;
		}
	}
}
