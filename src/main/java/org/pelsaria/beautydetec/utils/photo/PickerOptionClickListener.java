/*
 * Routes the picker dialog's choice to ImagePicker: index 0 opens the gallery and every other
 * index opens the camera.
 */
package org.pelsaria.beautydetec.utils.photo;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The picker's choice: item 0 opens the gallery, item 1 the camera.
 */
class PickerOptionClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    PickerOptionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ImagePicker.openGallery(activity);
        } else {
            ImagePicker.openCamera(activity);
        }
    }
}
