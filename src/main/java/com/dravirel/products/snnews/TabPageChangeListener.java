/*
 * On each page selection, slides the tab cursor from the old tab's offset to the new one over 200
 * ms. It also recolors the two tabs and records the new index in the fragment's currentTab.
 */
package com.dravirel.products.snnews;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/*
 * 新闻频道滚动事件监听并移动导航标识回合适的位置
 */
public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final FragmentNewsAll fragment;
    private int tabDistance;

    public TabPageChangeListener(FragmentNewsAll fragment) {
        this.fragment = fragment;
        // The distance between tabs is the cursor width plus its offset on both sides. For
        // example, width 100 and offset 20 give 140, so tab 2 starts at 280.
        tabDistance = fragment.cursorWidth + fragment.cursorOffset * 2;// 计算偏移量
    }

    @Override
    public final void onPageSelected(int position) {
        // currentTab still holds the previous tab index here, so it is overwritten only after this
        // use.
        Animation animation = new TranslateAnimation(tabDistance * fragment.currentTab, tabDistance * position, 0, 0);
        fragment.setTabColor(false, fragment.currentTab);
        fragment.setTabColor(true, position);
        fragment.currentTab = position;
        // fillAfter keeps the cursor at its end position once the animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(200);
        fragment.cursorView.startAnimation(animation);
    }
}
