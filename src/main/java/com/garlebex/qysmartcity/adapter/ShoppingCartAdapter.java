/*
 * Presents cart items grouped by shop. A header sits inside the first item of each group, and a
 * pinned header stays at the top of a PinnedHeaderListView during scrolling. The grouping comes
 * from two parallel lists passed in: sections holds one ShoppingCartTypeModel per group, and
 * sectionPositions holds the index in models of each group's first item, in ascending order so
 * that the binary search in getSectionForPosition works. The row buttons do not change anything
 * themselves; they report "delItem", "addByNumber" or "delByNumber" to the listener, which can
 * then call updateCount or removeModel. All three buttons stay inert until setOperateListener has
 * been called.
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

public class ShoppingCartAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer , PinnedHeaderListView.PinnedHeaderAdapter {

	/**
	 * Must have the same size and order as sectionPositions, because the same section index is
	 * used in both lists.
	 */
	List<ShoppingCartTypeModel> sections;
	/**
	 * Holds the first item index of each group, in ascending order. For example, [0, 3, 5] means
	 * the groups start at items 0, 3 and 5.
	 */
	List<Integer> sectionPositions;
	private List<ShoppingCartModel> models;
	private Context context;
	private BitmapUtils imageLoader;
	private LayoutInflater inflater;
	private ShoppingCartOperateListener operateListener;
	
	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public ShoppingCartAdapter(Context context,List<ShoppingCartModel> models,List<ShoppingCartTypeModel> sections,List<Integer> sectionPositions) {	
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
	
	/**
	 * Removes the first element equal to the model and redraws. sectionPositions is left
	 * unchanged.
	 */
	public void removeModel(ShoppingCartModel model){
		models.remove(model);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds 1 for "addByNumber" or subtracts 1 for "delByNumber" on every model whose sku_id
	 * matches the given model's, so a count of 2 becomes 3 or 1. Any other value of q changes
	 * nothing but still redraws. No lower bound is applied here.
	 */
	public void updateCount(ShoppingCartModel model,String q){
		for(ShoppingCartModel o:models){
			if(o.getSku_id() == model.getSku_id()){
				int count = o.getSht_num();
				if("addByNumber".equals(q)){
					count ++;
					o.setSht_num(count);
				}else if("delByNumber".equals(q)){
					count --;
					o.setSht_num(count);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, so changes made through it affect what is displayed.
	 */
	public List<ShoppingCartModel> getModels(){
		return models;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		int section = getSectionForPosition(position);
		// Only the inflation is reused; the child views are looked up by id again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qy_shop_shoppingcart_item, null);
		}
		LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_business_shop_shoppingcart_listview_item_header);
		TextView headerTitleView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_listview_item_header);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_listview_item_name);
		ImageView logoView = (ImageView) convertView.findViewById(R.id.iv_business_shop_shoppingcart_listview_item_productPic);
		TextView priceView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_listview_item_sht_price);
		ImageView delItemView = (ImageView) convertView.findViewById(R.id.iv_business_shop_shoppingcart_listview_item_delItem);
		TextView countView = (TextView) convertView.findViewById(R.id.tv_business_shop_shoppingcart_listview_item_count);
		ImageView delCountView = (ImageView) convertView.findViewById(R.id.iv_business_shop_shoppingcart_listview_item_delCount);
		ImageView addCountView = (ImageView) convertView.findViewById(R.id.iv_business_shop_shoppingcart_listview_item_addCount);

		int section2 = getPositionForSection(section);
		// The header is shown only on a group's first item. With [0, 3, 5], position 3 maps to
		// section 1, whose start is 3, so the header is visible; position 4 also maps to section
		// 1, but 3 does not equal 4, so the header is hidden.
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
		if(StringUtils2.isImageUrl(logoUrl)){
			imageLoader.display(logoView, logoUrl);
		}else{
			logoView.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		
		// The handlers read models.get(position) when clicked, not the captured model, so they use
		// whatever item occupies that index at that moment.
		delItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(clickable){
				   notifyOperation(models.get(position),"delItem",null);
				}
			}
		});
		
		addCountView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(clickable){
					int location[]=new int[2];  
					v.getLocationInWindow(location);
					notifyOperation(models.get(position),"addByNumber",location);
				}
			}
		});
		
		delCountView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// A decrease is reported only while the count is above 1, so the listener is never
				// asked to take an item below 1.
				if(models.get(position).getSht_num() > 1){
					if(clickable){
						notifyOperation(models.get(position),"delByNumber",null);
					}
				}
			}
		});
		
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
	
	private int pinnedPosition = -1;
	// 0: header hidden, 1: header visible, 2: header pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position gives state 0, meaning no pinned header.
		if( position < 0 || ( pinnedPosition != -1 && pinnedPosition == position ) )
			return 0;

		pinnedPosition = -1;
		int section     = getSectionForPosition( position );
		// The last item of a section is one before the next section's start, and there the state
		// is 2 so the header gets pushed up. With [0, 3, 5], position 2 gives 3 − 1 = 2 and
		// returns 2, while position 1 returns 1. For the last section the lookup gives −1, which
		// becomes −2 and matches no position, so the result is 1.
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
		// The position must map to a section of 0 or more; getSections builds a new array on every
		// call.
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
		// An out-of-range section gives −1.
		if(section >=0 && section < sections.size()){
			return sectionPositions.get(section);
		}else{
			return -1;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = Arrays.binarySearch(sectionPositions.toArray(), position);//返回正数说明坐标position就是某个section的坐标
		if(section < 0){  
			// For example, with [0, 3, 5] and position 4, binarySearch returns −3, and −(−3) − 2 =
			// 1. With [2, 5] and position 0, the search returns −1, which yields −1.
			section = -section -2;//若是坐标position不是某个section的坐标.则返回的是position往下的最靠近positon的那个section.
		}
		return section;
	}

	/**
	 * False until setOperateListener runs, and every button handler checks it.
	 */
	private boolean clickable;
	
	public void setOperateListener(ShoppingCartOperateListener operateListener){
		this.operateListener=operateListener;
		// This becomes true even when the listener passed in is null; in that case notifyOperation
		// still skips the call.
		this.clickable = true;
	}
	
	private void notifyOperation(ShoppingCartModel model,String operation,int[] location){
		if(operateListener != null){
			operateListener.onOperate(model,operation,location);
		}
	}
	
	public interface ShoppingCartOperateListener{
		/**
		 * Receives the clicked row's model and the operation name. The location is an int[2] for
		 * "addByNumber" and null for "delItem" and "delByNumber".
		 */
		public void onOperate(ShoppingCartModel model,String operation,int[] location);
	}
}
