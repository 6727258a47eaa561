/*
 * Starts picking a photo from the gallery or the camera. showPicker shows a two-item dialog, and
 * its PickerOptionClickListener calls openGallery or openCamera. Each of these starts an activity
 * for a result under its own request code. The calling activity gets the answer in
 * onActivityResult; for a gallery pick, getImagePath turns the returned Intent into a file path
 * through the context's content resolver.
 */
package org.pelsaria.beautydetec.utils.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.pelsaria.beautydetecpro.R;

/**
 * @Description：选择图片。Offers the gallery or the camera. The result comes back to the activity's
 * onActivityResult under REQUEST_GALLERY (read it with getImagePath) or REQUEST_CAMERA (the photo
 * is at CameraHelper.getPhotoPath()).
 */
public class ImagePicker {

    /**
     * Request codes the caller compares in onActivityResult; they differ so the two sources can be
     * told apart.
     */
    public static final int REQUEST_GALLERY = 101;
    public static final int REQUEST_CAMERA = 102;

    private final Context context;

    private ImagePicker(Context context) {
        this.context = context;
    }

    /**
     * Builds a new picker on every call; the context is used only by getImagePath.
     */
    public static ImagePicker getInstance(Context context) {
        return new ImagePicker(context);
    }

    public void showPicker(Activity activity) {
        String[] items = { activity.getString(R.string.pick_from_gallery),
                activity.getString(R.string.pick_from_camera) };
        new AlertDialog.Builder(activity).setItems(items, new PickerOptionClickListener(activity)).show();
    }

    static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the photo to the file from
        // CameraHelper.newPhotoFile, so the REQUEST_CAMERA result is read from that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CameraHelper.newPhotoFile(activity)));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The file path of a gallery result: a file:// URI's path, or the _data column of a content://
     * URI; null when the URI names no file.
     */
    public String getImagePath(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is asked for, so column 0 of the first row is the path; no cursor
        // or no rows leaves path null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
