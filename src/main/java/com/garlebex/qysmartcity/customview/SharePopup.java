/*
 * Builds a bottom-anchored popup holding a two-column grid of two share targets and a 取消 button,
 * and shows it as soon as the constructor finishes. The constructor fills the grid from the maps
 * made by item(), and a SimpleAdapter binds their two keys to the icon and text of a platform list
 * row. No click handling is installed at construction. Callers attach it through
 * setOnItemClickListener and setOnCloseClickListener while the popup is already on screen.
 */
package com.garlebex.qysmartcity.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享弹出框: a bottom popup with two share targets (HashMap items keyed "ItemText"/"ItemImage")
 * and a 取消 button. It shows itself when created.
 */
public class SharePopup extends PopupWindow {
    private final GridView gridView;
    private final Button closeButton;

    public SharePopup(Activity activity) {
        super(activity);
        // The list order is the grid order, so the position a grid click reports is 0 for 微信好友 and
        // 1 for 微信朋友圈.
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        items.add(item("微信好友", android.R.drawable.ic_menu_send));
        items.add(item("微信朋友圈", android.R.drawable.ic_menu_share));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        gridView = new GridView(activity);
        gridView.setNumColumns(2);
        // The key and id arrays pair by index: "ItemImage" feeds android.R.id.icon and "ItemText"
        // feeds text1. These keys must match the ones item() writes, or the row shows nothing.
        gridView.setAdapter(new SimpleAdapter(activity, items, android.R.layout.activity_list_item,
                new String[] { "ItemImage", "ItemText" }, new int[] { android.R.id.icon, android.R.id.text1 }));
        root.addView(gridView);
        closeButton = new Button(activity);
        closeButton.setText("取消");
        root.addView(closeButton);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable makes the popup take focus from the activity window, so key events such as
        // back go to the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The decor view only supplies the window token. Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom edge, so the activity window must already be attached when this
        // runs.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The icon is boxed as an Integer resource id, which SimpleAdapter applies to the ImageView as
     * an image resource.
     */
    private static HashMap<String, Object> item(String text, int icon) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", icon);
        map.put("ItemText", text);
        return map;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * Positions follow the items list: 0 is the first share target and 1 is the second.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }
}
