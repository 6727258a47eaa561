/*
 * Runnable that acts only if the open chat is the given group. It shows a long toast, finishes any
 * open group details screen, then finishes the chat activity.
 */
package org.pelsaria.chatuidemo.activity;

import android.widget.Toast;

import org.pelsaria.beautydetecpro.R;

class GroupClosedNotifier implements Runnable {
    final ChatActivity.ChatGroupListener owner;
    private final String groupId;
    String message;
    GroupClosedNotifier(ChatActivity.ChatGroupListener callback, String groupId){
        owner=callback;
        this.groupId = groupId;
        // The toast text is read from resources when the notifier is built, not when it runs.
        message = callback.chatActivity.getResources().getString(R.string.the_current_group);
    }

    @Override
    public void run() {
        // Any other group id leaves the screen unchanged.
        if(owner.chatActivity.toChatUsername.equals(groupId)){
            Toast.makeText(owner.chatActivity, message, Toast.LENGTH_LONG).show();
            if(GroupDetailsActivity.instance!=null){
                GroupDetailsActivity.instance.finish();
            }
            owner.chatActivity.finish();
        }

    }
}
