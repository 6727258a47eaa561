/*
 * Handles the ticket-user response. It parses the data array into the fragment's per-user maps
 * keyed by user_id, then adds the sorted conversations and keeps only those whose partner has a
 * user name. Last, it notifies the adapter and hides the progress layout. Each entry must hold
 * user_id, user_name, user_face, status, id and nick_name.
 */
package org.pelsaria.chatuidemo.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

class TicketUserCallback implements ResponseCallback{
    final ConversationListFragment fragment;
    TicketUserCallback(ConversationListFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onResponse(String response) {
        try {
            LogUtils.log("ChatAllHistoryFragment", "getTicketUser:" + response);
            JSONObject obj = new JSONObject(response);
            // Bad JSON or a missing data key throws before any map changes, and the catch below
            // still hides the progress layout.
            JSONArray array = obj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // A missing key throws JSONException and stops the parse; the catch below still
                // hides the progress layout.
                obj = (JSONObject) array.get(i);
                // A repeated user_id overwrites the earlier values, so the last entry wins.
                fragment.userNames.put(obj.getString("user_id"), obj.getString("user_name"));
                fragment.avatars.put(obj.getString("user_id"), obj.getString("user_face"));
                fragment.statuses.put(obj.getString("user_id"), obj.getString("status"));
                fragment.ticketIds.put(obj.getString("user_id"), obj.getString("id"));
                fragment.nickNames.put(obj.getString("user_id"),obj.getString("nick_name"));
            }
            // Runs after the maps are filled, because the filter below checks userNames.
            fragment.conversations.addAll(fragment.collectConversations());
            for (int i = 0; i < fragment.conversations.size(); i++) {
                // For example, with conversations a, b, c where only b has a user name: a is
                // removed at index 0, the decrement rechecks index 0 and keeps b, then c is
                // removed at index 1, leaving only b.
                if (fragment.userNames.get(fragment.conversations.get(i).getUserName()) == null) {
                    fragment.conversations.remove(i);
                    // 删除后下一项移到当前位置
                    i--;
                }
            }

            // The adapter is checked because it is created in onActivityCreated, which returns
            // early after an account conflict.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.progressLayout.setVisibility(View.INVISIBLE);
        } catch (JSONException e1) {
            e1.printStackTrace();
            fragment.progressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
