/*
 * Robolectric shadow for Camera whose takePicture passes the static picture to the JPEG callback
 * with a null camera; the shutter and raw callbacks are never called.
 */
package org.pelsaria.beautydetec.contrast;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera's sensor for the tests: Robolectric's camera, whose picture is the JPEG the test made
 * (Robolectric's own gives an empty one).
 */
@Implements(Camera.class)
public class PhotoCamera extends ShadowCamera {
    /**
     * Set by the test before each shot and shared by every shadow instance.
     */
    static byte[] picture;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        jpeg.onPictureTaken(picture, null);
    }
}
