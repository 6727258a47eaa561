/*
 * Creates a timestamped jpg file in the app's external pictures folder and remembers its path
 * statically, so the capture result can be found later through getPhotoPath.
 */
package org.pelsaria.beautydetec.utils.photo;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @Description：拍照文件。Keeps the path of the file the last camera capture was asked to write.
 */
public class CameraHelper {

    private static String photoPath;

    /**
     * A new, not yet written file in the app's pictures folder; its path becomes getPhotoPath().
     */
    static File newPhotoFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name comes from currentTimeMillis, so two calls within the same millisecond give the
        // same file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        return file;
    }

    public static String getPhotoPath() {
        // Holds only the latest path, and is null before the first newPhotoFile call in this
        // process.
        return photoPath;
    }
}
