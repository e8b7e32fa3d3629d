/*
 * Shows the phone's contacts in a popup centred on the window and reports the tapped contact
 * through OnContactSelectedListener before closing. The contacts are read once, in the constructor
 * via initList, so contacts added later appear only in a newly built popup.
 */
package com.garlebex.qysmartcity.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.ContactAdapter;
import com.garlebex.qysmartcity.domain.ContactModel;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.List;

/**
 * 联系人列表弹出窗口
 */
public class ContactPopup extends PopupWindow {
	private Activity activity;
	private View contentView;
	private ContactAdapter contactAdapter;
	private OnContactSelectedListener selectedListener;
	
	public ContactPopup(Activity activity,int popupWidth,int popupHeight) {
		super(activity);
		this.activity = activity;
				
		contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qy_contact_list, null);
		setContentView(contentView);
		
		//设置宽度
		setWidth(popupWidth);
		//设置高度
		setHeight(popupHeight);
		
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
		List<ContactModel> contacts = AppUtils.getPhoneContacts(activity);
		ImageView back = (ImageView) contentView.findViewById(R.id.iv_common_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Null tells the listener the user left without choosing, so a listener must check
				// for it before using the model.
				notifySelected(null);
				dismiss();
			}
		});
		ListView contactList = (ListView) contentView.findViewById(R.id.lv_contact_list);
		// With no contacts, no adapter or click listener is set, so the list stays empty and
		// tapping it reports nothing.
		if(contacts.size()>0){
			contactAdapter = new ContactAdapter(activity, contacts);
			contactList.setAdapter(contactAdapter);
			contactList.setOnItemClickListener(new ListView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
					ContactModel model = contactAdapter.getItem(position);
					notifySelected(model);
					dismiss();
				}
			});
		}
	}
	//-------------------------------辅助方法集-----------------------------------
	public void toggle(View anchorView){
		if (!isShowing()) {
			// Gravity.CENTER places the popup in the middle of the anchor's window; the anchor
			// supplies the window, not the position.
			showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}else{
			dismiss();
		}
	}
	
	private void notifySelected(ContactModel model){
		if(selectedListener != null)
			selectedListener.onContactSelected(model);
	}
	
	public void setOnSelectedListener(OnContactSelectedListener selectedListener){
		this.selectedListener = selectedListener;
	}
	
	public interface OnContactSelectedListener{
		void onContactSelected(ContactModel selectedModel);
	}
}
