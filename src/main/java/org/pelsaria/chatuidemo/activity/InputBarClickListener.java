/*
 * Clicking the input bar switches it to the active background and collapses the more panel, the
 * emoji panel and the button container, with the emoji icon reset to its normal state.
 */
package org.pelsaria.chatuidemo.activity;

import android.view.View;

import org.pelsaria.beautydetecpro.R;

class InputBarClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;
    InputBarClickListener(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public void onClick(View view) {
        chatActivity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        chatActivity.morePanel.setVisibility(View.GONE);
        chatActivity.emojiNormalIcon.setVisibility(View.VISIBLE);
        chatActivity.emojiCheckedIcon.setVisibility(View.INVISIBLE);
        chatActivity.emojiContainer.setVisibility(View.GONE);
        chatActivity.buttonContainer.setVisibility(View.GONE);
    }
}
