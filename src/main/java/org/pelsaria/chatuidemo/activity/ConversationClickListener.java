/*
 * Opens ChatActivity for the tapped conversation. It passes the partner's id, status and ticket id
 * as extras, and stores the partner's avatar and user name in shared preferences under photo and
 * nick. The values come from the maps filled by TicketUserCallback, so a partner without entries
 * gets null for each of them.
 */
package org.pelsaria.chatuidemo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;

class ConversationClickListener implements AdapterView.OnItemClickListener{
    final ConversationListFragment fragment;
    ConversationClickListener(ConversationListFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

        // The position indexes the adapter's current rows, which may be a filtered subset.
        EMConversation conversation = fragment.adapter.getItem(position);
        String username = conversation.getUserName();

        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);

            intent.putExtra("userId", username);
            intent.putExtra("status", fragment.statuses.get(username));
            intent.putExtra("ticket_id", fragment.ticketIds.get(username));
            // The preferences go through the fragment's static appContext, which is set in
            // onActivityCreated.
            SharedPrefsUtils.putValue(ConversationListFragment.appContext, "photo", fragment.avatars.get(username));
            SharedPrefsUtils.putValue(ConversationListFragment.appContext, "nick",fragment.userNames.get(username));

        fragment.startActivity(intent);


    }
}
