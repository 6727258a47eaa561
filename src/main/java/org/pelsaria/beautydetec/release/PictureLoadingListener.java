package org.pelsaria.beautydetec.release;

import android.graphics.Bitmap;
import android.view.View;

/**
 * ImageLoader listener control progress loading img
 *
 */
class PictureLoadingListener extends com.c.a.b.f.d_2 {
    /**
     * The progress bar is reached through the adapter's outer activity, so every page toggles the
     * same bar.
     */
    final PictureShowActivity.PicturePagerAdapter pictureShowAdapter;

    PictureLoadingListener(PictureShowActivity.PicturePagerAdapter pictureShowAdapter) {
        this.pictureShowAdapter = pictureShowAdapter;
    }

    /**
     * This overload and the one taking failReason hide the bar. The two-argument overload shows
     * it.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        pictureShowAdapter.pictureActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri,
                                  View view, com.c.a.b.a.b_2 failReason) {
        super.a(imageUri, view, failReason);
        pictureShowAdapter.pictureActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view) {
        super.a(imageUri, view);
        pictureShowAdapter.pictureActivity.progressBar.setVisibility(View.VISIBLE);

    }
}
