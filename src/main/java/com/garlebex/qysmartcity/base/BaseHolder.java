/*
 * Base view holder: the constructor builds the view through initView and tags it with the holder,
 * so an adapter can get the holder back from a recycled view. setData stores the item and redraws
 * through refreshView.
 */
package com.garlebex.qysmartcity.base;

import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.garlebex.qysmartcity.R;
import com.garlebex.qysmartcity.util.AppUtils;
import com.garlebex.qysmartcity.util.BitmapHelper;

public abstract class BaseHolder<T> {
    private View contentView;
    private T t;
    protected BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils(AppUtils.getContext(), R.drawable.qy_business_list_item_large_default);

    public BaseHolder() {
        // Called from the superclass constructor, so a subclass's own field initialisers have not
        // yet run inside initView.
        contentView = initView();
        contentView.setTag(this);
    }

    public void setData(T t) {
        this.t = t;
        refreshView(t);
    }

    public View getContentView() {
        return contentView;

    }

    public abstract View initView();

    public abstract void refreshView(T data);
}
