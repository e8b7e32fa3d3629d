/*
 * Polls the server for the result of a bank-card binding order and shows a loading, success or
 * failure panel. initLayout reads the "OrderNO" extra, and only when it is non-empty shows the
 * step panel and starts queryOrderStatus. BankCardBLL replies through mHandler, and handleMsg then
 * either closes after a delay, schedules another query two seconds later, or shows the failure
 * reason. retryCount is kept across all replies, so polling ends with a timeout message on the
 * 60th retry reply.
 */
package com.garlebex.qysmartcity.me.yibao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.BankCardBLL;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.util.StringUtils2;

import org.apache.commons.lang3.StringUtils;

/**
 * 类描述：绑定银行卡 申请处理状态查询
 */
public class BindBankCards_OrderStatusActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_bindbankcards_orderstatus_step2)
	private LinearLayout orderStepLayout;// 第2步申请处理状态
	@ViewInject(R.id.ll_bindbankcards_orderstatus_step2_loading)
	private LinearLayout loadingLayout;// 申请处理中提示内容
	@ViewInject(R.id.rl_bindbankcards_orderstatus_step2_ok)
	private RelativeLayout successLayout;// 处理成功提示内容
	@ViewInject(R.id.rl_bindbankcards_orderstatus_step2_wrong)
	private RelativeLayout failLayout;// 处理失败提示内容

	@ViewInject(R.id.tv_bindbankcards_orderstatus_step2_wrongReason)
	private TextView failReasonText;// 显示错误原因
	@ViewInject(R.id.tv_bindbankcards_orderstatus_step2_orderNO)
	private TextView orderNoText;// 显示订单编号
	@ViewInject(R.id.btn_bindbankcards_orderstatus_keFu)
	private Button serviceButton;// 【拨打客服热线】

	/**
	 * Null when the screen is started without extras; then nothing is queried and the loading
	 * panel stays hidden.
	 */
	private Bundle extras;
	private String orderNo;
	/**
	 * Counts the 30008 replies over the life of this screen and is never reset, so every re-query
	 * adds to the same total.
	 */
	private int retryCount = 0;// 重试查询次数
	private BankCardBLL bankCardApi;// 银行卡相关API

	@Override
	public void initData() {
		bankCardApi = BankCardBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "绑定银行卡申请处理状态";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_bindbankcards_orderstatus);
		ViewUtils.inject(this);

		extras = getIntent().getExtras();
		serviceButton.setOnClickListener(this);

		if (extras != null) {
			orderNo = extras.getString("OrderNO");
			if (StringUtils.isNotEmpty(orderNo)) {
				// 第2步申请处理状态
				orderStepLayout.setVisibility(View.VISIBLE);
				// 监听服务器取得数据中
				loadingLayout.setVisibility(View.VISIBLE);
				// 获取银行卡协议签署结果
				queryOrderStatus(orderNo);
			}
		}
	}

	/**
	 * 获取银行卡协议签署结果
	 * 
	 * @param pOrderNo
	 *            订单编号
	 */
	public void queryOrderStatus(String pOrderNo) {
		// A new HttpUtils is made for each query and stored in the inherited httpUtils field.
		httpUtils = new HttpUtils();
		// The handler is set on each call so that the reply to getBindBankCardResult reaches this
		// screen's handleMsg.
		bankCardApi.setHandler(mHandler);
		bankCardApi.getBindBankCardResult(httpUtils, application.getSessionid(), pOrderNo);
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void clearData() {
		// The wait before the next query or the return ends with the screen.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void handleMsg(Message msg) {
		// The base class handles the message first, then the codes below are checked.
		super.handleMsg(msg);
		switch (msg.what) {
		// 成功
		case 30007:
			// 取消监听效果
			loadingLayout.setVisibility(View.GONE);
			// 显示处理成功
			successLayout.setVisibility(View.VISIBLE);

			// 过3秒钟返回【绑定银行卡主页面】
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Drops the QY_BindBankCards entry, keyed by its class name, from
					// ActivityStack before this screen finishes.
					ActivityStack.getIns().removeActivity(QY_BindBankCards.class.getName());// 删除“绑定银行卡主页面”
					finish();
				}
			}, 3000);
			break;
		// 再试一次
		case 30008:
			retryCount++;
			// Example: replies 1 to 59 each post a new query 2000 ms later, so there are 59
			// re-queries; the 60th reply makes retryCount 60 and switches to the failure panel
			// instead.
			if (retryCount >= 60) {// 超过60次，显示超时错误
				// 监听服务器取得数据
				loadingLayout.setVisibility(View.GONE);
				// 显示处理错误
				failLayout.setVisibility(View.VISIBLE);
				// Only the reason text is set for a timeout; the order number and the service
				// button are left as the layout has them.
				failReasonText.setText(StringUtils2.colorText("blue", 
						getResources().getString(R.string.tv_wrongReason) + getResources().getString(R.string.timeOut)));
				break;
			} else {// 少于60次
				// 等待2秒钟
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Re-queries with the orderNo field, and its reply comes back through
						// handleMsg, which is what keeps the loop going.
						queryOrderStatus(orderNo);
					}
				}, 2000);
			}
			break;
		// 失败
		case 30009:
			// 错误原因
			String failReason = (String) msg.obj;
			// 取消监听服务器取得数据
			loadingLayout.setVisibility(View.GONE);
			// 显示处理错误
			failLayout.setVisibility(View.VISIBLE);
			serviceButton.setVisibility(View.VISIBLE);

			// Both texts are coloured blue by StringUtils2.colorText and start on a new line after
			// their label.
			orderNoText.setText(StringUtils2.colorText("blue", "订单编号：\n" + orderNo));
			failReasonText.setText(StringUtils2.colorText("blue", "失败原因：\n" + failReason));
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bindbankcards_orderstatus_keFu:// 【拨打客服热线】
			String phoneNumber = "4000000000";
			// 用intent启动拨打电话
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
