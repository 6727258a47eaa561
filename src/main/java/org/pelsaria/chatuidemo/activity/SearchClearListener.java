/*
 * Clears the search text, which makes ConversationTextWatcher refilter and hide the clear button,
 * then hides the soft keyboard.
 */
package org.pelsaria.chatuidemo.activity;

import android.view.View;

class SearchClearListener implements View.OnClickListener{
    final ConversationListFragment fragment;
    SearchClearListener(ConversationListFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.searchInput.getText().clear();
        fragment.hideKeyboard();
    }
}
