/*
 * Shows shop catalogs in a drop-down with one or two list columns and reports the chosen item to a
 * listener. When a child map is given, the left list selects a parent. That parent's scc_id keys
 * the map to fill the right list, and only a tap on a child reports and closes. Without a map, the
 * right list is hidden and a tap on a parent reports and closes. The popup spans the full width at
 * the height the caller passes.
 */
package com.garlebex.qysmartcity.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.TypesPopAdapter;
import com.garlebex.qysmartcity.adapter.TypesPopSelectAdapter;
import com.garlebex.qysmartcity.domain.ShopCustomCatalogItemModel;

import java.util.HashMap;
import java.util.List;

/**
 *  类说明  自定义分类显示popup
 *
 */
@SuppressLint("InflateParams")
public class BusinessTypePopup2 extends PopupWindow {

	private Activity activity;
	private View contentView;
	private OnCatalogSelectedListener listener;

	private ListView parentList;
	private ListView childList;

	private TypesPopSelectAdapter catalogParentAdapter;
	private TypesPopAdapter catalogChildAdapter;
	
	private List<ShopCustomCatalogItemModel> catalogs;
	/**
	 * Children keyed by parent scc_id; null switches the popup to single-column mode.
	 */
	private HashMap<Integer, List<ShopCustomCatalogItemModel>> childCatalogMap;

	public BusinessTypePopup2(Activity activity,
			List<ShopCustomCatalogItemModel> catalogs,
			HashMap<Integer, List<ShopCustomCatalogItemModel>> childCatalogs,
			int popupHeight) {
		super(activity);
		this.activity = activity;
		this.catalogs = catalogs;
		this.childCatalogMap = childCatalogs;

		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.qy_businessshop_businesstype_popup, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(popupHeight);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A transparent background, set after update(), so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));

		parentList = (ListView) contentView
				.findViewById(R.id.lv_businessshop_businesstype_pop_fatherList);
		childList = (ListView) contentView
				.findViewById(R.id.lv_businessshop_businesstype_pop_childList);

		bindLists();
	}

	private void bindLists() {
		if(childCatalogMap != null) {
			catalogParentAdapter = new TypesPopSelectAdapter(activity,catalogs,true);
			parentList.setAdapter(catalogParentAdapter);
			
			// Preselects the first parent and shows its children, so two-column mode expects at
			// least one parent catalog.
			catalogParentAdapter.setSelectedPosition(0);
			//加载子类数据
			childList.setVisibility(View.VISIBLE);
			int scc_id = catalogParentAdapter.getModel(0).getScc_id();
			// HashMap.get gives null for a parent with no entry, and that null list is passed to
			// the adapter.
			List<ShopCustomCatalogItemModel> childs = childCatalogMap.get(scc_id);
			
			catalogChildAdapter = new TypesPopAdapter(activity,childs);
			childList.setAdapter(catalogChildAdapter);
		}else {
			catalogParentAdapter = new TypesPopSelectAdapter(activity,catalogs,false);
			parentList.setAdapter(catalogParentAdapter);
			parentList.setBackgroundColor(activity.getResources().getColor(R.color.white));
			
			childList.setVisibility(View.GONE);
		}
		parentList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
				ShopCustomCatalogItemModel model = catalogParentAdapter.getModel(arg2);
				//如果有子类 加载子类数据
				if(childCatalogMap != null) {
					catalogParentAdapter.setSelectedPosition(arg2);
					childList.setVisibility(View.VISIBLE);
					int scc_id = model.getScc_id();

					List<ShopCustomCatalogItemModel> childs = childCatalogMap.get(scc_id);
					// A fresh child adapter is built on every parent tap. The child click listener
					// reads catalogChildAdapter at tap time, so it always uses the current
					// adapter.
					catalogChildAdapter = new TypesPopAdapter(activity,childs);
					childList.setAdapter(catalogChildAdapter);
				}else {
					notifyCatalogSelected(model);
					dismiss();
				}
			}
		});

		if(childCatalogMap != null) {
			childList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					ShopCustomCatalogItemModel model = catalogChildAdapter.getModel(arg2);
					notifyCatalogSelected(model);
					dismiss();
				}
			});
		}
	}

	/**
	 * <li>描述：切换下拉菜单的显示或隐藏状态</li><br/>
	 * <li>说明：内部会先判断菜单是否显示，来决定是显示还是隐藏</li><br/>
	 *
	 * @param anchor
	 *			  参考的View
	 */
	public void toggle(View anchor) {
		if (!isShowing()) {
			// The x offset is half the anchor's layout-params width. A fixed width of 200 gives
			// 100, while MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1 by integer
			// division.
			showAsDropDown(anchor, anchor.getLayoutParams().width / 2, 0);
		} else {
			dismiss();
		}
	}
	
	private void notifyCatalogSelected(ShopCustomCatalogItemModel model) {
		// With no listener set, a selection only closes the popup.
		if(listener != null) {
			listener.onCatalogSelected(model);
		}
	}

	public void setListener(OnCatalogSelectedListener listener) {
		this.listener = listener;
	}
	
	public interface OnCatalogSelectedListener {
		public void onCatalogSelected(ShopCustomCatalogItemModel model);
	}

}
