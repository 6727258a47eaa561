/*
 * A Runnable that shows a text toast through the given ToastUtils; showTextOnUiThread passes it to
 * runOnUiThread.
 */
package org.pelsaria.beautydetec.utils;

import android.app.Activity;

class ShowTextToastTask implements Runnable {
    private final Activity activity;
    private final String text;
    final ToastUtils toastUtils;

    ShowTextToastTask(ToastUtils toastUtils, Activity activity, String text) {
        this.toastUtils = toastUtils;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        toastUtils.showToast(activity, text);
    }
}
