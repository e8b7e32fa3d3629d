/*
 * Form activity that creates a new shipping address or edits one passed in the intent, then
 * submits it through the ShopRequestBLL singleton. The province, city and area rows open a
 * PcaPopup picker. Their lists are fetched from the server, and every reply arrives in handleMsg,
 * which reads the list from the manager's pcaList and uses currentLevel to decide whether it fills
 * provinces, cities or areas. onPcaSelected writes the chosen code and name into the shared
 * address model, requests the next level and advances currentLevel, so the two methods must keep
 * currentLevel in step. pendingLoad tells handleMsg whether a reply should open a picker or just
 * take the first entry as the default.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ClearEditText;
import com.garlebex.qysmartcity.domain.PcaModel;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.popup.PcaPopup;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 店铺用户添加收货地址
 * 
 */
public class QY_Shop_UserAddress_AddActivity extends BaseActivity implements View.OnClickListener,
		PcaPopup.OnPcaSelectedListener {
	@ViewInject(R.id.et_shop_useraddress_add_userName)
	private ClearEditText userNameEdit;
	@ViewInject(R.id.et_shop_useraddress_add_userPhone)
	private ClearEditText phoneEdit;
	@ViewInject(R.id.et_shop_useraddress_add_detailAddress)
	private ClearEditText detailAddressEdit;
	@ViewInject(R.id.et_shop_useraddress_add_zipCode)
	private ClearEditText zipCodeEdit;
	@ViewInject(R.id.btn_shop_useraddress_add_submit)
	private Button submitButton;

	@ViewInject(R.id.ll_shop_useraddress_add_province)
	private LinearLayout provinceLayout;
	@ViewInject(R.id.ll_shop_useraddress_add_city)
	private LinearLayout cityLayout;
	@ViewInject(R.id.ll_shop_useraddress_add_area)
	private LinearLayout areaLayout;
	@ViewInject(R.id.tv_shop_useraddress_add_province)
	private TextView provinceText;
	@ViewInject(R.id.tv_shop_useraddress_add_city)
	private TextView cityText;
	@ViewInject(R.id.tv_shop_useraddress_add_area)
	private TextView areaText;

	/**
	 * Rebuilt each time a row opens it, anchored to anchorView, with this activity's onPcaSelected
	 * as the listener.
	 */
	private PcaPopup pcaPicker;
	/**
	 * Row the next picker attaches to; it is kept as a field so that a picker opened later from
	 * handleMsg, after a fetch, still anchors to the row that was clicked.
	 */
	private View anchorView;

	/**
	 * Cached lists, one per level; a non-empty cache lets a row open its picker at once without a
	 * request.
	 */
	private List<PcaModel> provinceList;
	private List<PcaModel> cityList;
	private List<PcaModel> areaList;

	/** 收货地址 */
	private ShopUserAddressModel address;

	private String title;
	private Bundle extras;
	private Context context;
	private ShopRequestBLL addressManager;

	/**
	 * 编辑模式：int类型
	 * 0-添加用户地址
	 * 1-修改用户地址
	 */
	private int editMode;
	// 当前行政区域列表层级
	private int currentLevel = 0;
	// 数据加载完成后是否弹出选择器
	private boolean pendingLoad = false;
	// 选择器闭合状态
	private boolean pickerReady = true;

	/**
	 * Starts in add mode; initLayout switches to edit mode (1) only when the intent carries an
	 * address.
	 */
	public QY_Shop_UserAddress_AddActivity() {
		editMode = 0;
	}

	@Override
	public void initData() {
		// 初始化业务处理类
		addressManager = ShopRequestBLL.getInstance();
	}

	@Override
	public String initTitle() {
		// Null until initLayout sets it to the add or edit heading.
		return title;
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_useraddress_add);
		ViewUtils.inject(this); // 注入view和事件
		// 接收参数
		extras = getIntent().getExtras();
		context = this;
		// Empty model for add mode, replaced below by the parcelable when editing, so every later
		// setter writes into whichever model is active.
		address = new ShopUserAddressModel();
		// 绑定监听器
		provinceLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// 判断是添加还是修改
		if (extras != null) {
			// Edit mode applies only when extras exist and hold a non-null parcelable under this
			// key; extras without it still mean add mode.
			ShopUserAddressModel editAddress = extras.getParcelable("ShopUserAddressModel");
			if (editAddress != null) {
				address = editAddress;
				editMode = 1;
				fillAddressFields();
			}
		}

		// 依据编辑模式更改界面标题
		if (editMode == 0) {
			title = "新建收货地址";
		} else {
			title = "修改收货地址";
		}
	}

	/**
	 * 注入要编辑的用户地址信息至控件
	 */
	private void fillAddressFields() {
		userNameEdit.setText(address.getMp_name());
		phoneEdit.setText(address.getMp_phone());
		detailAddressEdit.setText(address.getMp_addr());
		zipCodeEdit.setText(address.getMp_postcode());

		provinceText.setText(address.getMp_cityname1());
		cityText.setText(address.getMp_cityname2());
		areaText.setText(address.getMp_cityname3());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shop_useraddress_add_province:
			// 收缩状态时才可点击
			if (pickerReady) {
				currentLevel = 0;
				anchorView = provinceLayout;

				// Provinces are fetched once, with parent code "0" and request level 1, and reused
				// on later clicks; when there is no cache yet, pendingLoad makes the reply open
				// the picker.
				if (provinceList != null && provinceList.size() > 0) {
					pendingLoad = false;
					pcaPicker = new PcaPopup(QY_Shop_UserAddress_AddActivity.this, anchorView, provinceList);
					pcaPicker.toggle(anchorView);
					pcaPicker.setOnSelectedListener(this);
				} else {
					pendingLoad = true;
					loadPcaData("加载省数据", "0", 1);
				}
			}
			break;
		case R.id.ll_shop_useraddress_add_city:
			currentLevel = 1;
			anchorView = cityLayout;

			if (cityList != null && cityList.size() > 0) {
				pendingLoad = false;
				pcaPicker = new PcaPopup(QY_Shop_UserAddress_AddActivity.this, anchorView, cityList);
				pcaPicker.toggle(anchorView);
				pcaPicker.setOnSelectedListener(this);
			} else {
				// With no cached cities, add mode does nothing here because cities arrive only
				// after a province is chosen; edit mode fetches them with the stored province
				// code.
				if (editMode == 1) { // 修改地址
					if (address != null) {
						pendingLoad = true;
						loadPcaData("加载市数据", address.getMp_citycode1(), 2);
					}
				}
			}
			break;
		case R.id.ll_shop_useraddress_add_area:
			currentLevel = 2;
			anchorView = areaLayout;

			if (areaList != null && areaList.size() > 0) {
				pendingLoad = false;
				pcaPicker = new PcaPopup(QY_Shop_UserAddress_AddActivity.this, anchorView, areaList);
				pcaPicker.toggle(anchorView);
				pcaPicker.setOnSelectedListener(this);
			} else {
				if (editMode == 1) { // 修改地址
					if (address != null) {
						pendingLoad = true;
						loadPcaData("加载县区数据", address.getMp_citycode2(), 3);
					}
				}
			}
			break;
		case R.id.btn_shop_useraddress_add_submit:
			// 收货人姓名
			String name = userNameEdit.getText().toString();
			// Checks run in this order and stop at the first gap with a toast. Only the province
			// code is checked, so the city and area codes may be empty strings, as handleMsg
			// leaves them when a province has no cities.
			if (StringUtils.isEmpty(name)) {
				showToast("请输入收货人姓名");
				return;
			}
			// 收货人电话
			String phone = phoneEdit.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				showToast("请输入收货人电话");
				return;
			}
			// 检查省市区是否有选择
			if (StringUtils.isEmpty(address.getMp_citycode1())) {
				showToast("请选择省市县");
				return;
			}
			// 详细地址
			String detail = detailAddressEdit.getText().toString();
			if (StringUtils.isEmpty(detail)) {
				showToast("请填写收货人详细地址");
				return;
			}
			// 邮编
			String zipCode = zipCodeEdit.getText().toString();
			if (StringUtils.isEmpty(zipCode)) {
				showToast("请填写邮编");
				return;
			}
			// 更新界面数据至对象
			address.setMp_name(name);
			address.setMp_phone(phone);
			address.setMp_addr(detail);
			address.setMp_postcode(zipCode);

			if (editMode == 0) {
				// 提交添加用户地址
				submitAdd();
			} else if (editMode == 1) {
				// 提交修改用户地址
				submitUpdate();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交添加用户地址
	 */
	private void submitAdd() {
		// The handler is set on the shared manager before every request so the add, update or list
		// reply is delivered to this screen's handleMsg.
		httpUtils = new HttpUtils();
		showProcessDialog("正在添加", dismiss);
		addressManager.setHandler(mHandler); // 设置handle
		addressManager.addUserAddress(httpUtils, application.getSessionid(), address);
	}

	/**
	 * 提交修改用户地址
	 */
	private void submitUpdate() {
		httpUtils = new HttpUtils();
		showProcessDialog("正在更新", dismiss);
		addressManager.setHandler(mHandler); // 设置handle
		addressManager.updateUserAddress(httpUtils, application.getSessionid(), address);
	}

	/**
	 * 加载省市县数据
	 */
	private void loadPcaData(String msg, String code, int level) {
		httpUtils = new HttpUtils();
		// An empty msg skips the progress dialog; handleMsg relies on this for the automatic area
		// fetch after it picks a default city.
		if (StringUtils.isNotEmpty(msg)) {
			showProcessDialog(msg, dismiss);
		}
		addressManager.setHandler(mHandler); // 设置handle
		// The level argument is one above currentLevel: provinces 1, cities 2, areas 3, against
		// currentLevel 0, 1, 2.
		addressManager.areaList(httpUtils, application.getSessionid(), code, level);
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case 0x42B2: // 用户添加地址成功后
			showToast("您的收货地址添加成功");
			setResult(100);
			finish();
			break;
		case 0x42B3: // 用户添加地址失败
			showToast("您的收货地址添加失败，请稍后重试");
			break;
		case 0x42B6: // 用户修改地址成功后
			showToast("您的收货地址更新成功");
			setResult(100);
			finish();
			break;
		case 0x42C2: // 获取省市县数据后
			// Read from the manager's field, not from the message, so the list is whatever the
			// last area request stored there.
			List<PcaModel> list = addressManager.pcaList;
			switch (currentLevel) {
			case 0:
				provinceList = list;
				// 延迟加载省数据
				if (pendingLoad) {
					pendingLoad = false;
					pcaPicker = new PcaPopup(QY_Shop_UserAddress_AddActivity.this, anchorView, provinceList);
					pcaPicker.toggle(anchorView);
					pcaPicker.setOnSelectedListener(this);
				}
				break;
			case 1:
				cityList = list;
				// 延迟加载市数据
				if (pendingLoad && cityList.size() > 0) {
					// 弹出市列表供选择
					currentLevel = 1;
					pcaPicker = new PcaPopup(QY_Shop_UserAddress_AddActivity.this, anchorView, cityList);
					pcaPicker.toggle(anchorView);
					pcaPicker.setOnSelectedListener(this);
					pendingLoad = false;
				} else { // 延迟加载县区数据
					// Advanced before the area fetch so that its reply lands in case 2.
					currentLevel = 2;
					if (list.size() > 0) {
						cityText.setText(cityList.get(0).getAp_name());
						address.setMp_citycode2(cityList.get(0).getAp_code());
						address.setMp_cityname2(cityList.get(0).getAp_name());
						loadPcaData("", cityList.get(0).getAp_code(), 3);
					} else {
						// With no cities, both rows show placeholders and the city and area parts
						// of the model are cleared, leaving only the province.
						cityText.setText("——");
						areaText.setText("——");
						areaList = null;
						address.setMp_citycode2("");
						address.setMp_cityname2("");
						address.setMp_citycode3("");
						address.setMp_cityname3("");
					}
				}
				break;
			case 2:
				areaList = list;
				// 延迟加载县区数据
				pickerReady = true;
				if (pendingLoad && areaList.size() > 0) {
					pendingLoad = false;
					pcaPicker = new PcaPopup(QY_Shop_UserAddress_AddActivity.this, anchorView, areaList);
					pcaPicker.toggle(anchorView);
					pcaPicker.setOnSelectedListener(this);
				} else {
					// With no pending picker, the first area becomes the default; an empty list
					// shows the dash placeholder and clears the stored area.
					if (list.size() > 0) {
						areaText.setText(areaList.get(0).getAp_name());
						address.setMp_citycode3(areaList.get(0).getAp_code());
						address.setMp_cityname3(areaList.get(0).getAp_name());
					} else {
						areaText.setText("——");
						address.setMp_citycode3("");
						address.setMp_cityname3("");
					}
				}
				break;
			}
			break;
		}
		super.handleMsg(msg);
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	@Override
	public void onPcaSelected(PcaModel model) {
		// currentLevel here is the level of the picker just shown, since each row click sets it
		// before opening.
		switch (currentLevel) {
		case 0:
			provinceText.setText(model.getAp_name());
			address.setMp_citycode1(model.getAp_code());
			address.setMp_cityname1(model.getAp_name());
			// The reply to this request is handled in handleMsg case 1 once currentLevel is 1.
			// pendingLoad is already false after the province picker opened, so the first city
			// becomes the default there.
			loadPcaData("加载市数据", model.getAp_code(), 2);
			currentLevel = 1; // 下一个层级
			break;
		case 1:
			cityText.setText(model.getAp_name());
			address.setMp_citycode2(model.getAp_code());
			address.setMp_cityname2(model.getAp_name());
			loadPcaData("加载县区数据", model.getAp_code(), 3);
			currentLevel = 2;
			break;
		case 2:
			// Area is the last level, so nothing further is fetched.
			address.setMp_citycode3(model.getAp_code());
			address.setMp_cityname3(model.getAp_name());
			areaText.setText(model.getAp_name());
			break;
		}

	}
}
