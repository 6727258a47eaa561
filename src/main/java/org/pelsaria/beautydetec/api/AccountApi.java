/*
 * Sends the account requests (captcha, registration, login and password change) as JSON POST
 * bodies through RequestHelper.postJson, each with a fixed key string rather than a user token. A
 * process-wide instance from getInstance holds the Context used for every request. Each method
 * copies its arguments into a map, turns the map into a JSONObject and passes a relay object that
 * forwards the raw reply string to the caller's ResponseCallback. No method here parses the reply.
 */
package org.pelsaria.beautydetec.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.RequestHelper;

public class AccountApi {
    /**
     * Shared instance, created once under the class lock by the first getInstance call.
     */
    private static AccountApi instance;
    private Context context;

    private AccountApi(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation keeps the context of the first call and ignores the argument of
     * every later call.
     */
    public static AccountApi getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi(context);
                }
            }
        }
        return instance;
    }

    public void requestCaptcha(String phone, ResponseCallback callback) {
        String url = ConstantUrls.GET_CAPTCHA;
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, "YOUR_API_KEY", json, new CaptchaRelay(this, callback));
    }

    public void register(String phone, String captcha, String password,String inviteCode,
                         int countryId, int provinceId, int cityId,ResponseCallback callback) {
        String url = ConstantUrls.REGISTER;
        // Object values let the three ids go into the JSON body as numbers while the other fields
        // stay strings.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("password", password);
        params.put("country_id", countryId);
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        params.put("invitation_code",inviteCode);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, "YOUR_API_KEY", json, new RegisterRelay(this, callback));
    }

    public void login(String phone, String password, ResponseCallback callback) {
        String url = ConstantUrls.LOGIN;
        Map<String, Object> params = new HashMap<>();
        // Every login is sent with the role fixed to Professor, and callers cannot choose another.
        params.put("role", "Professor");
        params.put("phone", phone);
        params.put("password", password);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, "YOUR_API_KEY", json, new LoginRelay(this, callback));
    }

    public void changePassword(String phone, String captcha, String password, ResponseCallback callback) {
        String url = ConstantUrls.CHANGE_PASSWORD;
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("password", password);
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, "YOUR_API_KEY", json, new ChangePasswordRelay(this, callback));
    }
}
