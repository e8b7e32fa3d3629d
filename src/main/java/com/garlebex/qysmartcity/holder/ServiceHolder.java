/*
 * Splits a list of home-service entries into pages of at most eight and shows each page as a
 * GridView inside a ViewPager. setServices builds the slices with subList, inflates one grid per
 * slice with a HomeServiceAdapter2, and hands the grids to a HomeNav_vpAdapter.
 */
package com.garlebex.qysmartcity.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.HomeNav_vpAdapter;
import com.garlebex.qysmartcity.adapter.HomeServiceAdapter2;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.domain.HomeServiceModel;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceHolder extends BaseHolder {
    private static final String TAG = ServiceHolder.class.getSimpleName();

    @ViewInject(R.id.vp_main_home_service)
    private ViewPager servicePager;

    @Override
    public void refreshView(Object data) {
        // Unchecked cast: the data must be a List<HomeServiceModel>; a null value fails at
        // list.size().
        setServices((List<HomeServiceModel>) data);
    }

    @Override
    public View initView() {
        View view = AppUtils.inflateView(R.layout.qy_include_main_home_service_layout);
        ViewUtils.inject(this, view);
        return view;
    }

    public void setServices(List<HomeServiceModel> list) {
        List<List<HomeServiceModel>> subList = new ArrayList<>();
        //分页显示的每页8个图标数据
        int pages = list.size() / 8;
        //余数,如果大于0还需要添加一页显示
        int mod = list.size() % 8;

        // lastIndex ends as the end of the last full page, so the remainder slice starts there;
        // e.g. 19 items give pages 0–7 and 8–15, lastIndex 16, then a third page of items 16–18.
        // With fewer than eight items it stays 0 and the only page is the whole list.
        int lastIndex = 0;
        for (int i = 0; i < pages; i++) {
            //每页8个子视图
            lastIndex = (i + 1) * 8;
            //截取子视图
            List<HomeServiceModel> subset = list.subList(i * 8, lastIndex);
            subList.add(subset);
        }
        // An empty list gives neither full pages nor a remainder, so the pager gets an adapter
        // with no pages.
        if (mod != 0) {
            List<HomeServiceModel> last = list.subList(lastIndex, list.size());
            subList.add(last);
        }
        List<View> gridviews = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            // Inflated with no parent because the pager adapter is what places each grid into the
            // ViewPager.
            GridView gridView = (GridView) ((LayoutInflater) AppUtils.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.qy_main_home_service_gridview, null);
            gridView.setAdapter(new HomeServiceAdapter2(AppUtils.getContext(), subList.get(i)));
            gridviews.add(gridView);
        }
        HomeNav_vpAdapter adapter = new HomeNav_vpAdapter(gridviews);
        servicePager.setAdapter(adapter);
    }
}
