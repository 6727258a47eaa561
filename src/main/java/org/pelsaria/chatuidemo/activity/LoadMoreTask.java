/*
 * Loads older messages for pull-to-refresh. It runs only when the list is at its top, nothing is
 * loading and more history is expected. It fetches up to 20 messages older than the first shown
 * one from the database; otherwise it shows a no-more-messages toast. The refresh spinner is
 * stopped on every path.
 */
package org.pelsaria.chatuidemo.activity;

import android.widget.Toast;

import com.easemob.chat.EMMessage;

import java.util.List;

import org.pelsaria.beautydetecpro.R;

class LoadMoreTask implements Runnable {
    final RefreshListener owner;
    LoadMoreTask(RefreshListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // Any failed condition, including a list not scrolled to the top, leads to the toast
        // branch.
        if (owner.chatActivity.listView.getFirstVisiblePosition() == 0
                && !owner.chatActivity.isLoading && owner.chatActivity.haveMoreData) {
            List<EMMessage> messages;
            // 以第一条消息的id为起点，从db获取更多messages
            try {
                // Single chats and group chats use different loaders; both start from the id of
                // the first message in the adapter.
                if (owner.chatActivity.chatType == ChatActivity.CHATTYPE_SINGLE)
                    messages = owner.chatActivity.conversation.loadMoreMsgFromDB(owner.chatActivity.messageAdapter.getMessage(0)
                            .getMsgId(), 20);
                else
                    messages = owner.chatActivity.conversation.loadMoreGroupMsgFromDB(
                            owner.chatActivity.messageAdapter.getMessage(0).getMsgId(), 20);
            } catch (Exception e1) {
                // On failure the spinner stops and haveMoreData and isLoading stay unchanged.
                owner.chatActivity.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() > 0) {
                owner.chatActivity.messageAdapter.notifyDataSetChanged();
                // The new messages now fill the first positions. With 20 loaded, positions 0 to 19
                // hold them and refreshToPosition gets 19.
                owner.chatActivity.messageAdapter.refreshToPosition(messages.size() - 1);
                // A batch smaller than 20 means history is exhausted. A full batch leaves
                // haveMoreData true, so if exactly 20 remained, the next pull loads zero and
                // clears it.
                if (messages.size() != 20)
                    owner.chatActivity.haveMoreData = false;
            } else {
                owner.chatActivity.haveMoreData = false;
            }
            owner.chatActivity.isLoading = false;
        } else {
            Toast.makeText(owner.chatActivity,
                    owner.chatActivity.getResources().getString(R.string.no_more_messages),
                    Toast.LENGTH_SHORT).show();
        }
        owner.chatActivity.swipeRefreshLayout.setRefreshing(false);
    }
}
