/*
 * Backs a list adapter with the caller's List, held by reference. A null list counts as empty, and
 * addList appends to it, creating a list first when there is none.
 */
package com.garlebex.qysmartcity.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of objects; subclasses supply getView.
 */
public abstract class BaseObjectListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public BaseObjectListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this has no null guard, so position must lie within the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only appends: notifyDataSetChanged is not called here, so the list view refreshes only when
     * the caller triggers it.
     */
    public void addList(List<T> more) {
        if (more == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<T>();
        }
        list.addAll(more);
    }
}
