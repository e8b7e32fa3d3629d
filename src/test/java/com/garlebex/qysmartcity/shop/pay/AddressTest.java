/*
 * Walks the member's delivery addresses from the Me tab through adding, editing, deleting, and
 * picking one for an order. Each submit of the add screen with a value missing must raise its own
 * toast, in this order: name, province-city-county, zip code. Results are read both from the list
 * adapter and from the server's addresses records. The list reloads after its add screen's result
 * is handed to it.
 */
package com.garlebex.qysmartcity.shop.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.shop.ShopTestBase;
import com.garlebex.qysmartcity.domain.ShopUserAddressModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.shop.QY_ShopUserAddressListActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_UserAddress_AddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ShopTestBase {
    @Test
    public void addressesAreAddedEditedDeletedAndPicked() {
        logIn();
        MainActivity main = fromMeTab(R.id.rl_main_me_shopUserAddress);
        QY_ShopUserAddressListActivity list = next(main, QY_ShopUserAddressListActivity.class);
        ListView rows = list.findViewById(R.id.lv_shop_useraddress_list);
        // The member starts with one seeded address.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("王千", text(row(rows, 0), R.id.tv_shop_useraddress_list_userName));

        list.findViewById(R.id.tv_shop_useraddress_addUserAddress).performClick();
        QY_Shop_UserAddress_AddActivity add = next(list, QY_Shop_UserAddress_AddActivity.class);
        // An empty form stops at the first check, the receiver's name.
        add.findViewById(R.id.btn_shop_useraddress_add_submit).performClick();
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.et_shop_useraddress_add_userName, "李四");
        type(add, R.id.et_shop_useraddress_add_userPhone, "13900000002");
        add.findViewById(R.id.btn_shop_useraddress_add_submit).performClick();
        assertEquals("请选择省市县", toast());
        // The province row opens a popup list, and a single click at position 2 fills province,
        // city and district, as the following checks show.
        add.findViewById(R.id.ll_shop_useraddress_add_province).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView pca = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qy_lv_pca_list);
        pca.performItemClick(null, 2, 0);
        await(() -> text(add.getWindow().getDecorView(), R.id.tv_shop_useraddress_add_area).equals("越秀区"));
        assertEquals("广州市", text(add.getWindow().getDecorView(), R.id.tv_shop_useraddress_add_city));
        type(add, R.id.et_shop_useraddress_add_detailAddress, "中山路1号");
        add.findViewById(R.id.btn_shop_useraddress_add_submit).performClick();
        // Once the detail address is given, the next missing field is the zip code.
        assertEquals("请填写邮编", toast());
        type(add, R.id.et_shop_useraddress_add_zipCode, "510000");
        add.findViewById(R.id.btn_shop_useraddress_add_submit).performClick();
        await(add::isFinishing);
        // The saved record holds the district's code in mp_citycode3.
        assertEquals("440104", record("addresses", "mp_name", "李四").optString("mp_citycode3"));
        // The add screen's result is delivered to the list by hand with request code 100, after
        // which the list must show two rows.
        shadowOf(list).receiveResult(new Intent(list, QY_Shop_UserAddress_AddActivity.class), 100, null);
        await(() -> rows.getAdapter().getCount() == 2);

        // Row 1 is the new address; its edit link reopens the add screen with the saved province
        // filled in.
        row(rows, 1).findViewById(R.id.tv_shop_useraddress_list_edit).performClick();
        QY_Shop_UserAddress_AddActivity edit = next(list, QY_Shop_UserAddress_AddActivity.class);
        assertEquals("广东省", text(edit.getWindow().getDecorView(), R.id.tv_shop_useraddress_add_province));
        type(edit, R.id.et_shop_useraddress_add_userName, "李五");
        edit.findViewById(R.id.btn_shop_useraddress_add_submit).performClick();
        await(edit::isFinishing);
        // Saving under a new name updates that record, so no record keeps the old name.
        assertNull(record("addresses", "mp_name", "李四"));

        // Deleting row 0, the seeded address with mp_id 1, removes it from both the store and the
        // list.
        row(rows, 0).findViewById(R.id.tv_shop_useraddress_list_delete).performClick();
        await(() -> record("addresses", "mp_id", 1) == null && rows.getAdapter().getCount() == 1);

        // Picked for an order, as the pay holders open it.
        QY_ShopUserAddressListActivity pick = Robolectric.buildActivity(QY_ShopUserAddressListActivity.class,
                new Intent().putExtra("ForResult", "ForResult")).setup().get();
        ListView picks = pick.findViewById(R.id.lv_shop_useraddress_list);
        await(() -> picks.getAdapter() != null);
        // With the ForResult extra, a row click finishes with RESULT_OK and the address as a
        // ShopUserAddressModel extra; the only row left is the edited one.
        picks.performItemClick(row(picks, 0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        ShopUserAddressModel picked = shadowOf(pick).getResultIntent().getParcelableExtra("ShopUserAddressModel");
        assertEquals("李五", picked.getMp_name());
    }
}
