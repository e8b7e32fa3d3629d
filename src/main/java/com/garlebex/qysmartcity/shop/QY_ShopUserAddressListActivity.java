/*
 * Lists the logged-in user's delivery addresses and lets them add, edit or delete one, or pick one
 * when the screen is opened with a "ForResult" extra. Requests go through the ShopRequestBLL
 * singleton with the session id, and answers arrive in handleMsg: 17076 fills the list from
 * addressService.userAddressList, and 17080 confirms a delete. A delete stores an ICallBack in
 * callBack, and the row is removed only when the success message runs that callback, so the list
 * changes only after the server confirms. Add and edit both open QY_Shop_UserAddress_AddActivity
 * with request code 100, and any return with that code reloads the list without a progress dialog.
 */
package com.garlebex.qysmartcity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.api.ShopRequestBLL;
import com.garlebex.qysmartcity.base.BaseActivity;
import com.garlebex.qysmartcity.base.ICallBack;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QY_ShopUserAddressListActivity extends BaseActivity implements View.OnClickListener {

    private ShopRequestBLL addressService;

    @ViewInject(R.id.iv_common_back)
    private ImageView backButton;                                           // 返回按钮
    @ViewInject(R.id.tv_shop_useraddress_addUserAddress)
    private TextView addAddressView;                                        // 添加地址
    @ViewInject(R.id.lv_shop_useraddress_list)
    private ListView addressListView;                                       //地址列表
    private AddressAdapter addressAdapter;
    @ViewInject(R.id.qy_include_shop_useraddress_list_noData)
    private LinearLayout noDataLayout;                                      ///<<展示无数据信息

    private Bundle intentExtras;
    /**
     * A non-empty value means another screen opened this one to pick an address; an empty or
     * missing value turns row taps into no-ops.
     */
    private String forResult;

    /**
     * Set by deleteAddress and run when message 17080 arrives; each delete overwrites it, so only
     * the latest delete's callback runs.
     */
    public ICallBack callBack;

    @Override
    public void initData() {
        addressService = ShopRequestBLL.getInstance();
    }

    @Override
    public String initTitle() {
        return "我的收货地址";
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {

        setContentView(R.layout.qy_shop_useraddress_list);

        ViewUtils.inject(this);

        intentExtras = getIntent().getExtras();

        backButton.setOnClickListener(this);
        addAddressView.setOnClickListener(this);

        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In picking mode, the tapped address goes into the result intent under
                // "ShopUserAddressModel" and the screen closes with RESULT_OK. setResult returns
                // that intent to whichever activity started this one, whatever component the
                // intent names.
                ShopUserAddressModel clickAddress = addressAdapter.getAddress(position);

                if (StringUtils.isNotEmpty(forResult)) { // 根据forResult判断是否是选择地址的时候过来的，如果有值就是
                    Intent intent = new Intent(QY_ShopUserAddressListActivity.this,
                            QY_Shop_UserAddress_AddActivity.class);
                    intent.putExtra("ShopUserAddressModel", com.baoyz.pg.a.a(clickAddress));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // The extra is read after the listener is set up, which works because the listener reads
        // forResult only when a row is tapped.
        if (intentExtras != null) {
            forResult = intentExtras.getString("ForResult");    // 根据forResult判断是否是选择地址的时候过来的，如果有值就是
        }

        // Without a session id, no request is made, so neither the list nor the no-data layout is
        // filled.
        if (StringUtils.isEmpty(application.getSessionid())) { // 用户未登录
            showToast("您尚未登录，暂无法查看收货地址");
        } else {                                                // 用户已登录，获取地址列表
            loadAddresses(true);
        }
    }

    /**
     * 加载地址列表
     *
     * @param isShowLoading 是否显示加载框
     */
    private void loadAddresses(boolean isShowLoading) {
        // Hides the no-data layout before each request so it does not show while the list reloads.
        noDataLayout.setVisibility(View.GONE);
        httpUtils = new HttpUtils();
        if (isShowLoading) {
            showProcessDialog(dismiss);
        }

        addressService.setHandler(mHandler);
        addressService.userAddressList(httpUtils, application.getSessionid());
    }


    /**
     * 删除地址
     *
     * @param mp_id 地址ID
     */
    private void deleteAddress(int mp_id, ICallBack callBack) {
        // The callback is kept until the success message, because the row to remove is only known
        // to the adapter's click listener.
        this.callBack = callBack;

        httpUtils = new HttpUtils();
        showProcessDialog("正在删除", dismiss);

        addressService.setHandler(mHandler);
        addressService.deleteUserAddress(httpUtils, application.getSessionid(), mp_id);
    }


    @Override
    public void handleMsg(Message msg) {

        // These codes are handled before super.handleMsg runs.
        switch (msg.what) {
            case 17076: { // 加载收货地址成功
                List<ShopUserAddressModel> addresses = addressService.userAddressList;

                // The adapter wraps the service's list directly, so removeAt later removes items
                // from that same list.
                if (addresses.size() > 0) {                             // 判断有没有数据
                    addressAdapter = new AddressAdapter(addresses);
                    addressListView.setAdapter(addressAdapter);
                    addressListView.setVisibility(View.VISIBLE);        //显示列表
                    noDataLayout.setVisibility(View.GONE);              //隐藏无数据
                } else {
                    addressListView.setVisibility(View.GONE);           // 隐藏列表
                    noDataLayout.setVisibility(View.VISIBLE);           // 显示无数据
                }
                break;
            }
            case 17080: { // 删除地址成功
                showToast("删除成功");

                // Runs the stored callback, which removes the row from the adapter and refreshes
                // it; if that was the last address, the list is swapped for the no-data layout.
                callBack.update(null);             // 刷新列表数据

                if (addressAdapter.getCount() == 0) {
                    addressListView.setVisibility(View.GONE);           // 隐藏列表
                    noDataLayout.setVisibility(View.VISIBLE);           // 显示无数据
                }
                break;
            }
            default:
                break;
        }
        super.handleMsg(msg);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_shop_useraddress_addUserAddress: {          // 添加地址
                startActivityForResult(new Intent(
                        QY_ShopUserAddressListActivity.this,
                        QY_Shop_UserAddress_AddActivity.class), 100);

                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so returning from add or edit with code 100 reloads the
        // list even if the user backed out.
        if (requestCode == 100) {               // 添加地址后返回
            noDataLayout.setVisibility(View.GONE);

            /* 重新获取地址列表 */
            loadAddresses(false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public void httpUtilsOnDismiss() {

    }

    /**
     * Rows show name, phone, address and an optional postcode, each with edit and delete actions.
     * Item lookups go straight to the list passed in, so removeAt changes what getCount and
     * getView see.
     */
    class AddressAdapter extends BaseAdapter {
        private List<ShopUserAddressModel> addresses;

        public AddressAdapter(List<ShopUserAddressModel> addresses) {
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return getAddress(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ShopUserAddressModel getAddress(int position) {
            return addresses.get(position);
        }

        public void removeAt(int position) {
            addresses.remove(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            AddressViewHolder holder;

            // New item views get a holder filled by ViewUtils.inject and kept in the view's tag;
            // recycled views reuse that holder, so the findViewById-style lookups run once per
            // view.
            if (convertView == null) {
                convertView = View.inflate(QY_ShopUserAddressListActivity.this,
                        R.layout.qy_shop_useraddress_list_item, null);
                holder = new AddressViewHolder();
                ViewUtils.inject(holder, convertView);      //注入View和事件

                convertView.setTag(holder);
            } else {
                holder = (AddressViewHolder) convertView.getTag();
            }
            /* 设置数据 */
            ShopUserAddressModel modelItem = addresses.get(position);                   //找到当前项
            holder.userNameView.setText(modelItem.getMp_name());                       //设置用户名
            holder.userPhoneView.setText(modelItem.getMp_phone());                     //设置电话号码
            holder.userAddressView.setText(modelItem.getMp_addr());                    //设置地址信息
            // The postcode view is shown only when a postcode exists, and it is set both ways
            // because recycled views may have been hidden for an earlier row.
            if (StringUtils.isEmpty(modelItem.getMp_postcode())) {
                holder.postcodeView.setVisibility(View.GONE);                               //设置邮编
            } else {
                holder.postcodeView.setVisibility(View.VISIBLE);                               //设置邮编
                holder.postcodeView.setText(modelItem.getMp_postcode());                               //设置邮编
            }
            // The row position is kept in the tag, and the listener reads it back from the tag at
            // click time to find the address to edit.
            holder.editView.setTag(position);                                      //设置Tag
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();                         //得到Tag
                    ShopUserAddressModel clickAddress = addressAdapter.getAddress(position);    //找到当前项
                    Intent intent = new Intent(QY_ShopUserAddressListActivity.this,
                            QY_Shop_UserAddress_AddActivity.class);
                    intent.putExtra("ShopUserAddressModel", com.baoyz.pg.a.a(clickAddress));
                    // Editing uses the same request code 100 as adding, so onActivityResult
                    // reloads the list after either one.
                    startActivityForResult(intent, 100);
                }
            });
            holder.deleteView.setTag(position);                                    //设置Tag

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is final so the delete callback can remove this row once the
                    // server confirms.
                    final int position = (Integer) view.getTag();                   //得到Tag
                    ShopUserAddressModel clickAddress = addressAdapter.getAddress(position);
                    // 删除地址
                    deleteAddress(clickAddress.getMp_id(), new ICallBack() {
                        @Override
                        public void update(Object obj) {
                            addressAdapter.removeAt(position);
                            addressAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views, which ViewUtils.inject fills from the ids in the item layout.
         */
        class AddressViewHolder {
            @ViewInject(R.id.tv_shop_useraddress_list_userName)
            public TextView userNameView;       // 用户名
            @ViewInject(R.id.tv_shop_useraddress_list_userPhone)
            public TextView userPhoneView;      // 用户电话
            @ViewInject(R.id.tv_shop_useraddress_list_userAddress)
            public TextView userAddressView;    // 用户地址
            @ViewInject(R.id.tv_shop_useraddress_list_userPostcode)
            public TextView postcodeView;        //用户邮编
            @ViewInject(R.id.tv_shop_useraddress_list_edit)
            public TextView editView;           // 编辑
            @ViewInject(R.id.tv_shop_useraddress_list_delete)
            private TextView deleteView;        // 删除
        }
    }
}
