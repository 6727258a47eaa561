/*
 * Ends a chat when run. It appends a fixed system text message to the local conversation and
 * records the partner as the last ended user. It then scrolls the list to that message and closes
 * the chat screen with RESULT_OK and a toast. The message is added and the list scrolled before
 * endChat and finish tear the activity down.
 */
package org.pelsaria.chatuidemo.activity;

import android.app.Activity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;

class ChatOverNotifier implements Runnable {
    final EndChatConfirmListener owner;
    private final String toastText;
    ChatOverNotifier(EndChatConfirmListener owner, String toastText) {
        this.owner = owner;
        this.toastText = toastText;
    }

    @Override
    public void run() {

        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

        message.addBody(new TextMessageBody("[美侦探]系统自动发出：本次聊天已结束"));

        // The message goes to the current chat partner, but this method only adds it to the local
        // conversation and never sends it.
        message.setReceipt(owner.chatActivity.toChatUsername);

        message.setAttribute("nick", (String) SharedPrefsUtils.getValue(owner.chatActivity, "user_name", ""));
        // The overChat attribute tags this message apart from ordinary chat text.
        message.setAttribute("overChat", "overChat");
        owner.chatActivity.conversation.addMessage(message);

        // ConversationListFragment.onResume reads this key, clears it, and removes that
        // conversation's last message.
        SharedPrefsUtils.putValue(owner.chatActivity, "end_user_id", owner.chatActivity.toChatUsername);

        owner.chatActivity.messageAdapter.refreshToLast();
        owner.chatActivity.setResult(Activity.RESULT_OK);
        owner.chatActivity.endChat();
        ToastUtils.getInstance().showToast(owner.chatActivity, toastText);
        owner.chatActivity.finish();

    }
}
