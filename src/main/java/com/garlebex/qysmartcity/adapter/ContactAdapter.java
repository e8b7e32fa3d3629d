/*
 * Lists ContactModel entries as single text rows, reusing the company-types list item layout. The
 * one TextView is bound by xUtils injection, and the holder is cached in the view tag so recycled
 * rows skip the lookup.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.ContactModel;

import java.util.List;

/**
 * 联系人适配器
 */
public class ContactAdapter extends BaseObjectListAdapter<ContactModel> {

	public ContactAdapter(Context context, List<ContactModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(view == null) {
			view = View.inflate(context, R.layout.qy_companytypeslist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		ContactModel contact = this.list.get(position);
		
		// Name and phone share one TextView joined by two spaces. String concatenation prints
		// "null" for a missing part rather than failing.
		holder.nameView.setText(contact.getName() + "  " + contact.getPhone());
		
		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_companytypes_list_name) 
		private TextView nameView;
	}
}
