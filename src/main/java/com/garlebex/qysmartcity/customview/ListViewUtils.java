/*
 * Gives a ListView a fixed height that fits all its rows, by measuring a fresh view for each
 * adapter item and writing the total into its layout params.
 */
package com.garlebex.qysmartcity.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helper for ListViews placed inside a ScrollView.
 */
public class ListViewUtils {

    /** Sets the ListView's height to the sum of its rows and dividers, so all rows show. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before the list is laid out its width is 0, so rows are measured with no width limit,
        // and text that would wrap may measure shorter than it really shows.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // A new view is made for each row with no recycling, so the cost grows with the item
            // count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, heightSpec);
            totalHeight += item.getMeasuredHeight();
        }
        // For example, 3 rows of 40 with a divider height of 1 give 120 + 2 = 122, plus the list's
        // padding.
        if (count > 1) {
            totalHeight += listView.getDividerHeight() * (count - 1);
        }
        // The list must already have layout params, which it gets from its parent or from XML.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
