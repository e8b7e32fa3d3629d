/*
 * Lists the user's bound bank cards and leads to card details or the binding flow. onResume clears
 * the adapter and reloads both the card list and the member detail each time the screen is shown.
 * handleMsg fills the list on 30010 and stores the user on 40033. Adding a card checks the stored
 * user's pay password: when it is empty, Card_SetPwdActivity is opened for a result, and a
 * RESULT_OK return then opens QY_BindBankCards. A RESULT_OK from the detail screen reloads the
 * list without a dialog.
 */
package com.garlebex.qysmartcity.me.yibao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.BankCardAdapter;
import com.garlebex.qysmartcity.api.BankCardBLL;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BankCardModel;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.me.Card_SetPwdActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 类描述：我的业务（一步宝）- 绑定银行卡主页面
 */
public class QY_BankCardList extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell the detail return from the password return.
	 */
	private static int REQUEST_DETAIL = 100, REQUEST_ADD_BANK = 101;

	@ViewInject(R.id.iv_common_back)
	private ImageView backButton;// 【返回】按钮
	@ViewInject(R.id.ll_bindbankcards_main_bankcardlist)
	private LinearLayout cardListLayout;// 已绑定银行卡列表
	@ViewInject(R.id.lv_bindbankcards_main_bankcardlist)
	private ListView cardListView;
	@ViewInject(R.id.ll_bindbankcards_main_addBank)
	private LinearLayout addBankLayout;// 添加银行卡

	private BankCardAdapter adapter;
	/**
	 * The list object taken from the API, which the adapter is built on.
	 */
	private List<BankCardModel> bankCards;// 存放【绑定银行卡列表】

	/**
	 * Null until reply 40033 arrives; while null, adding a card goes straight to QY_BindBankCards.
	 */
	private UserMode userInfo;
	private BankCardBLL bankCardApi;// 银行卡相关API
	private MemberBLL userApi;// 用户相关API

	@Override
	public void initData() {
		bankCardApi = BankCardBLL.getInstance();
		userApi = MemberBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bindbankcards_main);
		ViewUtils.inject(this);

		backButton.setOnClickListener(this);
		addBankLayout.setOnClickListener(this);

		// The chosen card goes to QY_BankCardDetail under the "BankCardModel" key, and a RESULT_OK
		// return reloads the list.
		cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				BankCardModel bank = (BankCardModel) parent.getItemAtPosition(position);
				Intent intent = new Intent(QY_BankCardList.this, QY_BankCardDetail.class);
				intent.putExtra("BankCardModel", com.baoyz.pg.a.a(bank));
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nulling the adapter lets the next 30010 reply build a new one over the new list;
		// otherwise the null check would keep the adapter over the earlier list.
		adapter = null;
		loadBankCards(true);
		loadUserInfo();
	}

	/**
	 * 加载用户绑定的银行卡列表
	 */
	private void loadBankCards(boolean showDialog) {
		httpUtils = new HttpUtils();
		// The dialog is shown when the screen resumes but not on the reload after a detail return.
		if (showDialog)
			showProcessDialog(dismiss);
		bankCardApi.setHandler(mHandler);
		bankCardApi.getBindList(httpUtils, application.getSessionid());
	}

	/**
	 * 加载用户详细信息
	 */
	private void loadUserInfo() {
		httpUtils = new HttpUtils();
		userApi.setHandler(mHandler);
		userApi.getMemberDetail(httpUtils, application.getSessionid(), application.getPhoneno());
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	@Override
	public void clearData() {

	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		// 加载用户绑定的银行卡列表
		case 30010:
			bankCards = bankCardApi.bankCardList;
			// An empty list hides the whole section and no adapter is built.
			if (bankCards.size() > 0) {
				cardListLayout.setVisibility(View.VISIBLE);
				// 生成【绑定银行卡列表】
				if (adapter == null) {
					adapter = new BankCardAdapter(this, bankCards);
					cardListView.setAdapter(adapter);
				}
			} else {
				cardListLayout.setVisibility(View.GONE);
			}
			break;

		// 加载用户详情
		case 40033:
			userInfo = userApi.userMode;
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:// 后退
			this.finish();
			break;
		case R.id.ll_bindbankcards_main_addBank:// 添加银行卡
			// The password screen is required only when the user detail has loaded and the pay
			// password is empty.
			if (userInfo != null && StringUtils.isEmpty(userInfo.getMe_payPassword())) {
				// 没有设置支付密码
				showLongToast("为了您的账户安全，绑定银行卡之前需要设置消费密码");
				startActivityForResult(new Intent(this, Card_SetPwdActivity.class), REQUEST_ADD_BANK);
			} else {
				startActivity(QY_BindBankCards.class);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as leaving the password screen with back, starts nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_DETAIL) {// 详情
				// 重新从服务器加载数据
				adapter = null;
				loadBankCards(false);
			} else if (requestCode == REQUEST_ADD_BANK)
				startActivity(QY_BindBankCards.class);
		}
	}
}
