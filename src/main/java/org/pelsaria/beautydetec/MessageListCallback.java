/*
 * Parses one page of messages for MessageFragment from a JSON reply whose data object holds a
 * messages array. Each element is converted to a MessageModel through JsonUtils and appended to
 * the fragment's messageList. After that the empty-state view, the adapter, the spinner and the
 * pull-to-refresh view are updated. On a JSONException the spinner is still hidden and the refresh
 * ended, so the screen does not stay in a loading state.
 */
package org.pelsaria.beautydetec;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.MessageModel;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.LogUtils;

class MessageListCallback implements ResponseCallback {
 final  MessageFragment fragment;

 MessageListCallback(MessageFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public void onResponse(String result) {
  LogUtils.info("message",result);
  try {
   JSONObject json = new JSONObject(result);
   JSONObject data = json.getJSONObject("data");
   JSONArray messageArray=data.getJSONArray("messages");
   // A full page of 10 messages sets hasMore, meaning another page may exist. A shorter page
   // ends paging.
   if(messageArray.length()==10){
    this.fragment.hasMore = true;
   }else{
    this.fragment.hasMore = false;
   }
   int messageCount = messageArray.length();
   for (int i = 0; i < messageCount; i++) {
    MessageModel model = JsonUtils.fromJson(messageArray.getJSONObject(i)
      .toString(), MessageModel.class);
    // Appends rather than replaces, so pages accumulate; messageList has to be cleared before the
    // first page is requested again.
    this.fragment.messageList.add(model);
   }
   // Checks the whole accumulated list, so an empty later page does not bring the empty view back.
   if (this.fragment.messageList.size() > 0) {
    this.fragment.emptyView.setVisibility(View.GONE);
   } else {
    this.fragment.emptyView.setVisibility(View.VISIBLE);
   }
   this.fragment.messageAdapter.notifyDataSetChanged();
   this.fragment.progressBar.setVisibility(View.GONE);
   // Ends the pull animation whichever direction started the request.
   this.fragment.listView.onRefreshComplete();
  } catch (JSONException e) {
   e.printStackTrace();
   this.fragment.progressBar.setVisibility(View.GONE);
   this.fragment.listView.onRefreshComplete();
  }

 }
}
