package com.garlebex.qysmartcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.customview.NoScrollGridView;
import com.garlebex.qysmartcity.domain.BusinessTypeItemModel;
import com.garlebex.qysmartcity.domain.BusinessTypeModel;
import com.garlebex.qysmartcity.util.BitmapHelper;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows business type categories as an expandable list. Each group row is a parent type with its
 * name and icon, and each group has exactly one child row holding a grid of that parent's
 * subtypes. Parent types come from the model's list, and subtypes come from a map keyed by the
 * parent's tr_id. Tapping a real subtype in a grid records its group and grid position and passes
 * the item to the registered OnTypeItemClickListener; tapping a placeholder cell, marked by tr_id
 * -1, does nothing.
 */
public class BusinessTypeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater;
    private List<BusinessTypeItemModel> fatherTypes;
    /**
     * Subtype lists keyed by parent tr_id; every parent in fatherTypes needs an entry here, since
     * the lookups call get on the returned list directly.
     */
    private HashMap<Integer, List<BusinessTypeItemModel>> childTypeMap;
    // 记录被选中的位置
    private int selectedGroupPosition = 0;
    private int selectedChildPosition = 0;
    private OnTypeItemClickListener typeItemClickListener;
    /**
     * Overwritten by each getChildView call, so it refers only to the most recently inflated grid.
     */
    private NoScrollGridView gridView;

    public BusinessTypeAdapter(Context context, BusinessTypeModel businessTypeModel) {
        this.context = context;
        this.fatherTypes = businessTypeModel.getFatherTypeList();
        this.childTypeMap = businessTypeModel.getChildHashMap();
        // The inflater is obtained once and reused for every group and child view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The drawable given here is the placeholder for group icons while they load or when
        // loading fails.
        bitmapUtils = BitmapHelper.getBitmapUtils(context,
                R.drawable.qy_shoptypes_lv_title_title_icon);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Resolves the parent at groupPosition, then its subtype list in the map, then the entry at
     * childPosition; here childPosition indexes the subtype list, because each group has only one
     * child row.
     */
    public BusinessTypeItemModel getChildItem(int groupPosition,
                                              int childPosition) {
        return childTypeMap.get(fatherTypes.get(groupPosition).getTr_id())
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which hasStableIds reports as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // A fresh layout is inflated on every call; convertView is replaced, not reused.
        convertView = inflater.inflate(R.layout.qy_shoptypes_gv_layout, null);
        gridView = (NoScrollGridView) convertView
                .findViewById(R.id.gv_shoptypes_list);

        // Weight 1 lets the grid take the free space of its LinearLayout parent; the setMargins
        // values are pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(5, 0, 5, 0);
        gridView.setLayoutParams(layoutParams);
        // The same lookup as getChildItem; the whole list goes to the grid adapter together with a
        // visible-count limit.
        List<BusinessTypeItemModel> childTypeList = childTypeMap
                .get(fatherTypes.get(groupPosition).getTr_id());

        // 默认显示数量最多为8个
        int visibleCount = childTypeList.size() <= 8 ? childTypeList.size()
                : 8;

        // For example, 12 subtypes give a visibleCount of 8 and 5 subtypes give 5; the grid
        // adapter receives both the full list and this count.
        final BusinessTypeGridAdapter adapter = new BusinessTypeGridAdapter(
                context, childTypeList, visibleCount);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tr_id of -1 marks a cell with no real type, and taps on such cells are
                // ignored.
                boolean isEmptyItem = adapter.getBusinessType(position)
                        .getTr_id() == -1;
                if (!isEmptyItem) {
                    // With 12 subtypes and 8 visible this holds, so position 7 is handled on its
                    // own; with 5 subtypes it never holds and every real cell selects.
                    if ((adapter.getItemTotal() > adapter.getVisibleCount())
                            && position == 7) {
                        // 总数超过显示数量时点击第8项，重新设置显示数量
                        adapter.setVisibleCount(8);
                    } else {
                        BusinessTypeItemModel businessTypeItem = adapter
                                .getBusinessType(position);
                        // The group comes from the item's own father position, not from this
                        // view's groupPosition; the child is the grid cell position.
                        selectedGroupPosition = businessTypeItem
                                .getFatherPosition();
                        selectedChildPosition = position;
                        // Reaches the outside only if a listener was registered.
                        notifyItemClick(businessTypeItem, selectedGroupPosition,
                                selectedChildPosition);
                    }

                }

            }
        });
        return convertView;
    }

    /**
     * Returning 1 makes the list call getChildView with childPosition 0 only, once per expanded
     * group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // 定义为每个子元素只加载一次,即每个子元素只显示一个GridView
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public BusinessTypeItemModel getGroupItem(int groupPosition) {
        // Group items are the parent types themselves, in the model's list order.
        return fatherTypes.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // One group per parent type.
        return fatherTypes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // The group row is also inflated fresh on every call.
        convertView = inflater.inflate(R.layout.qy_shoptypes_lv_title_layout,
                null);

        TextView textView = (TextView) convertView
                .findViewById(R.id.tv_shoptypes_lv_title_title);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.iv_shoptypes_lv_title_icon);

        textView.setText(fatherTypes.get(groupPosition).getTr_name());
        String imgUrl = fatherTypes.get(groupPosition).getTr_icon();
        // 设置图片
        if (StringUtils.isNotEmpty(imgUrl)) {
            // With an empty or null URL no display call is made, so the ImageView keeps whatever
            // the layout gives it.
            bitmapUtils.display(imageView, imgUrl);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives the chosen subtype together with the group and grid positions recorded for it.
     */
    public interface OnTypeItemClickListener {
        /**
         * Call Back when one Grid Item was Clicked
         *
         * @param businessTypeItemModel Current Type Item Model
         * @param groupPosition         GroupItem Position
         * @param childPosition         ChildItem Position
         */
        void onTypeItemClick(BusinessTypeItemModel businessTypeItemModel,
                             int groupPosition, int childPosition);
    }

    /**
     * Register a callback to be invoked when this Grid item clicked
     *
     * @param productTypeItemClickListener productTypeItemClickListener
     */
    public void setOnTypeItemClickListener(
            OnTypeItemClickListener productTypeItemClickListener) {
        // Holds a single listener: registering again replaces the previous one, and null turns
        // notifications off.
        typeItemClickListener = productTypeItemClickListener;
    }

    private void notifyItemClick(BusinessTypeItemModel businessTypeItem,
                                 int groupPosition, int childPosition) {
        // Without a listener, a selection is still recorded in the position fields but no one is
        // told.
        if (typeItemClickListener != null) {
            typeItemClickListener.onTypeItemClick(businessTypeItem,
                    groupPosition, childPosition);
        }
    }

}
