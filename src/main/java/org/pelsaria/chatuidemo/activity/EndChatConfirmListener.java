/*
 * Handles the end-chat dialog's positive button by posting ChatOverNotifier to the chat activity's
 * UI thread.
 */
package org.pelsaria.chatuidemo.activity;

import android.content.DialogInterface;

import org.pelsaria.beautydetecpro.R;

/**
 * Confirms ending the chat: ChatOverNotifier closes it with the "chat over" notice.
 */
class EndChatConfirmListener implements DialogInterface.OnClickListener {
    final ChatActivity chatActivity;
    EndChatConfirmListener(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The notice text is looked up now from the activity's resources and passed in.
        chatActivity.runOnUiThread(new ChatOverNotifier(this, chatActivity.getString(R.string.chat_over)));
    }
}
