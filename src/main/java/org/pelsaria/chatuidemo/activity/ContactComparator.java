/*
 * Orders EMContacts by the time of each one's last message in the SDK, newest first.
 */
package org.pelsaria.chatuidemo.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;

import java.util.Comparator;

/**
 * Sorts newest first by the time of each contact's last message; only contacts with messages are
 * sorted.
 */
class ContactComparator implements Comparator<EMContact> {
    final ContactListFragment fragment;
    ContactComparator(ContactListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public int compare(EMContact c1, EMContact c2) {
        long time1 = EMChatManager.getInstance().getConversation(c1.getUsername()).getLastMessage().getMsgTime();
        long time2 = EMChatManager.getInstance().getConversation(c2.getUsername()).getLastMessage().getMsgTime();
        // Compares the long times directly instead of subtracting them, which avoids int overflow.
        // Example: times 5 and 9 give 1, so the contact at 9 sorts first.
        return time1 == time2 ? 0 : (time2 > time1 ? 1 : -1);
    }
}
