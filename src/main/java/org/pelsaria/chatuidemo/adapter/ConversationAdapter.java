/*
 * Shows chat conversations, with names and avatars looked up in the ticket users' maps. The
 * fragment owns the list passed in, changes it in place and then calls notifyDataSetChanged. That
 * call copies the whole list into copyConversationList, unless notifyByFilter is set. Skipping the
 * copy lets a filter narrow the shown list while the snapshot keeps every conversation.
 */
package org.pelsaria.chatuidemo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.utils.DateUtils;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

/**
 * 会话列表的adapter. Shows the given list, which the fragment fills in place. The filter narrows
 * that same list and keeps the whole of it in copyConversationList.
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {
    /**
     * The same list object ArrayAdapter displays, so in-place changes to it are what the rows
     * show.
     */
    final List<EMConversation> conversationList;
    /**
     * Snapshot of the whole list, taken again on every notify that is not flagged as coming from
     * the filter.
     */
    final List<EMConversation> copyConversationList = new ArrayList<EMConversation>();
    private final Map<String, String> userNames;
    private final Map<String, String> avatars;
    private final Map<String, String> nickNames;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private ConversationFilter filter;
    /**
     * When true at the next notifyDataSetChanged, the snapshot is kept as it is; that call always
     * resets the flag to false.
     */
    boolean notifyByFilter;

    /**
     * The maps are keyed by user id: user_name, user_face and nick_name of the ticket users. The
     * resource is not used; each row inflates row_chat_history.
     */
    public ConversationAdapter(Context context, int resource, List<EMConversation> objects,
            Map<String, String> userNames, Map<String, String> avatars, Map<String, String> nickNames) {
        super(context, resource, objects);
        conversationList = objects;
        this.userNames = userNames;
        this.avatars = avatars;
        this.nickNames = nickNames;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(getContext(), convertView, R.layout.row_chat_history);
        EMConversation conversation = getItem(position);
        String username = conversation.getUserName();
        // The avatar path is appended to ConstantUrls.IMAGE_HOST, and icon_head is the placeholder
        // image.
        ImageLoader.displayImage(ConstantUrls.IMAGE_HOST + avatars.get(username),
                (ImageView) holder.getView(R.id.avatar), R.drawable.icon_head);
        ((TextView) holder.getView(R.id.name)).setText(getDisplayName(username));
        // The last message must be a text message, because its body is cast to TextMessageBody.
        EMMessage lastMessage = conversation.getLastMessage();
        ((TextView) holder.getView(R.id.message)).setText(((TextMessageBody) lastMessage.getBody()).getMessage());
        ((TextView) holder.getView(R.id.time)).setText(DateUtils.formatRelativeTime(lastMessage.getMsgTime()));
        TextView unreadView = (TextView) holder.getView(R.id.unread_msg_number);
        // The count shows only while there are unread messages.
        if (conversation.getUnreadMsgCount() > 0) {
            unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }
        return holder.getConvertView();
    }

    /**
     * The nick name, or the user name when there is none, or the user id when the user is unknown.
     */
    String getDisplayName(String username) {
        // Example: with no nick name (missing or "") for id u1 and a user name "Ann", the row
        // shows "Ann"; with neither, it shows "u1".
        if (!TextUtils.isEmpty(nickNames.get(username))) {
            return nickNames.get(username);
        }
        if (!TextUtils.isEmpty(userNames.get(username))) {
            return userNames.get(username);
        }
        return username;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ConversationFilter(this);
        }
        return filter;
    }

    /**
     * A change that does not come from the filter makes the list the whole list again.
     */
    @Override
    public void notifyDataSetChanged() {
        // Rows are redrawn first, and then the snapshot is taken from the list as it now stands.
        super.notifyDataSetChanged();
        if (!notifyByFilter) {
            copyConversationList.clear();
            copyConversationList.addAll(conversationList);
        }
        // Reset on every call, so only one notify at a time counts as coming from the filter.
        notifyByFilter = false;
    }
}
