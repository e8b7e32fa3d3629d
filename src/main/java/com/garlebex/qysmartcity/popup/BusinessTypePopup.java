/*
 * Shows a drop-down picker of business types with an optional second column. The constructor
 * inflates the layout, sizes it to full width and the given height, then initLists fills the
 * parent list from items and, when children are enabled, the child list from childrenMap keyed by
 * a parent's tr_id. A parent click either swaps in that parent's children or, for a parent without
 * them, reports the parent and closes; a child click reports the child. selectedIndex is shared by
 * both handlers: each parent click updates it, and it is sent with whichever item is reported.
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
import com.garlebex.qysmartcity.adapter.BusinessTypeChildAdapter2;
import com.garlebex.qysmartcity.adapter.BusinessTypePopAdapter;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;

import java.util.HashMap;
import java.util.List;

/**
 * 商家类型选择弹出窗口
 */
public class BusinessTypePopup extends PopupWindow {
	private Activity activity;
	private View contentView;
	
	private ListView parentList;
	private ListView childList;
	
	private BusinessTypePopAdapter parentAdapter;
	private BusinessTypeChildAdapter2 childAdapter;

	private List<BusinessTypeItemModel> items;
	private HashMap<Integer, List<BusinessTypeItemModel>> childrenMap;
	private OnBusinessTypeSelectedListener selectedListener;//类型选中监听器
	
	private boolean showChildren = true;//显示子项
	/**
	 * Position of the chosen parent row; a child selection reports this parent position, not the
	 * child's own row.
	 */
	private int selectedIndex = 0;
	/**
	 * 商家类型选择弹出窗口
	 */
	public BusinessTypePopup(Activity activity,List<BusinessTypeItemModel> items,HashMap<Integer, List<BusinessTypeItemModel>> childrenMap,int popupHeight,int selectedIndex,boolean showChildren) {
		super(activity);
		this.activity = activity;
		this.items = items;
		this.childrenMap = childrenMap;
		this.selectedIndex = selectedIndex;
		this.showChildren = showChildren;
				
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
		// Two columns are used only when a map exists and showChildren is true; otherwise the
		// parent list stands alone on a white background and every parent click ends the
		// selection.
		if(childrenMap != null&&showChildren){
			parentAdapter = new BusinessTypePopAdapter(activity,items,true);
			parentList.setAdapter(parentAdapter);
			parentAdapter.setSelectedPosition(selectedIndex);
			parentList.setSelection(selectedIndex);
			childList.setVisibility(View.VISIBLE);
			//显示子项
			int defaultId = parentAdapter.getModel(selectedIndex).getTr_id();
			// With selectedIndex 2 and that parent's tr_id 15, the child column opens on
			// childrenMap.get(15); a parent with no map entry hands the adapter a null list.
			List<BusinessTypeItemModel> defaultChildren = childrenMap.get(defaultId);
			childAdapter = new BusinessTypeChildAdapter2(activity,defaultChildren);
			childList.setAdapter(childAdapter);
		}else {
			parentAdapter = new BusinessTypePopAdapter(activity,items,false);
			parentList.setAdapter(parentAdapter);
			parentList.setBackgroundColor(activity.getResources().getColor(R.color.white));
			childList.setVisibility(View.GONE);
			parentList.setSelection(selectedIndex);
		}
		parentList.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
				BusinessTypeItemModel parentModel = parentAdapter.getModel(position);
				selectedIndex = position;
				parentAdapter.setSelectedPosition(position);
				int parentId = parentModel.getTr_id();
				// Checking for a null map first lets single-column mode fall through to the branch
				// that reports the parent.
				List<BusinessTypeItemModel> oneChildrenModels = childrenMap != null ? childrenMap.get(parentId) : null;
				//判断是否有子项
				if(oneChildrenModels != null&&oneChildrenModels.size()>0&&showChildren){
					// A parent with children only swaps the child list and keeps the popup open;
					// the listener hears nothing until a child is tapped.
					childList.setVisibility(View.VISIBLE);
					childAdapter = new BusinessTypeChildAdapter2(activity,oneChildrenModels);
					childList.setAdapter(childAdapter);
				}else {
					notifySelected(parentModel,selectedIndex);
					dismiss();
				}
			}
		});
		
		childList.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
				BusinessTypeItemModel item = childAdapter.getModel(position);
				int child_id = item.getTr_id();
				if(child_id != -1){//tr_id为-1的子项不响应点击
					// The parent position travels with the child, so the listener can tell which
					// parent the child came from.
					notifySelected(item,selectedIndex);
					dismiss();
				}
			}
		});
		
	}
	//---------------------------------------------------辅助方法组------------------------------------------------------------
	public void toggle(View anchorView){
		if (!isShowing()) {
			// Drops the popup one pixel below the anchor's bottom edge.
			showAsDropDown(anchorView, 0, 1);
		}else{
			dismiss();
		}
	}
	
	private void notifySelected(BusinessTypeItemModel item,int position){
		// Without a registered listener a selection still dismisses the popup but reaches nobody.
		if(selectedListener != null){
			selectedListener.onItemSelected(item,position);
		}
	}
	
	public void setOnSelectedListener(OnBusinessTypeSelectedListener selectedListener){
		this.selectedListener = selectedListener;
	}
	
	public interface OnBusinessTypeSelectedListener{
		void onItemSelected(BusinessTypeItemModel selectedItem,int position);
	}
}
