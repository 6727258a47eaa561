/*
 * Adapts the chat SDK's EMCallBack to the login flow and holds the LoginSuccessCallback whose
 * activity provides the UI thread for the failure work.
 */
package org.pelsaria.beautydetec.login;

import com.easemob.EMCallBack;

/**
 * Result of the chat login that LoginSuccessCallback starts. A failure ends the chat session on the
 * UI thread through LoginFailureTask; success needs nothing more.
 */
class EMLoginListener implements EMCallBack {
    final LoginSuccessCallback callback;

    EMLoginListener(LoginSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
        // The error can arrive off the main thread, so the task is posted through runOnUiThread;
        // passing this lets LoginFailureTask reach callback.activity.
        callback.activity.runOnUiThread(new LoginFailureTask(this));
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onProgress(int progress, String status) {
    }
}
