// Stand-in for the Easemob chat SDK (com.easemob.chat.GroupChangeListener): group events, registered with
// EMGroupManager.addGroupChangeListener.
package com.easemob.chat;

public interface GroupChangeListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
