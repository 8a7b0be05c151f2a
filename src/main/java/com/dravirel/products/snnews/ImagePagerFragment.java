/*
 * Returns a ViewPager built in code as the fragment's view, with an ImagePagerAdapter that is
 * given this fragment and so can reach its package-visible imageUrls and the shared display
 * options.
 */
package com.dravirel.products.snnews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravirel.util.DisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

// 图片浏览，每个图片地址一页
public class ImagePagerFragment extends Fragment {

    String[] imageUrls;
    DisplayImageOptions options = DisplayConfig.getDisplayOptions();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new ImagePagerAdapter(this));
        return pager;
    }
}
