/*
 * Shows one order from the or_id intent extra and, for an unpaid order, lets the user pick a pay
 * method and start payment. Replies from the two request objects reach handleMsg through the
 * inherited handler. 17050 fills the screen and builds orderIds; the pay button sends orderIds
 * through orderTurnPayment; 17084 stores the returned number in pjCode and opens the page for
 * payType; for payType 4 a WeChat parameter request runs first, and its reply 17056 opens
 * WXPayEntryActivity. pjCode and payType carry state between these steps, and each route that
 * opens another page finishes this one.
 */
package com.garlebex.qysmartcity.shop.orderbill;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.pg.a;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.api.PayOrderBLL;
import com.garlebex.qysmartcity.adapter.OrderHistoryAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ListViewUtils;
import com.garlebex.qysmartcity.domain.OrderHistoryDetailModel;
import com.garlebex.qysmartcity.domain.OrderHistoryItemModel;
import com.garlebex.qysmartcity.domain.WXPAYParameterModel;
import com.garlebex.qysmartcity.shop.pay.QY_AliPay;
import com.garlebex.qysmartcity.shop.pay.QY_PayShopStoredType;
import com.garlebex.qysmartcity.shop.pay.QY_StartPayment;
import com.garlebex.qysmartcity.util.TextViewUtils;
import com.garlebex.qysmartcity.util.DoubleMath;
import com.garlebex.qysmartcity.util.ShopNavigator;
import com.garlebex.qysmartcity.util.StringUtils2;
import com.garlebex.qysmartcity.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:订单详情
 */
public class QY_Shop_OrderDetailActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.iv_back) private ImageView backButton;
	@ViewInject(R.id.tv_shop_finishorderdetail_sh_name) private TextView shopNameText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_type) private TextView orderTypeText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_state) private TextView orderStateText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_code) private TextView orderCodeText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_createTime) private TextView createTimeText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_paymentFlag) private TextView paymentFlagText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_paymentType) private TextView paymentTypeText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_shipment) private TextView shipmentText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_address) private TextView addressText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_mobile) private TextView mobileText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_memo) private TextView memoText;
	
	@ViewInject(R.id.tv_shop_finishorderdetail_or_price) private TextView priceText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_youhui) private TextView discountText;
	@ViewInject(R.id.tv_shop_finishorderdetail_or_payment) private TextView paymentText;
	
	@ViewInject(R.id.lv_shop_finishorderdetail_table_list) private ListView listView;
	
	@ViewInject(R.id.ll_shop_finishorderdetail_pay) private LinearLayout payLayout;
	
	//选择支付类型
	@ViewInject(R.id.rl_shop_shoppingcart_confirm_payType_bankCard) private RelativeLayout bankCardLayout;
	@ViewInject(R.id.rb_shop_shoppingcart_confirm_payType_bankCard) private RadioButton bankCardRadio;
	@ViewInject(R.id.rl_shop_shoppingcart_confirm_payType_memberCard) private RelativeLayout memberCardLayout;
	@ViewInject(R.id.rb_shop_shoppingcart_confirm_payType_memberCard) private RadioButton memberCardRadio;
	@ViewInject(R.id.rl_shop_shoppingcart_confirm_payType_weixin) private RelativeLayout weixinLayout;
	@ViewInject(R.id.rb_shop_shoppingcart_confirm_payType_weixincheck) private RadioButton weixinRadio;
	@ViewInject(R.id.rl_shop_shoppingcart_confirm_payType_aliPay) private RelativeLayout aliPayLayout;
	@ViewInject(R.id.rb_shop_shoppingcart_confirm_payType_aliPaycheck) private RadioButton aliPayRadio;
	//选择支付类型结束
	
	@ViewInject(R.id.btn_shop_finishorderdetail_pay) private Button payButton;

	private Bundle extras;
	private ShopRequestBLL orderRequest;
	private int orderId;
	private OrderHistoryDetailModel orderDetail;
	private PayOrderBLL payRequest;
	/**
	 * Filled by bindOrderDetail with the single order's id; confirmPayment sends it, so it stays
	 * null until 17050 has been handled.
	 */
	private List<Integer> orderIds;
	private Double orderPayment;
	/**
	 * Order number from the 17084 reply; every pay route and the WeChat request pass it on.
	 */
	private String pjCode;
	private int skuId;
	/**
	 * Defaults to 2, the value the bank-card row sets, so paying without touching a row takes
	 * route 2.
	 */
	private int payType=2;
	/**
	 * Never changed in this class, so every route that sends insteadpay sends 0.
	 */
	private int insteadPay=0;
	
	@Override
	public void initData()
	{
		orderRequest=new ShopRequestBLL();
		// payRequest comes from PayOrderBLL.getInstance(), while orderRequest is a new object for
		// each activity.
		payRequest=PayOrderBLL.getInstance();
	}
	
	@Override
	public String initTitle()
	{
		return "我的订单";
	}

	@Override
	public void initLayout(Bundle savedInstanceState)
	{
		setContentView(R.layout.qy_shop_finishorderdetail);
		ViewUtils.inject(this);
		ViewUtils.inject(payLayout);
		extras=this.getIntent().getExtras();
		
		backButton.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		memberCardLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		aliPayLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		
		// Bundle.getInt returns 0 when or_id is missing, and that 0 is then requested as the order
		// id.
		orderId=extras.getInt("or_id");
		loadOrderDetail();
	}

	private void loadOrderDetail()
	{
		// Each request replaces the inherited httpUtils and sets the handler first, so the reply
		// can reach handleMsg.
		httpUtils=new HttpUtils();
		showProcessDialog(dismiss);	
		orderRequest.setHandler(mHandler);
		orderRequest.orderShow(httpUtils, application.getSessionid(), orderId);
	}
	
	private void confirmPayment()
	{
		httpUtils=new HttpUtils();
		showProcessDialog("确认支付",dismiss);	
		orderRequest.setHandler(mHandler);
		// The reply to this request arrives as 17084, which reads payType at that moment.
		orderRequest.orderTurnPayment(httpUtils, application.getSessionid(), orderIds);
	}
	
	@Override
	public void clearData()
	{
		
	}

	@Override
	public void handleMsg(Message msg)
	{
		// After the base handling, only 17050, 17056 and 17084 do more; other codes fall through.
		super.handleMsg(msg);
		switch(msg.what)
		{
			case 17050:
				orderDetail=orderRequest.orderHistoryDetail;
				bindOrderDetail();
				break;
			case 17056:
				WXPAYParameterModel model2=payRequest.wxPayModel;
				// The extras field is reused for the outgoing bundle; or_id was already read from
				// it in initLayout.
				extras=new Bundle();
				extras.putString("pj_code",pjCode);
				extras.putString("sourcePage","ShoppingCart");
				extras.putInt("insteadpay", insteadPay);
				extras.putParcelable("WXPAYParameterModel",a.a(model2));
				extras.putString("From","APP");
				startActivity(WXPayEntryActivity.class,extras);
				// Finishing here means back from the WeChat page does not return to this order
				// screen.
				finish();
				break;
			case 17084:
				// The order number returned by orderTurnPayment is stored in pjCode and shared by
				// all four pay routes.
				pjCode=orderRequest.orderNo;
				// 1 opens QY_PayShopStoredType, 2 QY_StartPayment and 3 QY_AliPay. 4 first needs
				// WeChat parameters, and their reply is handled as 17056.
				switch(payType)
				{
					case 1:
						Bundle bundle1=new Bundle();
						bundle1.putInt("sh_id", orderDetail.getSh_id());
						bundle1.putString("pj_code", pjCode);
						bundle1.putString("sourcePage", "PayShopStoredType");
						bundle1.putInt("tr_mode", orderDetail.getTr_model());
						bundle1.putString("totalMoney", orderDetail.getOr_payment());
						bundle1.putInt("insteadpay", insteadPay);
						startActivity(QY_PayShopStoredType.class,bundle1);
						finish();
						break;
					case 2:
						Bundle bundle2=new Bundle();
						bundle2.putString("pj_code", pjCode);
						bundle2.putString("sourcePage", "ShoppingCart");
						startActivity(QY_StartPayment.class,bundle2);
						finish();
						break;
					case 3:
						Bundle bundle=new Bundle();
						bundle.putString("pj_code", pjCode);
						bundle.putString("sourcePage", "ShoppingCart");
						bundle.putInt("insteadpay", insteadPay);
						bundle.putString("From","APP");
						startActivity(QY_AliPay.class,bundle);
						finish();
						break;
					case 4:
						// No page opens yet and this screen stays; the flow continues when 17056
						// arrives.
						requestWeixinPay();
						break;
				}
				break;
		}
	}

	private void bindOrderDetail()
	{
		shopNameText.setText(orderDetail.getSh_name());
		
		int or_state=orderDetail.getOr_state();
		String orderState="";
		// An unlisted state leaves the label empty. State 10 shows the pay area and hides the
		// pay-method line; 21, 31, 99 and 110 hide the pay area; 20 and 30 leave its visibility as
		// it was.
		switch(or_state)
		{
			case 10:
				orderState="待付款";
				payLayout.setVisibility(View.VISIBLE);
				paymentTypeText.setVisibility(View.GONE);
				break;
			case 20:
				orderState="待配送";
				break;
			case 21:
				orderState="已付款退款";
				payLayout.setVisibility(View.GONE);
				break;
			case 30:
				orderState="待收货";
				break;
			case 31:
				orderState="未收货退款";
				payLayout.setVisibility(View.GONE);
				break;
			case 99:
				orderState="完成";
				payLayout.setVisibility(View.GONE);
				break;
			case 110:
				orderState="收货后退款";
				payLayout.setVisibility(View.GONE);
				break;
		}
		orderStateText.setText(orderState);
		
		orderTypeText.setText(ShopNavigator.getShopTypeName(orderDetail.getTr_model()));
		
		orderCodeText.setText("订单号："+orderDetail.getOr_code());
		createTimeText.setText(orderDetail.getOr_createTime());
		
		// Codes 2 and 5 give the same text; any other code leaves the text unchanged, though for
		// state 10 the line is hidden anyway.
		switch(orderDetail.getOr_paymentType())
		{
			case 1:
				paymentTypeText.setText("支付方式：会员储值支付");
				break;
			case 2:
				paymentTypeText.setText("支付方式：银行卡支付");
				break;
			case 3:
				paymentTypeText.setText("支付方式：支付宝支付");
				break;
			case 4:
				paymentTypeText.setText("支付方式：微信支付");
				break;
			case 5:
				paymentTypeText.setText("支付方式：银行卡支付");
				break;
			case 6:
				paymentTypeText.setText("支付方式：易宝pos机支付");
				break;
			case 7:
				paymentTypeText.setText("支付方式：超级A支付");
				break;
		}
		
		// Flag 1 shows shipment, address and mobile; any other value hides them.
		if(1==orderDetail.getOr_paymentFlag())
		{
			paymentFlagText.setText("收到付");
			shipmentText.setVisibility(View.VISIBLE);
			addressText.setVisibility(View.VISIBLE);
			mobileText.setVisibility(View.VISIBLE);
		}
		else
		{
			paymentFlagText.setText("当面付");
			shipmentText.setVisibility(View.GONE);
			addressText.setVisibility(View.GONE);
			mobileText.setVisibility(View.GONE);
		}
		
		// A shipment code outside 1 to 3 leaves shipmentText unchanged.
		switch(orderDetail.getOr_shipment())
		{
			case 1:
				shipmentText.setText("配送方式：在线发货");
				break;
			case 2:
				shipmentText.setText("配送方式：快递");
				break;
			case 3:
				shipmentText.setText("配送方式：自取");
				break;
		}
		
		String address1=orderDetail.getOr_address1();
		String address2=orderDetail.getOr_address2();
		// String concatenation turns a null part into the text null.
		String add=address1+address2;
		addressText.setText("收货地址："+add);
		
		String mobile=orderDetail.getOr_mobile();
		mobileText.setText("收货电话："+mobile);
		
		String memo=orderDetail.getOr_memo();
		memoText.setText("备注："+StringUtils2.defaultIfEmpty(memo, "暂无"));
		
		String price=orderDetail.getOr_price();
		String payment=orderDetail.getOr_payment();
		priceText.setText("￥"+price);
		// The original price is struck through beside the amount actually paid.
		TextViewUtils.addStrikeThrough(priceText);
		paymentText.setText(payment);
		
		// Double.toString prints no fixed decimals, so a difference of 4.5 shows as 4.5 and one of
		// 5 shows as 5.0.
		double youhui=DoubleMath.subtractStrings(price, payment);
		discountText.setText(Double.toString(youhui));
		// Double.parseDouble throws on a null or non-numeric payment string, which stops the
		// method before orderIds and the item list are set.
		orderPayment=Double.parseDouble(payment);
		
		// A new one-element list replaces any earlier one, so a repeated 17050 reply does not add
		// a duplicate id.
		orderIds=new ArrayList<Integer>();
		orderIds.add(orderDetail.getOr_id());
		
		List<OrderHistoryItemModel> items=orderDetail.getItem();
		if(items!=null&&items.size()>0)
		{
			// Only the first item's sku is kept; with no items skuId keeps its previous value, 0
			// at start.
			skuId=items.get(0).getSku_id();
			OrderHistoryAdapter adapter=new OrderHistoryAdapter(this,items);
			listView.setAdapter(adapter);
			ListViewUtils.setListViewHeightBasedOnChildren(listView);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_shop_shoppingcart_confirm_payType_bankCard:
				// Each row sets payType, clears all four radios and then checks its own, so only
				// the tapped row's radio stays checked.
				payType=2;
				clearPayChecks();
				bankCardRadio.setChecked(true);
				break;
			case R.id.rl_shop_shoppingcart_confirm_payType_memberCard:
				payType=1;
				clearPayChecks();
				memberCardRadio.setChecked(true);
				break;
			case R.id.rl_shop_shoppingcart_confirm_payType_weixin:
				payType=4;
				clearPayChecks();
				weixinRadio.setChecked(true);
				break;
			case R.id.rl_shop_shoppingcart_confirm_payType_aliPay:
				payType=3;
				clearPayChecks();
				aliPayRadio.setChecked(true);
				break;
			case R.id.btn_shop_finishorderdetail_pay:
				// payType is read only when the 17084 reply arrives, so a row picked after tapping
				// pay but before the reply still decides the route.
				confirmPayment();
				break;
		}
	}
	
	private void clearPayChecks()
	{
		bankCardRadio.setChecked(false);
		memberCardRadio.setChecked(false);
		weixinRadio.setChecked(false);
		aliPayRadio.setChecked(false);
	}
	
	/**
	 * 微信支付
	 */
	private void requestWeixinPay()
	{
		httpUtils=new HttpUtils();
		showProcessDialog("获取微信订单...",dismiss);	

		// The handler is set on payRequest so its reply comes back to handleMsg, where 17056 reads
		// payRequest.wxPayModel.
		payRequest.setHandler(mHandler);
		payRequest.requestWxPay(httpUtils, application.getSessionid(), pjCode,insteadPay);
	}
	
	@Override
	public void httpUtilsOnDismiss()
	{
	}
}
