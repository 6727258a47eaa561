/*
 * Sends the chat and consultation requests through RequestHelper: three as JSON POSTs and two as
 * GETs with query strings, each with its own relay that forwards the raw reply to the caller. A
 * shared instance from getInstance keeps the first Context it was given. Every request except
 * getExpertInfo authenticates with the caller's token, while getExpertInfo passes a fixed key
 * string instead.
 */
package org.pelsaria.beautydetec.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.RequestHelper;

public class ChatApi {
    private static ChatApi instance;
    private Context context;

    private ChatApi(Context context) {
        this.context = context;
    }

    /**
     * Same double-checked pattern as AccountApi: later calls return the first instance and ignore
     * their context.
     */
    public static ChatApi getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatApi.class) {
                if (instance == null) {
                    instance = new ChatApi(context);
                }
            }
        }
        return instance;
    }

    public void endChat(String token,String orderId,ResponseCallback callback){
        //结束会话
        String url=ConstantUrls.END_CHAT;
        Map<String,String> params=new HashMap<>();
        params.put("ticket_id",orderId);
        JSONObject jsonObject=new JSONObject(params);
        RequestHelper.postJson(context,url,token,jsonObject,new ChatEndRelay(this,callback));
    }

    public void getState(String token,String userId,String expertId,String askType,ResponseCallback callback){
        //获取用户状态
        String url= ConstantUrls.GET_STATE+"?user_id="+userId+"&prof_id="+expertId+"&ask_type="+askType;
        // The query values are joined without URL encoding, so they must already be query-safe.
        // Note that get takes the token before the url, the reverse of postJson's argument order.
        RequestHelper.get(context,token,url,new StateRelay(this,callback));
    }

    public void changeState(String token,int state,String userId,ResponseCallback callback){
        //改变用户状态
        String url=ConstantUrls.CHANGE_STATE;
        Map<String,Object> params=new HashMap<>();
        params.put("user_id",userId);
        // The int state is sent under the online key as a JSON number.
        params.put("online",state);
        JSONObject jsonObject=new JSONObject(params);
        RequestHelper.postJson(context,url,token,jsonObject,new ChangeStateRelay(this,callback));
    }

    public void getTicketUser(String token,String expertId,ResponseCallback callback){
        //获取会话用户
        String url=ConstantUrls.GET_TICKET_USER+"?prof_id="+expertId+"&ask_type=1&offset=0&rows=500";
        // The url fixes ask_type to 1 and asks for the first 500 rows, starting at offset 0, in a
        // single request.
        RequestHelper.get(context,token,url,new TicketUserRelay(this,callback));
    }

    public void getExpertInfo(String expertId,ResponseCallback callback){
        //获取专家信息
        String url= ConstantUrls.EXPERT_INFO;
        Map<String,String> params=new HashMap<>();
        params.put("user_id",expertId);
        JSONObject jsonObject=new JSONObject(params);
        RequestHelper.postJson(context,url,"YOUR_API_KEY",jsonObject,new ExpertInfoRelay(this,callback));
    }
}
