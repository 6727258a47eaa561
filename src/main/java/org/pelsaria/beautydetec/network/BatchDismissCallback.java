/*
 * Ends a batch upload: whether the chain of part uploads succeeds or stops at a failed part, the
 * progress dialog is dismissed first and then the batch caller is told, getting the uploader plus,
 * on success, the names the parts were sent under.
 */
package org.pelsaria.beautydetec.network;

import android.app.Dialog;

// 批量上传全部完成或失败后关闭进度框并回调
class BatchDismissCallback extends QiniuUploader.UploadCallback {
    private final Dialog progressDialog;
    private final PhotoUploader.BatchUploadCallback callback;
    private final QiniuUploader uploader;
    private final String[] names;

    BatchDismissCallback(Dialog progressDialog, PhotoUploader.BatchUploadCallback callback, QiniuUploader uploader, String[] names) {
        super();
        this.progressDialog=progressDialog;
        this.callback=callback;
        this.uploader=uploader;
        this.names=names;
    }

    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        // names is the array uploadBatch built, so names[i] is the key the i-th path was uploaded
        // as.
        this.callback.onSuccess(uploader,names);
    }

    /**
     * A failed part closes the dialog too, then tells the caller.
     */
    @Override
    public void onFailure() {
        progressDialog.dismiss();
        this.callback.onFailure(uploader);
    }
}
