/*
 * Collects a payment password and pays an order from a stored balance, either a shop's stored
 * value or the SuperA balance, as chosen by the sourcePage extra. initLayout reads the order
 * extras and sets the title and labels for the mode. onResume reloads the balance and the member
 * detail each time the screen is shown, so changes made on the password or top-up screens appear
 * on return. handleMsg fills the balance from reply 18013 in shop mode, or from member detail
 * 40033 in SuperA mode, and shows the set-password button when the member has no pay password.
 * Reply 740001 hands the same order to QY_OrderStatus for polling.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.InsteadPayBLL;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.ShopPromotionBLL;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.me.Card_SetPwdActivity;
import com.garlebex.qysmartcity.shop.marketingtools.QY_Shop_ShopStoredList;
import com.garlebex.qysmartcity.util.ShopNavigator;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * TODO(支付类型(储值支付))
 * 
 */
public class QY_PayShopStoredType extends BaseActivity implements View.OnClickListener {

	/** 支付订单编号 */
	private String pjCode;
	/** 消费类型 */
	private int trMode;
	/**支付金额*/
	private String totalMoney;
	/** 是否代付 */
	private int insteadPay = 0;
	/** 来源页面 */
	private String sourcePage = "PayShopStoredType";
	/** 用户详细信息管理对象 */
	private MemberBLL userInfoManager;
	/** 店铺储值消息对象 */
	private ShopPromotionBLL shopStoredManager;
	/** 店铺储值支付对象 */
	private InsteadPayBLL storedPayManager;
	/**参数*/
	private Bundle extras;
	/** 店铺Id */
	private int shopId;
	/**标题*/
	private String title;
	/**支付密码*/
	private String password;

	/** 类型 */
	@ViewInject(R.id.tv_payshopstoredtype_consumeType)
	private TextView tvConsumeType;
	/** 编号 */
	@ViewInject(R.id.tv_payshopstoredtype_pjCode)
	private TextView tvPjCode;
	/** 支付总额 */
	@ViewInject(R.id.tv_payshopstoredtype_payMoney)
	private TextView tvPayMoney;
	/** 用户密码 */
	@ViewInject(R.id.et_payshopstoredtype_pwd)
	private EditText etPassword;
	/** 储值提示 */
	@ViewInject(R.id.tv_payshopstoredtype_myShopStoredMoneyTip)
	private TextView tvStoredMoneyTip;
	/**默认显示的金额*/
	@ViewInject(R.id.tv_payshopstoredtype_myShopStoredMoney)
	private TextView tvStoredMoney;
	/**储值布局*/
	@ViewInject(R.id.rl_payshopstoredtype_stored)
	private RelativeLayout layoutStored;
	/** 设置支付密码 */
	@ViewInject(R.id.btn_payshopstoredtype_setPwd)
	private Button btnSetPwd;
	/**确定支付*/
	@ViewInject(R.id.btn_paytype_ok)
	private Button btnOk;

	@Override
	public void initData() {

		// 初始化储值支付
		storedPayManager = InsteadPayBLL.getInstance();
		// 初始化店铺储值
		shopStoredManager = ShopPromotionBLL.getInstance();
		// 初始化用户详细信息管理对象
		userInfoManager = MemberBLL.getInstance();

	}

	@Override
	public String initTitle() {
		return title;
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {

		setContentView(R.layout.qy_payshopstoredtype);
		ViewUtils.inject(this);
		extras = this.getIntent().getExtras();

		// 点击事件
		layoutStored.setOnClickListener(this);
		btnSetPwd.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// 获取传递过来的值
		sourcePage = extras.getString("sourcePage");
		pjCode = extras.getString("pj_code");
		trMode = extras.getInt("tr_mode");
		totalMoney = extras.getString("totalMoney");
		insteadPay = extras.getInt("insteadpay", 0);
		if("PayShopStoredType".equals(sourcePage)){
			title = "店内储值支付";
			// sh_id is read only in shop mode; it names the shop whose stored balance is queried
			// and whose stored-value list opens from the balance row.
			shopId = extras.getInt("sh_id");
			tvStoredMoneyTip.setText("我的储值余额");
		} else if("SuperA".equals(sourcePage)){
			title = "超级A支付";
			tvStoredMoneyTip.setText("超级A储值余额");
		}
		// 代付
		if (insteadPay == 0) {
			tvConsumeType.setText(ShopNavigator.getShopTypeName(trMode));
		} else {
			tvConsumeType.setText("代付");
		}
		// 支付总额
		tvPayMoney.setText("￥" + totalMoney);
		tvPjCode.setText(pjCode);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 加载店铺储值信息
		if("PayShopStoredType".equals(sourcePage)){
			loadShopStored();
		}
		// Runs in both modes: it drives the set-password button, and in SuperA mode it is the only
		// source of the shown balance.
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_payshopstoredtype_setPwd:
				startActivity(Card_SetPwdActivity.class);
				break;
			case R.id.rl_payshopstoredtype_stored:
				//店内储值
				if("PayShopStoredType".equals(sourcePage)){
					Bundle bundle = new Bundle();
					bundle.putInt("sh_id", shopId);
					startActivity(QY_Shop_ShopStoredList.class, bundle);
				} else if("SuperA".equals(sourcePage)){
					Intent intent = new Intent(this, ProgressWebViewActivity.class);
					intent.putExtra("URL", "http://shop.example/member.php?mod=supera_s1");
					intent.putExtra("Title", "超级A优惠");
					startActivity(intent);
				}
				break;
			case R.id.btn_paytype_ok:
				// 支付密码
				password = etPassword.getText().toString();
				// An empty field stops here with a toast, so a request is sent only with a
				// non-empty password.
				if (StringUtils.isEmpty(password)) {
					showToast("支付密码不能为空");
					return;
				} else {
					submitPayment();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * 
	 * TODO(提交支付)
	 * 
	 */
	private void submitPayment() {

		httpUtils = new HttpUtils();

		showProcessDialog("确认支付...", dismiss);
		// The handler is set before each request so that the reply comes back to this screen's
		// handleMsg.
		storedPayManager.setHandler(mHandler);
		if("PayShopStoredType".equals(sourcePage)){
			// 储值支付
			storedPayManager.requestPayByMemberStored(httpUtils, application.getSessionid(), pjCode, password, insteadPay);
		} else if("SuperA".equals(sourcePage)){
			storedPayManager.requestPayBySuperMoney(httpUtils,application.getSessionid(), pjCode, password, insteadPay);
		}
		
	}

	/**
	 * 
	 * TODO(加载店铺储值信息)
	 * 
	 */
	private void loadShopStored() {

		httpUtils = new HttpUtils();

		// 店铺储值信息
		shopStoredManager.setHandler(mHandler);
		shopStoredManager.requestMemberStoredInfo(httpUtils, application.getSessionid(), shopId);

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
			case 18013:
				// 店铺储值信息
				MyShopStoredModel myShopStoredModel = shopStoredManager.shopStoredInfo;
				// The model is read from the manager's shopStoredInfo field after reply 18013, not
				// from msg.
				tvStoredMoney.setText("￥" + myShopStoredModel.getMs_money());
				break;
			case 40033:
				// 获取用户模型
				userMode = userInfoManager.userMode;
				// A null member model also hides the button, so it appears only for a loaded
				// member without a pay password.
				if (userMode != null && StringUtils.isEmpty(userMode.getMe_payPassword())) {
					btnSetPwd.setVisibility(View.VISIBLE);
				} else {
					btnSetPwd.setVisibility(View.GONE);
				}
				if("SuperA".equals(sourcePage) && userMode != null){
					tvStoredMoney.setText("￥" + userMode.getMe_money());
				}
				break;
			case 740001:
				// 支付已提交，查看处理状态
				Bundle bundle = new Bundle();
				bundle.putString("pj_code", pjCode);
				bundle.putString("sourcePage", sourcePage);
				bundle.putInt("insteadpay", insteadPay);
				startActivity(QY_OrderStatus.class, bundle);
				// 关闭节点
				ActivityStack.getIns().removeActivity(QY_ShoppingCart.class.getName());
				ActivityStack.getIns().removeActivity(QY_BuyConfirm.class.getName());
				finish();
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
