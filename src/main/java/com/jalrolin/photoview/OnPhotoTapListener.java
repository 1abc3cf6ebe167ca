package com.jalrolin.photoview;

import android.widget.ImageView;

/**
 * Told of a tap on a photo, at x and y.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
