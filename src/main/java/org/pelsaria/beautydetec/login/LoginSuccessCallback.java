/*
 * Handles the login response. It parses data.info into the UserInfo singleton, copies selected
 * fields into shared preferences and records the user id through the activity. It then starts the
 * chat login and closes the login screen with result 1. A malformed response only dismisses the
 * dialog and leaves the screen open.
 */
package org.pelsaria.beautydetec.login;

import com.easemob.chat.EMChatManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.chatuidemo.DemoHXSDKHelper;

class LoginSuccessCallback implements ResponseCallback {
    /**
     * Filled from the UserInfo singleton after a successful parse; it is null until then.
     */
    UserInfo userInfo;
    private final String successMessage;
    final LoginActivity activity;

    LoginSuccessCallback(LoginActivity activity, String successMessage) {
        this.activity = activity;
        this.successMessage = successMessage;
    }

    @Override
    public void onResponse(String pResponse) {
        LogUtils.log("userinfo", pResponse);
        try {
            JSONObject jsonObject = new JSONObject(pResponse);
            // A missing data or info object throws JSONException and goes to the catch below, so
            // nothing is parsed or stored.
            JSONObject infoObject = jsonObject.getJSONObject("data").getJSONObject("info");
            UserInfo.parse(infoObject.toString());
            userInfo = UserInfo.getInstance();
            SharedPrefsUtils.putValue(activity, "ticket", userInfo.getTicket());
            SharedPrefsUtils.putValue(activity, "province_id", userInfo.getProvince_id());
            SharedPrefsUtils.putValue(activity, "city_id", userInfo.getCity_id());
            SharedPrefsUtils.putValue(activity, "country_id", userInfo.getCountry_id());
            SharedPrefsUtils.putValue(activity, "user_name", userInfo.getUser_name());
            SharedPrefsUtils.putValue(activity, "title", userInfo.getTitle());
            // The preference holds MEDIA_HOST joined to the face path, while UserInfo keeps the
            // path alone.
            SharedPrefsUtils.putValue(activity, "user_face", ConstantUrls.MEDIA_HOST
                    + userInfo.getUser_face());

            activity.saveLoginInfo(userInfo.getUser_id());

            if (DemoHXSDKHelper.getInstance().isLogined()) {
                // 如果已经登陆过，则先退出
                DemoHXSDKHelper.getInstance().logout(true, null);
            }

            // The chat login result arrives through EMLoginListener, which is given this callback.
            // The screen is finished below without waiting for it.
            EMChatManager.getInstance().login(userInfo.getUser_id(), "CHAT_PASSWORD_PLACEHOLDER", new EMLoginListener(this));

            // Result 1 differs from Activity.RESULT_OK, which is -1; the launching screen must
            // check for 1.
            activity.setResult(1);
            ToastUtils.getInstance().showToast(activity, successMessage);
            activity.dismissDialog();
            activity.finish();

        } catch (JSONException e) {
            // The user stays on the login screen and sees no message; only the stack trace is
            // printed.
            activity.dismissDialog();
            e.printStackTrace();
        }
    }
}
