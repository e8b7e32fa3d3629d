package com.garlebex.qysmartcity.shop.orderbill;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.InsteadPayListAdapter;
import com.garlebex.qysmartcity.api.InsteadPayBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.InsteadPayModel;
import com.garlebex.qysmartcity.util.DensityUtils;

import java.util.List;

/**
 * 账单
 */
public class QY_Shop_BillList extends BaseActivity
        implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

	@ViewInject(R.id.ll_shop_billlist_my)
	private LinearLayout myTab;
	@ViewInject(R.id.tv_shop_billlist_my)
	private TextView myTabText;
	@ViewInject(R.id.ll_shop_billlist_friends)
	private LinearLayout friendsTab;
	@ViewInject(R.id.tv_shop_billlist_friends)
	private TextView friendsTabText;
	@ViewInject(R.id.iv_shop_billlist_line)
	private ImageView tabLine;
	@ViewInject(R.id.lv_shop_billlist_list)
	private PullToRefreshListView billList;
	@ViewInject(R.id.ll_nodatemore_noData)
	private LinearLayout emptyView;

	// 数据请求对象
	private InsteadPayBLL billRequester;
	private InsteadPayListAdapter billAdapter;

	// 参数
	private int tabType;
	private int pageNo;
	private int pageSize;
	private boolean firstLoad;

	public QY_Shop_BillList() {
		super();
		tabType = 1;
		pageNo = 1;
		pageSize = 20;
		firstLoad = true;
	}

	@Override
	public void initData() {
		billRequester = InsteadPayBLL.getInstance();
	}

	@Override
	public String initTitle() {
		return "我的账单";
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.qy_shop_billlist);
		ViewUtils.inject(this);

		myTab.setOnClickListener(this);
		friendsTab.setOnClickListener(this);
		billList.setOnItemClickListener(this);
		billList.setOnRefreshListener(new RefreshListener());
	}

	@Override
	protected void onResume() {
		super.onResume();

		pageNo = 1;
		loadBills();
	}

	private void loadBills() {
		httpUtils = new HttpUtils();

		if (pageNo == 1 && firstLoad) {
			billList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			showProcessDialog(dismiss);
			firstLoad = false;
		}

		billRequester.setHandler(mHandler);
		billRequester.requestInsteadPayList(httpUtils,
				application.getSessionid(), tabType, pageNo, pageSize);
	}

	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);

		List<InsteadPayModel> payList;

		switch (msg.what) {
		case 740003:
			payList = billRequester.insteadPayList;

			if (pageNo == 1) {
				if (payList != null && payList.size() > 0) {
					billList.setVisibility(View.VISIBLE);
					billAdapter = new InsteadPayListAdapter(this, payList);
					billList.setAdapter(billAdapter);
					billList.onRefreshComplete();
				} else {
					billList.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					billList.onRefreshComplete();
				}
			} else {
				if (payList != null && payList.size() > 0) {
					billAdapter.addList(payList);
					billAdapter.notifyDataSetChanged();
				} else {
					pageNo--;
					showToast("没有更多账单数据");
				}

				billList.onRefreshComplete();
			}

			break;
		case 740004:
			billList.onRefreshComplete();
			if (pageNo > 1) {
				pageNo--;
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shop_billlist_my:
			tabType = 1;
			setTabLineMargin(DensityUtils.dip2px(30.0F));
			updateTabColors();
			resetPaging();
			loadBills();
			break;
		case R.id.ll_shop_billlist_friends:
			tabType = 2;
			setTabLineMargin(myTab.getWidth() + DensityUtils.dip2px(30.0F));
			updateTabColors();
			resetPaging();
			loadBills();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InsteadPayModel payModel = billAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putInt("pip_id", payModel.getPip_id());

		if (tabType == 1) {
			startActivity(QY_Bill_MyRequestOtherPersonPayInfo.class, bundle);
		} else {
			startActivity(QY_Bill_OtherPersonPayInfo.class, bundle);
		}
	}

	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// 更新显示上次刷新的时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载时间" + label);

			resetPaging();
			loadBills();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageNo++;
			loadBills();
		}
	}

	@Override
	public void clearData() {

	}

	@Override
	public void httpUtilsOnDismiss() {

	}

	// 重置分页
	private void resetPaging() {
		billAdapter = null;
		pageNo = 1;
		firstLoad = true;
	}

	private void setTabLineMargin(int left) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, 0, 0, 0);
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		tabLine.setLayoutParams(lp);
	}

	private void updateTabColors() {
		myTabText.setTextColor(getResources().getColor(R.color.black));
		friendsTabText.setTextColor(getResources().getColor(R.color.black));

		switch (tabType) {
		case 1:
			myTabText.setTextColor(getResources().getColor(R.color.red));
			break;
		case 2:
			friendsTabText.setTextColor(getResources().getColor(R.color.red));
			break;
		}
	}
}
