/*
 * The first link of a two-file upload chain. It serves as the callback of the first file's upload;
 * on success it sends the second file with a PairUploadEndCallback that carries the same pair
 * callback, names and exif data. A failure of either file reaches the pair callback's onFailure
 * once, with the uploader.
 */
package org.pelsaria.beautydetec.network;

import java.io.File;

import org.pelsaria.beautydetec.bean.ExifInfo;

// 第一张图上传成功后上传第二张图
class PairUploadStep extends QiniuUploader.UploadCallback {
    private final QiniuUploader uploader;
    private final File imageFile;
    private final String imageName;
    private final PhotoUploader.PairUploadCallback callback;
    /**
     * Not read here; they are only carried forward to the end callback.
     */
    private final String[] names;
    private final ExifInfo[] exifInfos;

    /**
     * rightImageFile is the pair's second file and is sent under rightImageName. The first file has
     * already been sent by the caller.
     */
    PairUploadStep(QiniuUploader uploader, File rightImageFile, String rightImageName, PhotoUploader.PairUploadCallback callback, String[] names, ExifInfo[] exifInfos) {
        super();
        this.uploader = uploader;
        this.imageFile = rightImageFile;
        this.imageName = rightImageName;
        this.callback = callback;
        this.names = names;
        this.exifInfos = exifInfos;
    }

    /**
     * This runs only after the first file succeeds. A failed first upload goes to the pair
     * callback's onFailure, and the second file is not sent.
     */
    @Override
    public void onSuccess() {
        // The same uploader is used, so showDialog opens a new progress dialog and replaces
        // QiniuUploader.dialog for the second file.
        uploader.uploadFile(imageFile, imageName, new PairUploadEndCallback(this,callback,uploader,names,exifInfos));
    }

    @Override
    public void onFailure() {
        callback.onFailure(uploader);
    }
}
