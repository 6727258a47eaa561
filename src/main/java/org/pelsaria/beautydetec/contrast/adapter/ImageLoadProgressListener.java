/*
 * Ties one cell's progress bar to a Universal Image Loader request: the bar shows when loading
 * starts and hides on completion or failure, each time after the base listener has run.
 */
package org.pelsaria.beautydetec.contrast.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

class ImageLoadProgressListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ResultImageAdapter adapter;
    /**
     * The spinner of the cell this listener was created for.
     */
    private final ProgressBar progressBar;

    ImageLoadProgressListener(ResultImageAdapter adapter, ProgressBar progressBar) {
        super();
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Failure hides the bar too, so a broken URL does not leave the spinner running.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        progressBar.setVisibility(View.VISIBLE);
    }
}
