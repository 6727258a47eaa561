package org.pelsaria.beautydetec;

import android.view.View;

class BaseActivityAltClickListener implements View.OnClickListener {
 final  BaseActivity activity;

 BaseActivityAltClickListener(BaseActivity activity) {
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
