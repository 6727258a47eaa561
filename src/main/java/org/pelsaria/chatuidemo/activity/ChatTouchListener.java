/*
 * Touch handler for the chat view. It hides the keyboard, collapses the more panel, the emoji
 * panel and the button container, and resets the emoji icons to their normal state.
 */
package org.pelsaria.chatuidemo.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity chatActivity;
    ChatTouchListener(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        chatActivity.hideKeyboard();
        chatActivity.morePanel.setVisibility(View.GONE);
        chatActivity.emojiNormalIcon.setVisibility(View.VISIBLE);
        chatActivity.emojiCheckedIcon.setVisibility(View.INVISIBLE);
        chatActivity.emojiContainer.setVisibility(View.GONE);
        chatActivity.buttonContainer.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the touched view still receives and
        // handles the event.
        return false;
    }
}
