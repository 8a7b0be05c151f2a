/*
 * Forwards a list item tap to the fragment's onItemClicked with the adapter position. The view and
 * the row id are not used.
 */
package com.dravirel.products.snnews;

import android.view.View;
import android.widget.AdapterView;

/*
 * 滚动列表项点击事件监听
 */
final class SlideItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentBaseListSlide slide;

    SlideItemClickListener(FragmentBaseListSlide fragment) {
        slide = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        slide.onItemClicked(position);
    }

}
