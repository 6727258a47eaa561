/*
 * Handles taps on the contact list. It finds the tapped user through the fragment's adapter and
 * refuses the current user with a toast. For anyone else it stores the chat title data in prefs
 * and starts ChatActivity.
 */
package org.pelsaria.chatuidemo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;

/**
 * Opens the chat with the tapped contact; the user's own name only shows a toast.
 */
class ContactClickListener implements AdapterView.OnItemClickListener {
    final ContactListFragment fragment;
    /**
     * Toast text, passed in by the fragment.
     */
    private final String cantChatText;
    ContactClickListener(ContactListFragment fragment, String cantChatText){
        this.fragment = fragment;
        this.cantChatText = cantChatText;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current items, which the search filter may have narrowed.
        String username = fragment.adapter.getItem(position).getUsername();
        // Compared with the SDK's logged-in user name.
        if (username.equals(EMChatManager.getInstance().getCurrentUser())) {
            Toast.makeText(fragment.getActivity(), cantChatText, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        intent.putExtra("userId", username);
        // As the conversation click does, from what the row has: the name, and no avatar.
        SharedPrefsUtils.putValue(fragment.getActivity(), "photo", "");
        SharedPrefsUtils.putValue(fragment.getActivity(), "nick", username);
        // The prefs are written before the start, so ChatActivity can read them in onCreate.
        fragment.startActivity(intent);
    }
}
