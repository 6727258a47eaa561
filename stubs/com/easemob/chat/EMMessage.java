// Stand-in for the Easemob chat SDK (com.easemob.chat.EMMessage): one chat message, held in memory by its
// EMConversation.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    /**
     * The SDK's Type also has IMAGE, VIDEO, LOCATION, VOICE, FILE and CMD.
     */
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private static long lastId;
    private static long lastTime;

    public Direct direct;
    private final String msgId;
    private final long msgTime;
    private String from;
    private String to;
    private MessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();
    boolean unread;

    private EMMessage(Direct direct) {
        this.direct = direct;
        synchronized (EMMessage.class) {
            msgId = String.valueOf(++lastId);
            // Each message is later than the one before, even within one millisecond.
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            msgTime = lastTime;
        }
    }

    /**
     * A new message from the logged-in user; TXT is the only type.
     */
    public static EMMessage createSendMessage(Type type) {
        // The type argument is ignored and the message keeps none, whereas the SDK's message
        // records it for getType.
        EMMessage message = new EMMessage(Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    static EMMessage createReceiveMessage(String from, String to) {
        EMMessage message = new EMMessage(Direct.RECEIVE);
        message.from = from;
        message.to = to;
        message.unread = true;
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    @Override
    public String toString() {
        String text = body instanceof TextMessageBody ? ((TextMessageBody) body).getMessage() : null;
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", time:" + msgTime + ", body:" + text
                + ", attributes:" + attributes + "}";
    }
}
