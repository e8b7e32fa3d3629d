/*
 * Fills a shop-detail block with recommended shops in a grid whose width and column count are set
 * by hand. refreshView passes its data to showShops. showShops hides the block and shows the
 * no-data layout when the list is null or empty. Otherwise it sizes the grid from the item count,
 * attaches a RecommendShopAdapter and shows the block.
 */
package com.garlebex.qysmartcity.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.adapter.RecommendShopAdapter;
import com.garlebex.qysmartcity.base.BaseHolder;
import com.garlebex.qysmartcity.customview.NoScrollGridView;
import com.garlebex.qysmartcity.domain.ShopModel;
import com.garlebex.qysmartcity.util.AppUtils;

import java.util.List;

/**
 * 功能：商家详情——“猜你喜欢”
 */
public class ShopRecommendHolder extends BaseHolder{

    @ViewInject(R.id.ll_shopinfo_getyoulike_shopList)
    private LinearLayout contentLayout;
    @ViewInject(R.id.gv_shopinfo_getyoulike_shopList)
    private NoScrollGridView shopGrid;
    @ViewInject(R.id.ll_recommendlist_nodata)
    private LinearLayout noDataLayout;

    @Override
    public void refreshView(Object data) {
        // data must be a List of ShopModel; the cast is unchecked.
        showShops((List<ShopModel>) data);
    }

    @Override
    public View initView()
    {
        View view = AppUtils.inflateView(R.layout.qy_shopinfo_getyoulike);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * 功能：显示推荐店铺信息
     *
     * @param list 推荐店铺列表
     */
    public void showShops(List<ShopModel> list){
        int width;
        if (list != null && list.size() > 0)
        {
            int count = list.size();

            final float scale = AppUtils.getResources2().getDisplayMetrics().density;// 屏幕密度
            int gridviewWidth;// 总体宽度
            // Above three items the grid takes two rows and its width covers about half the items.
            // At density 2, four shops give (int)(4*123*2)/2 = 492 px and five give
            // (int)(5*123*2)/2 + 65 = 680 px; the extra 65 is raw pixels, not scaled by density.
            if (count > 3){
                if (count % 2 == 0){
                    gridviewWidth = (int) (count * 123 * scale) / 2;
                }
                else{
                    gridviewWidth = (int) (count * 123 * scale) / 2 + 65;
                }
            }else{
                // Three or fewer items stay on one row: three shops at density 2 give 738 px.
                gridviewWidth = (int) (count * 123 * scale);
            }
            int itemWidth = (int) (120 * scale); // GridView中每一项的宽度
            // Spacing is 5 raw pixels, whereas itemWidth is scaled by density.
            int horizontalSpacing = 5; // 水平间距
            // NO_STRETCH keeps each column at itemWidth instead of spreading the columns to fill
            // the set width.
            int stretchMode = GridView.NO_STRETCH;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            shopGrid.setLayoutParams(params); // 设置GridView的宽度参数为 总体宽度
            shopGrid.setColumnWidth(itemWidth); // 设置GridView每一项宽度
            shopGrid.setHorizontalSpacing(horizontalSpacing);// 设置水平间距
            shopGrid.setStretchMode(stretchMode);
            // width here is a column count, not pixels, split the same way as the grid width: four
            // shops give 2 columns, five give 3 (three in the first row, two in the second), and
            // up to three give one column each.
            if (count > 3){
                if (count % 2 == 0){
                    width = (count / 2);
                }
                else{
                    width = (count / 2) + 1;
                }
            }else{
                width = count;
            }
            shopGrid.setNumColumns(width);

            RecommendShopAdapter adapter = new RecommendShopAdapter(AppUtils.getContext(), list);
            shopGrid.setAdapter(adapter);
            contentLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

        }
        else{
            contentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

}
