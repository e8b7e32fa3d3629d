/*
 * Shows past shop orders and routes the actions each order allows. getView sets which action areas
 * (comment, pay, delete) are visible from the order's state code. It also wires click handlers
 * that either open detail and comment screens directly or report "confirmReceive" and "del" to an
 * optional OnOrderActionListener. removeOrder and markOrderClosed let the caller apply the outcome
 * of such an action to the adapter's list in place and refresh the rows.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.base.BaseObjectListAdapter;
import com.garlebex.qysmartcity.domain.OrderHistoryModel;
import com.garlebex.qysmartcity.shop.QY_Shop_AddOrderComment;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_FinishOrder_FoodsDetail;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderDetailActivity;
import com.garlebex.qysmartcity.util.ShopNavigator;

import java.util.List;

/**
 * 历史订单Adapter
 */
public class OrderHistoryAdapter2 extends BaseObjectListAdapter<OrderHistoryModel> {

	/**
	 * Null until setOnOrderActionListener is called; without it, confirm-receive and delete taps
	 * do nothing.
	 */
	private OnOrderActionListener listener;

	public OrderHistoryAdapter2(Context context, List<OrderHistoryModel> list) {
		super(context, list);
	}

	/**
	 * 从列表中移除某个订单
	 * @param order  被移除的订单
	 */
	public void removeOrder(OrderHistoryModel order) {
		// List.remove(Object) matches with equals and drops only the first matching entry.
		list.remove(order);
		this.notifyDataSetChanged();
	}

	/**
	 * 把列表中同一订单的状态置为99
	 * @param order  要修改的订单
	 */
	public void markOrderClosed(OrderHistoryModel order) {
		// Finds the first entry whose or_id equals the given order's and sets its state to 99,
		// which getView shows with the comment and delete actions. The argument itself is not
		// changed, and the refresh runs even when no entry matched.
		for(OrderHistoryModel item : list) {
			if(item.getOr_id() == order.getOr_id()) {
				item.setOr_state(99);
				break;
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null) {
			view = View.inflate(context, R.layout.qy_shop_finishorder_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final OrderHistoryModel or = list.get(position);

		holder.sh_nameView.setText(or.getSh_name());

		// Captured as final so the pay click handler below acts on the state seen at this bind.
		// After markOrderClosed, the refresh rebinds the row and captures the new state.
		final int state = or.getOr_state();
		String stateText = "";

		// Each state sets the action areas' visibility explicitly because rows are recycled.
		// States 20, 21, 31 and 110 hide every action, 10 shows pay and delete, 30 shows only pay,
		// and 99 shows comment and delete. An unlisted state keeps the visibility from whatever
		// order the row last showed.
		switch(state) {
			case 10:
				stateText = "";
				holder.addCommentLayout.setVisibility(View.GONE);
				holder.payLayout.setVisibility(View.VISIBLE);
				holder.delLayout.setVisibility(View.VISIBLE);
				holder.delView.setVisibility(View.VISIBLE);
				holder.payView.setText("");
				holder.delView.setText("");
				break;
			case 20:
				stateText = "";
				holder.addCommentLayout.setVisibility(View.GONE);
				holder.payLayout.setVisibility(View.GONE);
				holder.delLayout.setVisibility(View.GONE);
				break;
			case 21:
				stateText = "";
				holder.addCommentLayout.setVisibility(View.GONE);
				holder.payLayout.setVisibility(View.GONE);
				holder.delLayout.setVisibility(View.GONE);
				break;
			case 30:
				stateText = "";
				holder.addCommentLayout.setVisibility(View.GONE);
				holder.payLayout.setVisibility(View.VISIBLE);
				holder.payView.setText("");
				holder.delLayout.setVisibility(View.GONE);
				break;
			case 31:
				stateText = "";
				holder.addCommentLayout.setVisibility(View.GONE);
				holder.payLayout.setVisibility(View.GONE);
				holder.delLayout.setVisibility(View.GONE);
				break;
			case 99:
				stateText = "";
				holder.addCommentLayout.setVisibility(View.VISIBLE);
				holder.delLayout.setVisibility(View.VISIBLE);
				holder.delView.setVisibility(View.VISIBLE);
				holder.payLayout.setVisibility(View.GONE);
				holder.delView.setText("");
				break;
			case 110:
				stateText = "";
				holder.addCommentLayout.setVisibility(View.GONE);
				holder.payLayout.setVisibility(View.GONE);
				holder.delLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}

		holder.stateView.setText(stateText);

		// ShopNavigator turns the order's tr_model code into a shop type label.
		holder.typeView.setText(ShopNavigator.getShopTypeName(or.getTr_model()));

		holder.createTimeView.setText(or.getOr_createTime());

		holder.paymentView.setText(or.getOr_payment());

		holder.payLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On a pay-area tap, states 10 and 20 open the order detail screen with or_id,
				// state 30 reports "confirmReceive" to the listener, and other states do nothing.
				switch(state) {
					case 10:
						Intent intent0 = new Intent(context, QY_Shop_OrderDetailActivity.class);
						intent0.putExtra("or_id", or.getOr_id());
						context.startActivity(intent0);
						break;
					case 20:
						Intent intent1 = new Intent(context, QY_Shop_OrderDetailActivity.class);
						intent1.putExtra("or_id", or.getOr_id());
						context.startActivity(intent1);
						break;
					case 30:
						dispatchOrderAction(or, "confirmReceive");
						break;
					default:
						break;
				}
			}
		});

		// A detail-area tap opens the food-order detail screen when tr_model is 1 and the general
		// order detail screen otherwise; both are keyed by or_id.
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 餐饮订单的详情可呼叫服务生
				Intent intent = new Intent(context, or.getTr_model() == 1 ? QY_Shop_FinishOrder_FoodsDetail.class : QY_Shop_OrderDetailActivity.class);
				intent.putExtra("or_id", or.getOr_id());
				context.startActivity(intent);
			}
		});

		holder.addCommentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment screen receives the shop id and name along with or_id.
				Intent intent = new Intent(context, QY_Shop_AddOrderComment.class);
				intent.putExtra("sh_id", or.getSh_id());
				intent.putExtra("or_id", or.getOr_id());
				intent.putExtra("sh_name", or.getSh_name());
				context.startActivity(intent);
			}
		});

		holder.delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A delete tap is only reported to the listener as "del"; the row stays until the
				// caller removes it, for example through removeOrder.
				dispatchOrderAction(or, "del");
			}
		});

		return view;
	}

	public void setOnOrderActionListener(OnOrderActionListener l) {
		this.listener = l;
	}

	/**
	 * Sends the order and the action name to the listener, if one is set.
	 */
	private void dispatchOrderAction(OrderHistoryModel or, String action) {
		if(null != listener) listener.onOrderAction(or, action);
	}

	public interface OnOrderActionListener {
		/**
		 * The action is "confirmReceive" from the pay area in state 30, or "del" from the delete
		 * area.
		 */
		public void onOrderAction(OrderHistoryModel or, String action);
	}
			
	class ViewHolder {
		@ViewInject(R.id.ll_shop_finishorder_item_detail) private LinearLayout detailLayout;		// 点击查看详情
		@ViewInject(R.id.tv_shop_finishorder_item_sh_name) private TextView sh_nameView;			// 商家名称
		@ViewInject(R.id.tv_shop_finishorder_item_or_state) private TextView stateView;				// 订单状态
		@ViewInject(R.id.tv_shop_finishorder_item_or_type) private TextView typeView;				// 订单种类
		@ViewInject(R.id.tv_shop_finishorder_item_or_createTime) private TextView createTimeView;	// 创建时间
		@ViewInject(R.id.tv_shop_finishorder_item_or_payment) private TextView paymentView;			// 订单金额
		@ViewInject(R.id.ll_shop_finishorder_item_addComment) private LinearLayout addCommentLayout;// 添加评论
		@ViewInject(R.id.ll_shop_finishorder_item_pay) private LinearLayout payLayout;
		@ViewInject(R.id.tv_shop_finishorder_item_pay) private TextView payView;
		@ViewInject(R.id.ll_shop_finishorder_item_del) private LinearLayout delLayout;
		@ViewInject(R.id.tv_shop_finishorder_item_del) private TextView delView;
	}
}
