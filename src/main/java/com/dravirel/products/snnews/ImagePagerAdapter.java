package com.dravirel.products.snnews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.b.f_2;

// 图像视图适配器
final class ImagePagerAdapter extends android.support.v4.view.aa {

    final ImagePagerFragment fragment;
    private LayoutInflater inflater;

    ImagePagerAdapter(ImagePagerFragment imagePagerFragment) {
        super();
        fragment = imagePagerFragment;
        inflater = LayoutInflater.from(fragment.h());
    }

    @Override
    public final int b() {
        // imageUrls must be set before use, since its length is the page count.
        return fragment.imageUrls.length;
    }

    @Override
    public final Object a(ViewGroup container, int position) {
        // Not attached here, because it is added to the container below.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        // Position must be within imageUrls. The spinner is handed to the listener.
        f_2.a().a(fragment.imageUrls[position], imageView, fragment.options, new ImageLoadErrorListener(this, spinner));

        // The returned layout is the page key: it is matched by equality and removed as is.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public final void a(ViewGroup container, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean a(View view, Object object) {
        return view.equals(object);
    }
}
