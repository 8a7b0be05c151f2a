/*
 * Routes a click on a slide cell to the fragment's openWebPage, passing the clicked view's tag.
 * Clicks on views with any other id are ignored.
 */
package com.dravirel.products.snnews;

import android.view.View;

/*
 * 滚动视图中具体元素点击事件监听以触发相应行为
 */
final class SlideClickListener implements View.OnClickListener {

    final FragmentBaseListSlide slide;

    SlideClickListener(FragmentBaseListSlide fragment) {
        slide = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_view_pager_cell:
                Object tag = v.getTag();
                slide.openWebPage(tag);
                break;
        }
    }

}
