/*
 * Fills image cells from a list of Sh_ImageItemModel, one ImageView per entry. Each sh_image URL
 * loads through a BitmapUtils made with the large default drawable. Entries whose URL fails
 * StringUtils2.isImageUrl show that large default drawable directly.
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
import com.garlebex.qysmartcity.domain.Sh_ImageItemModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class ShopImageAdapter extends BaseObjectListAdapter<Sh_ImageItemModel>
{
  private BitmapUtils bitmapUtils;

	public ShopImageAdapter(Context context, List<Sh_ImageItemModel> list)
	{
		super(context, list);
		this.bitmapUtils = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_large_default);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A new cell is inflated and injected only when no view is offered for reuse. Otherwise
		// the holder cached in the tag is reused.
		if(null==convertView){
			convertView=View.inflate(context, R.layout.qy_shop_foods_businessinfo_gv_dianneiimageitem, null);
			holder=new ViewHolder();
		  ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String url = list.get(position).getSh_image();
		// The fallback branch sets the default drawable explicitly, so a recycled cell never keeps
		// the previous entry's picture.
		if (StringUtils2.isImageUrl(url))
    {
      bitmapUtils.display(holder.shopImage,url);
    }
    else
    {
      holder.shopImage.setImageResource(R.drawable.qy_business_list_item_large_default);
    }
		return convertView;
	}

	class ViewHolder
	{
		@ViewInject(R.id.iv_shop_foods_businessinfo_diannei_image)
		private ImageView shopImage;
	}
}
