/*
 * Shows the business categories as an ExpandableListView whose groups are all expanded, with three
 * tabs (hot, common, others) that choose which category set is requested. loadTypes sends the
 * request through ShopRequestBLL with selectedType, and the reply comes back as message 17029 in
 * handleMsg. That handler builds a new adapter, expands every group and wires the click listeners.
 * Both first-level and second-level clicks go to openBusinessType, which picks the target screen
 * by tr_model. A tab click restyles the tabs and reloads, and fragmentChangePage reloads when this
 * page is shown before any load has succeeded.
 */
package com.garlebex.qysmartcity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.adapter.BusinessTypeAdapter;
import com.garlebex.qysmartcity.base.BaseFragment;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;
import com.garlebex.qysmartcity.shop.QY_GroupList;
import com.garlebex.qysmartcity.shop.QY_MarketList;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.List;

public class FragmentType extends BaseFragment implements View.OnClickListener {
    private View rootView;
    @ViewInject(R.id.rl_shop_productTypes_hots)
    private RelativeLayout hotsLayout;
    @ViewInject(R.id.tv_shop_productTypes_hots)
    private TextView hotsText;
    @ViewInject(R.id.rl_shop_productTypes_common)
    private RelativeLayout commonLayout;
    @ViewInject(R.id.tv_shop_productTypes_common)
    private TextView commonText;
    @ViewInject(R.id.rl_shop_productTypes_others)
    private RelativeLayout othersLayout;
    @ViewInject(R.id.tv_shop_productTypes_others)
    private TextView othersText;

    @ViewInject(R.id.elv_shop_productTypes_list)
    private ExpandableListView typeListView;

    private BusinessTypeAdapter typeAdapter;// 一级行业的列表适配器
    private BusinessTypeModel businessType;
    private List<BusinessTypeItemModel> fatherTypeList;// 一级行业集合
    private ShopRequestBLL dataManager;// 行业分类请求

    /**
     * Sent with every request; it starts at 1, so the first load from initUI asks for the hot set.
     */
    private int selectedType=1;// 1-热门，2-常用，3-其它

    @Override
    public void initData() {
        dataManager = new ShopRequestBLL();
    }

    @Override
    public void requestData() {
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qy_fragment_type, container, false);
        // The @ViewInject fields are bound only by this call, so initUI's listener setup depends
        // on it running first.
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void initUI() {
        hotsLayout.setOnClickListener(this);
        commonLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);

        // First request, made as soon as the views exist.
        loadTypes();
    }

    private void loadTypes() {
        // A new HttpUtils is made on each load, including every tab click.
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);
        // The handler must be set before the request so its reply message reaches handleMsg.
        dataManager.setHandler(fHandler);
        dataManager.getTrade(httpUtils, selectedType);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 17029: // 请求商调分类信息 成功
                // The parsed result is read from dataManager's field, so this depends on the
                // request storing it there before it sends 17029.
                businessType = dataManager.businessTypes;
                fatherTypeList = businessType.getFatherTypeList();

                // Each successful load replaces the adapter, so the list always shows only the
                // latest requested set.
                typeAdapter = new BusinessTypeAdapter(getActivity(), businessType);
                typeListView.setAdapter(typeAdapter);
                // Every group is expanded so second-level types are visible without tapping.
                for (int i = 0; i < typeAdapter.getGroupCount(); i++) {
                    typeListView.expandGroup(i);
                }
                // Returning true consumes the group click, so the group stays expanded and its own
                // first-level type opens with method_type 0.
                typeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() { // 一级类点击事件

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        BusinessTypeItemModel group = typeAdapter.getGroupItem(groupPosition);
                        openBusinessType(group, 0);
                        return true;
                    }
                });
                // Second-level items open with method_type 1, which is how the target screen tells
                // the two levels apart.
                typeAdapter.setOnTypeItemClickListener(new BusinessTypeAdapter.OnTypeItemClickListener() { // 二级类列表项的点击事件

                    @Override
                    public void onTypeItemClick(BusinessTypeItemModel businessTypeModel, int groupPosition, int childPosition) {
                        openBusinessType(businessTypeModel, 1);
                    }
                });
                break;
        }
    }

    // 打开行业信息
    private void openBusinessType(BusinessTypeItemModel businessTypeModel, int method_type) {
        // The same bundle goes to every target. tr_id is passed as a string, so an id of 12
        // becomes "12".
        int tr_model = businessTypeModel.getTr_model();

        Bundle bundle = new Bundle();
        bundle.putString("tr_id", businessTypeModel.getTr_id() + "");
        bundle.putInt("method_type", method_type);
        bundle.putString("tr_name", businessTypeModel.getTr_name());
        bundle.putInt("tr_parentId", businessTypeModel.getTr_parentId());
        bundle.putInt("tr_mode", tr_model);
        // tr_model 7 opens the market list and 5 opens the group list; any other value, for
        // example 3, falls to the business list through BaseFragment's startActivity overload.
        switch (tr_model) {
            case 7: // 专业市场
                AppUtils.startActivityWithBundle(QY_MarketList.class, bundle);
                break;
            case 5: // 联盟信息
                AppUtils.startActivityWithBundle(QY_GroupList.class, bundle);
                break;
            default:
                startActivity(QY_Shop_BusinessList_Activity.class, bundle);
                break;
        }
    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    // 页面切换时触发的代码
    @Override
    public void fragmentChangePage(int result) {
        // 2 is this fragment's index in MainActivity's tab list. fatherTypeList stays null until
        // the first successful load, so this only retries when nothing has loaded yet.
        if (result == 2) { //页面切换到本页面时的事件
            if (fatherTypeList == null) {
                loadTypes();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case marks one tab as selected (select background, red text), resets the other two
        // (normal background, black text) and records its code in selectedType.
        switch (v.getId()) {
            case R.id.rl_shop_productTypes_hots:
                hotsLayout.setBackgroundResource(R.drawable.qy_shop_types_left_select_bg);
                commonLayout.setBackgroundResource(R.drawable.qy_shop_types_center_normal_bg);
                othersLayout.setBackgroundResource(R.drawable.qy_shop_types_right_normal_bg);
                hotsText.setTextColor(getResources().getColor(R.color.red));
                commonText.setTextColor(getResources().getColor(R.color.black));
                othersText.setTextColor(getResources().getColor(R.color.black));
                selectedType=1;
                break;
            case R.id.rl_shop_productTypes_common:
                hotsLayout.setBackgroundResource(R.drawable.qy_shop_types_left_normal_bg);
                commonLayout.setBackgroundResource(R.drawable.qy_shop_types_center_select_bg);
                othersLayout.setBackgroundResource(R.drawable.qy_shop_types_right_normal_bg);
                hotsText.setTextColor(getResources().getColor(R.color.black));
                commonText.setTextColor(getResources().getColor(R.color.red));
                othersText.setTextColor(getResources().getColor(R.color.black));
                selectedType=2;
                break;
            case R.id.rl_shop_productTypes_others:
                hotsLayout.setBackgroundResource(R.drawable.qy_shop_types_left_normal_bg);
                commonLayout.setBackgroundResource(R.drawable.qy_shop_types_center_normal_bg);
                othersLayout.setBackgroundResource(R.drawable.qy_shop_types_right_select_bg);
                hotsText.setTextColor(getResources().getColor(R.color.black));
                commonText.setTextColor(getResources().getColor(R.color.black));
                othersText.setTextColor(getResources().getColor(R.color.red));
                selectedType=3;
                break;
        }

        // This sits outside the switch, so it reloads on every click, including a click on the tab
        // that is already selected.
        loadTypes();
    }
}
