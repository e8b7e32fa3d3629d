/*
 * Lets the user pick how to pay an order (bank card, Alipay, WeChat or SuperA) and routes the
 * confirm button to the matching flow. The choice lives in payType, which is set by tapping an
 * option row, while clearPaySelection keeps a single radio button checked. Bank card, Alipay and
 * SuperA open their own screens at once with the order extras. WeChat first requests pay
 * parameters and opens the WeChat entry screen from reply 17056. The member detail load started in
 * initLayout ends in updateSuperAView, which hides, annotates or makes unclickable the SuperA
 * option according to the supermoney_available extra.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.pg.a;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.PayOrderBLL;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.WXPAYParameterModel;
import com.garlebex.qysmartcity.util.ShopNavigator;
import com.garlebex.qysmartcity.wxapi.WXPayEntryActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付类型(微信支付跳转到原生支付界面)
 * 
 */
public class QY_PayType extends BaseActivity implements View.OnClickListener {

	/** 支付订单编号 */
	private String pjCode;
	/** 消费类型 */
	private int trMode;
	/** 来源页面 */
	private String sourcePage = "ShoppingCart";
	/** 是否代付 */
	private int insteadPay = 0;
	/** 支付金额 */
	private String totalMoney;
	/** 用户详细信息管理对象 */
	private MemberBLL userInfoManager;
	/** 订单支付管理对象 */
	private PayOrderBLL payOrderManager;
	/** 参数 */
	private Bundle extras;
	/** 支付方式默认银行卡 */
	private int payType = 2;
	/** 超级A支付状态 */
	private int superMoneyAvailable = 2;
	/**超级A优惠提示*/
	private String superMoneyTip;
	/** 用户的储值 */
	private String userMoney = "0";
	/*
	 * ===========================布局==========================
	 */
	/** 类型 */
	@ViewInject(R.id.tv_paytype_consumeType)
	private TextView tvConsumeType;
	/** 编号 */
	@ViewInject(R.id.tv_paytype_pjCode)
	private TextView tvPjCode;
	/** 支付总额 */
	@ViewInject(R.id.tv_paytype_payMoney)
	private TextView tvPayMoney;
	/** 银行支付布局 */
	@ViewInject(R.id.rl_payType_bankCard)
	private RelativeLayout layoutBankCard;
	/** 银行显示效果 */
	@ViewInject(R.id.rb_payType_bankCard)
	private RadioButton rbBankCard;
	/** 微信支付布局 */
	@ViewInject(R.id.rl_payType_weixin)
	private RelativeLayout layoutWeixin;
	/** 微信显示效果 */
	@ViewInject(R.id.rb_payType_weixincheck)
	private RadioButton rbWeixin;
	/** 支付宝支付 */
	@ViewInject(R.id.rl_payType_aliPay)
	private RelativeLayout layoutAliPay;
	/**
	 * Checked state for the Alipay row, matching payType 3.
	 */
	@ViewInject(R.id.rb_payType_aliPaycheck)
	private RadioButton rbAliPay;
	/** 超级A支付布局 */
	@ViewInject(R.id.ll_payType_superAView)
	private LinearLayout layoutSuperA;
	/** 超级A支付 */
	@ViewInject(R.id.rl_payType_superA)
	private RelativeLayout layoutSuperAOption;
	/** 超级A显示效果 */
	@ViewInject(R.id.rb_payType_superA)
	private RadioButton rbSuperA;
	/**
	 * Hint under the SuperA option, filled from supermoney_available_tip by updateSuperAView.
	 */
	@ViewInject(R.id.tv_payType_superA_tip)
	private TextView tvSuperATip;
	/** 支付订单 */
	@ViewInject(R.id.btn_paytype_ok)
	private Button btnOk;

	@Override
	public void initData() {

		// 初始化订单支付管理对象
		payOrderManager = PayOrderBLL.getInstance();
		// 初始化会员管理对象
		userInfoManager = MemberBLL.getInstance();

	}

	@Override
	public String initTitle() {
		return "支付订单";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {

		setContentView(R.layout.qy_paytype);
		ViewUtils.inject(this);

		extras = this.getIntent().getExtras();

		// 点击事件
		layoutBankCard.setOnClickListener(this);
		layoutWeixin.setOnClickListener(this);
		layoutAliPay.setOnClickListener(this);
		layoutSuperAOption.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// 获取传递过来的值
		pjCode = extras.getString("pj_code");
		trMode = extras.getInt("tr_mode");
		sourcePage = extras.getString("sourcePage");
		totalMoney = extras.getString("totalMoney");
		insteadPay = extras.getInt("insteadpay", 0);
		// getInt without a default returns 0 when the key is absent. That overrides the field
		// default of 2 and takes case 0 in updateSuperAView instead of hiding the SuperA block.
		superMoneyAvailable = extras.getInt("supermoney_available");
		superMoneyTip = extras.getString("supermoney_available_tip");

		// 代付
		if (insteadPay == 0) {
			tvConsumeType.setText(ShopNavigator.getShopTypeName(trMode));
		} else {
			tvConsumeType.setText("代付");
		}
		// 支付金额
		tvPayMoney.setText("￥" + totalMoney);
		tvPjCode.setText(pjCode);
		// 加载用户信息
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_payType_bankCard:
			// Codes used by the confirm switch: 2 bank card, 4 WeChat, 3 Alipay, 7 SuperA. payType
			// starts at 2, so confirming without tapping any row takes the bank card path.
			payType = 2;
			// All four radio buttons are unchecked first, so after any tap only the chosen one is
			// checked.
			clearPaySelection();
			rbBankCard.setChecked(true);

			break;
		case R.id.rl_payType_weixin:
			payType = 4;
			clearPaySelection();
			rbWeixin.setChecked(true);

			break;

		case R.id.rl_payType_aliPay:
			payType = 3;
			clearPaySelection();
			rbAliPay.setChecked(true);
			break;

		case R.id.rl_payType_superA:
			payType = 7;
			clearPaySelection();
			rbSuperA.setChecked(true);
			break;

		case R.id.btn_paytype_ok:
			switch (payType) {
			case 2: // 银行卡
				// Bank card and Alipay pass on the order code, the original sourcePage and the
				// instead-pay flag; Alipay also passes From as APP.
				Bundle bundle = new Bundle();
				bundle.putString("pj_code", pjCode);
				bundle.putString("sourcePage", sourcePage);
				bundle.putInt("insteadpay", insteadPay);
				// 跳转到银行卡支付界面
				startActivity(QY_StartPayment.class, bundle);
				// 关闭节点
				ActivityStack.getIns().removeActivity(QY_ShoppingCart.class.getName());
				finish();
				break;
			case 4: // 微信
				// WeChat does not navigate yet; the screen stays open until reply 17056 brings the
				// pay parameters.
				submitPayment();
				break;
			case 3: // 支付宝
				Bundle alibundle = new Bundle();
				alibundle.putString("pj_code", pjCode);
				alibundle.putString("sourcePage", sourcePage);
				alibundle.putInt("insteadpay", insteadPay);
				alibundle.putString("From", "APP");
				// 跳转到支付宝支付界面
				startActivity(QY_AliPay.class, alibundle);
				// 关闭节点
				ActivityStack.getIns().removeActivity(QY_ShoppingCart.class.getName());
				finish();
				break;
			case 7: // 超级A
				// SuperA replaces sourcePage with "SuperA" and adds tr_mode and totalMoney, which
				// QY_PayShopStoredType needs for its labels. That screen forwards "SuperA" to
				// QY_OrderStatus, which selects the SuperA status query there.
				Bundle superABundle = new Bundle();
				superABundle.putString("pj_code", pjCode);
				superABundle.putInt("tr_mode", trMode);
				superABundle.putString("totalMoney", totalMoney);
				superABundle.putString("sourcePage", "SuperA");
				superABundle.putInt("insteadpay", insteadPay);
				startActivity(QY_PayShopStoredType.class, superABundle);
				// 关闭节点
				ActivityStack.getIns().removeActivity(QY_ShoppingCart.class.getName());
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * TODO (提交支付)
	 * 
	 */
	private void submitPayment() {
		httpUtils = new HttpUtils();

		showProcessDialog("提交支付...", dismiss);
		payOrderManager.setHandler(mHandler);
		// The reply arrives as 17056 in handleMsg, which reads wxPayModel from the manager rather
		// than from the message.
		payOrderManager.requestWxPay(httpUtils, application.getSessionid(), pjCode, insteadPay);
	}

	/**
	 * 
	 * TODO(加载用户信息)
	 * 
	 */
	private void loadUserInfo() {

		httpUtils = new HttpUtils();

		// 用户详细信息
		userInfoManager.setHandler(mHandler);
		userInfoManager.getMemberDetail(httpUtils, application.getSessionid(), application.getPhoneno());

	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40033:
			// 获取用户模型
			userMode = userInfoManager.userMode;
			userMoney = userMode.getMe_money();

			// This runs only after the member detail reply, so until then the SuperA block keeps
			// its layout's initial state.
			updateSuperAView();

			break;
		case 17056:
			// 获取微信支付信息
			WXPAYParameterModel wxPayModel = payOrderManager.wxPayModel;

			// 跳转到微信支付界面
			Bundle bundle = new Bundle();
			bundle.putString("pj_code", pjCode);
			bundle.putString("sourcePage", sourcePage);
			bundle.putInt("insteadpay", insteadPay);

			bundle.putParcelable("WXPAYParameterModel", a.a(wxPayModel));

			bundle.putString("From", "APP");
			// WXPayEntryActivity receives the same order extras as the other flows plus the pay
			// parameters; the cart screen is removed before this one finishes.
			startActivity(WXPayEntryActivity.class, bundle);
			// 关闭节点
			ActivityStack.getIns().removeActivity(QY_ShoppingCart.class.getName());
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * TODO(清空支付选择)
	 * 
	 */
	private void clearPaySelection() {
		rbBankCard.setChecked(false);
		rbWeixin.setChecked(false);
		rbAliPay.setChecked(false);
		rbSuperA.setChecked(false);
	}

	/**
	 * 
	 * TODO(更新超级A效果)
	 * 
	 */
	private void updateSuperAView(){
		// 2 hides the whole SuperA block. 1 and 3 show a non-empty tip and leave the option
		// clickable. 0 and 4 also make the option unclickable, but only when a tip exists. For
		// example, 4 with an empty tip hides the tip and leaves the option tappable. With an empty
		// tip, case 1 leaves the tip view as the layout set it, while case 3 hides it.
		switch (superMoneyAvailable) {
		case 2:
			layoutSuperA.setVisibility(View.GONE);
			break;
		case 1:
			if (StringUtils.isNotEmpty(superMoneyTip)) {
				tvSuperATip.setVisibility(View.VISIBLE);
				tvSuperATip.setText(superMoneyTip);
			}
			break;
		case 0:
			if (StringUtils.isNotEmpty(superMoneyTip)) {
				tvSuperATip.setVisibility(View.VISIBLE);
				tvSuperATip.setText(superMoneyTip);
				layoutSuperAOption.setClickable(false);
			} else {
				tvSuperATip.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (StringUtils.isNotEmpty(superMoneyTip)) {
				tvSuperATip.setVisibility(View.VISIBLE);
				tvSuperATip.setText(superMoneyTip);
				layoutSuperAOption.setClickable(false);
			} else {
				tvSuperATip.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (StringUtils.isNotEmpty(superMoneyTip)) {
				tvSuperATip.setVisibility(View.VISIBLE);
				tvSuperATip.setText(superMoneyTip);
			} else {
				tvSuperATip.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}
}
