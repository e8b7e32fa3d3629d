/*
 * Shows industry-category entries as rows with an icon and a name followed by the shop count in
 * parentheses. Icons load through the BitmapUtils built in the constructor with the small default
 * drawable. Entries whose icon string fails StringUtils2.isImageUrl get that default drawable set
 * directly.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.GroupDetailTypesModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

/**
 * 行业类别显示
 */
public class GroupBusinessTypeAdapter extends BaseObjectListAdapter<GroupDetailTypesModel>
{
  private BitmapUtils bitmapUtils;

	public GroupBusinessTypeAdapter(Context context, List<GroupDetailTypesModel> list)
	{
		super(context, list);
		this.bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		if (null == convertView)
		{
			convertView = View.inflate(context, R.layout.qy_shop_market_businesstypes_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final GroupDetailTypesModel model = list.get(position);
		// The count is concatenated as-is after the name; for example, name "Food" with count 12
		// renders "Food (12)".
		holder.nameText.setText(model.getOgtr_name()+" ("+model.getCountshop()+")");
		String url=model.getOgtr_icon();
		// Setting the default in the else branch also clears any icon a recycled row still shows
		// from an earlier entry.
		if (StringUtils2.isImageUrl(url))
		{
			bitmapUtils.display(holder.iconImage, url);
		} else
		{
			holder.iconImage.setImageResource(R.drawable.qy_business_list_item_small_default);
		}

		return convertView;
	}

	class ViewHolder
	{
		@ViewInject(R.id.tv_market_marketmain_businesstypes_name)
		private TextView nameText;
		@ViewInject(R.id.iv_market_marketmain_businesstypes_icon)
		private ImageView iconImage;
	}
}
