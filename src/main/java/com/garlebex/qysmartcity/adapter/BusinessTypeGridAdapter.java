/*
 * Backs a category grid that shows only the first count cells of a larger list, so the grid can be
 * collapsed to a preview and later expanded. getCount reports the count field rather than the list
 * size. getView puts an arrow in cell 7 instead of a name while more items exist than are shown.
 * setVisibleCount toggles between the full list and a given count, then forces the grid to
 * rebuild.
 */
package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;

import java.util.List;

/**
 * 商家类别适配器
 *
 */

public class BusinessTypeGridAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 要显示的资源数量
     */
    private int count;

    /**
     * Full category list; getItemTotal reports its size, while the grid only sees the first count
     * entries.
     */
    private List<BusinessTypeItemModel> items;

    @Override
    public Object getItem(int position) {
        return getBusinessType(position);
    }

    public BusinessTypeGridAdapter(Context context,
                                   List<BusinessTypeItemModel> items, int count) {
        this.context = context;
        this.items = items;
        this.count = count;
    }

    @Override
    public int getCount() {
        // The grid asks for exactly count cells, so count must not exceed items.size() or
        // getBusinessType fails for the last positions.
        return this.count;
    }

    /**
     * Size of the whole list, independent of how many cells are currently shown.
     */
    public int getItemTotal() {
        return items.size();
    }

    public int getVisibleCount() {
        return count;
    }

    public void setVisibleCount(int count) {
        // 当前显示 8 个时展开为全部，否则使用传入的数量
        if (this.count == 8) {
            this.count = items.size();
        } else {
            this.count = count;
        }
        // Makes the grid query getCount again and redraw its cells with the new count.
        notifyDataSetInvalidated();
    }

    public BusinessTypeItemModel getBusinessType(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessTypeViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qy_shoptypes_gv_item, null);
            holder = new BusinessTypeViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BusinessTypeViewHolder) convertView.getTag();
        }


        // Position 7 is the eighth cell: with 20 items and count 8, cells 0–6 show names and cell
        // 7 shows the arrow. After expansion count is 20, so cell 7 shows its own name. Both
        // branches set both visibilities because a recycled cell may still carry the other state.
        if (items.size() > count && position == 7) {
            holder.nextArrowView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(getBusinessType(position).getTr_name());

            holder.nameView.setVisibility(View.VISIBLE);
            holder.nextArrowView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class BusinessTypeViewHolder {

        /**
         * 名称
         */
        @ViewInject(R.id.tv_shoptypes_gv_item_name)
        private TextView nameView;

        /**
         * 显示其他图标
         */
        @ViewInject(R.id.iv_shoptypes_gv_item_showNext)
        private ImageView nextArrowView;


    }
}
