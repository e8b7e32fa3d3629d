/*
 * Fills a grid from a list of image URL strings, each cell showing its picture with a delete
 * badge. The badge is hidden only on the last position, so the final list entry is treated
 * differently from all the others. Images load through an xUtils bitmap loader set up with the
 * small default drawable.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class ImageGridAdapter extends BaseObjectListAdapter<String> {

	private BitmapUtils bitmapUtils;

	public ImageGridAdapter(Context context, List<String> list) {
		super(context, list);
		bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_addimages_gv_item, null);
			holder = new ImageGridViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		String pic = list.get(position);
		// A string that fails isImageUrl leaves the ImageView untouched, so a recycled cell keeps
		// whatever image it showed before.
		if (StringUtils2.isImageUrl(pic)) {
			bitmapUtils.display(holder.itemImage, pic);
		}

		// Visibility is set in both branches because a recycled cell comes back with the state of
		// the position it last showed.
		if (position == list.size() - 1) {
			holder.deleteButton.setVisibility(View.GONE);
		}else {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
		return convertView;
	}

	private class ImageGridViewHolder {
		@ViewInject(R.id.iv_addimages_gv_item_item)
		private ImageView itemImage;
		@ViewInject(R.id.iv_addimages_gv_item_del)
		private ImageView deleteButton;
	}
}
