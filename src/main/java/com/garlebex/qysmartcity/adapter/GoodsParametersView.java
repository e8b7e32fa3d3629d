/*
 * Fills a given LinearLayout with parameter rows for a goods detail view, all of the work
 * happening in the constructor. It clears the container and inflates 11 copies of one item layout;
 * no data is bound to the rows.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garlebex.qysmartcity.R;

/*
 * 描述：商品参数显示，向容器中逐个添加参数item
 */
public class GoodsParametersView {
    private LinearLayout container;// item容器
    private Context context;

    /**
     * @param context
     * @param container 装载item的view
     */
    public GoodsParametersView(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        // Runs once at construction, so the container must be non-null by then.
        addParameterItems();
    }



    /*
     * 方法描述：填充item
     */
    private void addParameterItems(){

        // Clearing first keeps rows from piling up when the same container is passed again.
        container.removeAllViews();

        int size=11;
        View itemview;
        for (int i = 0; i < size; i++) {// 一次加载一个item
            itemview = LayoutInflater.from(context).inflate(
                    R.layout.qy_lingshou_goods_parameters_listview_item, null);
            container.addView(itemview);
        }
    }

}
