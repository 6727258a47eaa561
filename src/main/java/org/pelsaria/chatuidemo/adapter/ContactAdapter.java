/*
 * Fills the contact rows from the chat SDK. For each contact it looks up the conversation by user
 * name. Each row shows a fixed head icon, the name, the last message's text and relative time, and
 * the unread count.
 */
package org.pelsaria.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.List;

import org.pelsaria.beautydetec.utils.DateUtils;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

/**
 * Contacts and groups that have messages, each with its last message. The resource is not used;
 * each row inflates row_chat_history. The filter matches the contact name.
 */
public class ContactAdapter extends ArrayAdapter<EMContact> {

    public ContactAdapter(Context context, int resource, List<EMContact> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row given back as convertView may still show another contact's values, so every field
        // below is set on each call.
        ViewHolder holder = ViewHolder.get(getContext(), convertView, R.layout.row_chat_history);
        EMContact contact = getItem(position);
        EMConversation conversation = EMChatManager.getInstance().getConversation(contact.getUsername());
        ((ImageView) holder.getView(R.id.avatar)).setImageResource(R.drawable.icon_head);
        ((TextView) holder.getView(R.id.name)).setText(contact.getUsername());
        // The last message must be a text message, because its body is cast to TextMessageBody.
        EMMessage lastMessage = conversation.getLastMessage();
        ((TextView) holder.getView(R.id.message)).setText(((TextMessageBody) lastMessage.getBody()).getMessage());
        ((TextView) holder.getView(R.id.time)).setText(DateUtils.formatRelativeTime(lastMessage.getMsgTime()));
        TextView unreadView = (TextView) holder.getView(R.id.unread_msg_number);
        // A count of zero hides the badge with INVISIBLE, which keeps its space in the row.
        if (conversation.getUnreadMsgCount() > 0) {
            unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }
        return holder.getConvertView();
    }
}
