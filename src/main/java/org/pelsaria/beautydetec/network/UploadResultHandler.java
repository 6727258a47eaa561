/*
 * Receives Qiniu's completion for one upload and defers handling it: it installs an
 * UploadDismissListener on the shared QiniuUploader.dialog and then dismisses that dialog, so the
 * toast and callback run from the dismiss event.
 */
package org.pelsaria.beautydetec.network;

import org.json.JSONObject;

// 上传完成后关闭进度对话框,结果在对话框关闭时处理
class UploadResultHandler implements com.qiniu.android.storage.UpCompletionHandler {
    final QiniuUploader uploader;
    private final QiniuUploader.UploadCallback callback;

    UploadResultHandler(QiniuUploader uploader, QiniuUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo response, JSONObject json) {
        // The listener must be set before dismiss(), otherwise the dialog would close without the
        // result being reported.
        QiniuUploader.dialog.setOnDismissListener(new UploadDismissListener(this,response,callback));
        QiniuUploader.dialog.dismiss();
    }
}
