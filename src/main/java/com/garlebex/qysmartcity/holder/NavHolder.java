/*
 * Builds the home-screen business-category navigator: a ViewPager of up to three GridViews, with a
 * CirclePageIndicator tracking the current page. setItems stores the category list. createPages
 * slices it into pages of items 0–7, 8–15 and 16 onward, each with its own
 * MainBusinessChannelAdapter. setupPager then attaches item-click listeners that pass the tapped
 * model to openBusiness, which fills a Bundle from the model and starts an activity chosen by its
 * tr_model.
 */
package com.garlebex.qysmartcity.holder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.HomeNav_vpAdapter;
import com.garlebex.qysmartcity.adapter.MainBusinessChannelAdapter;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.customview.CirclePageIndicator;
import com.garlebex.qysmartcity.domain.MainBusinessTypesModel;
import com.garlebex.qysmartcity.main.QY_BusinessChannelDetailActivity;
import com.garlebex.qysmartcity.shop.QY_MarketList;
import com.garlebex.qysmartcity.shop.QY_Shop_BusinessList_Activity;
import com.garlebex.qysmartcity.shop.QY_Shop_GroupVIPBusinessList_Activity;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家分类导航
 *
 */
public class NavHolder extends BaseHolder {
    @ViewInject(R.id.vp_home_nav)
    private ViewPager navPager;
    @ViewInject(R.id.indicator_home_nav)
    private CirclePageIndicator indicator;

    private HomeNav_vpAdapter pagerAdapter;

    private List<MainBusinessTypesModel> items;

    @Override
    public void refreshView(Object data) {
        // Unchecked cast: the data must be a List<MainBusinessTypesModel>; createPages reads its
        // size, so it must not be null.
        setItems((List<MainBusinessTypesModel>) data);
    }

    @Override
    public View initView() {
        View view = AppUtils.inflateView(R.layout.qy_fragmenthome_nav);
        ViewUtils.inject(this, view);
        return view;
    }

    public void setItems(List<MainBusinessTypesModel> items) {
        this.items = items;
        // Pages are rebuilt from scratch on each call, with new grids and adapters.
        setupPager();
    }

    private void setupPager() {
        // createPages must run before the listeners are set, because it is what assigns the grid
        // and adapter fields used below.
        pagerAdapter = new HomeNav_vpAdapter(createPages());
        navPager.setAdapter(pagerAdapter);
        indicator.setViewPager(navPager);

        // The first grid exists for every list, so it needs no null check.
        firstGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainBusinessTypesModel model = firstAdapter.getModel(position);
                openBusiness(model);
            }
        });
        // 第二、三页只在分类足够多时才创建
        if (secondGrid != null) {
            // Each grid looks the model up in its own adapter, so position is relative to that
            // page, not to the full list.
            secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MainBusinessTypesModel model = secondAdapter.getModel(position);
                    openBusiness(model);
                }
            });
        }
        if (thirdGrid != null) {
            thirdGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MainBusinessTypesModel model = thirdAdapter.getModel(position);
                    openBusiness(model);
                }
            });
        }
    }

    /**
     * Assigned by createPages; the second and third grids and adapters stay null until the list is
     * long enough to need them.
     */
    private GridView firstGrid;
    private GridView secondGrid;
    private GridView thirdGrid;

    private MainBusinessChannelAdapter firstAdapter;
    private MainBusinessChannelAdapter secondAdapter;
    private MainBusinessChannelAdapter thirdAdapter;

    /**
     * The first page is always created, a second only above 8 items and a third only above 16;
     * e.g. 12 items give two pages, exactly 16 give two, and 17 give three.
     */
    private List<View> createPages() {
        List<View> result = new ArrayList<>();
        firstGrid =
            (GridView) AppUtils.inflateView(R.layout.qy_main_nav_gridview);
        firstAdapter = new MainBusinessChannelAdapter(AppUtils.getContext(),
            firstPageItems());
        firstGrid.setAdapter(firstAdapter);
        result.add(firstGrid);

        if (items.size() > 8) {
            secondGrid =
                (GridView) AppUtils.inflateView(R.layout.qy_main_nav_gridview);
            secondAdapter = new MainBusinessChannelAdapter(AppUtils.getContext(),
                secondPageItems());
            secondGrid.setAdapter(secondAdapter);
            result.add(secondGrid);
        }

        if (items.size() > 16) {
            thirdGrid =
                (GridView) AppUtils.inflateView(R.layout.qy_main_nav_gridview);
            thirdAdapter = new MainBusinessChannelAdapter(AppUtils.getContext(),
                thirdPageItems());
            thirdGrid.setAdapter(thirdAdapter);
            result.add(thirdGrid);
        }
        return result;
    }

    private List<MainBusinessTypesModel> firstPageItems() {
        List<MainBusinessTypesModel> result = new ArrayList<>();
        // end is the last index included: 7 for a full first page, or size-1 when there are fewer
        // than eight items; for an empty list it is -1 and the page is empty.
        int end = 7;
        if (items.size() < 8) {
            end = items.size() - 1;
        }
        for (int i = 0; i <= end; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private List<MainBusinessTypesModel> secondPageItems() {
        List<MainBusinessTypesModel> result = new ArrayList<>();
        // Here end is exclusive and capped at 16; e.g. 12 items give indexes 8 to 11.
        int end = 16;
        if (items.size() < 16) {
            end = items.size();
        }
        for (int i = 8; i < end; i++) {
            result.add(items.get(i));
        }
        return result;

    }

    private List<MainBusinessTypesModel> thirdPageItems() {
        List<MainBusinessTypesModel> result = new ArrayList<>();
        // 构建额外的"更多"模型
        MainBusinessTypesModel moreTypesModel = new MainBusinessTypesModel();
        moreTypesModel.setTr_name("更多类型");
        moreTypesModel
            .setTr_icon("http://www.portal.example/android/qy_home_business_more_icon.png");
        moreTypesModel.setTr_id(3000);
        moreTypesModel.setTr_model(3000);

        // Takes every item from index 16 to the end, so a third page can hold more than eight
        // entries.
        for (int i = 16; i < items.size(); i++) {
            result.add(items.get(i));
        }

        result.add(moreTypesModel);

        return result;

    }

    /*
     *商家种类导航项被点击
     * 进入该界面进入各个商家列表界面
     */
    private void openBusiness(MainBusinessTypesModel model) {
        int trModel = model.getTr_model();
        Bundle bundle = new Bundle();
        // tr_id goes into the bundle as a String built by concatenation, while tr_mode and the
        // other numeric values go in as ints.
        bundle.putString("tr_id", "" + model.getTr_id());
        bundle.putInt("method_type", 0);
        bundle.putString("tr_name", model.getTr_name());
        bundle.putInt("tr_parentId", 0);
        bundle.putInt("tr_mode", trModel);
        switch (trModel) {
            // The 3000 entry opens its activity without the bundle built above.
            case 3000:// 更多类型
                AppUtils
                        .startActivitySafely(
                                new Intent(AppUtils.getContext(),
                                        QY_BusinessChannelDetailActivity.class));
                break;
            case 7:// 进入商场列表
                AppUtils.startActivityWithBundle(
                        QY_MarketList.class,
                        bundle);
                break;
            case 5:// 进入集团列表
                AppUtils
                        .startActivityWithBundle(
                                QY_Shop_GroupVIPBusinessList_Activity.class,
                                bundle);
                break;
            default:// 进入商家列表
                AppUtils.startActivityWithBundle(
                        QY_Shop_BusinessList_Activity.class,
                        bundle);
                break;
        }
    }
}
