/*
 * Ends the uploadPhotos chain. After the second photo's upload it reports the uploader, names and
 * exif data to the pair callback, and only on success does it clear
 * PhotoUploader.uploadInProgress.
 */
package org.pelsaria.beautydetec.network;

import org.pelsaria.beautydetec.bean.ExifInfo;

class PhotosUploadEndCallback extends QiniuUploader.UploadCallback {
    private final PhotoUploader.PairUploadCallback callback;
    private final QiniuUploader uploader;
    private final String[] names;
    private final ExifInfo[] exifInfos;
    /**
     * Set to the step that created this callback.
     */
    final PhotosUploadStep parent;

    PhotosUploadEndCallback(PhotosUploadStep parent, PhotoUploader.PairUploadCallback callback, QiniuUploader uploader, String[] names, ExifInfo[] exifInfos) {
        super();
        this.parent=parent;
        this.callback=callback;
        this.uploader=uploader;
        this.names=names;
        this.exifInfos=exifInfos;
    }

    /**
     * uploadInProgress is cleared here too, so a following uploadPair returns early until the flag
     * is set again.
     */
    @Override
    public void onSuccess() {
        // The pair callback runs first, so while it runs uploadInProgress still reads true.
        this.callback.onSuccess(uploader,names,exifInfos);
        PhotoUploader.uploadInProgress=false;
    }

    /**
     * Failure leaves uploadInProgress unchanged and only passes the uploader to the pair callback.
     */
    @Override
    public void onFailure() {
        this.callback.onFailure(uploader);
    }
}
