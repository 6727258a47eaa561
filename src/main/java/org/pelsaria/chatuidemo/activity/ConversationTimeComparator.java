/*
 * Orders (time, conversation) pairs by descending time, so the conversation with the newest last
 * message comes first.
 */
package org.pelsaria.chatuidemo.activity;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator<Pair<Long, EMConversation>> {
    final ConversationListFragment fragment;
    ConversationTimeComparator(ConversationListFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
        // equals compares the boxed Long values, since == would compare references. For example,
        // with times 100 and 200, compare(100, 200) returns 1, so 200 sorts before 100.
        if (con1.first.equals(con2.first)) {
            return 0;
        } else if (con2.first > con1.first) {
            return 1;
        } else {
            return -1;
        }
    }
}
