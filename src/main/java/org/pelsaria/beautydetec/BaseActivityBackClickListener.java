/*
 * Click listener for the title bar's left button; BaseActivity.onCreate installs it, so each click
 * reaches that activity's overridable onBackClick.
 */
package org.pelsaria.beautydetec;

import android.view.View;

class BaseActivityBackClickListener implements View.OnClickListener {
 final  BaseActivity activity;

 BaseActivityBackClickListener(BaseActivity activity) {
  this.activity = activity;
 }

 /**
  * Forwards every click to the activity's back handler.
  */
 @Override
 public void onClick(View v) {
  activity.onBackClick(v);
 }
}
