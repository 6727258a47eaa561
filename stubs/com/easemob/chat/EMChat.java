// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChat): the SDK's entry point. It keeps the context
// it is started with and says whether a user is logged in (see EMChatManager).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    private Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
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
