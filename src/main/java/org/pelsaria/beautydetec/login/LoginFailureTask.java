/*
 * Runs after a failed chat login: it logs the chat helper out and shows a short failure toast,
 * using the application context reached through the listener's callback's activity.
 */
package org.pelsaria.beautydetec.login;

import android.widget.Toast;

import org.pelsaria.beautydetecpro.R;
import org.pelsaria.chatuidemo.DemoHXSDKHelper;

class LoginFailureTask implements Runnable {
    final EMLoginListener loginCallback;

    LoginFailureTask(EMLoginListener loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        DemoHXSDKHelper.getInstance().logout(true, null);
        Toast.makeText(loginCallback.callback.activity.getApplicationContext(), R.string.login_failure_failed,
                Toast.LENGTH_SHORT).show();
    }
}
