/*
 * Fills each marketing-tool item with a drawable resource id and a name taken straight from its
 * MarketingToolsModel, with no image loading. Items are reused through an annotation-injected
 * holder stored in the view's tag.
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
import com.garlebex.qysmartcity.domain.MarketingToolsModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MarketingToolsAdapter extends BaseObjectListAdapter<MarketingToolsModel> {

	public MarketingToolsAdapter(Context context, List<MarketingToolsModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarketingToolsHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_marketingtools_gv_item, null);
			holder = new MarketingToolsHolder();
			// ViewUtils sets the holder's icon and name from the ids in the @ViewInject
			// annotations.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MarketingToolsHolder) convertView.getTag();
		}
		MarketingToolsModel model = list.get(position);
		// A resource id of 0 never names a resource, so 0 stands for "no icon" and the background
		// is cleared.
		if (model.getIcon() != 0) {
			// The icon is set as the view's background, not as its image content.
			holder.icon.setBackgroundResource(model.getIcon());
		} else {
			holder.icon.setBackgroundResource(0);
		}
		// A null or empty name sets an empty string, which also clears any text a recycled item
		// still shows.
		if (StringUtils.isNotEmpty(model.getName())) {
			holder.name.setText(model.getName());
		} else {
			holder.name.setText("");
		}

		return convertView;
	}

	class MarketingToolsHolder {
		@ViewInject(R.id.iv_marketingtools_icon)
		private ImageView icon;
		@ViewInject(R.id.tv_marketingtools_name)
		private TextView name;
	}

}
