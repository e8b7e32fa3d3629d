/*
 * Shows stored push messages in three tabs and reopens the screen each message points to.
 * so_selected holds the current tab's message type; loadMessages queries PushMessageDao with it
 * and the current phone number and shows either the list or the empty-state view. Tab clicks call
 * selectTab to recolor labels and slide the cursor, then reload; onResume recomputes the unread
 * badges. Tapping an item marks it read in both the database and the adapter, then dispatches on
 * opentype to the same screens with the same extras that GeTuiPushMessageReceiver puts on its
 * notifications.
 */
package com.garlebex.qysmartcity.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.PushMessageAdapter;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.JsonParse;
import com.garlebex.qysmartcity.config.AppConfig;
import com.garlebex.qysmartcity.domain.PushMessageModel;
import com.garlebex.qysmartcity.main.ProgressWebViewActivity;
import com.garlebex.qysmartcity.me.QY_MainMe_SetUpActivity;
import com.garlebex.qysmartcity.pushdb.PushMessageDao;
import com.garlebex.qysmartcity.shop.QY_GroupDetail;
import com.garlebex.qysmartcity.shop.QY_Shop_CommonService;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_LingShou_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ProductInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceShopDetailActivity;
import com.garlebex.qysmartcity.shop.orderbill.QY_Bill_MyRequestOtherPersonPayInfo;
import com.garlebex.qysmartcity.shop.orderbill.QY_Bill_OtherPersonPayInfo;
import com.garlebex.qysmartcity.shop.orderbill.QY_Shop_OrderListActivity;
import com.garlebex.qysmartcity.util.DensityUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QYMessage extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.iv_common_back)
	private ImageView backIcon;
	@ViewInject(R.id.tv_common_title)
	private TextView titleView;
	@ViewInject(R.id.iv_message_set)
	private ImageView settingsIcon;
	// 用户消息标记
	@ViewInject(R.id.rl_message_usermessage_notReadCount)
	private RelativeLayout userUnreadLayout;
	// 用户消息选项卡
	@ViewInject(R.id.fl_message_usermessage)
	private FrameLayout userTab;
	// 用户消息选项卡值
	@ViewInject(R.id.tv_message_usermessage)
	private TextView userTabText;
	// 系统消息标记
	@ViewInject(R.id.rl_message_sysmessage_notReadCount)
	private RelativeLayout sysUnreadLayout;
	// 系统消息选项卡
	@ViewInject(R.id.fl_message_sysmessage)
	private FrameLayout sysTab;
	// 系统消息选项卡值
	@ViewInject(R.id.tv_message_sysmessage)
	private TextView sysTabText;
	// 广播消息标记
	@ViewInject(R.id.rl_message_broadcast_notReadCount)
	private RelativeLayout broadcastUnreadLayout;
	// 广播消息选项卡
	@ViewInject(R.id.fl_message_broadcast)
	private FrameLayout broadcastTab;
	// 广播消息选项卡值
	@ViewInject(R.id.tv_message_broadcast)
	private TextView broadcastTabText;
	// 选择时的光标
	@ViewInject(R.id.iv_message_broadcast_cursor)
	private ImageView cursorView;
	// 消息列表
	@ViewInject(R.id.lv_message_list)
	private ListView messageList;
	// 无信息
	@ViewInject(R.id.ll_nodatemore_noData)
	private LinearLayout noDataLayout;
	// 无信息提示文字
	@ViewInject(R.id.tv_nodatemore_noDataMsg)
	private TextView noDataText;
	// 消息列表
	private List<PushMessageModel> pushMessageModels;
	// 消息列表适配器
	private PushMessageAdapter pushMessageAdapter;
	// 数据库访问接口
	private PushMessageDao pushMessageDao;
	// 消息类型
	// 1：广播消息
	// 2：系统消息
	// 3：用户消息
	private int so_selected = 3;

	@Override
	public void initData() {
		// loadMessages, refreshUnreadBadges and onItemClick all read and write through this dao.
		pushMessageDao = new PushMessageDao(this);
	}

	@Override
	public String initTitle() {
		return null;
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_message);

		// Fills the @ViewInject fields from the layout; it must follow setContentView and come
		// before the listeners below, which use those fields.
		ViewUtils.inject(this);

		backIcon.setOnClickListener(this);
		broadcastTab.setOnClickListener(this);
		sysTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		messageList.setOnItemClickListener(this);
		settingsIcon.setOnClickListener(this);

		// User messages are filtered by phone number, so without a login the empty view explains
		// why nothing is listed.
		if (AppConfig.isLoggedIn) {
			// 判断登录状态
			loadMessages();
		} else {
			messageList.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataText.setText("您尚未登录，无法查看用户信息");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Badges are recounted each time the activity returns to the front, so reads done on other
		// screens are reflected.
		refreshUnreadBadges();
	}

	/**
	 * 加载并显示消息列表
	 */
	private void loadMessages() {
		// Both views are hidden first; exactly one is shown again by the branch below.
		messageList.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);

		// The current tab type and the session phone number select which stored messages are
		// listed.
		pushMessageModels = pushMessageDao.queryMessages(so_selected,
				application.getPhoneno());
		if (pushMessageModels != null && pushMessageModels.size() > 0) {
			messageList.setVisibility(View.VISIBLE);
			// A new adapter is built on each load, so onItemClick always works on the list of the
			// tab being shown.
			pushMessageAdapter = new PushMessageAdapter(this, pushMessageModels);
			messageList.setAdapter(pushMessageAdapter);
		} else {
			messageList.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataText.setText("暂无信息");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back:
			this.finish();
			break;
		case R.id.iv_message_set:
			// 推送设置
			startActivity(QY_MainMe_SetUpActivity.class);
			break;
		case R.id.fl_message_usermessage:
			// 个人消息
			selectTab(userTab);
			// Set before loadMessages, which reads it to choose the message type.
			so_selected = 3;
			if (AppConfig.isLoggedIn) {
				// 判断登录状态
				loadMessages();
			} else {
				messageList.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				noDataText.setText("您尚未登录，无法查看用户信息");
			}
			break;
		case R.id.fl_message_sysmessage:
			// 系统信息
			selectTab(sysTab);
			// System and broadcast tabs load without a login check.
			so_selected = 2;
			loadMessages();
			break;
		case R.id.fl_message_broadcast:
			// 广播
			selectTab(broadcastTab);
			so_selected = 1;
			loadMessages();
			break;

		default:
			break;
		}
	}

	/**
	 * 选择tab
	 * 
	 * @param view
	 */
	private void selectTab(View view) {
		// All labels are reset to black first so only the selected tab ends up red.
		userTabText.setTextColor(getResources().getColor(R.color.black));
		sysTabText.setTextColor(getResources().getColor(R.color.black));
		broadcastTabText.setTextColor(getResources().getColor(R.color.black));

		switch (view.getId()) {
		case R.id.fl_message_usermessage:
			titleView.setText("用户消息");
			userTabText.setTextColor(getResources().getColor(R.color.red));
			// Offsets add the widths of the tabs to the left to an 18 dp margin: if dip2px(18)
			// gives 36 and each tab is 120 px wide, the user, system and broadcast cursors start
			// at 36, 156 and 276 px.
			moveCursor(DensityUtils.dip2px(18.0F));
			break;
		case R.id.fl_message_sysmessage:
			titleView.setText("系统消息");
			sysTabText.setTextColor(getResources().getColor(R.color.red));
			moveCursor(userTab.getWidth() + DensityUtils.dip2px(18.0F));
			break;
		case R.id.fl_message_broadcast:
			titleView.setText("广播");
			broadcastTabText.setTextColor(getResources().getColor(R.color.red));
			moveCursor(userTab.getWidth() + sysTab.getWidth()
					+ DensityUtils.dip2px(18.0F));
			break;
		default:
			break;
		}
	}

	/**
	 * 移动选择光标
	 * 
	 * @param offsetX
	 */
	private void moveCursor(int offsetX) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorView
				.getLayoutParams();
		params.setMargins(offsetX, 0, 0, 0);
		// The cursor takes the user tab's width for every tab; view widths are 0 until the first
		// layout pass.
		params.width = userTab.getWidth();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		cursorView.setLayoutParams(params);

		cursorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	/**
	 * 设置未读消息提醒
	 */
	private void refreshUnreadBadges() {
		userUnreadLayout.setVisibility(View.GONE);
		broadcastUnreadLayout.setVisibility(View.GONE);
		sysUnreadLayout.setVisibility(View.GONE);

		// Broadcast and system counts are taken with an empty phone number.
		int bNotRead = pushMessageDao.countUnread(1, "");
		int sNotRead = pushMessageDao.countUnread(2, "");

		// The user count is queried only when logged in, since it is keyed by phone number.
		if (AppConfig.isLoggedIn
				&& pushMessageDao.countUnread(3, application.getPhoneno()) > 0) {
			userUnreadLayout.setVisibility(View.VISIBLE);
		}
		if (bNotRead > 0) {
			broadcastUnreadLayout.setVisibility(View.VISIBLE);
		}
		if (sNotRead > 0) {
			sysUnreadLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PushMessageModel selectedItem = pushMessageAdapter
				.getItem(position);

		// Updates the database and the adapter copy so the row shows as read at once and stays
		// read after reloading.
		pushMessageDao.markAsRead(selectedItem.getId());
		pushMessageAdapter.markRead(position);
		pushMessageAdapter.notifyDataSetChanged();

		// 按打开类型跳转
		Intent intent = null;
		int measureType = selectedItem.getOpentype();
		switch (measureType) {
		case 101:
		case 102:
			// 订单
			intent = new Intent(this, QY_Shop_OrderListActivity.class);
			startActivity(intent);
			break;
		case 105:
			String url = JsonParse.parsePushMessage105(selectedItem.getMsg());
			// An empty URL leaves the tap with no navigation beyond marking the item read.
			if (StringUtils.isNotEmpty(url)) {
				intent = new Intent(this, ProgressWebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// "ID" is the stored message id as an int, as the receiver puts it.
				intent.putExtra("ID", selectedItem.getId());
				intent.putExtra("URL", url);
				intent.putExtra("Title",
						selectedItem.getTitle());

				startActivity(intent);
			}
			break;
		case 106:
			// 本地推送
			// 获取所有参数
			HashMap map = JsonParse
					.parsePushMessage106(selectedItem.getMsg());
			// A missing key throws NullPointerException and a non-numeric value throws
			// NumberFormatException, as in the receiver.
			int tr_model = Integer.parseInt(map.get("tr_model").toString());
			int sh_id = Integer.parseInt(map.get("sh_id").toString());
			String sh_name = map.get("sh_name").toString();
			String tr_id = map.get("tr_id").toString();
			// 判断跳转到哪个页面
			// 将参数放入到bundle中
			Bundle bundle = new Bundle();
			bundle.putInt("sh_id", sh_id);
			bundle.putString("sh_name", sh_name);
			bundle.putString("tr_id", tr_id);

			// Same tr_model mapping as the receiver: 1 to 5 pick specific shop pages; 6 and any
			// other value open the common service page.
			switch (tr_model) {
			case 1:
				// 跳转到QY_Shop_Foods_BusinessInfo_Activity
				startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
				break;
			case 2:
				// 跳转到QY_Shop_LingShou_BusinessInfo_Activity
				startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class,
						bundle);
				break;
			case 3:
				// 跳转到QY_Shop_ServiceShopDetailActivity
				startActivity(QY_Shop_ServiceShopDetailActivity.class, bundle);
				break;
			case 4:
				// 跳转到QY_Shop_ServiceAndRetailShopDetailActivity
				startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class,
						bundle);
				break;
			case 5:
				startActivity(QY_GroupDetail.class, bundle);
				break;
			case 6:
				startActivity(QY_Shop_CommonService.class, bundle);
				break;
			default:
				startActivity(QY_Shop_CommonService.class, bundle);
				break;
			}
			break;
		case 107:// 商品
			// 获取所有参数
			HashMap map3 = JsonParse
					.parsePushMessage107(selectedItem.getMsg());
			int sku_id = Integer.parseInt(map3.get("sku_id").toString());
			int sh_id3 = Integer.parseInt(map3.get("sh_id").toString());
			map3.get("sh_name").toString();
			String tr_id3 = map3.get("tr_id").toString();
			int tr_mode = Integer.parseInt(map3.get("tr_mode").toString());
			int sht_model = Integer.parseInt(map3.get("sht_model").toString());
			// 将参数放入到bundle中
			Bundle bundle3 = new Bundle();
			bundle3.putInt("sku_id", sku_id);
			bundle3.putInt("sh_id", sh_id3);
			bundle3.putString("tr_id", tr_id3);
			bundle3.putInt("tr_mode", tr_mode);
			bundle3.putInt("sht_model", sht_model);
			bundle3.putString("sht_origin", "normal");
			// The same bundle contents the receiver puts on its product notification intent.
			startActivity(QY_Shop_ProductInfo_Activity.class, bundle3);
			break;
		case 108:
		case 1085:
			// 获取所有参数
			HashMap map2 = JsonParse
					.parsePushMessage108(selectedItem.getMsg());
			int og_id = Integer.parseInt(map2.get("og_id").toString());
			int og_type = Integer.parseInt(map2.get("og_type").toString());
			// 将参数放入到bundle中
			Bundle bundle2 = new Bundle();
			bundle2.putInt("og_id", og_id);
			bundle2.putInt("og_type", og_type);
			// 108 and 1085 both open group detail with og_id and og_type.
			startActivity(QY_GroupDetail.class, bundle2);
			break;
		case 1011:
		case 1012:
		case 1013:
		case 1014:
			// 获取所有参数
			HashMap map1 = JsonParse
					.parsePushMessage1011(selectedItem.getMsg());
			int pip_id = Integer.parseInt(map1.get("pip_id").toString());
			int pip_type = Integer.parseInt(map1.get("pip_type").toString());
			// 判断跳转到哪个页面
			// 将参数放入到bundle中
			Bundle bundle1 = new Bundle();
			bundle1.putInt("pip_id", pip_id);

			// pip_type 1 opens the page for a payment the user requested; any other value opens
			// the other-person payment page.
			if (pip_type == 1) {
				startActivity(QY_Bill_MyRequestOtherPersonPayInfo.class,
						bundle1);
			}
			else {
				startActivity(QY_Bill_OtherPersonPayInfo.class, bundle1);
			}
			break;
		default:
			break;
		}
	}
}
