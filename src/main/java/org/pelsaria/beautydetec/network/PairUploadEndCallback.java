/*
 * The last link of a two-file upload. When the second file's upload ends, it hands the uploader,
 * names and exif data to the pair callback, and on success it also clears
 * PhotoUploader.uploadInProgress.
 */
package org.pelsaria.beautydetec.network;

import org.pelsaria.beautydetec.bean.ExifInfo;

class PairUploadEndCallback extends QiniuUploader.UploadCallback {
    private final PhotoUploader.PairUploadCallback callback;
    private final QiniuUploader uploader;
    /**
     * names and exifInfos come unchanged from the step that made this callback and are passed on
     * as they are.
     */
    private final String[] names;
    private final ExifInfo[] exifInfos;
    final PairUploadStep parent;

    PairUploadEndCallback(PairUploadStep parent, PhotoUploader.PairUploadCallback callback, QiniuUploader uploader, String[] names, ExifInfo[] exifInfos) {
        super();
        this.parent=parent;
        this.callback=callback;
        this.uploader=uploader;
        this.names=names;
        this.exifInfos=exifInfos;
    }

    /**
     * The pair callback runs before uploadInProgress is cleared, so code inside it still sees the
     * flag as true.
     */
    @Override
    public void onSuccess() {
        // The flag is still true while the pair callback runs.
        this.callback.onSuccess(uploader,names,exifInfos);
        PhotoUploader.uploadInProgress=false;
    }

    /**
     * Failure leaves uploadInProgress set, so a later uploadPair still passes its flag check.
     */
    @Override
    public void onFailure() {
        this.callback.onFailure(uploader);
    }
}
