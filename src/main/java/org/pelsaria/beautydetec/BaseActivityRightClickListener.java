/*
 * Click listener for the title bar's right text button; BaseActivity.onCreate installs it, so each
 * click reaches that activity's overridable onRightClick.
 */
package org.pelsaria.beautydetec;

import android.view.View;

class BaseActivityRightClickListener implements View.OnClickListener {
 final  BaseActivity activity;

 BaseActivityRightClickListener(BaseActivity activity) {
  this.activity = activity;
 }

 /**
  * Forwards every click to the activity's right-button handler.
  */
 @Override
 public void onClick(View v) {
  activity.onRightClick(v);
 }
}
