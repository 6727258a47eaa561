/*
 * Reports one upload's result once the progress dialog has closed. It logs the status code and
 * error, shows a success toast or the error text, then calls onSuccess or onFailure. The context
 * for the toasts is taken from the handler's uploader.
 */
package org.pelsaria.beautydetec.network;

import android.content.DialogInterface;

import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

// 对话框关闭后提示上传结果并回调
class UploadDismissListener implements DialogInterface.OnDismissListener {
    final UploadResultHandler resultHandler;
    private final com.qiniu.android.http.ResponseInfo response;
    private final QiniuUploader.UploadCallback callback;

    UploadDismissListener(UploadResultHandler resultHandler, com.qiniu.android.http.ResponseInfo response, QiniuUploader.UploadCallback callback) {
        this.resultHandler = resultHandler;
        this.response = response;
        this.callback=callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LogUtils.log("code:" + response.statusCode);
        LogUtils.log("error:" + response.error);
        // response.isOK() alone picks the branch, and in both branches the toast is shown before
        // the callback runs.
        if (response.isOK()) {
            ToastUtils.getInstance().showToastRes(resultHandler.uploader.context, R.string.upLoad_success);
            callback.onSuccess();
        } else {
            // On failure the toast shows response.error as it is, which is the same value logged
            // above.
            ToastUtils.getInstance().showToast(resultHandler.uploader.context, response.error);
            callback.onFailure();
        }
    }
}
