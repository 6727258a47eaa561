/*
 * Filters the adapter's conversations by display name. performFiltering builds the matching list
 * from a copy of copyConversationList on the Filter's worker thread. publishResults then runs on
 * the UI thread, replaces conversationList with that list, and sets notifyByFilter before
 * notifying the adapter.
 */
package org.pelsaria.chatuidemo.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the conversations whose shown name contains the typed text, ignoring case; empty text
 * keeps them all.
 */
class ConversationFilter extends Filter {
    final ConversationAdapter adapter;
    ConversationFilter(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // Iterates a snapshot of copyConversationList rather than conversationList, so a later,
        // wider query still sees conversations that an earlier, narrower one hid.
        List<EMConversation> all = new ArrayList<EMConversation>(adapter.copyConversationList);
        List<EMConversation> matches = new ArrayList<EMConversation>();
        // A null prefix counts as empty. For example, "AN" becomes "an" and keeps both "Anna" and
        // "Dan".
        String text = prefix == null ? "" : prefix.toString().toLowerCase();
        for (EMConversation conversation : all) {
            if (adapter.getDisplayName(conversation.getUserName()).toLowerCase().contains(text)) {
                matches.add(conversation);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.conversationList.clear();
        adapter.conversationList.addAll((List<EMConversation>) results.values);
        adapter.notifyByFilter = true;
        adapter.notifyDataSetChanged();
    }
}
