/*
 * Sets the input bar background to the active drawable while the bar has focus, and back to the
 * normal drawable when focus leaves.
 */
package org.pelsaria.chatuidemo.activity;

import android.view.View;

import org.pelsaria.beautydetecpro.R;

class InputBarFocusListener implements View.OnFocusChangeListener{
    final ChatActivity chatActivity;
    InputBarFocusListener(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            chatActivity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        }else{
            chatActivity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }
    }
}
