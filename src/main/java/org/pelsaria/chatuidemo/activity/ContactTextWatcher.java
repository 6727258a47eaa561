/*
 * Keeps the contact list filtered to the search text. Each change passes the whole current text to
 * the adapter's filter, which runs asynchronously and then updates the list.
 */
package org.pelsaria.chatuidemo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the contacts as the user types.
 */
class ContactTextWatcher implements TextWatcher {
    final ContactListFragment fragment;
    ContactTextWatcher(ContactListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty string makes ArrayAdapter's filter show every item again.
        fragment.adapter.getFilter().filter(s);
        // The clear button is visible only while there is text to clear.
        if (s.length() > 0) {
            fragment.searchClearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the layout around it does not shift.
            fragment.searchClearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
