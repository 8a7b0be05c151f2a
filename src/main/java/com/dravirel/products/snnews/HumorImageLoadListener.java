/*
 * Image-loading callback for one humor item's picture. On success it shows the ImageView and sets
 * its height so the image keeps its aspect ratio at nearly full screen width. On failure it hides
 * the view.
 */
package com.dravirel.products.snnews;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravirel.util.DisplayConfig;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// 笑话图片加载完成后显示图片，并按屏幕宽度调整其高度；加载失败时隐藏
final class HumorImageLoadListener extends SimpleImageLoadingListener {

    final FragmentHumor humor;
    private final ImageView imageView;

    HumorImageLoadListener(FragmentHumor fragment, ImageView view) {
        super();
        humor = fragment;
        imageView = view;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // Do nothing
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
        // The width is the screen width minus 10dp rounded to pixels; for example, screenWidth
        // 1080 at density 3.0 gives 1080 - 30 = 1050.
        int width = DisplayConfig.screenWidth - (int) (10 * humor.context.getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The height follows the bitmap's ratio: a 600x400 bitmap at width 1050 gives 1050 * 400 /
        // 600 = 700.
        params.height = (int) (width * ((float) bitmap.getHeight() / bitmap.getWidth()));
        imageView.setLayoutParams(params);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
        imageView.setVisibility(View.GONE);
    }

}
