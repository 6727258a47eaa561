/*
 * Dismisses the soft keyboard whenever the user touches the contact list.
 */
package org.pelsaria.chatuidemo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on any touch; returning false keeps list scrolling and clicks working.
 */
class ContactTouchListener implements View.OnTouchListener {
    final ContactListFragment fragment;
    ContactTouchListener(ContactListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
