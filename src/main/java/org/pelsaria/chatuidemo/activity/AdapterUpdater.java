/*
 * Runnable that, when run, asks the chat activity's message adapter to rebuild its list through
 * refreshList.
 */
package org.pelsaria.chatuidemo.activity;

class AdapterUpdater implements Runnable{
    final ChatActivity chatActivity;
    AdapterUpdater(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public void run() {
        chatActivity.messageAdapter.refreshList();
    }
}
