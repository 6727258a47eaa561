/*
 * Empties the contact search box and hides the keyboard when the clear button is tapped.
 */
package org.pelsaria.chatuidemo.activity;

import android.view.View;

/**
 * Clearing the text also fires ContactTextWatcher, which resets the filter and hides this button.
 */
class ContactSearchClearListener implements View.OnClickListener {
    final ContactListFragment fragment;
    ContactSearchClearListener(ContactListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // Clears the Editable in place, which notifies its TextWatchers like any other edit.
        fragment.searchInput.getText().clear();
        fragment.hideKeyboard();
    }
}
