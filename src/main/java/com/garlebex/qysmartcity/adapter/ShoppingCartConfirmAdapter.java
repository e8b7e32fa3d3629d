/*
 * Shows a read-only view of the grouped cart. It uses the same parallel section data as the cart
 * list, with a header inside each group's first item and a pinned header driven by scrolling. Rows
 * have no buttons and show a picture, name, price and count. sectionPositions must list each
 * group's first item index in ascending order and match sections in size and order.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.customview.PinnedHeaderListView;
import com.garlebex.qysmartcity.domain.ShoppingCartModel;
import com.garlebex.qysmartcity.domain.ShoppingCartTypeModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.Arrays;
import java.util.List;

public class ShoppingCartConfirmAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer , PinnedHeaderListView.PinnedHeaderAdapter {

	/**
	 * Indexed in parallel with sectionPositions.
	 */
	List<ShoppingCartTypeModel> sections;
	/**
	 * For example, [0, 3, 5] means the groups begin at items 0, 3 and 5.
	 */
	List<Integer> sectionPositions;
	private List<ShoppingCartModel> models;
	private Context context;
	private BitmapUtils imageLoader;
	private LayoutInflater inflater;
	
	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public ShoppingCartConfirmAdapter(Context context,List<ShoppingCartModel> models,List<ShoppingCartTypeModel> sections,List<Integer> sectionPositions) {	
		this.context = context;
		this.models = models;
		this.sections = sections;
		this.sectionPositions = sectionPositions;
		imageLoader = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}
	
    public ShoppingCartModel getModel(int position){
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		int section = getSectionForPosition(position);
		// Only the inflation is reused; the child views are found by id on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qy_shop_shoppingcart_confirm_listitem, null);
		}
		LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_business_shop_shoppingcart_confirm_listitem_header);
		TextView headerTitleView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_confirm_listitem_header);
		ImageView logoView = (ImageView) convertView.findViewById(R.id.iv_business_shop_shoppingcart_confirm_listitem_productPic);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_confirm_listitem_name);
		TextView priceView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_confirm_listitem_price);
		TextView countView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_confirm_listitem_count);
		
		int section2 = getPositionForSection(section);
		// The header shows only when this item is its section's first item. With [0, 3], position
		// 3 shows the header of section 1, while position 4 hides it.
		if(section2 == position){	
			headerLayout.setVisibility(View.VISIBLE);
			String name = sections.get(section).getSh_name();
			headerTitleView.setText(name);
		}else{
			headerLayout.setVisibility(View.GONE);
		}
		final ShoppingCartModel model = models.get(position);
		nameView.setText(model.getSku_name());
		countView.setText(model.getSht_num()+"");
		priceView.setText("￥"+model.getSht_price());
		String logoUrl = model.getSku_pic();
		// The default picture is set explicitly so that a recycled row never keeps the previous
		// item's image.
		if(StringUtils2.isImageUrl(logoUrl)){
			imageLoader.display(logoView, logoUrl);
		}else{
			logoView.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		return convertView;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
	
	private int selectedPosition = -1;
	// 0: header hidden, 1: header visible, 2: header pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position yields 0, meaning no pinned header.
		if( position < 0 || ( selectedPosition != -1 && selectedPosition == position ) )
			return 0;

		selectedPosition = -1;
		int section     = getSectionForPosition( position );
		// The item just before the next section's start gets state 2, so the header is pushed up.
		// With [0, 3], position 2 returns 2. In the last section the value −1 becomes −2 and
		// matches nothing, so the result is 1.
		int nextPosition= getPositionForSection( section + 1 );
		--nextPosition;
		if( nextPosition != -1 && position == nextPosition ) {
			return 2;
		}

		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		// The position must lie in 0..getCount()−1 and at or after the first section's start;
		// otherwise the section is −1 and the array index fails.
		ShoppingCartTypeModel obj = (ShoppingCartTypeModel)getSections()[section];
		TextView sectionView = (TextView) header.findViewById(R.id.tv_business_shop_shoppingcart_listview_header_title);
		sectionView.setText(obj.getSh_name());
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		if(section >=0 && section < sections.size()){
			// Any section outside 0..size−1, including section + 1 past the last one, gives −1.
			return sectionPositions.get(section);
		}else{
			return -1;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = -1;
		// A position outside 0..getCount()−1 returns −1 without searching; for example, position
		// getCount() gives −1.
		if(position >= 0 && position < getCount()){
			section = Arrays.binarySearch(sectionPositions.toArray(), position);//返回正数说明坐标position就是某个section的坐标
			if(section < 0){  
				// With [0, 3, 5] and position 4, binarySearch returns −3, which gives 1. With [0,
				// 3, 5] and position 3, it returns 1 directly.
				section = -section -2;//若是坐标position不是某个section的坐标.则返回的是position往下的最靠近positon的那个section.
			}
		}
		return section;
	}

}
