/*
 * Tracks the load of one pager image. The spinner appears when loading starts and disappears on
 * completion or failure. A failure also shows a short toast naming the failure type.
 */
package com.dravirel.products.snnews;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// 图像加载状态监听，控制进度条显示并提示加载失败原因
final class ImageLoadErrorListener extends SimpleImageLoadingListener {

    final ImagePagerAdapter pagerAdapter;
    private final ProgressBar progressBar;

    ImageLoadErrorListener(ImagePagerAdapter fragmentPagerImage, ProgressBar loading) {
        super();
        pagerAdapter = fragmentPagerImage;
        progressBar = loading;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Maps each FailReason type to a fixed English message. A type with no case leaves message
        // null.
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;
            case DECODING_ERROR:
                message = "Image can't be decoded";
                break;
            case NETWORK_DENIED:
                message = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;
            case UNKNOWN:
                message = "Unknown error";
                break;
        }
        // The toast uses the Activity of the fragment held by the adapter, since this listener has
        // no context of its own.
        Toast.makeText(pagerAdapter.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();

        // The spinner is hidden after the toast, so it is gone on both the success and the failure
        // path.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

}
