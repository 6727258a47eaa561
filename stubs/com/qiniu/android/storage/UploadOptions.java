// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadOptions: only the type of UploadManager.put's
// last parameter; the app passes no options (null).
package com.qiniu.android.storage;

public final class UploadOptions {

    private UploadOptions() {
    }
}
