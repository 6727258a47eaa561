// Stand-in for the Easemob chat SDK (com.easemob.chat.EMConversation): the messages exchanged with one
// user, in memory. Like the SDK it keeps every message (the SDK's database) and, apart from that, the
// messages loaded for display: the newest ones at login, older ones as loadMoreMsgFromDB brings them in.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    /** How many of the newest messages a conversation loads at login, as the SDK does by default. */
    static final int LOADED_AT_LOGIN = 20;

    private final String username;
    private final EMConversationType type;
    private final List<EMMessage> stored;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    EMConversation(String username, EMConversationType type, List<EMMessage> stored) {
        this.username = username;
        this.type = type;
        this.stored = stored;
        loadLatest();
    }

    /**
     * Loads only the newest messages, as the SDK does when the user logs in.
     */
    synchronized void loadLatest() {
        messages.clear();
        messages.addAll(stored.subList(Math.max(0, stored.size() - LOADED_AT_LOGIN), stored.size()));
    }

    public String getUserName() {
        return username;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public int getMsgCount() {
        return messages.size();
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void addMessage(EMMessage message) {
        stored.add(message);
        messages.add(message);
        if (message.unread) {
            unreadMsgCount++;
        }
    }

    public synchronized void removeMessage(String msgId) {
        for (EMMessage message : new ArrayList<EMMessage>(stored)) {
            if (message.getMsgId().equals(msgId)) {
                stored.remove(message);
                messages.remove(message);
                if (message.unread) {
                    unreadMsgCount--;
                }
            }
        }
    }

    /**
     * Loads up to pageSize messages older than the message startMsgId into memory, in front of the
     * loaded ones, and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = 0;
        while (end < stored.size() && !stored.get(end).getMsgId().equals(startMsgId)) {
            end++;
        }
        if (end == stored.size()) {
            return new ArrayList<EMMessage>();
        }
        List<EMMessage> older = new ArrayList<EMMessage>(stored.subList(Math.max(0, end - pageSize), end));
        messages.addAll(0, older);
        return older;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.unread = false;
        }
        unreadMsgCount = 0;
    }
}
