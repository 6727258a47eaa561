/*
 * Receives the reply to WelcomeActivity's checkUpdate request and does nothing with it, so the
 * reply never changes what the welcome screen does.
 */
package org.pelsaria.beautydetec;

import org.pelsaria.beautydetec.callback.ResponseCallback;

class UpdateCheckCallback implements ResponseCallback {
 final  WelcomeActivity activity;

 UpdateCheckCallback(WelcomeActivity activity) {
  this.activity = activity;
 }

 @Override
 public void onResponse(String result) {}
}
