/*
 * Closes PictureShowActivity when its top close button is tapped, by calling finish on the
 * activity passed in.
 */
package org.pelsaria.beautydetec.release;

import android.view.View;

/**
 * Provides close button functionality
 *
 */
class CloseClickListener implements View.OnClickListener {
    final PictureShowActivity pictureActivity;

    CloseClickListener(PictureShowActivity pictureShowActivity) {
        pictureActivity = pictureShowActivity;
    }

    @Override
    public void onClick(View v) {
        pictureActivity.finish();
    }
}
