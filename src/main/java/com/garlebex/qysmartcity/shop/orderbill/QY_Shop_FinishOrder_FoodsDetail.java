/*
 * Shows one shop order, fetched by the or_id intent extra, and lets the diner send service calls
 * for it. initLayout wires the clicks, hides the call menu and starts the detail request. Replies
 * come back through the inherited handler into handleMsg, where message 17050 fills the views from
 * orderRequest.orderHistoryDetail and 17052 shows a toast. Each call button sets callTip and
 * waiterName before callWaiter sends them with orderId, so orderId must already hold the extra.
 * The menu button toggles the call menu, with menuShown tracking which way the next toggle goes.
 */
package com.garlebex.qysmartcity.shop.orderbill;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.OrderHistoryAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ListViewUtils;
import com.garlebex.qysmartcity.domain.OrderHistoryDetailModel;
import com.garlebex.qysmartcity.domain.OrderHistoryItemModel;
import com.garlebex.qysmartcity.util.ViewAnimator;

import java.util.List;

/**
 * @Description:订单详情
 */
public class QY_Shop_FinishOrder_FoodsDetail extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.iv_common_back) private ImageView backButton;
	@ViewInject(R.id.tv_shop_shoppingcart_foods_succes_sh_name) private TextView shopNameText;
	@ViewInject(R.id.tv_shop_shoppingcart_foods_success_or_type) private TextView orderTypeText;
	@ViewInject(R.id.tv_shop_shoppingcart_foods_success_or_state) private TextView orderStateText;
	@ViewInject(R.id.tv_shop_shoppingcart_foods_success_paymentNO) private TextView paymentNoText;
	@ViewInject(R.id.tv_shop_shoppingcart_foods_succes_createTime) private TextView createTimeText;
	@ViewInject(R.id.tv_shop_shoppingcart_foods_success_payType) private TextView payTypeText;
	@ViewInject(R.id.tv_shop_shoppingcart_foods_success_payAllMoney) private TextView payAllMoneyText;
	@ViewInject(R.id.lv_shop_shoppingcart_foods_succes_table_list) private ListView tableListView;
	@ViewInject(R.id.ibtn_shop_shoppingcart_foods_success_waiter_home) private ImageButton waiterHomeButton;
	@ViewInject(R.id.rl_shop_foods_waiter) private RelativeLayout waiterLayout;

	@ViewInject(R.id.rl_shop_foods_waiter_menu) private RelativeLayout waiterMenuLayout;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng) private ImageButton waiterFuwushengButton;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_canju) private ImageButton canjuButton;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_canjin) private ImageButton canjinButton;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_daoshui) private ImageButton daoshuiButton;
	@ViewInject(R.id.ibtn_shop_foods_waiter_fuwusheng_cuicai) private ImageButton cuicaiButton;

	/**
	 * True means the next toggleMenu call expands the menu; it starts true because initLayout
	 * hides the menu's children first.
	 */
	private boolean menuShown=true;
	private int orderId;
	private int waiterType;
	/**
	 * Set only when message 17050 arrives, and fillOrderDetail reads it, so it is null until that
	 * reply comes in.
	 */
	private OrderHistoryDetailModel orderDetail;
	/**
	 * Set by onClick just before callWaiter; callTip is the progress dialog text and waiterName is
	 * the value sent with the request.
	 */
	private String callTip;
	private String waiterName;
	private Bundle extras;
	private ShopRequestBLL orderRequest;

	@Override
	public void initData()
	{
		orderRequest=new ShopRequestBLL();
	}
	
	@Override
	public String initTitle()
	{
		return null;
	}

	@Override
	public void initLayout(Bundle savedInstanceState)
	{
		setContentView(R.layout.qy_shop_shoppingcart_foods_success);
		ViewUtils.inject(this);
		extras=this.getIntent().getExtras();
		backButton.setOnClickListener(this);
		waiterHomeButton.setOnClickListener(this);
		waiterFuwushengButton.setOnClickListener(this);
		canjuButton.setOnClickListener(this);
		canjinButton.setOnClickListener(this);
		daoshuiButton.setOnClickListener(this);
		cuicaiButton.setOnClickListener(this);
		// The call buttons start hidden so the menu opens only through the toggle button, matching
		// menuShown's starting value.
		ViewAnimator.setChildrenVisible(waiterMenuLayout, false);
		// Bundle.getInt returns 0 when or_id is missing, and that 0 would then be used as the
		// order id for every request.
		orderId=extras.getInt("or_id");
		loadOrderDetail();
	}

	private void loadOrderDetail()
	{
		// httpUtils is an inherited field, and each request replaces it with a new instance.
		httpUtils=new HttpUtils();
		showProcessDialog(dismiss);	
		// The handler is attached before the request so the reply can reach handleMsg.
		orderRequest.setHandler(mHandler);
		orderRequest.orderShow(httpUtils, application.getSessionid(), orderId);
	}
	
	/**呼叫服务生*/
	private void callWaiter()
	{
		httpUtils=new HttpUtils();
		showProcessDialog(callTip,dismiss);
		orderRequest.setHandler(mHandler);
		orderRequest.orderMessage(httpUtils, application.getSessionid(), orderId, waiterType, waiterName);
	}
	
	@Override
	public void clearData()
	{
		
	}

	@Override
	public void handleMsg(Message msg)
	{
		// The base handling runs for every message; only 17050 and 17052 get extra work here, and
		// other codes do nothing more.
		super.handleMsg(msg);
		switch(msg.what)
		{
			case 17050:
				// The request object keeps the parsed reply, so it is copied into orderDetail
				// before the views are filled.
				orderDetail=orderRequest.orderHistoryDetail;
				fillOrderDetail();
				break;
			case 17052:
				showToast("呼叫成功，请稍后");
				break;
		}
	}

	private void fillOrderDetail()
	{
		shopNameText.setText(orderDetail.getSh_name());
		
		int or_state=orderDetail.getOr_state();
		// An unlisted state code leaves the label empty.
		String orderState="";
		switch(or_state)
		{
			case 10:
				orderState="待付款";
				break;
			case 20:
				orderState="待配送";
				break;
			case 30:
				orderState="待收货";
				break;
			case 99:
				orderState="完成";
				break;
		}
		orderStateText.setText(orderState);
		
		int tr_model=orderDetail.getTr_model();
		// A code outside 1 to 7 keeps the fallback label; 6 and 7 share one label.
		String orderType="其他";
		switch(tr_model)
		{
			case 1:
				orderType="餐饮";
				break;
			case 2:
				orderType="零售";
				break;
			case 3:
				orderType="服务";
				break;
			case 4:
				orderType="服务零售";
				break;
			case 5:
				orderType="圈子";
				break;
			case 6:
			case 7:	
				orderType="市场";
				break;
		}
		orderTypeText.setText(orderType);
		
		paymentNoText.setText("订单号："+orderDetail.getOr_code());
		createTimeText.setText(orderDetail.getOr_createTime());
		
		// Codes 2 and 5 show the same text; any other code leaves payTypeText as the layout set
		// it.
		switch(orderDetail.getOr_paymentType())
		{
			case 1:
				payTypeText.setText("支付方式：会员储值支付");
				break;
			case 2:
				payTypeText.setText("支付方式：银行卡支付");
				break;
			case 3:
				payTypeText.setText("支付方式：支付宝支付");
				break;
			case 4:
				payTypeText.setText("支付方式：微信支付");
				break;
			case 5:
				payTypeText.setText("支付方式：银行卡支付");
				break;
			case 6:
				payTypeText.setText("支付方式：易宝pos机支付");
				break;
		}
		
		String payAllMoney=orderDetail.getOr_payment();
		payAllMoneyText.setText("￥"+payAllMoney);
		
		List<OrderHistoryItemModel> items=orderDetail.getItem();
		// With a null or empty item list no adapter is set and the list keeps its layout size.
		if(items!=null&&items.size()>0)
		{
			OrderHistoryAdapter adapter=new OrderHistoryAdapter(this,items);
			tableListView.setAdapter(adapter);
			// The height is fixed only after the adapter is set, so the sizing works from the rows
			// just bound.
			ListViewUtils.setListViewHeightBasedOnChildren(tableListView);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.iv_common_back:
				finish();
				break;
			case R.id.ibtn_shop_foods_waiter_fuwusheng:
				callTip="呼叫服务生";
				waiterName="服务生";
				// All five call buttons follow this pattern: set the tip and the name, then send
				// the request.
				callWaiter();
				break;
			case R.id.ibtn_shop_foods_waiter_fuwusheng_canju:
				callTip="餐具...";
				waiterName="餐具";
				callWaiter();
				break;
			case R.id.ibtn_shop_foods_waiter_fuwusheng_canjin:
				callTip="餐巾...";
				waiterName="餐巾";
				callWaiter();
				break;
			case R.id.ibtn_shop_foods_waiter_fuwusheng_daoshui:
				callTip="倒水...";
				waiterName="倒水";
				callWaiter();
				break;
			case R.id.ibtn_shop_foods_waiter_fuwusheng_cuicai:
				callTip="催菜...";
				waiterName="催菜";
				callWaiter();
				break;
			case R.id.ibtn_shop_shoppingcart_foods_success_waiter_home:
				toggleMenu();
				break;
		}
	}

	private void toggleMenu()
	{
		if(menuShown)
		{				
			ViewAnimator.expandGroup(waiterMenuLayout, 500);
		}
		else
		{
			ViewAnimator.collapseGroup(waiterMenuLayout, 500, 0);
		}
		// Example: the first tap sees true, expands and stores false; the second sees false,
		// collapses and stores true.
		menuShown=!menuShown;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the waiter layout is shown, a back press only hides it and skips the superclass
		// handling for that press.
		if(keyCode==KeyEvent.KEYCODE_BACK&&waiterLayout.isShown())
		{
			waiterLayout.setVisibility(View.GONE);
			return false;
		}
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
		
	}
	
	@Override
	public void httpUtilsOnDismiss()
	{
	}
}
