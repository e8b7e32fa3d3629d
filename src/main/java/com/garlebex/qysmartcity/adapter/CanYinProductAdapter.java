/*
 * Lists products with a name, a sales count, several prices, a picture and a quantity stepper. The
 * plus and minus buttons change the model's sht_num in place and redraw the list. They then report
 * the change to an optional CanYinOperateListener as "addByNumber" or "delByNumber"; only the add
 * event carries the button's window coordinates. Because the count is already changed when the
 * listener runs, the listener only reacts to the new value and does not apply it.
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
import com.garlebex.qysmartcity.domain.CanYinProductModel;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

public class CanYinProductAdapter extends BaseObjectListAdapter<CanYinProductModel> {

	private BitmapUtils imageLoader;
	/**
	 * Stays null until setOperateListener is called; until then, stepper clicks still change
	 * counts but report nothing.
	 */
	private CanYinOperateListener operateListener;
	
	public CanYinProductAdapter(Context context, List<CanYinProductModel> list) {
		super(context, list);
		imageLoader = BitmapHelper.getBitmapUtils(context, R.drawable.qy_business_list_item_small_default);
	}
	
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ProductViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qy_business_food_listview_item, null);
			holder = new ProductViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		CanYinProductModel model = list.get(position);
		String title = model.getSku_name();
		holder.titleView.setText(title);
		// The sales count is shown after a fixed text label, and the next line shows the sku price
		// after its own fixed label.
		holder.sellCountView.setText("已售"+model.getPd_salesNum());
		holder.skuPriceView.setText("市场价￥"+StringUtils2.valueOrNone(model.getSku_price()));
		// The flash-sale marker is hidden when StringUtils2.valueOrNone returns the literal "暂无"
		// for kill_price, and shown otherwise. Visibility is set in both branches so that a
		// recycled row does not keep the previous item's state.
		if("暂无".equals(StringUtils2.valueOrNone(model.getKill_price()))){
			holder.secondKillView.setVisibility(View.GONE);
		}else{
			holder.secondKillView.setVisibility(View.VISIBLE);
		}
		holder.memberPriceView.setText("￥"+StringUtils2.valueOrNone(model.getNormal_price()));
		holder.ogPriceView.setText("￥"+StringUtils2.valueOrNone(model.getOg_price()));
		
		// A final reference lets the click listeners capture the model. The listeners are replaced
		// on every bind, so a recycled row's buttons always act on the item it currently shows.
		final CanYinProductModel model2 = model;
		holder.countView.setText(""+model.getSht_num());
		
		String logoUrl = model.getSku_pic();
		// When the URL is not accepted by StringUtils2.isImageUrl, the default picture is set
		// explicitly; otherwise a recycled row would keep the previous item's picture.
		if(StringUtils2.isImageUrl(logoUrl)){
			imageLoader.display(holder.logoView, logoUrl);
		}else{
			holder.logoView.setImageResource(R.drawable.qy_business_list_item_small_default);
		}
		
		holder.addCountView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// getLocationInWindow writes the button's x and y into this two-element array, and
				// the array is passed on with the add event.
				int location[]=new int[2];  
				v.getLocationInWindow(location);  
				int count = model2.getSht_num();
				count ++;
				model2.setSht_num(count);
				// The model is updated and the list redrawn before the listener is called, so the
				// listener always receives the new count.
				CanYinProductAdapter.this.notifyDataSetChanged();
				notifyOperation(model2,"addByNumber",location);
			}
		}); 
		
		holder.delCountView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				int count = model2.getSht_num();
				// The count never goes below zero. For example, a count of 1 drops to 0 and sends
				// "delByNumber"; a further click at 0 does nothing and sends no event.
				if(count > 0){
					count --;
					model2.setSht_num(count);
					CanYinProductAdapter.this.notifyDataSetChanged();
					notifyOperation(model2,"delByNumber",null);
				}
			}
		}); 
		
		return convertView;
	}

	class ProductViewHolder{
		@ViewInject(R.id.iv_business_food_listview_item_logo)
		private ImageView logoView;
		@ViewInject(R.id.tv_business_food_listview_item_title)
		private TextView titleView;
		@ViewInject(R.id.tv_business_food_listview_item_sellCount)
		private TextView sellCountView;
		@ViewInject(R.id.tv_business_food_listview_item_skuPrice)
		private TextView skuPriceView;
		@ViewInject(R.id.iv_business_food_listview_item_secondKill)
		private ImageView secondKillView;
		@ViewInject(R.id.tv_business_food_listview_item_memberPrice)
		private TextView memberPriceView;
		@ViewInject(R.id.tv_business_food_listview_item_og_price)
		private TextView ogPriceView;
		@ViewInject(R.id.iv_business_food_listview_item_addCount)
		private ImageView addCountView;
		@ViewInject(R.id.iv_business_food_listview_item_delCount)
		private ImageView delCountView;
		@ViewInject(R.id.tv_business_food_listview_item_count)
		private TextView countView;
	}
	
	public void setOperateListener(CanYinOperateListener operateListener){
		this.operateListener=operateListener;
	}
	
	/**
	 * Does nothing when no listener has been set.
	 */
	private void notifyOperation(CanYinProductModel model,String operation,int[] location){
		if(operateListener != null){
			operateListener.onOperate(model,operation,location);
		}
	}
	
	/**
	 * Receives the already-updated model and the operation name. The location is an int[2] for
	 * "addByNumber" and null for "delByNumber".
	 */
	public interface CanYinOperateListener{
		public void  onOperate(CanYinProductModel model,String operation,int[] location);
	}
}
