// Stand-in for Umeng's com.umeng.update.UmengUpdateAgent. There is no Umeng update service to ask, so a check
// finds no update: the listener is told status 1 (UpdateStatus.No) with no response, on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    /** Nothing to pop up: no update is ever found. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }

    /** Never reached with an update: update() finds none. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
