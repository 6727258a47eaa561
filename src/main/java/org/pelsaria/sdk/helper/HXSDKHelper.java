/*
 * Holds the app's one chat helper and the account it logged in with. Each subclass constructor
 * overwrites the static instance that getInstance returns, so the last helper built wins. Login
 * state is read from EMChat. logout clears hxId and password before asking EMChatManager to log
 * out.
 */
package org.pelsaria.sdk.helper;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * 环信聊天会话的帮助类。子类对象在创建时成为唯一实例，getInstance返回它
 */
public abstract class HXSDKHelper {

    /**
     * Null until a subclass is constructed.
     */
    private static HXSDKHelper me = null;

    /** 环信账号和密码 */
    private String hxId = null;
    private String password = null;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /**
     * 环信的初始化由 EMChat.init 完成，这里没有要保存的
     */
    public synchronized void onInit(Context context) {
    }

    /**
     * 是否已登录环信
     */
    public boolean isLogined() {
        return EMChat.getInstance().isLoggedIn();
    }

    /**
     * 退出环信，清除保存的账号和密码
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        setHXId(null);
        setPassword(null);
        EMChatManager.getInstance().logout(unbindDeviceToken, callback);
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
