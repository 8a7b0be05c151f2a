/*
 * Puts a ListView in the pull container and reports when it is scrolled to either end.
 */
package com.dravirel.products.snnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的列表
 */
public class PullToRefreshListView extends PullToRefreshBase {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected final boolean isReadyForPullDown() {
        ListView listView = (ListView) getRefreshableView();
        View first = listView.getChildAt(0);
        // An empty list counts as ready to pull down; otherwise row 0 must be visible with its top
        // not above the list's top.
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    protected final boolean isReadyForPullUp() {
        ListView listView = (ListView) getRefreshableView();
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // An empty list is never ready to pull up; the last row must be visible and end inside the
        // list's height.
        return last != null && listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight();
    }
}
