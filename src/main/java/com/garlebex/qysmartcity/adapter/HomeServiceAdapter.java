/*
 * Shows home service entries as icon-and-name cells, and tapping a cell opens the shop business
 * list activity for that service. Icons load through an xUtils bitmap loader built with the small
 * default drawable. A row falls back to that same drawable when its icon string does not pass
 * isImageUrl. Each bind attaches a fresh click listener that captures the row's own model, so the
 * intent always carries the id and name of the item currently shown.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class HomeServiceAdapter extends BaseObjectListAdapter<HomeServiceModel> {

	private BitmapUtils bitmapUtils;

	public HomeServiceAdapter(Context context, List<HomeServiceModel> list) {
		super(context, list);
		// The loader is configured once per adapter and reused by every getView call.
		bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeServiceViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_gv_shop_businessinfo_moreextra_local_item, null);
			holder = new HomeServiceViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomeServiceViewHolder) convertView.getTag();
		}
		// Declared final so the anonymous click listener below can capture this row's item.
		final HomeServiceModel model = list.get(position);
		holder.nameText.setText(model.getName());
		String imgUrl = model.getIcon();
		if (StringUtils2.isImageUrl(imgUrl)) {
			bitmapUtils.display(holder.iconImage, imgUrl);
		} else {
			// Resetting the image explicitly matters for recycled views, which would otherwise
			// keep a previous service's icon.
			holder.iconImage.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		// Replaces the listener left by whichever item this recycled view showed before, so a tap
		// always targets the current model.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent homeServiceIntent = new Intent(context, QY_Shop_BusinessList_Activity.class);
				// tr_id is sent as a String, while method_type (1) and tr_mode (0) are int extras, so
				// readers must use the matching getters.
				homeServiceIntent.putExtra("tr_id", "" + model.getId());// 该服务的ID
				homeServiceIntent.putExtra("method_type", 1);
				homeServiceIntent.putExtra("tr_name", model.getName());// 名称
				homeServiceIntent.putExtra("tr_mode", 0);
				context.startActivity(homeServiceIntent);
			}
		});
		return convertView;
	}

	class HomeServiceViewHolder {
		@ViewInject(R.id.tv_shop_businessinfo_moreextra_local_item_name)
		private TextView nameText;
		@ViewInject(R.id.iv_shop_businessinfo_moreextra_local_item_icon)
		private ImageView iconImage;
	}
}
