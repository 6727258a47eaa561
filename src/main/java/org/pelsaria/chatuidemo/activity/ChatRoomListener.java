/*
 * Listens for chat room changes and closes the chat screen when its room is destroyed or when the
 * signed-in user is kicked from it. Joins and exits are ignored.
 */
package org.pelsaria.chatuidemo.activity;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomListener implements EMChatRoomChangeListener{
    final ChatActivity chatActivity;
    ChatRoomListener(ChatActivity activity){
        chatActivity=activity;
    }
    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (roomId.equals(chatActivity.toChatUsername)) {
            chatActivity.finish();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {

    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        if(roomId.equals(chatActivity.toChatUsername)){
            String curUser = EMChatManager.getInstance().getCurrentUser();
            // Only a kick of the current user leaves the room and finishes the screen. Kicks of
            // other members change nothing.
            if(curUser.equals(participant)) {
                EMChatManager.getInstance().leaveChatRoom(chatActivity.toChatUsername);
                chatActivity.finish();
            }
        }
    }
}
