/*
 * Shows a shop customer's orders in a pull-to-refresh list filtered by three tabs, and lets the
 * user delete an order or confirm receipt from a row. Tab clicks and pulls set orderState and
 * page, then loadOrders sends a request with mHandler as its handler, and handleMsg reacts to the
 * reply codes. A page-1 reply builds a new adapter, a later page is appended to it, and an empty
 * or failed later page steps page back. Row actions reach onOrderAction, which opens a dialog. The
 * dialog's button sends the delete or finish request and stores a callback that handleMsg runs on
 * the matching code, changing that row in the adapter.
 */
package com.garlebex.qysmartcity.shop.orderbill;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.OrderHistoryAdapter2;
import com.garlebex.qysmartcity.adapter.OrderHistoryAdapter2.OnOrderActionListener;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.customview.CustomDialog;
import com.garlebex.qysmartcity.domain.OrderHistoryModel;

import java.util.List;

/**
 * 
 * Class: 店铺订单列表
 */
public class QY_Shop_OrderListActivity extends BaseActivity implements OnClickListener, OnOrderActionListener {
	@ViewInject(R.id.iv_back) private ImageView backButton;
	@ViewInject(R.id.iv_shop_finishorder_bill) private ImageView billIcon;
	
	@ViewInject(R.id.ll_shop_finishorder_all) private LinearLayout allOrdersLayout;
	@ViewInject(R.id.tv_shop_finishorder_all) private TextView allOrdersText;
	@ViewInject(R.id.ll_shop_finishorder_waittingPay) private LinearLayout waitPayLayout;
	@ViewInject(R.id.tv_shop_finishorder_waittingPay) private TextView waitPayText;
	@ViewInject(R.id.ll_shop_finishorder_waittingReceive) private LinearLayout waitReceiveLayout;
	@ViewInject(R.id.tv_shop_finishorder_waittingReceive) private TextView waitReceiveText;
	@ViewInject(R.id.iv_shop_finishorder_types_line) private ImageView typeLineImage;
	@ViewInject(R.id.lv_shop_finishorder_finishOrderList) private PullToRefreshListView orderListView;
	@ViewInject(R.id.ll_nodatemore_noData) private LinearLayout noDataLayout;
	
	/**
	 * Created only when a page-1 reply has orders; later pages append to it, and resetPaging drops
	 * it so the next page-1 reply builds a fresh one.
	 */
	private OrderHistoryAdapter2 orderAdapter;
	/**
	 * Holds only the page just received, taken from orderRequest.orderHistoryList, not every row
	 * shown so far.
	 */
	private List<OrderHistoryModel> orders;
	
	/**
	 * Kept as fields so the button listener built inside each dialog can dismiss the dialog it
	 * belongs to.
	 */
	private CustomDialog cancelDialog;	
	private CustomDialog confirmDialog;
	
	private ShopRequestBLL orderRequest;
	/**
	 * Set by cancelOrder and confirmReceipt just before sending, and run by handleMsg on codes
	 * 17088 and 17100, so a reply acts on the order of the most recent request.
	 */
	private ICallBack cancelCallBack;
	private ICallBack confirmCallBack;
	
	/**
	 * Filter sent with each list request: 0 for the all tab, 10 and 30 for the other two tabs, as
	 * set in onClick.
	 */
	private int orderState = 0;	//订单状态
	/**
	 * One-based page number; a pull-up increments it before requesting, and handleMsg decrements
	 * it again when that page is empty or fails.
	 */
	private int page = 1;
	private int pageSize = 20;
	
	/**
	 * Set again by resetPaging, so the first page after a tab switch or pull-down hides the list
	 * and shows the progress dialog, while pull-up pages load without it.
	 */
	private boolean firstLoad = true;
	/**
	 * Sent with every delete request; showCancelDialog resets it on each open and the radio group
	 * in the pending-payment dialog may replace it.
	 */
	private String cancelReason = "删除订单";
	
	@Override
	public void initData() {
		orderRequest = new ShopRequestBLL();
	}

	@Override
	public String initTitle() {
		return "我的订单";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_finishorder);
		// Must follow setContentView so the @ViewInject fields are bound to views of this layout
		// before the listener calls below use them.
		ViewUtils.inject(this);
		
		backButton.setOnClickListener(this);
		billIcon.setOnClickListener(this);
		allOrdersLayout.setOnClickListener(this);
		waitPayLayout.setOnClickListener(this);
		waitReceiveLayout.setOnClickListener(this);
		
		// Pull-down reloads page 1 and pull-up asks for the next page, both through
		// PullRefreshListener.
		orderListView.setOnRefreshListener(new PullRefreshListener());
		
        // The first load uses orderState 0 and page 1, matching the all tab.
        loadOrders();
	}
	
	// 加载订单数据
	private void loadOrders() {
		// A new HttpUtils is built for each request and kept in the inherited httpUtils field.
		httpUtils = new HttpUtils();

		// Only the first page of a fresh load hides the list and no-data views and shows the
		// progress dialog; later pages keep the current rows visible.
		if (page == 1 && firstLoad) {
			orderListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}

		// The handler is set before every request because the same orderRequest serves the list,
		// delete and finish calls.
		orderRequest.setHandler(mHandler);
		orderRequest.orderList(httpUtils, application.getSessionid(), orderState, page, pageSize);
	}
	
	// 删除订单
	private void cancelOrder(int orderID, ICallBack callback) {
		// Stores the callback before sending so handleMsg can run it on code 17088.
		cancelCallBack = callback;
				
		httpUtils = new HttpUtils();
		
		showProcessDialog("删除订单...", dismiss);
		orderRequest.setHandler(mHandler);
		orderRequest.deleteOrder(httpUtils, application.getSessionid(), orderID, cancelReason);
	}
	
	// 确认收货
	private void confirmReceipt(int orderID, ICallBack callback) {
		// Stores the callback before sending so handleMsg can run it on code 17100.
		confirmCallBack = callback;
				
		httpUtils = new HttpUtils();
		
		showProcessDialog("确认收货...", dismiss);
		orderRequest.setHandler(mHandler);
		orderRequest.finishOrder(httpUtils, application.getSessionid(), orderID);
	}

	@Override
	public void handleMsg(Message mes) {
		super.handleMsg(mes);
		switch (mes.what) {
		case 17041:	// 订单列表
			orders = orderRequest.orderHistoryList;
			
			if (page == 1) {
				if (orders != null && orders.size() > 0) {
					orderListView.setVisibility(View.VISIBLE);
					// A new adapter for each first page drops rows from a previous tab or refresh,
					// and this activity becomes its row action listener.
					orderAdapter = new OrderHistoryAdapter2(this, orders);
					orderListView.setAdapter(orderAdapter);
					orderListView.onRefreshComplete();
					orderAdapter.setOnOrderActionListener(this);
				} else {
					orderListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					orderListView.onRefreshComplete();
				}
			} else {
				if (orders != null && orders.size() > 0) {
					orderAdapter.addList(orders);
					orderAdapter.notifyDataSetChanged();
				} else {
					// page has already been incremented by the pull-up, so an empty later page
					// steps it back to ask for the same page again next time.
					page--;
					showToast("没有更多订单数据");
				}
				
				orderListView.onRefreshComplete();
			}
			break;
		// A failed later page is given back so the next pull-up retries it: pulling up from page 3
		// asks for 4, and a failure sets page back to 3. A failed first page shows the no-data
		// view instead.
		case 17042:	// 订单列表加载失败
			orderListView.onRefreshComplete();
			if (page > 1) {
				page--;
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 17088:	// 删除订单
			// Runs the callback set by cancelOrder, which removes that order's row from the
			// adapter.
			cancelCallBack.update(null);
			break;
		case 17100:	// 确认收货
			// Runs the callback set by confirmReceipt, which marks that order closed in the
			// adapter.
			confirmCallBack.update(null);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_shop_finishorder_bill:
			startActivity(QY_Shop_BillList.class);
			break;
		case R.id.ll_shop_finishorder_all:
			// The indicator's left margin is the total width of the tabs before the chosen one: 0
			// here, the first tab's width for the second tab, and the first two widths for the
			// third.
			moveIndicator(0);
			updateTabColors(0);
			
			orderState = 0;
			// Reset before loading, so the request asks for page 1 and its reply builds a new
			// adapter instead of appending to the old tab's rows.
			resetPaging();
			loadOrders();
			
			break;
		case R.id.ll_shop_finishorder_waittingPay:
			moveIndicator(allOrdersLayout.getWidth());
			updateTabColors(1);
			
			orderState = 10;
			resetPaging();
			loadOrders();
			
			break;
		case R.id.ll_shop_finishorder_waittingReceive:
			moveIndicator(allOrdersLayout.getWidth() + waitPayLayout.getWidth());
			updateTabColors(2);
			
			orderState = 30;
			resetPaging();
			loadOrders();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns paging to a fresh first page by dropping the adapter, setting page to 1 and letting
	 * loadOrders show the progress dialog again.
	 */
	private void resetPaging() {
		orderAdapter = null;
		page = 1;
		firstLoad = true;
	}

	@Override
	public void clearData() {
	}
	
	// 刷新订单列表
	class PullRefreshListener implements OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// 显示最后加载时间
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel("上次加载时间" + label);
			
			// Pull-down reloads page 1 of the current tab; the label set above records the time of
			// this reload.
			resetPaging();
			loadOrders();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Increments before the request; handleMsg undoes this step when that page comes back
			// empty or fails.
			page++;
			loadOrders();
		}
	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}
	
	// 移动指示条
	private void moveIndicator(int offset) {
		// The margin places the indicator under the chosen tab, while its width is taken from the
		// first tab.
		LayoutParams l = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		l.setMargins(offset, 0, 0, 0);
		l.width = allOrdersLayout.getWidth();
		l.height = LayoutParams.WRAP_CONTENT;
		typeLineImage.setLayoutParams(l);
	}
	
	// 根据订单类型，更新选项卡颜色
	private void updateTabColors(int orderType) {
		// All three labels turn black first, then the one chosen by 0, 1 or 2 turns red; any other
		// value leaves all three black.
		allOrdersText.setTextColor(getResources().getColor(R.color.black));
		waitPayText.setTextColor(getResources().getColor(R.color.black));
		waitReceiveText.setTextColor(getResources().getColor(R.color.black));
		
		switch (orderType) {
		case 0:
			allOrdersText.setTextColor(getResources().getColor(R.color.red));
			break;
		case 1:
			waitPayText.setTextColor(getResources().getColor(R.color.red));			
			break;
		case 2:
			waitReceiveText.setTextColor(getResources().getColor(R.color.red));			
			break;

		default:
			break;
		}
	}
	
	// 订单列表：提供取消订单、确认收货操作
	@Override
	public void onOrderAction(OrderHistoryModel order, String action) {
		// Only the del and confirmReceive action strings open a dialog; any other action is
		// ignored.
		if ("del".equals(action)) {
			showCancelDialog(order);
		} else if ("confirmReceive".equals(action)) {
			showConfirmDialog(order);
		}
	}

	// 删除订单原因
	private void showCancelDialog(final OrderHistoryModel order) {
		View dialogContent = null;
		String dialogTitle = "";
		// This local shadows the field and holds the clicked order's own state, not the current
		// tab filter.
		int orderState = order.getOr_state();
		
		// Reset on every open so a reason picked in an earlier dialog is not reused; it stays the
		// sent reason unless a radio change replaces it.
		cancelReason = "我不想买了";
		
		// An order in state 10 gets a radio list of cancel reasons and a cancel title; any other
		// state gets a plain delete confirmation.
		switch (orderState) {
		case 10:	// 待付款订单
			dialogContent = LayoutInflater.from(this).inflate(R.layout.qy_shop_finishorder_cancel, null);
			RadioGroup rGroup = (RadioGroup) dialogContent.findViewById(R.id.rg_shop_finishorder_cancel);
			rGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.rb_shop_finishorder_cancel_1:
						cancelReason = "我不想买了";
						break;
					case R.id.rb_shop_finishorder_cancel_2:
						cancelReason = "信息填写错误，重拍";
						break;
					case R.id.rb_shop_finishorder_cancel_3:
						cancelReason = "卖家缺货";
						break;
					case R.id.rb_shop_finishorder_cancel_4:
						cancelReason = "同城见面交易";
						break;
					case R.id.rb_shop_finishorder_cancel_5:
						cancelReason = "其他原因";
						break;
					default:
						break;
					}
				}
			});
			
			dialogTitle = "请选择取消订单理由";
			
			break;
		default:
			dialogContent = LayoutInflater.from(this).inflate(R.layout.qy_dialog_simple_text, null);
			TextView tView = (TextView) dialogContent.findViewById(R.id.tv_dialog_simple_text);
			tView.setText("确认删除该订单？");		
			
			dialogTitle = "删除订单";
			break;
		}
		cancelDialog = new CustomDialog(this, 
				dialogTitle, 
				dialogContent,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The callback captures this order, so when code 17088 arrives that same
						// row is removed; the dialog closes right after sending, without waiting
						// for the reply.
						cancelOrder(order.getOr_id(), new ICallBack() {
							
							@Override
							public void update(Object object) {
								orderAdapter.removeOrder(order);
							}
						}); 
						
						cancelDialog.dismiss();
					}
				});
		
		if (cancelDialog != null) {
			cancelDialog.show();
		}
	}
	
	// 确认收货
	private void showConfirmDialog(final OrderHistoryModel order) {
		View dialogContent = LayoutInflater.from(this).inflate(R.layout.qy_dialog_simple_text, null);
		TextView tView = (TextView) dialogContent.findViewById(R.id.tv_dialog_simple_text);
		tView.setText("确认收货？");
		
		confirmDialog = new CustomDialog(this, 
				"确认收货", 
				dialogContent,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The callback captures this order, so when code 17100 arrives that row is
						// marked closed; the dialog closes right after sending.
						confirmReceipt(order.getOr_id(), new ICallBack() {
							
							@Override
							public void update(Object object) {
								orderAdapter.markOrderClosed(order);
							}
						}); 
						
						confirmDialog.dismiss();
					}
				});
		
		if (confirmDialog != null) {
			confirmDialog.show();
		}
	}
}
