/*
 * Shows business categories under three tabs. It loads the category tree for the chosen tab
 * through ShopRequestBLL and lists it in an expandable list with every group opened. initLayout
 * wires the three tab layouts and starts the first load. Each tab click restyles the tabs, stores
 * the tab number in selectedType and loads again. The reply arrives as a Handler message;
 * handleMsg then builds a fresh adapter from request.businessTypes and hooks group and child taps.
 * Both kinds of tap go through openBusinessType, which packs the chosen type into a Bundle and
 * opens one of three list screens by its tr_model value.
 */
package com.garlebex.qysmartcity.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.BusinessTypeAdapter;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;
import com.garlebex.qysmartcity.shop.QY_GroupList;
import com.garlebex.qysmartcity.shop.QY_MarketList;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.List;

/**
 * 类别页，商圈
 */
public class QY_BusinessChannelDetailActivity extends BaseActivity implements
        View.OnClickListener {
    protected static final String LOG_TAG = QY_BusinessChannelDetailActivity.class
            .getSimpleName();

    /**
     * The tab layouts and labels below are filled in by ViewUtils.inject in initLayout and stay
     * null before that call.
     */
    @ViewInject(R.id.rl_businesschanneldetail_hots)
    private RelativeLayout hotsLayout;
    @ViewInject(R.id.tv_businesschanneldetail_hots)
    private TextView hotsText;
    @ViewInject(R.id.rl_businesschanneldetail_common)
    private RelativeLayout commonLayout;
    @ViewInject(R.id.tv_businesschanneldetail_common)
    private TextView commonText;
    @ViewInject(R.id.rl_businesschanneldetail_others)
    private RelativeLayout othersLayout;
    @ViewInject(R.id.tv_businesschanneldetail_others)
    private TextView othersText;

    @ViewInject(R.id.elv_businesschanneldetail_list)
    private ExpandableListView channelList;

    /**
     * Created in initData and reused for every load; handleMsg reads its businessTypes field, so
     * the instance that gets the handler and sends getTrade must be this same one.
     */
    private ShopRequestBLL request;
    /**
     * 类别
     */
    private BusinessTypeModel businessType;
    private List<BusinessTypeItemModel> fatherTypes;
    /**
     * 1热门，2常用，3其他
     */
    private int selectedType = 1;

    @Override
    public void initData() {
        // loadBusinessTypes dereferences request, so this has to have run before the first load.
        request = new ShopRequestBLL();
    }

    @Override
    public String initTitle() {
        return "类别";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.qy_businesschanneldetail);
        // Injection needs the content view set first, and it must come before the listener calls
        // below, which would otherwise hit null fields.
        ViewUtils.inject(this);
        hotsLayout.setOnClickListener(this);
        commonLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
        loadBusinessTypes();
    }

    /**
     * 加载商圈
     */
    private void loadBusinessTypes() {
        // Each load gets its own HttpUtils in the inherited httpUtils field. The handler is set on
        // request before getTrade so the reply can reach handleMsg here.
        httpUtils = new HttpUtils();
        showProcessDialog(dismiss);
        request.setHandler(mHandler);
        request.getTrade(httpUtils, selectedType);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // 17029 is the only code this screen acts on; any other message gets only the base class
        // handling.
        switch (msg.what) {
            case 17029:
                // Each reply builds a new adapter and new listeners, so switching tabs replaces
                // the whole list rather than updating it.
                businessType = request.businessTypes;
                fatherTypes = businessType.getFatherTypeList();
                adapter = new BusinessTypeAdapter(
                        QY_BusinessChannelDetailActivity.this, businessType);
                channelList.setAdapter(adapter);

                // Opens every group so children show without a tap; the group listener below
                // consumes clicks, so the groups cannot be collapsed by tapping.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    channelList.expandGroup(i);
                }
                channelList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        // A group tap opens the group itself with method_type 0; returning true
                        // stops ExpandableListView from toggling the group.
                        BusinessTypeItemModel group = adapter
                                .getGroupItem(groupPosition);
                        openBusinessType(group, 0);
                        return true;
                    }
                });

                // Child taps come through the adapter's own listener and open the child type with
                // method_type 1.
                adapter.setOnTypeItemClickListener(new BusinessTypeAdapter.OnTypeItemClickListener() {

                    @Override
                    public void onTypeItemClick(BusinessTypeItemModel type,
                                                int groupPosition, int childPosition) {
                        openBusinessType(type, 1);
                    }
                });
                break;
        }
    }

    /**
     * For a type with tr_id 12, tr_parentId 3 and tr_model 5, the bundle holds tr_id "12",
     * method_type, tr_name, tr_parentId 3 and tr_mode 5, and QY_GroupList opens.
     */
    private void openBusinessType(BusinessTypeItemModel type,
                                  int method_type) {
        int tr_model = type.getTr_model();
        Bundle bundle = new Bundle();
        // tr_id is stored as a String through concatenation, while tr_parentId and tr_mode are
        // stored as ints, so receiving screens must read each key with the matching getter.
        bundle.putString("tr_id", type.getTr_id() + "");
        bundle.putInt("method_type", method_type);
        bundle.putString("tr_name", type.getTr_name());
        bundle.putInt("tr_parentId", type.getTr_parentId());
        bundle.putInt("tr_mode", tr_model);

        // tr_model 7 opens QY_MarketList and 5 opens QY_GroupList, both through AppUtils; any
        // other value opens QY_Shop_BusinessList_Activity through the inherited startActivity
        // helper.
        switch (tr_model) {
            case 7:
                AppUtils.startActivityWithBundle(QY_MarketList.class,
                        bundle);
                break; // 市场
            case 5:
                AppUtils.startActivityWithBundle(QY_GroupList.class,
                        bundle);
                break; // 集团
            default:
                startActivity(QY_Shop_BusinessList_Activity.class,
                        bundle);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch gives the tapped tab the select background and red text and the other two
        // the normal background and black text. The reload after the switch runs on every click,
        // including a tap on the tab already selected.
        switch (v.getId()) {
            case R.id.rl_businesschanneldetail_hots:
                hotsLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_left_select_bg);
                commonLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_center_normal_bg);
                othersLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_right_normal_bg);
                hotsText.setTextColor(getResources().getColor(R.color.red));
                commonText
                        .setTextColor(getResources().getColor(R.color.black));
                othersText
                        .setTextColor(getResources().getColor(R.color.black));
                selectedType = 1;
                break;
            case R.id.rl_businesschanneldetail_common:
                hotsLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_left_normal_bg);
                commonLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_center_select_bg);
                othersLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_right_normal_bg);
                hotsText.setTextColor(getResources().getColor(R.color.black));
                commonText.setTextColor(getResources().getColor(R.color.red));
                othersText
                        .setTextColor(getResources().getColor(R.color.black));
                selectedType = 2;
                break;
            case R.id.rl_businesschanneldetail_others:
                hotsLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_left_normal_bg);
                commonLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_center_normal_bg);
                othersLayout
                        .setBackgroundResource(R.drawable.qy_shop_types_right_select_bg);
                hotsText.setTextColor(getResources().getColor(R.color.black));
                commonText
                        .setTextColor(getResources().getColor(R.color.black));
                othersText.setTextColor(getResources()
                        .getColor(R.color.red));
                selectedType = 3;
                break;
        }
        loadBusinessTypes();
    }

    /**
     * Null until the first reply reaches handleMsg. The anonymous group listener reads this field
     * at tap time, so after a reload it uses the newest adapter.
     */
    private BusinessTypeAdapter adapter;

    @Override
    public void httpUtilsOnDismiss() {

    }

    @Override
    public void clearData() {

    }
}
