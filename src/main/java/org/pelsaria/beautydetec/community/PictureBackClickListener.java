/*
 * Back button of the picture viewer: it sets the current photo list as the result through
 * returnResult, then finishes, so the result is set before the screen closes.
 */
package org.pelsaria.beautydetec.community;

import android.view.View;

class PictureBackClickListener implements View.OnClickListener {
    final PictureShowActivity activity;

    PictureBackClickListener(PictureShowActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        activity.returnResult();
        activity.finish();

    }
}
