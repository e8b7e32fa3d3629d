/*
 * Confirms payment of an order whose code arrives in the intent: the user picks a bound bank card,
 * enters a payment password and submits. Each onResume reloads the bound cards and the member
 * details, so changes made on the bind-card or set-password screens show on return. Replies arrive
 * in handleMsg: the card list auto-selects its first card, the member details decide whether the
 * set-password button shows, and a successful payment opens the order status screen, removes the
 * cart and confirm screens through ActivityStack and closes this one. The back key leads to the
 * order list instead.
 */
package com.garlebex.qysmartcity.shop.pay;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.BankCardSelectAdapter;
import com.garlebex.qysmartcity.api.BankCardBLL;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.ActivityStack;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BankCardModel;
import com.garlebex.qysmartcity.me.Card_SetPwdActivity;
import com.garlebex.qysmartcity.me.yibao.QY_BindBankCards;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 付款
 */
public class QY_StartPayment extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_shop_shoppingcart_startpayment_paymentNO)
	private TextView paymentNoText;//付款码

	@ViewInject(R.id.et_shop_shoppingcart_startpayment_pwd)
	private EditText pwdEdit;//密码输入框

	@ViewInject(R.id.lv_shop_selectpaytype_list)
	private ListView bankListView;//银行卡列表

	@ViewInject(R.id.tv_shop_selectpaytype_otherBankCardPay)
	private TextView otherPayText;//其他银行卡以及支付方式

	@ViewInject(R.id.btn_shop_shoppingcart_startpayment_setPwd)
	private Button setPwdButton;//设置支付密码

	@ViewInject(R.id.btn_shop_shoppingcart_startpayment_ok)
	private Button okButton;//支付按钮

	private BankCardSelectAdapter bankCardAdapter;
	private List<BankCardModel> bankCards;
	private Bundle extras;
	private String pjCode;
	private ShopRequestBLL shopRequest;
	private BankCardBLL bankCardRequest;
	private MemberBLL userInfoRequest;

	/**
	 * 0 means no card is selected; payment is refused until a card reply or a tap sets a real id.
	 */
	private int bankId = 0;
	private String tempText = "";
	private String password = "";
	/**
	 * Replaced in initLayout by the intent value, which is null when the intent has no
	 * "sourcePage".
	 */
	private String sourcePage = "ShoppingCart";
	private int insteadPay = 0;

	@Override
	public void initData() {
		shopRequest = new ShopRequestBLL();
		bankCardRequest = BankCardBLL.getInstance();
		userInfoRequest = MemberBLL.getInstance();

	}

	@Override
	public String initTitle() {
		return "确认支付";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_shoppingcart_startpayment);
		ViewUtils.inject(this);
		extras = this.getIntent().getExtras();

		bankListView.setOnItemClickListener(new BankCardItemClickListener());
		otherPayText.setOnClickListener(this);
		setPwdButton.setOnClickListener(this);
		okButton.setOnClickListener(this);


		pjCode = extras.getString("pj_code");
		sourcePage = extras.getString("sourcePage");
		// Defaults to 0 when absent and is passed on to both the payment request and the status
		// screen.
		insteadPay=extras.getInt("insteadpay", 0);
		paymentNoText.setText(pjCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after initLayout, so extras and injected
		// views are ready by then.
		loadBankCards();
		loadUserInfo();
	}

	// 加载绑定的银行卡
	private void loadBankCards() {
		httpUtils = new HttpUtils();
		showProcessDialog("获取银行卡", dismiss);
		bankCardRequest.setHandler(mHandler);
		bankCardRequest.getBindList(httpUtils, application.getSessionid());
	}

	// 加载用户信息
	private void loadUserInfo() {
		httpUtils = new HttpUtils();
		userInfoRequest.setHandler(mHandler);
		// No progress dialog here; it runs right after the card request, which shows one. Both
		// requests report to mHandler and each assigns the shared httpUtils field, so the field
		// ends up holding this one.
		userInfoRequest.getMemberDetail(httpUtils,application.getSessionid(), application.getPhoneno());
	}

	// 付款
	private void startPay(){
		httpUtils = new HttpUtils();
		showProcessDialog("确认支付...", dismiss);
		shopRequest.setHandler(mHandler);
		// Sends the password read at button press together with the order code, the chosen card id
		// and the insteadPay value.
		shopRequest.verifyPayment(httpUtils,application.getSessionid(), pjCode, bankId, password,insteadPay);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 17018:// 确定支付
			openOrderStatus();
			break;
			case 30010:// 获取银行卡
				bankCards = bankCardRequest.bankCardList;
				// An empty list leaves the adapter unset and bankId unchanged; a non-empty one
				// replaces any earlier choice with the first card, on every resume.
				if(bankCards.size() > 0) {
					bankCardAdapter = new BankCardSelectAdapter(QY_StartPayment.this, bankCards);
					bankListView.setAdapter(bankCardAdapter);
					BankCardModel firstModel = bankCardAdapter.getItem(0);
					bankId = firstModel.getMbb_id();
					bankCardAdapter.selectCard(firstModel);
				}
				break;
			case 40033:// 获取用户信息
				userMode = userInfoRequest.userMode;
				// The button shows only when member details exist and have an empty payment
				// password; null details hide it.
				if(userMode != null && StringUtils.isEmpty(userMode.getMe_payPassword())){
					setPwdButton.setVisibility(View.VISIBLE);
				} else {
					setPwdButton.setVisibility(View.GONE);
				}
				break;
		}
	}

	class BankCardItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// arg2 is the tapped row's position; the list only has rows after a non-empty card
			// reply created the adapter.
			BankCardModel model = bankCardAdapter.getItem(arg2);
			bankId = model.getMbb_id();
			bankCardAdapter.selectCard(model);
		}
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shop_shoppingcart_startpayment_ok://确认支付
			// Checks run card first, then password, so a missing card is reported even when the
			// password is also empty.
			if(bankId==0){
				showToast("请选择支付银行卡");
				return;
			}
			password = pwdEdit.getText().toString();
			if(StringUtils.isEmpty(password)){
				showToast("请输入支付密码");
				return;
			}
			startPay();
			break;
			case R.id.btn_shop_shoppingcart_startpayment_setPwd:// 设置支付密码
				startActivity(Card_SetPwdActivity.class);
				break;
			case R.id.tv_shop_selectpaytype_otherBankCardPay:// 其他银行卡
				startActivity(QY_BindBankCards.class);
				break;
		}
	}

	private void openOrderStatus(){
		Bundle data = new Bundle();
		data.putString("pj_code", pjCode);
		data.putString("sourcePage", sourcePage);
		data.putInt("insteadpay", insteadPay);
		startActivity(QY_OrderStatus.class, data);
		// Runs after the status screen is started, removing the two earlier pay steps by class
		// name before this screen finishes.
		ActivityStack.getIns().removeActivity(QY_ShoppingCart.class.getName());
		ActivityStack.getIns().removeActivity(QY_BuyConfirm.class.getName());
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: it opens the order list and closes this screen; other keys get the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(QY_Shop_OrderListActivity.class);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
