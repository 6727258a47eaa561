/*
 * Opens the image picker when the add item is tapped; the adapter's context must be an Activity or
 * the cast throws.
 */
package org.pelsaria.beautydetec.community.feed;

import android.app.Activity;
import android.view.View;

class AddPictureClickListener implements View.OnClickListener {

    final PostPictureAdapter adapter;

    AddPictureClickListener(PostPictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.imagePicker.showPicker((Activity) adapter.context);
    }
}
