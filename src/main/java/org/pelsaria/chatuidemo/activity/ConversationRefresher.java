/*
 * Posted to the UI thread by AccountState after a new message, because it changes views.
 */
package org.pelsaria.chatuidemo.activity;

/**
 * After a new message: counts the unread badge again and reloads the conversation list.
 */
class ConversationRefresher implements Runnable {
    final AccountState accountState;
    ConversationRefresher(AccountState accountState){
        this.accountState = accountState;
    }
    @Override
    public void run() {
        AccountState.updateUnreadCount();
        // Uses the child fragment that AccountState creates in onActivityCreated.
        accountState.conversationListFragment.refresh();
    }
}
