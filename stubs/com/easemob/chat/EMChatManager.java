// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChatManager): the chat session in memory. It records
// who is logged in, keeps the conversations keyed by the other user's name, stores what is sent and
// calls the registered listeners. deliverTextMessage is the stand-in chat server's side: a run or a
// test calls it to deliver a message to the logged-in user, as the server would.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** The SDK's code for a login with an empty user name or password. */
    static final int INVALID_PASSWORD_USERNAME = -1005;

    private static final EMChatManager instance = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    /** Every message per user, as the SDK's database keeps them; a conversation deleted with its
     * messages kept is opened again from here. */
    private final Map<String, List<EMMessage>> stored = new HashMap<String, List<EMMessage>>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
    /**
     * These listeners are kept but never called here. The SDK calls them on chat-room events.
     */
    private final List<EMChatRoomChangeListener> chatRoomListeners = new CopyOnWriteArrayList<EMChatRoomChangeListener>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Logs the user in and loads the newest messages of each conversation, as the SDK does. An empty
     * user name or password is refused.
     */
    public void login(String username, String password, EMCallBack callback) {
        // Here any non-empty user name and password succeed, and the callback runs on the calling
        // thread. The SDK checks them with its server and reports from a thread of its own.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
            }
            return;
        }
        currentUser = username;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.loadLatest();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * unbindDeviceToken is ignored, as this stub binds no device token.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMConversation getConversation(String username) {
        return getConversationByType(username, EMConversation.EMConversationType.Chat);
    }

    public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                List<EMMessage> messages = stored.get(username);
                if (messages == null) {
                    messages = new ArrayList<EMMessage>();
                    stored.put(username, messages);
                }
                conversation = new EMConversation(username, type, messages);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return deleteConversation(username, isGroup, true);
    }

    /**
     * Removes the conversation; its messages go too when deleteMessages is true.
     */
    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        synchronized (conversations) {
            if (deleteMessages) {
                stored.remove(username);
            }
            return conversations.remove(username) != null;
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /**
     * Stores the message in the conversation with its receiver. The stand-in server delivers it at
     * once, so the delivery acknowledgement follows straight away.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        // The callback runs before this returns, on the calling thread. The SDK sends through its
        // server and calls back later from its own thread.
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
        notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventDeliveryAck, message));
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        chatRoomListeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        chatRoomListeners.remove(listener);
    }

    /**
     * Leaves the room; its conversation is deleted with it.
     */
    public void leaveChatRoom(String roomId) {
        deleteConversation(roomId, false, true);
    }

    private void notifyListeners(EMNotifierEvent event) {
        for (EMEventListener listener : eventListeners) {
            listener.onEvent(event);
        }
    }

    /**
     * The stand-in chat server's side: delivers a text message from the user from to the logged-in
     * user. It joins the conversation with from as an unread message, and the event listeners hear of
     * it on the calling thread.
     */
    public static EMMessage deliverTextMessage(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(from, instance.currentUser);
        message.addBody(new TextMessageBody(text));
        instance.getConversation(from).addMessage(message);
        instance.notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        return message;
    }
}
