/*
 * A singleton that sends a local File or path to storage under a key through one UploadManager.
 * Every upload first shows a progress dialog held in the static dialog field, and an
 * UploadResultHandler built from this uploader and the caller's UploadCallback receives the
 * result. getInstance overwrites context on every call, so the dialog and toasts of an upload use
 * whichever Context asked most recently. getPublicUrl maps a key to the address where it is
 * served.
 */
package org.pelsaria.beautydetec.network;

import android.app.Dialog;
import android.content.Context;

import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetecpro.R;

/**
 * Uploads files to Qiniu under the given key. Each upload shows the shared dialog; the result is
 * told through UploadResultHandler when the dialog is dismissed.
 */
public class QiniuUploader {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static QiniuUploader instance;
    /**
     * Static and replaced by each upload, so when two uploads overlap only the latest dialog can
     * be reached here.
     */
    public static Dialog dialog;
    /**
     * The Context of the latest getInstance call; the dialog and the result toasts use it.
     */
    Context context;
    private final UploadManager uploadManager = new UploadManager();

    private QiniuUploader() {
    }

    public static QiniuUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }
        // Set on every call, outside the lock, so the latest caller's Context wins.
        instance.context = context;
        return instance;
    }

    public void uploadFile(File file, String key, UploadCallback callback) {
        // The dialog must be showing, or its dismiss never tells the result.
        showDialog();
        // The handler is built with this uploader, which gives it access to context and the
        // dialog.
        uploadManager.put(file, key, null, new UploadResultHandler(this, callback), null);
    }

    public void uploadFilePath(String filePath, String key, UploadCallback callback) {
        showDialog();
        uploadManager.put(filePath, key, null, new UploadResultHandler(this, callback), null);
    }

    /**
     * The address at which the uploaded file is served.
     */
    public String getPublicUrl(String key) {
        // Plain concatenation: no separator is inserted, so the key is appended exactly as given.
        return ConstantUrls.CDN_HOST + key;
    }

    private void showDialog() {
        // Uses the context from the latest getInstance call, which therefore must be able to show
        // a dialog.
        dialog = ProgressDialogs.showProgressById(context, R.string.uploading);
        dialog.show();
    }

    /**
     * Both methods do nothing by default, so override only what is needed.
     */
    public static class UploadCallback {
        public void onSuccess() {
        }

        public void onFailure() {
        }
    }
}
