/*
 * Shows a drop-down list of PcaModel entries under an anchor view and reports the tapped entry
 * through OnPcaSelectedListener, then closes. The items list given to the constructor is used as
 * is, and the adapter is built once in initList.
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
import com.garlebex.qysmartcity.adapter.PcaAdapter;
import com.garlebex.qysmartcity.domain.PcaModel;

import java.util.List;

/**
 * 省市区选择弹出窗口
 */
public class PcaPopup extends PopupWindow {
	private Activity activity;
	private View contentView;
	private PcaAdapter pcaAdapter;
	private OnPcaSelectedListener selectedListener;
	
	private List<PcaModel> items;
	
	public PcaPopup(Activity activity,View anchorView,List<PcaModel> items) {
		super(activity);
		this.activity = activity;
		this.items = items;
		// The width is fixed from the anchor passed here; an anchor not yet laid out has width 0,
		// and a different anchor later given to toggle does not resize the popup.
		contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qy_pca_list, null);
		setContentView(contentView);
		
		//设置宽度
		setWidth(anchorView.getWidth());
		//设置高度
		setHeight(LayoutParams.WRAP_CONTENT);
		
		//设置弹出窗口的是可以获得焦点
		setFocusable(true);
		//外面触摸有效
		setOutsideTouchable(true);
		update();
		//设置背景透明
		setBackgroundDrawable(new ColorDrawable(0x000000));
		
		initList();
	}
	
	private void initList(){
		ListView comListView = (ListView) contentView.findViewById(R.id.qy_lv_pca_list);
		// An empty list leaves the ListView without an adapter or click handler, so the popup
		// opens blank and never reports a selection.
		if(items.size() > 0 ){
			pcaAdapter = new PcaAdapter(activity, items);
			comListView.setAdapter(pcaAdapter);
			comListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PcaModel item = pcaAdapter.getModel(position);
					notifySelected(item);
					dismiss();
				}
			});
		}
	}
	
	public void toggle(View anchorView){
		if (!isShowing()) {
			// No offset, so the popup sits directly below the anchor's bottom edge.
			showAsDropDown(anchorView);
		}else{
			dismiss();
		}
	}
	//----------------------------------以下为辅助方法组------------------------------------
	private void notifySelected(PcaModel item){
		if(selectedListener != null)
			selectedListener.onPcaSelected(item); 
	}
	
	public void setOnSelectedListener(OnPcaSelectedListener selectedListener){
		this.selectedListener = selectedListener;
	}
	
	public interface OnPcaSelectedListener{
		void onPcaSelected(PcaModel selectedItem);
	}
}
