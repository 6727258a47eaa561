/*
 * Builds the app's contact list from the chat SDK's stored conversations.
 */
package org.pelsaria.chatuidemo;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.HashMap;
import java.util.Map;

import org.pelsaria.chatuidemo.domain.User;
import org.pelsaria.sdk.helper.HXSDKHelper;

/**
 * 本应用的环信帮助类，由MyApplication创建
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    /**
     * 联系人：与当前用户有单聊会话的用户，以用户名为键
     */
    public Map<String, User> getContactList() {
        // Built fresh on each call, and group conversations are skipped. Since the key is the user
        // name, a name seen twice keeps the later User.
        Map<String, User> contacts = new HashMap<String, User>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (!conversation.isGroup()) {
                contacts.put(conversation.getUserName(), new User(conversation.getUserName()));
            }
        }
        return contacts;
    }
}
