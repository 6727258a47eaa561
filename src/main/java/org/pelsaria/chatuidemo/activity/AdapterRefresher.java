/*
 * Runnable that, when run, asks the chat activity's message adapter to scroll its list to the
 * newest message through refreshToLast.
 */
package org.pelsaria.chatuidemo.activity;

class AdapterRefresher implements Runnable {
    final ChatActivity chatActivity;
    AdapterRefresher(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public void run() {
        chatActivity.messageAdapter.refreshToLast();
    }
}
