/*
 * Builds the message list and delete requests. It sends them through RequestHelper with the
 * caller's token and the Context held by the singleton. Both hand the reply to the caller's
 * ResponseCallback through ForwardingResponseHandler.
 */
package org.pelsaria.beautydetec.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.RequestHelper;

/**
 * Singleton for message calls. The first Context passed is kept and later ones are ignored.
 */
public class MessageApi {
    private static MessageApi instance;
    private Context context;

    private MessageApi(Context context) {
        this.context = context;
    }

    public static MessageApi getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageApi.class) {
                if (instance == null) {
                    instance = new MessageApi(context);
                }
            }
        }
        return instance;
    }

    public void getMessages(String token, int pageIndex, ResponseCallback callback) {
        //获取消息, 每页10条
        String url = ConstantUrls.GET_MESSAGES + "?offset=" + pageIndex * 10 + "&rows=10";
        // The offset is pageIndex times the page size: pageIndex 3 gives offset=30&rows=10, which
        // asks for items 30 to 39.
        RequestHelper.get(context, token, url, new ForwardingResponseHandler(callback));
    }

    public void deleteMessage(String token, String messageId, ResponseCallback callback) {
        //删除消息
        String url = ConstantUrls.DELETE_MESSAGE;
        Map<String, String> params = new HashMap<>();
        // The message id goes in the JSON body under "id", not in the URL.
        params.put("id", messageId);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new ForwardingResponseHandler(callback));
    }
}
