/*
 * Receives the server's answer to the end-chat request and writes it to the log under the
 * ChatActivity tag.
 */
package org.pelsaria.chatuidemo.activity;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * The end call's answer only goes to the log: the chat screen has closed by then.
 */
class ChatEndCallback implements ResponseCallback {
    @Override
    public void onResponse(String response) {
        LogUtils.log("ChatActivity", "endChat:" + response);
    }
}
