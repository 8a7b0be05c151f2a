/*
 * Fragment pager adapter whose pages are taken, in order, from a list supplied by the caller.
 */
package com.dravirel.products.snnews;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

// 新闻频道视图适配器
public final class NewsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final FragmentNewsAll fragment;
    ArrayList fragments;

    public NewsPagerAdapter(FragmentNewsAll fragment, android.support.v4.app.FragmentManager fm, ArrayList list) {
        super(fm);
        this.fragment = fragment;
        fragments = list;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Every element must be a Fragment, or this cast throws ClassCastException.
        return (Fragment) fragments.get(position);
    }

}
