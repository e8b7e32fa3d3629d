/*
 * Shows product comments as rows with a star image, a numeric score, the comment text, a
 * minute-precision time and either the commenter's nickname or an anonymous label. The values come
 * from ShopProductCommentModel. Time formatting is handed to DateUtils2 and the star drawable
 * choice to StringUtils2.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.ShopProductCommentModel;
import com.garlebex.qysmartcity.util.DateUtils2;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class ProductCommentAdapter extends BaseObjectListAdapter<ShopProductCommentModel>
{

	public ProductCommentAdapter(Context context, List<ShopProductCommentModel> list)
	{
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (null == convertView)
		{
			convertView = View.inflate(context, R.layout.qy_shop_commentlist_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final ShopProductCommentModel model = list.get(position);
		
		// The score drawable is chosen from the points by StringUtils2.starRatingDrawable and is set as
		// the background, not the image source.
		holder.scoreImage.setBackgroundResource( StringUtils2.starRatingDrawable(model.getCom_points()));
		// The same points value that picks the star drawable is also shown as text after the score
		// label, so the image and the number always come from one field.
		holder.scoreText.setText("评分："+model.getCom_points());
		holder.commentText.setText(model.getCom_content());
		// The creation time is passed to DateUtils2.formatDateTimeMinute, so the row shows it to
		// the minute.
		holder.commentTimeText.setText(DateUtils2.formatDateTimeMinute(model.getCom_createtime()));
		// Only a value of exactly 0 shows the nickname. Any other value shows the anonymous label
		// 匿名 instead, so the name is hidden unless the field is explicitly 0.
		if(model.getCom_isnemo()==0){
			holder.commentNameText.setText(model.getMe_nickname());
		}else{
			holder.commentNameText.setText("匿名");
		}

		return convertView;
	}

	class ViewHolder
	{
		@ViewInject(R.id.iv_shop_prodcut_comment_score)
		private ImageView scoreImage;
		@ViewInject(R.id.tv_shop_prodcut_comment_score)
		private TextView scoreText;
		@ViewInject(R.id.tv_shop_prodcut_comment_commentName)
		private TextView commentNameText;
		@ViewInject(R.id.tv_shop_prodcut_comment_commentTime)
		private TextView commentTimeText;
		@ViewInject(R.id.tv_shop_prodcut_comment_commentText)
		private TextView commentText;

	}
}
