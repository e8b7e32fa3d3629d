/*
 * Shows a fixed grid of six promotion tools for a shop and opens the screen for the tool the user
 * taps. initLayout reads the shop's four int extras and builds the list. The grid's click listener
 * maps each model's id to a target activity and forwards the same four values.
 */
package com.garlebex.qysmartcity.shop.marketingtools;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.MarketingToolsAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.MarketingToolsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销
 */

public class QY_Shop_MarkettingTools extends BaseActivity {

	@ViewInject(R.id.gv_marketingtools_list)
	private GridView gridView;
	private List<MarketingToolsModel> marketingTools;
	private MarketingToolsAdapter adapter;
	private Bundle bundle;
	private int shopId;
	private int transId;
	private int trMode;
	private int shtModel;

	@Override
	public void initData() {

	}

	@Override
	public String initTitle() {
		return "促销";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_markettingtools);
		ViewUtils.inject(this);

		// Extras are required; all four values are forwarded unchanged to whichever tool screen is
		// opened.
		bundle = getIntent().getExtras();
		shopId = bundle.getInt("sh_id");
		transId = bundle.getInt("tr_id");
		trMode = bundle.getInt("tr_mode");
		shtModel = bundle.getInt("sht_model");

		loadMarketingTools();
	}

	/**
	 * 加载促销工具
	 */
	private void loadMarketingTools() {
		// The ids 1 to 6 given here are the values the click switch below matches, and the list
		// order sets the grid order. Changing an id means changing its case too.
		marketingTools = new ArrayList<MarketingToolsModel>();
		marketingTools.add(new MarketingToolsModel(1,
				R.drawable.qy_marketingtools_dingshizhekou_icon, "折扣"));
		marketingTools.add(new MarketingToolsModel(2,
				R.drawable.qy_marketingtools_miaosha_icon, "秒杀"));
		marketingTools.add(new MarketingToolsModel(3,
				R.drawable.qy_marketingtools_chuzhi_icon, "储值"));
		marketingTools.add(new MarketingToolsModel(4,
				R.drawable.qy_marketingtools_quanzi_icon, "圈子"));
		marketingTools.add(new MarketingToolsModel(5,
				R.drawable.qy_marketingtools_tuiguang_icon, "优惠券"));
		marketingTools.add(new MarketingToolsModel(6,
				R.drawable.qy_marketingtools_cutprice_icon, "砍价"));
		adapter = new MarketingToolsAdapter(this, marketingTools);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> p, View v, int i, long arg3) {
				// The target is chosen by the model's id, not by the tapped position, so
				// reordering the list does not change where each tile leads.
				int id = adapter.getItem(i).getId();

				// A new bundle is built on each tap, so no screen can change the values another
				// screen receives.
				Bundle bundle = new Bundle();
				bundle.putInt("sh_id", shopId);
				bundle.putInt("tr_id", transId);
				bundle.putInt("tr_mode", trMode);
				bundle.putInt("sht_model", shtModel);

				switch (id) {
				case 1: // 折扣
					startActivity(QY_Shop_DiscountList.class, bundle);
					break;

				case 2: // 秒杀
					startActivity(QY_Shop_SecondKillList.class, bundle);
					break;

				case 3: // 储值
					startActivity(QY_Shop_ShopStoredList.class, bundle);
					break;

				case 4: // 圈子
					startActivity(QY_ShopGroupDiscount.class, bundle);
					break;

				case 5: // 优惠券
					startActivity(QY_Shop_GetCouponList.class, bundle);
					break;

				case 6: // 砍价
					startActivity(QY_CutPriceList.class, bundle);
					break;

				// An id with no case here is ignored, and the tap does nothing.
				default:
					break;
				}
			}
		});
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

}
