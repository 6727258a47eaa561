/*
 * Shows a short toast with a fixed message from a worker thread.
 */
package org.pelsaria.beautydetec;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {
 private final String message;
 private final Context context;

 ToastRunnable(Context context, String message) {
  this.context = context;
  this.message = message;
 }

 @Override
 public void run() {
  // Toast needs a Looper on the calling thread, so one is prepared here; prepare throws if the
  // thread already has one, and loop keeps this thread processing messages afterwards.
  Looper.prepare();
  Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
  Looper.loop();
 }
}
