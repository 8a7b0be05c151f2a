/*
 * Rotates an ImageView to an angle in degrees. On Honeycomb and later it sets the view's rotation
 * property. On older releases it applies a rotation matrix about the drawable's centre, creating
 * that matrix and pivot once, on first use.
 */
package com.dravirel.products.snnews;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

// 图像旋转器，支持新旧版本 Android 系统
final class ImageRotator {

    private Matrix rotateMatrix;
    private float pivotX;
    private float pivotY;
    private final ImageView imageView;

    public ImageRotator(ImageView view) {
        imageView = view;
    }

	/**
     * @param angle 旋转角度（度）
	 */
    public final void rotate(float angle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            imageView.setRotation(angle);
        } else {
            // The pivot is computed only on the first call. If there is no drawable then, it stays
            // at 0,0, and later drawable changes are not picked up. A 201x100 drawable gives a
            // pivot of 101 (100.5 rounded) and 50.
            if (rotateMatrix == null) {
                rotateMatrix = new Matrix();
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    pivotX = Math.round(drawable.getIntrinsicWidth() / 2f);
                    pivotY = Math.round(drawable.getIntrinsicHeight() / 2f);
                }
            }

            // setRotate replaces the matrix on each call, so angles are absolute, not added
            // together.
            rotateMatrix.setRotate(angle, pivotX, pivotY);
            imageView.setImageMatrix(rotateMatrix);
        }
    }

}
