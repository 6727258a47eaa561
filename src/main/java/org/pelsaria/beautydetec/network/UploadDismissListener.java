package org.pelsaria.beautydetec.network;

import android.content.Context;
import android.content.DialogInterface;

import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

// 对话框关闭后提示上传结果并回调
class UploadDismissListener implements DialogInterface.OnDismissListener {
    final UploadResultHandler outer;
    private final com.e.a.b.o response;
    private final QiniuUploader.UploadCallback callback;

    UploadDismissListener(UploadResultHandler outer, com.e.a.b.o response, QiniuUploader.UploadCallback callback) {
        this.outer = outer;
        this.response = response;
        this.callback=callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LogUtils.log("code:" + response.j);
        LogUtils.log("error:" + response.n);
        if (response.c()) {
            ToastUtils.getInstance().showToastRes((Context) outer.uploader.context, R.string.upLoad_success);
            callback.onSuccess();
        } else {
            // On failure the toast shows response.n as it is, which is the same value logged
            // above.
            ToastUtils.getInstance().showToast((Context) outer.uploader.context, response.n);
            callback.onFailure();
        }
    }
}
