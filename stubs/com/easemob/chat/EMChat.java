// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChat): the SDK's entry point. It says whether a user is
// logged in (see EMChatManager).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * The stand-in keeps everything in memory, so it needs no context.
     */
    public void init(Context context) {
    }

    /**
     * The stand-in writes no SDK log, so there is nothing to switch.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
