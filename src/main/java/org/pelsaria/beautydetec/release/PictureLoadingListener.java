/*
 * Shows PictureShowActivity's single progress bar while a page image loads, and hides it when the
 * load completes or fails. It reaches the bar through the pager adapter's link to its activity,
 * and each callback runs the base class behaviour first.
 */
package org.pelsaria.beautydetec.release;

import android.graphics.Bitmap;
import android.view.View;

/**
 * ImageLoader listener control progress loading img
 *
 */
class PictureLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /**
     * The adapter is used only to reach the activity's progressBar. A new listener is created for
     * each page.
     */
    final PictureShowActivity.PicturePagerAdapter pictureShowAdapter;

    PictureLoadingListener(PictureShowActivity.PicturePagerAdapter pictureShowAdapter) {
        this.pictureShowAdapter = pictureShowAdapter;
    }

    /**
     * This callback and onLoadingFailed hide the bar. onLoadingStarted shows
     * it.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        pictureShowAdapter.pictureActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri,
                                  View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        pictureShowAdapter.pictureActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        pictureShowAdapter.pictureActivity.progressBar.setVisibility(View.VISIBLE);

    }
}
