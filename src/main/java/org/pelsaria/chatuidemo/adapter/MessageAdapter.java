/*
 * Backs a chat ListView with a snapshot list of one EMConversation's messages. Only refreshList
 * replaces the snapshot, and the two scrolling variants call it before moving the ListView's
 * selection. getCount, getItem and getView all read that snapshot, so messages added to the
 * conversation stay hidden until the next refresh. getView fills one row_chat_message row per
 * message through ViewHolder.
 */
package org.pelsaria.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.utils.DateUtils;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

/**
 * 聊天消息的adapter. Shows the messages of the conversation loaded so far, oldest first, as they
 * were at the last refresh. Received messages carry the peer's avatar and name (prefs "photo" and
 * "nick"), sent ones the user's own (prefs "user_face" and "user_name").
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    private final EMConversation conversation;
    private final ListView listView;
    /**
     * Empty until the first refreshList, so a newly built adapter shows no rows.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    public MessageAdapter(Context context, EMConversation conversation, ListView listView) {
        this.context = context;
        this.conversation = conversation;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids are not stable across refreshes.
        return position;
    }

    /**
     * Reloads the messages from the conversation.
     */
    public void refreshList() {
        // A new list rather than the conversation's own, so changes to the conversation cannot
        // reach the ListView before notifyDataSetChanged is called.
        messages = new ArrayList<EMMessage>(conversation.getAllMessages());
        notifyDataSetChanged();
    }

    /**
     * Reloads and scrolls to the newest message.
     */
    public void refreshToLast() {
        refreshList();
        // Runs after the reload so the count includes the new messages. With 5 messages this
        // selects row 4, the last one.
        listView.setSelection(getCount() - 1);
    }

    /**
     * Reloads and scrolls to the message at position.
     */
    public void refreshToPosition(int position) {
        refreshList();
        listView.setSelection(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.row_chat_message);
        // Position indexes the snapshot, so it must be below the count taken at the last refresh.
        EMMessage message = messages.get(position);
        String avatar;
        String nick;
        // The peer's photo value is appended to ConstantUrls.IMAGE_HOST, while the user's own
        // user_face value is used as stored. Every lookup passes "" as its default.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            avatar = ConstantUrls.IMAGE_HOST + SharedPrefsUtils.getValue(context, "photo", "");
            nick = (String) SharedPrefsUtils.getValue(context, "nick", "");
        } else {
            avatar = (String) SharedPrefsUtils.getValue(context, "user_face", "");
            nick = (String) SharedPrefsUtils.getValue(context, "user_name", "");
        }
        ImageLoader.displayImage(avatar, (ImageView) holder.getView(R.id.chat_row_iv_avatar), R.drawable.icon_head);
        ((TextView) holder.getView(R.id.chat_row_tv_nick)).setText(nick);
        ((TextView) holder.getView(R.id.chat_row_tv_content)).setText(((TextMessageBody) message.getBody()).getMessage());
        ((TextView) holder.getView(R.id.chat_row_tv_time)).setText(DateUtils.formatDateTime(message.getMsgTime()));
        return holder.getConvertView();
    }
}
