/*
 * Switches between the more button and the send button as the input text changes: any text shows
 * send and hides more, and empty text does the reverse.
 */
package org.pelsaria.chatuidemo.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    final ChatActivity chatActivity;
    InputTextWatcher(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats null and zero length alike, so a lone space still counts as
        // text and shows send.
        if (!TextUtils.isEmpty(s)) {
            chatActivity.moreButton.setVisibility(View.GONE);
            chatActivity.sendButton.setVisibility(View.VISIBLE);
        } else {
            chatActivity.moreButton.setVisibility(View.VISIBLE);
            chatActivity.sendButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
