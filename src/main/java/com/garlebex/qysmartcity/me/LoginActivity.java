/*
 * Member login screen: validates the card number and password, logs in, then loads member details
 * and stores the session before returning RESULT_OK. handleMsg drives the chain. The 40005 login
 * reply supplies mesId, which is used both to bind push registration and to request member
 * details. The 40033 details reply caches the member, saves session data and finishes the screen.
 * Remembered card numbers live in preferences as a flag plus a list string; they are loaded in
 * initLayout, updated after a successful login and can be edited from a drop-down popup that is
 * built on first use.
 */
package com.garlebex.qysmartcity.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.MemberBLL;
import com.garlebex.qysmartcity.api.PushBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.UserMode;
import com.garlebex.qysmartcity.push.PushPreferences;
import com.garlebex.qysmartcity.util.InputFormatUtil;
import com.garlebex.qysmartcity.util.KeyboardHelper;
import com.garlebex.qysmartcity.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 会员登录 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener {

	@ViewInject(R.id.iv_common_back) private ImageView backButton;
	@ViewInject(R.id.et_login_cardNO) private EditText cardNoInput;// 会员卡号
	@ViewInject(R.id.et_login_pwd) private EditText pwdInput;// 登录密码
	@ViewInject(R.id.btn_login_login) private Button loginButton;// 立即登录
	@ViewInject(R.id.tv_login_findPwd) private TextView findPwdText;
	@ViewInject(R.id.cbtv_login_rememberCardNO) private CheckedTextView rememberCheck;
	@ViewInject(R.id.rl_login_rememberCardNO) private RelativeLayout rememberLayout;
	@ViewInject(R.id.imgbtn_login_moreCardNO) private ImageButton moreCardNoButton;
	@ViewInject(R.id.tv_login_register) private TextView registerText;

	/**
	 * popupwindow里的子控件
	 */
	private View popupView;
	private ListView cardNoListView;

	private PopupWindow popupWindow;
	
	/**
	 * Kept most recent first. Index 0 is prefilled on startup, and popup rows index directly into
	 * this same list.
	 */
	private ArrayList<String> cardNoList;// 历史卡号集合
	/**
	 * popupLoaded makes sure the popup is built once; popupShowing tracks whether it is open and
	 * is reset in onDismiss.
	 */
	private boolean popupShowing, popupLoaded;
	private CardNoAdapter cardNoAdapter;
	private Context context;

	/**
	 * 登录信息
	 */
	private String cardNo, password, mesId;

	/**
	 * 网络请求
	 */
	private MemberBLL userService;
	private PushBLL pushBindService;

	@Override
	public void initData() {
		userService = MemberBLL.getInstance();
		pushBindService = PushBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "会员登录";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		context = this;
		
		InputFormatUtil.addBankCardSpacing(cardNoInput);
		// 初始化控件操作
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findPwdText.setOnClickListener(this);
		moreCardNoButton.setOnClickListener(this);
		rememberLayout.setOnClickListener(this);
		registerText.setOnClickListener(this);
		
		cardNoList = new ArrayList<String>();
		// A flag of 0 means numbers are not remembered, so the list stays empty and the more
		// button does nothing. Otherwise the stored string is parsed and its first entry is put in
		// the field.
		if (PrefsUtil.getInt2(context, "cardNOFlag", 0) == 0) {
			rememberCheck.setChecked(false);
		} else {
			rememberCheck.setChecked(true);
			// 从持久化存储中读取历史卡号
			cardNoList = InputFormatUtil.splitToList(PrefsUtil.getString2(context, "cardNOList", ""));
			if (cardNoList.size() > 0) {
				fillCardNo(cardNoList.get(0), cardNoInput);
			}
		}
	}

	/**
	 * 登录
	 */
	public void login() {
		httpUtils = new HttpUtils();
		showProcessDialog("正在登录...", dismiss);
		userService.setHandler(mHandler);
		// The success reply reaches handleMsg as 40005.
		userService.login(httpUtils, cardNo, password);
	}

	/**
	 * 加载会员信息
	 */
	public void loadMemberInfo() {
		httpUtils = new HttpUtils();
		showProcessDialog("加载会员信息", dismiss);
		userService.setHandler(mHandler);
		// Needs the mesId taken from the login reply; the details reply arrives as 40033.
		userService.getMemberDetail(httpUtils, mesId, cardNo);
	}
	
	private void bindPush() {
		// Binding happens only when the GeTui registration is stored as bound; its push_user_id
		// and push_channel_id are then sent along with mesId.
		if (PushPreferences.isBound(this, "GeTui")) {
			Map<String, String> registrationInfo = PushPreferences.getRegistrationInfo(this, "GeTui");
			httpUtils = new HttpUtils();
			pushBindService.setHandler(mHandler);
			pushBindService.bindPush(httpUtils, mesId, registrationInfo.get("push_user_id"), registrationInfo.get("push_channel_id"),
					"", "");
		}
	}

	/**
	 * 消息执行器
	 */
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case 40005:// 登录成功
			// mesId must be set before both calls below, since each of them sends it. Both calls
			// also assign httpUtils, so the field ends up holding the details request.
			mesId = userService.loginModel.getMes_id();
			bindPush();
			loadMemberInfo();
			break;
		case 40033:// 会员信息加载成功
			UserMode userMode = userService.userMode;
			// Caches the member and stores the password only in its JsonParse.encrypt form. It
			// then sets the session and the logged-in flag before the card number is remembered
			// and the caller receives RESULT_OK.
			mCache.put("UserMode", userMode, mCache.cacheTime);
			PrefsUtil.putString2(context, "lockOfPwd", JsonParse.encrypt(password));
			application.setSessionid(mesId);
			application.setPhoneno(cardNo);
			AppConfig.isLoggedIn = true;
			rememberCardNo(cardNo);
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
	
	/**
	 * 记住卡号
	 */
	private void rememberCardNo(String cardNO) {
		// Moving an existing number to the front keeps the list free of duplicates and most recent
		// first: with [A, B], a login as B gives [B, A]. The list is then saved in
		// ArrayList.toString form, for example "[B, A]", which is the string later handed to
		// splitToList.
		if (rememberCheck.isChecked()) {
			// 第一步：判断历史卡号集合中是否有该值，有的话删除
			if (InputFormatUtil.containsItem(cardNoList, cardNO)) {
				cardNoList.remove(cardNO);
			}

			// 第二步：将当前卡号放入集合首位
			cardNoList.add(0, cardNO);
			
			// 第三步：存到持久化存储中
			PrefsUtil.putInt2(context, "cardNOFlag", 1);
			PrefsUtil.putString2(context, "cardNOList", cardNoList.toString());
		} else {
			// An unchecked box clears both keys, so the next start shows an empty field and no
			// history.
			PrefsUtil.putInt2(context, "cardNOFlag", 0);
			PrefsUtil.putString2(context, "cardNOList", "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			finish();
			break;
		case R.id.imgbtn_login_moreCardNO:
			// The popup is built only on the first click that finds a history. With an empty list,
			// popupWindow stays null and the click is ignored.
			if (cardNoList != null && cardNoList.size() > 0 && !popupLoaded) {
				popupLoaded = true;
				showCardNoPopup();
			}
			if (popupWindow != null) {
				// Works as a toggle. When closed, it hides the keyboard and shows the popup below
				// the card field; when open, it dismisses the popup, and onDismiss then clears
				// popupShowing.
				if (!popupShowing) {
					KeyboardHelper.hideSoftInputOnStart(context);
					popupWindow.showAsDropDown(cardNoInput);
					popupShowing = true;
				} else {
					popupWindow.dismiss();
				}
			}
			break;
		case R.id.rl_login_rememberCardNO:
			rememberCheck.toggle();
			break;
		case R.id.btn_login_login:
			// Strips the spaces from the formatted field, so the saved history holds numbers
			// without spaces.
			cardNo = cardNoInput.getText().toString().replace(" ", "");
			if (StringUtils.isEmpty(cardNo)) {
				showToast(R.string.loginNOEmpty);
			} else {
				password = pwdInput.getText().toString();
				if (StringUtils.isEmpty(password)) {
					showToast(R.string.pwdEmpty);
				} else {
					login();
				}
			}
			break;
		case R.id.tv_login_register:
			startActivity(QY_RegisterActivity.class);
			break;
		case R.id.tv_login_findPwd:
			startActivity(new Intent(this, FindPwd_Step1Activity.class));
			break;
		}
	}

	//创建卡号的弹出框
	private void showCardNoPopup() {
		popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))	.inflate(R.layout.activity_login_pop, null);
		cardNoListView = (ListView) popupView.findViewById(R.id.lv_login_cardNO);
		cardNoAdapter = new CardNoAdapter();
		cardNoListView.setAdapter(cardNoAdapter);
		cardNoListView.setOnItemClickListener(this);

		// Sized to the card field's width and focusable. Together with the background drawable and
		// setOutsideTouchable, this lets a touch outside close the popup, which also goes through
		// onDismiss.
		popupWindow = new PopupWindow(popupView, cardNoInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
	}
	
	@Override
	public void onDismiss() {
		// Also reached when a tap outside closes the popup, which keeps the toggle in onClick in
		// step.
		popupShowing = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fillCardNo(cardNoList.get(position), cardNoInput);
		popupWindow.dismiss();
	}

	private void fillCardNo(String cardNO, EditText et) {
		if (StringUtils.isNotEmpty(cardNO)) {
			et.setText(cardNO);
			// Places the cursor by length: a 16-character number puts it at 19, and any other
			// non-empty number at its length plus 2, for example 11 gives 13. Null or empty input
			// just clears the field.
			if(cardNO.length()==16){
				et.setSelection(cardNO.length() + 3);
			}else{
				et.setSelection(cardNO.length() + 2);
			}
			
		} else {
			et.setText("");
		}
	}

	@Override
	public void clearData() {
	}

	@Override
	public void httpUtilsOnDismiss() {
	}

	/**
	 * Lists cardNoList in order, so a row position is also a list index. Each row gets a freshly
	 * inflated view and a delete button that asks for confirmation.
	 */
	private class CardNoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cardNoList.size();
		}

		@Override
		public Object getItem(int position) {
			return cardNoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.activity_login_pop_item, null);
			TextView cardNOTv = (TextView) view.findViewById(R.id.tv_login_pop_item_CardNO);
			ImageButton deleteBtn = (ImageButton) view.findViewById(R.id.imgbtn_login_item_removeCardNO);
			// 一定要给ImageBtn设置该属性，否则无法响应OnItemClickListener
			deleteBtn.setFocusable(false);
			// position and cardNO are captured for the delete dialog; notifyDataSetChanged after a
			// removal rebuilds the rows, so later dialogs see the current positions.
			final String cardNO = cardNoList.get(position);
			if (StringUtils.isNotEmpty(cardNO)) {
				cardNOTv.setText(cardNO);
			}

			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 弹出移除会员卡号对话框
					AlertDialog.Builder alert = new AlertDialog.Builder(
							context);
					alert.setTitle("清除账号");
					alert.setMessage("您将清除账号：" + cardNO);
					alert.setPositiveButton("清除",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 移除popupWindow里的会员卡号显示
									// 如果删除的是第一项，输入框里的卡号刷新为下一项，否则清空
									String nextCardNO;
									// With [A, B, C], deleting A fills the field with B, the new
									// first entry; deleting B, or the only entry, clears the
									// field.
									if (position == 0 && cardNoList.size() > 1) {
										nextCardNO = cardNoList.get(position + 1);
									} else {
										nextCardNO = "";
									}
									cardNoList.remove(position);
									fillCardNo(nextCardNO, cardNoInput);
									// 如果移除后，cardNoList长度为0，则重置标记位并清空输入框
									if (cardNoList.size() == 0) {
										PrefsUtil.putInt2(context, "cardNOFlag", 0);
										cardNoInput.setText("");
										rememberCheck.setChecked(false);
									} else {
										PrefsUtil.putInt2(context, "cardNOFlag", 1);
									}
									// The shortened list is saved right away rather than at the
									// next login.
									PrefsUtil.putString2(context, "cardNOList", cardNoList.toString());
									cardNoAdapter.notifyDataSetChanged();
								}
							});
					alert.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert.show();
				}
			});
			return view;
		}

	}

}
