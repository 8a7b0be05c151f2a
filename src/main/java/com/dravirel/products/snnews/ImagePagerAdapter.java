/*
 * Pager adapter that builds one page per entry in the fragment's imageUrls array. Each page
 * inflates an image layout and starts an asynchronous ImageLoader display with the fragment's
 * options and a listener that drives the page's spinner. The page is removed from the container
 * when the pager destroys it. Each page's key object is its view.
 */
package com.dravirel.products.snnews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

// 图像视图适配器
final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

    final ImagePagerFragment fragment;
    private LayoutInflater inflater;

    ImagePagerAdapter(ImagePagerFragment imagePagerFragment) {
        super();
        fragment = imagePagerFragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public final int getCount() {
        // The count is read from the array on each call, so imageUrls must be non-null whenever
        // the pager asks.
        return fragment.imageUrls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        ImageLoader.getInstance().displayImage(fragment.imageUrls[position], imageView, fragment.options, new ImageLoadErrorListener(this, spinner));

        container.addView(imageLayout, 0);
        // The returned view is the page key; isViewFromObject compares it with equals, and
        // destroyItem casts it back to a View.
        return imageLayout;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
