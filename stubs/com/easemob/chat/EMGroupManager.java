// Stand-in for the Easemob chat SDK (com.easemob.chat.EMGroupManager): the groups the user belongs to and the
// listeners for group events. The stand-in chat server has no groups, so the user belongs to none.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>();
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }
}
