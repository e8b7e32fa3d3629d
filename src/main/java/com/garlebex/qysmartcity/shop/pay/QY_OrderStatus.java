/*
 * Shows the result of a submitted payment by polling the server until it reports success, failure,
 * or the retry limit is reached. initLayout reads the order code, source page and instead-pay
 * flag. requestStatus then picks one of three status queries by source page and registers this
 * screen's handler to receive the reply. handleMsg reacts to the reply codes: success shows the OK
 * panel, then after two seconds opens a list page and closes; failure shows the reason; an unknown
 * status schedules another requestStatus after two seconds. retryCount persists across polls, so
 * the waiting is bounded.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.me.QY_MyShopStoredList;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_BillList;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;
import com.garlebex.qysmartcity.util.StringUtils2;

/**
 * 
 * TODO(订单支付处理状态：等待、处理)
 * 
 */
public class QY_OrderStatus extends BaseActivity {

	/**支付订单编号*/
	private String pjCode;
	/**是否代付*/
	private int insteadPay = 0;
	/**来源页面*/
	private String sourcePage = "ShoppingCart";
	/**轮询次数*/
	private int retryCount = 0;
	/**支付订单管理对象*/
	private ShopRequestBLL orderPayManager;
	/**参数*/
	private Bundle extras;
	
	/**查询中*/
	@ViewInject(R.id.ll_shop_shoppingcart_orderstatus_step2)
	private LinearLayout layoutStep2;
	/**
	 * Spinner inside the step-two panel; it is hidden as soon as a final result or the timeout
	 * arrives.
	 */
	@ViewInject(R.id.ll_shop_shoppingcart_orderstatus_step2_loading)
	private LinearLayout layoutLoading;
	/**支付成功*/
	@ViewInject(R.id.rl_shop_shoppingcart_orderstatus_step2_ok)
	private RelativeLayout layoutOk;
	/**支付失败*/
	@ViewInject(R.id.rl_shop_shoppingcart_orderstatus_step2_wrong)
	private RelativeLayout layoutWrong;
	/**失败原因*/
	@ViewInject(R.id.tv_shop_shoppingcart_orderstatus_step2_wrongReason)
	private TextView tvWrongReason;
	
	@Override
	public void initData() {

		// 初始化支付订单管理对象
		orderPayManager = ShopRequestBLL.getInstance();
		
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		
		setContentView(R.layout.qy_shop_shoppingcart_orderstatus);
		ViewUtils.inject(this);
		
		// Without extras, nothing is requested and no polling starts.
		extras = this.getIntent().getExtras();
		// 获取传递过来的值
		if (extras != null) {
			pjCode = extras.getString("pj_code");
			sourcePage = extras.getString("sourcePage");
			// insteadpay defaults to 0 when absent; a value of 1 sends a successful payment to the
			// bill list whatever the source page.
			insteadPay = extras.getInt("insteadpay", 0);
			requestStatus();
		}
		
	}
	
	/**
	 * 
	 * TODO (请求处理状态)
	 *
	 */
	private void requestStatus(){

		// 第一步布局改变
		layoutStep2.setVisibility(View.VISIBLE);
		layoutLoading.setVisibility(View.VISIBLE);
		
		//处理结果
		httpUtils = new HttpUtils();
		orderPayManager.setHandler(mHandler);
		// The literal is on the left of equals, so a null sourcePage (getString on a missing key)
		// falls through to waitFinishPayment rather than throwing.
		if("PayShopStoredType".equals(sourcePage)){
			
			orderPayManager.getUseMemberStoredPayState(httpUtils, application.getSessionid(), pjCode, insteadPay);
			
		} else if("SuperA".equals(sourcePage)){
			
			orderPayManager.getUseMemberSuperMoneyPayState(httpUtils, application.getSessionid(), pjCode, insteadPay);
			
		} else {
			
			orderPayManager.waitFinishPayment(httpUtils, application.getSessionid(), pjCode, insteadPay);

		}

	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {

		case 17020: // 支付成功
			// 隐藏加载
			layoutLoading.setVisibility(View.GONE);
			// 显示支付成功
			layoutOk.setVisibility(View.VISIBLE);
			// 停顿后跳转
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Instead-pay orders go to the bill list. Otherwise the source page picks the
					// order list or the stored-value list, and any other value, null included,
					// opens nothing before finish.
					if(insteadPay == 1){
						startActivity(QY_Shop_BillList.class);
					} else {
						if("ShoppingCart".equals(sourcePage) || "PayShopStoredType".equals(sourcePage) || "SuperA".equals(sourcePage)){
							startActivity(QY_Shop_OrderListActivity.class);
						} else if("ShopStored".equals(sourcePage)){
							startActivity(QY_MyShopStoredList.class);
						}
					}
					// finish runs on every branch, so this status screen closes whether or not a
					// next page was opened.
					finish();
				}
			}, 2000);
			
			break;
			
		case 17021: // 支付失败
			
			String reason = (String)msg.obj;
			// 隐藏加载
			layoutLoading.setVisibility(View.GONE);
			// 显示支付失败
			layoutWrong.setVisibility(View.VISIBLE);
			// 显示支付失败原因
			tvWrongReason.setText(StringUtils2.colorText("blue", getResources().getString(R.string.tv_wrongReason) + reason));

			break;
			
		case 17022: // 状态未知，继续查询

			// Only unknown replies are counted. The 60th one, after 59 two-second waits plus
			// request time, shows the timeout reason instead of polling again.
			retryCount++;
			if (retryCount >= 60) {
				// 隐藏加载
				layoutLoading.setVisibility(View.GONE);
				// 显示支付失败
				layoutWrong.setVisibility(View.VISIBLE);
				// 显示支付失败原因
				tvWrongReason.setText(StringUtils2.colorText("blue", getResources().getString(R.string.tv_wrongReason) + getResources().getString(R.string.timeOut)));
			} else {
				// Each poll builds a fresh HttpUtils and reissues the same query chosen by
				// sourcePage.
				// 循环等待
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestStatus();
					}
				}, 2000);
			}

			break;
			
		default:
			break;
		}
	}

	@Override
	public void clearData() {
		// The wait before the next poll or the next page ends with the screen.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void httpUtilsOnDismiss() {
		
	}
	
	@Override
	public String initTitle() {
		return "支付处理状态";
	}

}
