/*
 * Lets the user pick a business type from a two-level list and returns it to the caller. Three
 * tabs set selectedType, and every tab click calls loadTypes, which sends selectedType to
 * getTrade. The reply arrives in handleMsg, which fills the parent ListView, selects its first
 * entry and shows that parent's children in the grid from a map keyed by the parent's tr_id.
 * Tapping a parent changes the selection and the grid. Tapping a child puts it in the result
 * intent under "BusinessTypeItemModel" with RESULT_OK and finishes the activity.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.pg.a;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.BusinessTypeChildAdapter;
import com.garlebex.qysmartcity.adapter.BusinessTypeFatherAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;

import java.util.HashMap;
import java.util.List;

/**
 * 产品分类
 * */
public class QY_Shop_ProductTypesActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.rl_shop_productTypes_hots)
	private RelativeLayout hotsLayout;
	@ViewInject(R.id.tv_shop_productTypes_hots)
	private TextView hotsText;

	@ViewInject(R.id.rl_shop_productTypes_common)
	private RelativeLayout commonLayout;
	@ViewInject(R.id.tv_shop_productTypes_common)
	private TextView commonText;

	@ViewInject(R.id.rl_shop_productTypes_others)
	private RelativeLayout othersLayout;
	@ViewInject(R.id.tv_shop_productTypes_others)
	private TextView othersText;

	@ViewInject(R.id.lv_shop_productTypes_FatherTypes)
	private ListView fatherListView;

	@ViewInject(R.id.gv_shop_productTypes_ChildTypes)
	private GridView childGridView;

	private List<BusinessTypeItemModel> fatherTypes;
	/**
	 * Children of each parent, looked up by the parent's tr_id in showChildTypes.
	 */
	private HashMap<Integer, List<BusinessTypeItemModel>> childTypeMap;
	private BusinessTypeFatherAdapter fatherAdapter;
	private BusinessTypeChildAdapter childAdapter;

	private ShopRequestBLL shopRequest;
	/**
	 * Tab sent to getTrade: 1 hot, 2 common, 3 others; starts at 1 so the first load uses the hot
	 * tab.
	 */
	private int selectedType = 1;

	@Override
	public void initData() {
		shopRequest = new ShopRequestBLL();
	}

	@Override
	public String initTitle() {
		return "";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_producttypes);
		ViewUtils.inject(this);

		hotsLayout.setOnClickListener(this);
		commonLayout.setOnClickListener(this);
		othersLayout.setOnClickListener(this);

		// The list listeners are set after the request starts; the reply is handled later through
		// mHandler, so they are in place by the time the adapters are filled.
		loadTypes();

		fatherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Marks the tapped parent and redraws the list so its highlight moves.
				fatherAdapter.setSelectedPosition(position);
				fatherAdapter.notifyDataSetInvalidated();
				// Scrolls the tapped parent to 40 pixels below the top of the list.
				fatherListView.setSelectionFromTop(position, 40);

				showChildTypes(position);
			}
		});

		childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The chosen child goes back to the caller as the activity result, and this screen
				// closes.
				BusinessTypeItemModel selectedItem = (BusinessTypeItemModel) childAdapter
						.getItem(position);
				Intent it = new Intent();
				it.putExtra("BusinessTypeItemModel", a.a(selectedItem));
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}

	private void loadTypes() {
		httpUtils = new HttpUtils();
		showProcessDialog("正在努力获取分类列表...", dismiss);
		shopRequest.setHandler(mHandler);
		// The reply comes back to handleMsg through mHandler, set on the line before.
		shopRequest.getTrade(httpUtils, selectedType);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);

		switch (msg.what) {
		case 17029:
			// Each reply replaces both the parent list and the child map, so switching tabs
			// discards the previous tab's data.
			BusinessTypeModel typeModel = shopRequest.businessTypes;
			fatherTypes = typeModel.getFatherTypeList();
			childTypeMap = typeModel.getChildHashMap();
			// With an empty parent list, both the parent list and the child grid are emptied.
			if (fatherTypes.size() > 0) {
				fatherAdapter = new BusinessTypeFatherAdapter(this, fatherTypes);
				fatherListView.setAdapter(fatherAdapter);
				// The first parent is preselected and its children shown, so the grid is never
				// left from an older tab.
				fatherAdapter.setSelectedPosition(0);
				fatherAdapter.notifyDataSetInvalidated();
				showChildTypes(0);
			} else {
				fatherListView.setAdapter(null);
				childGridView.setAdapter(null);
			}
			break;

		default:
			break;
		}
	}

	private void showChildTypes(int position) {
		// The map key is the parent's tr_id, not its position; e.g. a parent at position 0 with
		// tr_id 5 shows childTypeMap.get(5).
		int skey = fatherAdapter.getModel(position).getTr_id();
		List<BusinessTypeItemModel> childItem = childTypeMap
				.get(skey);
		// A new child adapter replaces the grid's content on every parent change.
		childAdapter = new BusinessTypeChildAdapter(this, childItem);
		childGridView.setAdapter(childAdapter);
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_shop_productTypes_hots:
			// The tapped tab gets its selected background and red text, the other two get normal
			// backgrounds and black text.
			hotsLayout
					.setBackgroundResource(R.drawable.qy_shop_types_left_select_bg);
			commonLayout
					.setBackgroundResource(R.drawable.qy_shop_types_center_normal_bg);
			othersLayout
					.setBackgroundResource(R.drawable.qy_shop_types_right_normal_bg);
			hotsText.setTextColor(getResources().getColor(R.color.red));
			commonText.setTextColor(getResources().getColor(R.color.black));
			othersText.setTextColor(getResources().getColor(R.color.black));
			selectedType = 1;
			break;

		case R.id.rl_shop_productTypes_common:
			hotsLayout
					.setBackgroundResource(R.drawable.qy_shop_types_left_normal_bg);
			commonLayout
					.setBackgroundResource(R.drawable.qy_shop_types_center_select_bg);
			othersLayout
					.setBackgroundResource(R.drawable.qy_shop_types_right_normal_bg);
			hotsText.setTextColor(getResources().getColor(R.color.black));
			commonText.setTextColor(getResources().getColor(R.color.red));
			othersText.setTextColor(getResources().getColor(R.color.black));
			selectedType = 2;
			break;

		case R.id.rl_shop_productTypes_others:
			hotsLayout
					.setBackgroundResource(R.drawable.qy_shop_types_left_normal_bg);
			commonLayout
					.setBackgroundResource(R.drawable.qy_shop_types_center_normal_bg);
			othersLayout
					.setBackgroundResource(R.drawable.qy_shop_types_right_select_bg);
			hotsText.setTextColor(getResources().getColor(R.color.black));
			commonText.setTextColor(getResources().getColor(R.color.black));
			othersText.setTextColor(getResources().getColor(R.color.red));
			selectedType = 3;
			break;

		default:
			break;
		}

		// Each tab click reloads the types for the new selectedType, even when the same tab is
		// tapped again.
		loadTypes();
	}
}
