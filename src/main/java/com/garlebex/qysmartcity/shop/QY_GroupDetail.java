/*
 * Shows one group's detail: its name, logo, shop count and address, plus either a grid of business
 * types or an inline list of the group's businesses. initLayout reads the group id and calls
 * loadDetail. The detail reply arrives in handleMsg, which stores it in detail and calls
 * bindDetail. bindDetail either wires the type grid, whose tiles open QY_GroupBusinessList for one
 * type, or calls loadBusinesses when the group has no types; that list reply comes back to
 * handleMsg too. The address and phone taps read detail and do nothing until it has loaded.
 */
package com.garlebex.qysmartcity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.GroupMarketBLL;
import com.garlebex.qysmartcity.adapter.GroupBusinessTypeAdapter;
import com.garlebex.qysmartcity.adapter.GroupBusinessListAdapter;
import com.garlebex.qysmartcity.baidumap.BaiduMap_RoutePlanActivity;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.customview.ListViewUtils;
import com.garlebex.qysmartcity.customview.NoScrollGridView;
import com.garlebex.qysmartcity.domain.GroupBusinessModel;
import com.garlebex.qysmartcity.domain.GroupDetailModel;
import com.garlebex.qysmartcity.domain.GroupDetailTypesModel;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;
import com.garlebex.qysmartcity.util.StringUtils2;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 圈子详情
 * 
 */
public class QY_GroupDetail extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = QY_GroupDetail.class.getSimpleName();

	@Override
	public void initData() {
		dataManager = GroupMarketBLL.getInstance();
	}

	@Override
	public String initTitle() {
		// No title text is returned; initLayout sets titleView's text directly instead.
		return null;
	}

	// 圈子详情
	@ViewInject(R.id.iv_common_back)
	private ImageView backButton;
	@ViewInject(R.id.tv_common_title)
	private TextView titleView;
	@ViewInject(R.id.tv_shop_market_marketmain_ogName)
	private TextView groupNameView;
	@ViewInject(R.id.iv_shop_market_marketmain_logo)
	private ImageView logoView;
	@ViewInject(R.id.tv_shop_market_marketmain_countshop)
	private TextView shopCountView;
	@ViewInject(R.id.tv_shop_market_marketmain_memberCount)
	private TextView memberCountView;
	@ViewInject(R.id.ll_shop_market_marketmain_address)
	private LinearLayout addressLayout;
	@ViewInject(R.id.tv_shop_market_marketmain_address)
	private TextView addressView;
	@ViewInject(R.id.ll_shop_market_marketmain_phone)
	private LinearLayout phoneLayout;
	@ViewInject(R.id.tv_shop_market_marketmain_allShop)
	private TextView allShopView;

	// 圈子里面的商家类型和商家列表
	@ViewInject(R.id.gv_shop_market_marketmain_GroupTypesList)
	private NoScrollGridView groupTypesGrid;
	private GroupBusinessTypeAdapter groupTypeAdapter;
	@ViewInject(R.id.rl_shop_market_marketmain_businessList)
	private RelativeLayout businessListLayout;
	@ViewInject(R.id.lv_shop_market_marketmain_businessList)
	private ListView businessListView;
	@ViewInject(R.id.ll_nodatemore_noData)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.tv_nodatemore_noDataMsg)
	private TextView noDataMessageView;
	private GroupBusinessListAdapter businessAdapter;

	private Bundle extras;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_market_marketmain);
		ViewUtils.inject(this);

		titleView.setText("圈子详情");

		extras = getIntent().getExtras();

		// bitmapUtils must exist before the detail reply arrives, because bindDetail uses it to
		// show the logo. qy_businessinfo_default_icon is handed to BitmapHelper along with it.
		bitmapUtils = BitmapHelper.getBitmapUtils(QY_GroupDetail.this, R.drawable.qy_businessinfo_default_icon);

		backButton.setOnClickListener(this);
		logoView.setOnClickListener(this);
		allShopView.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		// 圈子的话就显示成员
		memberCountView.setVisibility(View.VISIBLE);

		// 圈子的ID
		groupId = extras.getInt("og_id", extras.getInt("sh_id"));

		// This is the only request started during setup; the business list is requested later,
		// from bindDetail, and only when the group has no types.
		loadDetail();
	}

	private int startPage = 1;
	private String sortField = "0";
	private String sortOrder = "0";
	private int page = 1;
	private int pageSize = 15;

	private void loadDetail() {
		httpUtils = new HttpUtils();
		showProcessDialog(dismiss);
		// As in loadBusinesses, the handler is set before the request so replies come to this
		// activity's handleMsg.
		dataManager.setHandler(mHandler);
		dataManager.getGroupDetail(httpUtils, groupId);
	}

	/**
	 * groupId comes from og_id, or from sh_id when og_id is missing, which is how a business row
	 * with tr_model 5 opens this screen. With neither key present, Bundle.getInt leaves it at 0.
	 */
	private int groupId = 0; // 圈子ID，从上一个页面带过来

	private void loadBusinesses() {
		httpUtils = new HttpUtils();
		dataManager.setHandler(mHandler);
		// The request asks for page 1 with page size 15 and sort "0"/"0". Nothing in this class
		// advances page, so only the first page is shown inline.
		dataManager.getGroupShopList(httpUtils, groupId, sortField, sortOrder, page, pageSize);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);

		List<GroupBusinessModel> dataList;

		switch (msg.what) {
		case 200005: // 圈子详情_成功
			// detail is assigned before bindDetail runs. onClick checks it for null, so address
			// and phone taps made before this message are ignored.
			detail = dataManager.groupDetail;
			bindDetail();
			break;

		case 200007: // 当圈子实体下的商家列表有数据的时候

			dataList = dataManager.groupBusinesses;
			// The section is made visible in both the list case and the empty case, so it stays
			// hidden until loadBusinesses gets a reply.
			businessListLayout.setVisibility(View.VISIBLE);
			if (dataList != null && dataList.size() > 0) {
				// 商家列表不为空
				businessListView.setVisibility(View.VISIBLE);
				businessAdapter = new GroupBusinessListAdapter(QY_GroupDetail.this, dataList);
				businessListView.setAdapter(businessAdapter);
				ListViewUtils.setListViewHeightBasedOnChildren(businessListView);
				// The item listener is attached only when the list has rows, so onItemClick finds
				// businessAdapter already set.
				businessListView.setOnItemClickListener(this);
			} else {
				// 商家列表为空，则显示“暂无数据”
				businessListView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				noDataMessageView.setText("暂无入驻商家");
			}
			break;

		case 200008: // 当圈子实体下的商家列表 没有数据的时候
			businessListLayout.setVisibility(View.VISIBLE);
			// 显示“暂无数据”
			noDataLayout.setVisibility(View.VISIBLE);
			noDataMessageView.setText("暂无入驻商家");
			break;

		default:
			break;
		}
	}

	private GroupDetailModel detail;
	private GroupMarketBLL dataManager;

	private BitmapUtils bitmapUtils;

	private String[] logoUrls;

	private void bindDetail() {
		String og_logo = detail.getOg_logo();
		// logoUrls is created only for a non-empty logo, so tapping the logo opens the image pager
		// only when there is an image to show.
		if (StringUtils.isNotEmpty(og_logo)) {
			logoUrls = new String[1];
			logoUrls[0] = og_logo;
			bitmapUtils.display(logoView, og_logo);
		}

		groupNameView.setText(detail.getOg_name());
		// countshop is wrapped in the label text; for example, a count of 8 shows as "入驻(8)".
		shopCountView.setText("入驻(" + detail.getCountshop() + ")");
		addressView.setText(StringUtils2.defaultIfEmpty(detail.getOg_address(), "暂无"));

		List<GroupDetailTypesModel> dataList = detail.getTradelist();
		// tradelist decides the layout: a non-empty list fills the type grid and no business list
		// is loaded, while a null or empty list loads the group's businesses inline.
		if (dataList != null && dataList.size() > 0) {
			groupTypeAdapter = new GroupBusinessTypeAdapter(this, dataList);
			groupTypesGrid.setAdapter(groupTypeAdapter);
			groupTypesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					GroupDetailTypesModel dataModel = groupTypeAdapter.getItem(position);

					Bundle bundle = new Bundle();
					// Both ids are sent so that QY_GroupBusinessList sees a nonzero ogstr_id and
					// lists only this type.
					bundle.putInt("og_id", groupId);
					bundle.putInt("ogstr_id", dataModel.getOgtr_id());
					startActivity(QY_GroupBusinessList.class, bundle);
				}
			});
		} else {
			// 当圈子下没有细分商家的类型的时候，则直接使用圈子ID来加载商家
			loadBusinesses();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_common_back: // 返回
			finish();
			break;
		case R.id.ll_shop_market_marketmain_address: // 地址

			// The route screen needs the group's name, address and coordinates, so a tap before
			// the detail loads does nothing.
			if (detail != null) {
				Bundle bundle = new Bundle();
				bundle.putString("BusinessName", detail.getOg_name());
				bundle.putString("BusinessAddress", detail.getOg_address());
				bundle.putString("BusinessLongitude", detail.getOg_longitude());
				bundle.putString("BusinessLatitude", detail.getOg_latitude());
				startActivity(BaiduMap_RoutePlanActivity.class, bundle);
			}
			break;
		case R.id.ll_shop_market_marketmain_phone: // 电话
			if (detail != null) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getOg_personPhone())));
			}
			break;
		case R.id.tv_shop_market_marketmain_allShop: // 全部商家
			Bundle bundle2 = new Bundle();
			// Only og_id is sent, so QY_GroupBusinessList sees ogstr_id as 0 and lists every
			// business in the group.
			bundle2.putInt("og_id", groupId);
			startActivity(QY_GroupBusinessList.class, bundle2);
			break;
		case R.id.iv_shop_market_marketmain_logo: // 查看图片的大图
			// 图片查看
			if (logoUrls != null && logoUrls.length > 0) {
				// The logo is the single entry, so the pager opens at index 0.
				AppUtils.startImagePagerActivity(0, logoUrls);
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

	// 处理item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows map to screens as in the list screens; tr_model 5 opens another QY_GroupDetail,
		// which uses sh_id as its group id.
		GroupBusinessModel dataModel = businessAdapter.getItem(position);
		// 点击之后的逻辑，就是跳转到对应页面
		int sh_id = dataModel.getSh_id();
		String sh_name = dataModel.getSh_name();

		int tr_model = dataModel.getTr_model();

		Bundle bundle = new Bundle();
		bundle.putInt("sh_id", sh_id);
		bundle.putString("sh_name", sh_name);
		// tr_id travels as a string made by concatenation, so 7 becomes "7".
		bundle.putString("tr_id", dataModel.getTr_id() + "");

		switch (tr_model) {
		case 1:
			startActivity(QY_Shop_Foods_BusinessInfo_Activity.class, bundle);
			break;
		case 2:
			startActivity(QY_Shop_LingShou_BusinessInfo_Activity.class, bundle);
			break;
		case 3:
			startActivity(QY_Shop_ServiceShopDetailActivity.class, bundle);
			break;
		case 4:
			startActivity(QY_Shop_ServiceAndRetailShopDetailActivity.class, bundle);
			break;
		case 5: // 圈子
			startActivity(QY_GroupDetail.class, bundle);
			break;
		case 6: // 基础商家
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		default:
			startActivity(QY_Shop_CommonService.class, bundle);
			break;
		}
	}
}
