package com.garlebex.qysmartcity.me;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.MyCouponModel;
import com.garlebex.qysmartcity.domain.MyShopStoredModel;
import com.garlebex.qysmartcity.fragment.MainActivity;
import com.garlebex.qysmartcity.shop.QY_Shop_Foods_BusinessInfo_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_ServiceAndRetailShopDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponStoredTest extends MemberTestBase {
    private ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theMembersCouponsAndStoredValueOpenTheirShops() {
        MainActivity main = loggedIn("13800138000", "123456");
        main.findViewById(R.id.rl_main_me_myCoupon).performClick();
        QY_MyCouponList coupons = next(main, QY_MyCouponList.class);
        ListView rows = list(coupons, R.id.lv_shop_shopstoredlist_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        click(coupons, R.id.ll_shop_mycouponlist_spcType2);
        await(() -> rows.getAdapter().getCount() == 1 && ((MyCouponModel) rows.getAdapter().getItem(0)).getMc_id() == 3);
        click(coupons, R.id.ll_shop_mycouponlist_spcType1);
        await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("老弄堂本帮菜", ((MyCouponModel) rows.getAdapter().getItem(0)).getSh_name());
        rows.performItemClick(null, 0, 0);
        assertEquals(2, next(coupons, QY_Shop_Foods_BusinessInfo_Activity.class).getIntent().getIntExtra("sh_id", 0));

        main.findViewById(R.id.rl_main_me_ShopStored).performClick();
        QY_MyShopStoredList stored = next(main, QY_MyShopStoredList.class);
        ListView values = list(stored, R.id.lv_myShopstoredlist_list);
        await(() -> values.getAdapter() != null && values.getAdapter().getCount() == 2);
        assertEquals("200.00", ((MyShopStoredModel) values.getAdapter().getItem(0)).getMs_money());
        values.performItemClick(null, 0, 0);
        assertEquals(4, next(stored, QY_Shop_ServiceAndRetailShopDetailActivity.class).getIntent().getIntExtra("sh_id", 0));
    }
}
