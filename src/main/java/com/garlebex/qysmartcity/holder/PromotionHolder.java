/*
 * Shows a fixed grid of six promotion entries on the home screen, each opening its URL in a web
 * activity when tapped. buildItems first refreshes the session id, city code and coordinates from
 * the application instance and AppConfig. It then rebuilds the list and splices those values into
 * the query strings of three of the URLs. initView and refresh both call it and set a new adapter
 * on the grid.
 */
package com.garlebex.qysmartcity.holder;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.HomePromotionAdapter;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.base.QYLifeApplication;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.HomePromotionModel;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PromotionHolder extends BaseHolder implements AdapterView.OnItemClickListener {
	private static final String TAG = PromotionHolder.class.getSimpleName();

	private GridView grid;
	List<HomePromotionModel> items;
	private HomePromotionAdapter adapter;
	/**
	 * Query values for the promotion URLs; they start empty and keep their last value when
	 * loadUserState finds no newer source.
	 */
	private String sessionId = "";
	private String cityCode = "";
	private String latitude = "";
	private String longitude = "";

	@Override
	public void refreshView(Object data) {
		// Unchecked cast: the data object must be a String.
		refresh((String)data);
	}

	@Override
	public View initView() {
		grid = (GridView) AppUtils.inflateView(R.layout.qy_home_promotion_gridview);
		buildItems();
		adapter = new HomePromotionAdapter(grid.getContext(), items);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		return grid;
	}

	/**
	 * Rebuilding the list re-reads session, city and location, so the URLs reflect the current
	 * login and position.
	 */
	public void refresh(String sessionId) {
		buildItems();
		// A new adapter is needed because buildItems creates a new list object rather than
		// changing the old one.
		adapter = new HomePromotionAdapter(grid.getContext(), items);
		grid.setAdapter(adapter);
	}
	
	private void loadUserState() {
		QYLifeApplication QYLifeApplication = com.garlebex.qysmartcity.base.QYLifeApplication.getInstance();
		if(QYLifeApplication != null) {
			// A null or empty session id from the application becomes an empty string, so the URL
			// never contains the text "null" for it.
			sessionId = StringUtils.isNotEmpty(QYLifeApplication.getSessionid()) ?
					QYLifeApplication.getSessionid() : "";
		}
		// Coordinates are only replaced when a last location exists; otherwise the earlier strings
		// stay.
		if (AppConfig.lastLocation != null) {
			latitude = Double.toString(AppConfig.lastLocation.getLatitude());
			longitude = Double.toString(AppConfig.lastLocation.getLongitude());
		}
		
		if(AppConfig.pcaModelCache != null) {
			cityCode = AppConfig.pcaModelCache.getAp_code();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position maps straight to the adapter item, whose URL and title go to the web
		// activity.
		HomePromotionModel model = adapter.getItem(position);
		String url = model.getUrl();
		String Title = model.getTitle();
		Log.i(TAG, "onItemClick: url================"+url);
		AppUtils.startWebActivity(url, Title);
	}
	
	private void buildItems() {
		// Runs before the URLs are built, because they read the fields it sets.
		loadUserState();
		items = new ArrayList<HomePromotionModel>();
		String cutPriceUrl = "https://shop.portal.example/mbusiness.php?mod=spla&sessionid="
				+ sessionId +
				"&citycode=" + cityCode +
				"&lat=" + latitude +
				"&lng=" + longitude +
				"&from=app";
		String storedValueUrl = "https://shop.portal.example/mbusiness.php?mod=stored_value&sessionid="
				+ sessionId +
				"&lat=" + latitude +
				"&lng=" + longitude +
				"&citycode=" + cityCode +
				"&from=app&client=android";
		String secondKillUrl = "https://shop.portal.example/mbusiness.php?mod=kpla&sessionid="
						+ sessionId +
						"&citycode=" + cityCode +
						"&lat=" + latitude +
						"&lng=" + longitude +
						"&from=app";
		
		// The entries keep this fixed order, which is the order the grid shows them in.
		items.add(new HomePromotionModel("惠淘帮", 
				"全网同价、汇聚价值", R.drawable.qy_homepromotionlist_huitao, R.color.red, "http://shop.portal.example/mbusiness.php?mod=tblm_rebate"));
		items.add(new HomePromotionModel("积分商城", 
				"通存通兑、价值服务", R.drawable.qy_homepromotionlist_jifen, R.color.redpink, "http://shop.portal.example/mbusiness.php?mod=tblm_points"));
		items.add(new HomePromotionModel("增值服务",
				"唯客精准、增值服务", R.drawable.qy_homepromotionlist_zengzhi, R.color.orange, storedValueUrl));
		items.add(new HomePromotionModel("砍价专区", 
				"呼朋唤友、乐砍不停", R.drawable.qy_homepromotionlist_cutprice, R.color.blue, cutPriceUrl));
		items.add(new HomePromotionModel("秒杀专区",
				"秒杀专区、等你来秒", R.drawable.qy_homepromotionlist_miaosha, R.color.green, secondKillUrl));
		items.add(new HomePromotionModel("定制专区", 
				"私人定制、魅力专属", R.drawable.qy_homepromotionlist_dingzhi, R.color.redpink, "http://shop.portal.example/temp/dzzg.html"));
	}
}
