/*
 * Runs the cooldown on RegisterActivity's sendCodeButton. Each tick shows the remaining seconds
 * and keeps the button unclickable; finishing restores the plain label and makes it clickable
 * again.
 */
package org.pelsaria.beautydetec.login;

import android.os.CountDownTimer;

import org.pelsaria.beautydetecpro.R;

class CodeCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4,900 ms left shows the get_code text followed by (4).
        activity.sendCodeButton.setText(activity.getString(R.string.get_code) + "("
                + millisUntilFinished / 1000 + ")");
        activity.sendCodeButton.setClickable(false);
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText(activity.getString(R.string.get_code));
        activity.sendCodeButton.setClickable(true);
    }
}
