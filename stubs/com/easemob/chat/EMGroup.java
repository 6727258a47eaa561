// Stand-in for the Easemob chat SDK (com.easemob.chat.EMGroup): a chat group; its id is its contact name.
package com.easemob.chat;

public class EMGroup extends EMContact {

    EMGroup(String groupId) {
        super(groupId);
    }

    public String getGroupId() {
        return username;
    }
}
