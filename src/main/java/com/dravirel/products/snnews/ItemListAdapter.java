/*
 * List adapter over an ArrayList whose row views come from an ItemViewFactory. The factory
 * receives each item together with the recycled view.
 */
package com.dravirel.products.snnews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表项集合适配器
 */
public final class ItemListAdapter extends BaseAdapter {

    private ItemViewFactory itemViewFactory;
    private ArrayList items;

    public ItemListAdapter(ItemViewFactory factory, ArrayList list) {
        itemViewFactory = factory;
        items = list;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // An index out of range throws from ArrayList.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 获取指定序号的列表项视图，以优化形式重用视图对象
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // There is no null check here; this relies on getCount returning 0 for a null list.
        Object item = items.get(position);
        return itemViewFactory.createItemView(item, convertView);
    }

}
