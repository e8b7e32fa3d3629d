/*
 * Binds a list of BusinessTypeItemModel entries to rows that each show only the entry's name. The
 * context and list come from BaseObjectListAdapter, and each row's model is fetched through its
 * getItem.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.util.BitmapHelper;

import java.util.List;

public class BusinessTypeChildAdapter extends BaseObjectListAdapter<BusinessTypeItemModel>
{
  private BitmapUtils bitmapUtils;

	public BusinessTypeChildAdapter(Context context, List<BusinessTypeItemModel> list)
	{
		super(context, list);
		this.bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = null;

		// A fresh row is inflated only when the list hands back no view to reuse. Its ViewHolder
		// fields are then filled by ViewUtils.inject from the @ViewInject ids, and the holder is
		// stored as the view's tag, so later binds of a recycled row skip the view lookups.
		if (null == convertView)
		{
			convertView = View.inflate(context, R.layout.qy_shop_producttypes_childtypes_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final BusinessTypeItemModel model = getItem(position);

		holder.nameText.setText(model.getTr_name());

		return convertView;
	}

	public static class ViewHolder
	{
		@ViewInject(R.id.tv_shop_producttypes_childtypes_name)
		private TextView nameText;
	}
}
