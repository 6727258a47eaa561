/*
 * A Runnable that shows a string-resource toast through the given ToastUtils; showToastOnUiThread
 * passes it to runOnUiThread.
 */
package org.pelsaria.beautydetec.utils;

import android.app.Activity;

class ShowResToastTask implements Runnable {
    private final Activity activity;
    private final int resId;
    final ToastUtils toastUtils;

    ShowResToastTask(ToastUtils toastUtils, Activity activity, int resId) {
        this.toastUtils = toastUtils;
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        toastUtils.showToastRes(activity, resId);
    }
}
