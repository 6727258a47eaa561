/*
 * Handles the confirm button of ReleaseActivity's tip dialog: it closes that dialog first, then
 * starts publishing through submitPost.
 */
package org.pelsaria.beautydetec.release;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final ReleaseActivity releaseActivity;

    ConfirmClickListener(ReleaseActivity releaseActivity) {
        this.releaseActivity = releaseActivity;
    }

    @Override
    public void onClick(View v) {
        releaseActivity.tipDialog.dismiss();
        releaseActivity.submitPost();
    }
}
