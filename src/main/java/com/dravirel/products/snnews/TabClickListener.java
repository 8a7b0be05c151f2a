/*
 * Handles a tap on a news channel tab. It posts a tab color update to the UI thread and moves the
 * pager to the tab's index, which is held in position.
 */
package com.dravirel.products.snnews;

import android.app.Activity;
import android.view.View;

/*
 * 新闻频道标签点击事件监听并执行子页面切换
 */
public final class TabClickListener implements View.OnClickListener {

    final FragmentNewsAll fragment;
    int position;

    public TabClickListener(FragmentNewsAll fragment, int index) {
        this.fragment = fragment;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        ((Activity) fragment.activityContext).runOnUiThread(new TabSelectRunnable(this));
        // activityContext must be an Activity for the color update above.
        fragment.viewPager.setCurrentItem(position);
    }
}
