/*
 * Shows a city trade-area picker with a parent list of areas and, when childrenMap is given, a
 * child list of the areas under the highlighted parent, keyed by aqp_code. initLists always starts
 * on the first parent. With a map, parent clicks only switch the child list and only a child click
 * reports a selection; without one, the child list is hidden and a parent click reports and
 * closes.
 */
package com.garlebex.qysmartcity.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.TradeAreaAdapter;
import com.garlebex.qysmartcity.adapter.TradeAreaSelectAdapter;
import com.garlebex.qysmartcity.domain.CityTradeAreaItemModel;

import java.util.HashMap;
import java.util.List;

/**
 * 城市商圈选择弹出窗口
 */
public class CityTradeAreaPopup extends PopupWindow {
	private Activity activity;
	private View contentView;
	
	private ListView parentList;
	private ListView childList;
	
	private TradeAreaSelectAdapter parentAdapter;
	private TradeAreaAdapter childAdapter;

	private List<CityTradeAreaItemModel> items;
	private HashMap<String, List<CityTradeAreaItemModel>> childrenMap;
	private OnCityTradeAreaSelectedListener selectedListener;
	
	public CityTradeAreaPopup(Activity activity,List<CityTradeAreaItemModel> items,HashMap<String, List<CityTradeAreaItemModel>> childrenMap,int popupHeight) {
		super(activity);
		this.activity = activity;
		this.items = items;
		this.childrenMap = childrenMap;
				
		// Same layout and view ids as BusinessTypePopup, so any change to that layout affects both
		// popups.
		contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qy_businessshop_businesstype_popup, null);
		setContentView(contentView);
		
		//设置宽度
		setWidth(LayoutParams.MATCH_PARENT);
		//设置高度
		setHeight(popupHeight);
		
		//设置弹出窗口的是可以获得焦点
		setFocusable(true);
		//外面触摸有效
		setOutsideTouchable(true);
		update();
		
		//设置背景透明
		setBackgroundDrawable(new ColorDrawable(0x000000));
		
		parentList = (ListView)contentView.findViewById(R.id.lv_businessshop_businesstype_pop_fatherList);
		childList = (ListView)contentView.findViewById(R.id.lv_businessshop_businesstype_pop_childList);
		initLists();
	}
	
	private void initLists(){
		if(childrenMap != null){
			parentAdapter = new TradeAreaSelectAdapter(activity,items,true);
			parentList.setAdapter(parentAdapter);
			// There is no caller-supplied start index: row 0 is highlighted and its aqp_code picks
			// the opening child list.
			parentAdapter.setSelectedPosition(0);
			childList.setVisibility(View.VISIBLE);
			//显示子项
			String defaultId = parentAdapter.getAreaItem(0).getAqp_code();
			List<CityTradeAreaItemModel> defaultChildren = childrenMap.get(defaultId);
			childAdapter = new TradeAreaAdapter(activity,defaultChildren);
			childList.setAdapter(childAdapter);
		}else {
			parentAdapter = new TradeAreaSelectAdapter(activity,items,false);
			parentList.setAdapter(parentAdapter);
			parentList.setBackgroundColor(activity.getResources().getColor(R.color.white));
			childList.setVisibility(View.GONE);
		}
		parentList.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
				CityTradeAreaItemModel parentModel = parentAdapter.getAreaItem(position);
				//判断是否有子项
				if(childrenMap != null){
					parentAdapter.setSelectedPosition(position);
					childList.setVisibility(View.VISIBLE);
					String parentId = parentModel.getAqp_code();
					List<CityTradeAreaItemModel> oneChildrenModels = childrenMap.get(parentId);
					childAdapter = new TradeAreaAdapter(activity,oneChildrenModels);
					childList.setAdapter(childAdapter);
				}else {
					notifySelected(parentModel);
					dismiss();
				}
			}
		});
		// The child listener is attached only when a map exists, since otherwise the child list is
		// hidden and has no adapter.
		if(childrenMap != null){
			childList.setOnItemClickListener(new ListView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
					// The listener receives only the area item, with no parent position, so a
					// caller that needs the parent must work it out from the item.
					CityTradeAreaItemModel item = childAdapter.getAreaItem(position);
					notifySelected(item);
					dismiss();
				}
			});
		}
	}
	//---------------------------------------------------辅助方法组------------------------------------------------------------
	public void toggle(View anchorView){
		if (!isShowing()) {
			showAsDropDown(anchorView, 0, 1);
		}else{
			dismiss();
		}
	}
	
	private void notifySelected(CityTradeAreaItemModel item){
		if(selectedListener != null){
			selectedListener.onAreaSelected(item);
		}
	}
	
	public void setOnSelectedListener(OnCityTradeAreaSelectedListener selectedListener){
		this.selectedListener=selectedListener;
	}
	
	public interface OnCityTradeAreaSelectedListener{
		void onAreaSelected(CityTradeAreaItemModel selectedItem);
	}
}
