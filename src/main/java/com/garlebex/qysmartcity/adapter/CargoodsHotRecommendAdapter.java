/*
 * Shows one image per recommended item and no text. Each image is loaded through BitmapUtils,
 * which uses a no-picture placeholder.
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
import com.garlebex.qysmartcity.domain.CargoodsHotRecommendModel;
import com.garlebex.qysmartcity.util.BitmapHelper;

import java.util.List;

public class CargoodsHotRecommendAdapter extends BaseObjectListAdapter<CargoodsHotRecommendModel> {

	private BitmapUtils imageLoader;
	
	public CargoodsHotRecommendAdapter(Context context, List<CargoodsHotRecommendModel> list) {
		super(context, list);
		// The placeholder is set up once in the constructor and serves every row.
		imageLoader = BitmapHelper.getBitmapUtils(context, R.mipmap.qy_nopic_icon);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_cargoodshotrecommendlist_item, null);
			holder = new RecommendViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		
		CargoodsHotRecommendModel model = list.get(position);
		// The URL is built by appending a fixed size-and-quality suffix to pd_mainImg; for
		// example, "a.jpg" becomes "a.jpg_80x80q90.jpg". There is no empty check, so every row
		// requests an image.
		String imageUrl = model.pd_mainImg + "_80x80q90.jpg";
		imageLoader.display(holder.imageView,imageUrl);
		
		return convertView;
	}
	
	class RecommendViewHolder{
		@ViewInject(R.id.iv_cargoodshotrecommendlist_item_img)
		ImageView imageView;
	}
}
