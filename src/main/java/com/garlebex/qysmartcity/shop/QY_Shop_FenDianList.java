/*
 * Lists the branch shops of the shop whose id arrives as "sh_id", fetched once through
 * ShopRequestBLL.myShopList with an empty keyword. handleMsg shows either the list or the no-data
 * view depending on the reply. A tapped shop opens a detail screen chosen by its tr_model and
 * passes along its id, name and trade id.
 */
package com.garlebex.qysmartcity.shop;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter2;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.ShopModel;

import java.util.List;

public class QY_Shop_FenDianList extends BaseActivity implements 
View.OnClickListener,AdapterView.OnItemClickListener{
	@ViewInject(R.id.iv_back)//返回
	private ImageView backButton;
	@ViewInject(R.id.lv_shop_fendianlist_list)
	private PullToRefreshListView shopListView;
	@ViewInject(R.id.ll_shop_fendianlist_noData)
	private LinearLayout noDataLayout;
	private int shopId;
	private RecommendShopAdapter2 shopAdapter;
	private ShopRequestBLL shopRequest;
	private Bundle extras;
	private String keyword="";
	@Override
	public void initData() {
		// Uses the shared ShopRequestBLL instance, whose fenDianShops field is read back in
		// handleMsg.
		shopRequest=ShopRequestBLL.getInstance();
	}
	@Override
	public String initTitle() {
		return "分店列表";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_fendianlist);
		ViewUtils.inject(this);
		backButton.setOnClickListener(this);
		shopListView.setOnItemClickListener(this);
		extras=getIntent().getExtras();
		// Requires extras holding "sh_id"; it is read before requestShops, which sends it.
		shopId=extras.getInt("sh_id");
		requestShops();
	}

	/**
	 * 请求店铺列表
	 */
	private void requestShops(){
		httpUtils=new HttpUtils();
		// The list and the no-data view both stay hidden until a reply arrives.
		shopListView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		showProcessDialog(dismiss);
		shopRequest.setHandler(mHandler);
		shopRequest.myShopList(httpUtils, shopId, keyword);
	}
	
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch(msg.what){
			case 17092:{//分店列表
				List<ShopModel> fendianShops=shopRequest.fenDianShops;
				// The list shows only for a non-null, non-empty result; otherwise the no-data view
				// shows, the same as for code 17093. Every branch ends the pull-to-refresh state.
				if(fendianShops!=null&&fendianShops.size()>0){
					shopListView.setVisibility(View.VISIBLE);
					shopAdapter=new RecommendShopAdapter2(this, fendianShops,0);
					shopListView.setAdapter(shopAdapter);
					shopListView.onRefreshComplete();
				}else{
					shopListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					shopListView.onRefreshComplete();
				}
				break;
			}
			case 17093:{//分店列表
				shopListView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				shopListView.onRefreshComplete();
				break;
			}

		}
	}
	@Override
	public void clearData() {
	}
	@Override
	public void httpUtilsOnDismiss() {
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;	
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// shopAdapter only exists after a non-empty reply, which is also the only time the list is
		// visible to tap.
		ShopModel shop = shopAdapter.getItem(position);
		int mTrId = shop.getSh_id();
		String mTrName = shop.getSh_name();
		int shopModel = shop.getTr_model();
		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", mTrId);
		bundle.putString("sh_name", mTrName);
		// The trade id is sent as a String (12 becomes "12"), which matches the getString read in
		// QY_Shop_CommonService.
		bundle.putString("tr_id", shop.getTr_id() + "");
		// tr_model values 1 to 5 each open their own screen; 6 and any other value open
		// QY_Shop_CommonService.
		switch (shopModel) {
		case 1:
			startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
			break;
		case 2:
			startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class, bundle);
			break;
		case 3:
			startActivity(QY_Shop_ServiceShopDetailActivity.class, bundle);
			break;
		case 4:
			// 服务与零售
			startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class,
					bundle);
			break;
		case 5:
			// 团购
			startActivity(QY_GroupDetail.class, bundle);
			break;
		case 6:
			// 综合服务
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		default:
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		}
	}
	
}
