/*
 * Lists shops in one of two modes chosen by the ComeType extra. Mode 1 pages through the user's
 * collected shops from the server using pageNo and pageSize; any other value loads the footprint
 * shops whose ids StringUtils2 keeps in mCache. Both loads set mHandler on dataService, and
 * handleMsg reads the result back from dataService.shopList, building the adapter on page 1 and
 * appending on later pages. pageNo, isFirstLoad and recommendShopAdapter2 are shared by the
 * loaders, the pull listener and the clear action, and resetPaging returns them to the first-page
 * state. Tapping a row opens a detail screen picked by the shop's tr_model.
 */
package com.garlebex.qysmartcity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter2;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**@说明：收藏的商家列表
 * 
 *
 */
public class QY_CollectBusinessList extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private String title;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_clearFootMark)
	private TextView tv_clearFootMark;	
	@ViewInject(R.id.lv_collectbusineslist_list)
	private PullToRefreshListView ptrlv;
	private RecommendShopAdapter2 recommendShopAdapter2;
	private MemberBLL dataService;	
	/**
	 * Makes loadShops hide the list, enable both pull directions and show the progress dialog only
	 * once per fresh start; resetPaging sets it back to true.
	 */
	private boolean isFirstLoad = true;
	private int pageNo = 1;
	private int pageSize = 12;
	/**
	 * 来源类型（1：从收藏进入；其他：从足迹进入）
	 */
	private int comeType;
	@ViewInject(R.id.ll_collectbusineslist_noData)
	private LinearLayout ll_collectbusineslist_noData;
	
	@Override
	public void initData() {
		dataService = MemberBLL.getInstance();
		
	}

	@Override
	public String initTitle() {
		// The header text is also written straight into tv_title at the end of initLayout, after
		// title has been chosen there.
		return title;
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_collectbusinesslist);
		ViewUtils.inject(this);
		// The starting intent must carry extras; if the ComeType key is absent, getInt yields 0,
		// which selects the footprint mode.
		comeType = getIntent().getExtras().getInt("ComeType");
		iv_back.setOnClickListener(this);
		tv_clearFootMark.setOnClickListener(this);
		ptrlv.setOnItemClickListener(this);
		ptrlv.setOnRefreshListener(new RefreshListener());
		if(comeType == 1)
		{
			title = "我的收藏";
			loadShops();
		}else
		{
			title = "我的足迹";
			tv_clearFootMark.setVisibility(View.VISIBLE);
			// An empty id list skips the request entirely and shows the no-data view straight
			// away.
			List<Integer> ids = StringUtils2.getShopIds(mCache);
			if(ids.size() > 0)
			{
				loadShopsByIds(ids);
			}else
			{
				ll_collectbusineslist_noData.setVisibility(View.VISIBLE);
				ptrlv.setVisibility(View.GONE);
			}
		}
		tv_title.setText(title);
	}
	
	private void loadShops()
	{
		httpUtils = new HttpUtils();
		if(pageNo == 1 && isFirstLoad)
		{
			ptrlv.setVisibility(View.GONE);
			ll_collectbusineslist_noData.setVisibility(View.GONE);
			ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
			showProcessDialog(dismiss);
			isFirstLoad = false;
		}
		dataService.setHandler(mHandler);
		// The literal 1 is a fixed argument; pageNo and pageSize choose the slice, e.g. pageNo 3
		// with pageSize 12 asks for the third block of 12.
		dataService.getCollectList(httpUtils, application.getSessionid(), 1, pageNo, pageSize);	
	}
	private void loadShopsByIds(List<Integer> ids)
	{
		ptrlv.setVisibility(View.GONE);
		ll_collectbusineslist_noData.setVisibility(View.GONE);
		// Footprint mode sends every stored id in one request, so pulling is disabled and pageNo
		// is not part of the request.
		ptrlv.setMode(PullToRefreshBase.Mode.DISABLED);
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		dataService.setHandler(mHandler);
		dataService.getShopList(httpUtils, ids);			
	}
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 17000:
			// Both load paths deliver into the same dataService.shopList, so this case serves
			// collections and footprints alike.
			List<ShopModel> shopList  = dataService.shopList;
			// On page 1 a fresh adapter replaces any earlier one; later pages append to the
			// existing adapter, which must therefore have been built by an earlier page-1 reply.
			if(pageNo == 1)
			{
				if(shopList != null && shopList.size() > 0)
				{
					ptrlv.setVisibility(View.VISIBLE);
					recommendShopAdapter2 = new RecommendShopAdapter2(this, shopList,0);
					ptrlv.setAdapter(recommendShopAdapter2);
					ptrlv.onRefreshComplete();
				}else
				{
					ptrlv.setVisibility(View.GONE);
					ll_collectbusineslist_noData.setVisibility(View.VISIBLE);
					ptrlv.onRefreshComplete();
				}
			}else
			{
				if(shopList != null && shopList.size() > 0)
				{
					recommendShopAdapter2.addList(shopList);
					recommendShopAdapter2.notifyDataSetChanged();
					ptrlv.onRefreshComplete();
				}else
				{
					// pageNo is rolled back after an empty page, so the next load-more asks for
					// the same page again.
					pageNo--;
					showToast("没有更多的商家数据");
				}
				ptrlv.onRefreshComplete();
			}
			break;
			case 17001:
				// A failed request undoes the pageNo++ from onPullUpToRefresh, so a retry asks for
				// the same page (e.g. pulling up from 2 to 3 and failing returns it to 2); page 1
				// is never lowered.
				if(pageNo > 1)
				{
					pageNo--;
				}
				ptrlv.onRefreshComplete();
				break;
		default:
			break;
		}
	}

	private void resetPaging()
	{
		// Clearing the adapter makes the next page-1 reply build a new one instead of appending to
		// the old list.
		recommendShopAdapter2 = null;
		pageNo = 1;
		isFirstLoad = true;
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
		ShopModel shopModel = recommendShopAdapter2.getItem(position);
		int shopId = shopModel.getSh_id();
		String shopName = shopModel.getSh_name();
		int com_model = shopModel.getTr_model();
		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", shopId);
		bundle.putString("sh_name", shopName);
		bundle.putString("tr_id", "");
		// tr_model picks the detail screen; 6 and any unlisted value both open
		// QY_Shop_CommonService, and every screen receives sh_id, sh_name and an empty tr_id.
		switch (com_model)
		{
		case 1://餐饮
			startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
			break;
		case 2://零售
			startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class, bundle);
			break;
		case 3://服务
			startActivity(QY_Shop_ServiceShopDetailActivity.class, bundle);
			break;
		//服务零售
		case 4:
			startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class, bundle);
			break;
		case 5:
			startActivity(QY_GroupDetail.class, bundle);
			break;
		case 6://服务常规
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		default:
			startActivity(QY_Shop_CommonService.class, bundle);
			break;				
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_clearFootMark:
			// Resets paging and hides the list before emptying the ids in mCache, so a later
			// pull-down finds no ids and keeps the no-data view.
			resetPaging();
			ptrlv.setVisibility(View.GONE);
			ll_collectbusineslist_noData.setVisibility(View.VISIBLE);
			StringUtils2.clearShopIds(mCache);
			break;
		default:
			break;
		}

	}
	/**
	 * onPullDownToRefresh starts over from page 1 with a new time label. onPullUpToRefresh
	 * advances pageNo and loads again in the current mode.
	 */
	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
	{

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);
			// Resetting first makes the reply take the page-1 branch and, in collection mode,
			// reruns the first-load setup in loadShops.
			resetPaging();
			if(comeType == 1)
			{
				loadShops();
			}else
			{
				List<Integer> ids = StringUtils2.getShopIds(mCache);
				if(ids.size() > 0)
				{
					loadShopsByIds(ids);
				}else
				{
					ll_collectbusineslist_noData.setVisibility(View.VISIBLE);
					ptrlv.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// In footprint mode the increment is not sent with the request, but because pageNo is
			// now above 1 the reply takes the append branch in handleMsg.
			pageNo++;
			if(comeType == 1)
			{
				loadShops();
			}else
			{
				List<Integer> ids = StringUtils2.getShopIds(mCache);
				if(ids.size() > 0)
				{
					loadShopsByIds(ids);
				}else
				{
					ll_collectbusineslist_noData.setVisibility(View.VISIBLE);
					ptrlv.setVisibility(View.GONE);
				}
			}
			
		}
		
	}

}
