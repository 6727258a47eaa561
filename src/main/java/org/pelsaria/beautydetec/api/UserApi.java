/*
 * Builds the user info, coupon and profile requests. It sends them through RequestHelper with the
 * caller's token and the Context held by the singleton. Each reply goes through
 * ForwardingResponseHandler to the caller's ResponseCallback.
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
 * Singleton for user calls. The first Context passed is kept and later ones are ignored.
 */
public class UserApi {
    private static UserApi instance;
    private Context context;

    private UserApi(Context context) {
        this.context = context;
    }

    public static UserApi getInstance(Context context) {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi(context);
                }
            }
        }
        return instance;
    }

    public void fetchUserInfoById(String token, String userId, ResponseCallback callback) {
        //获取用户信息, 与HomeActivity的请求相同
        String url = ConstantUrls.GET_USER_INFO + "?view=user_info&user_id=" + userId;
        // view=user_info is fixed and only the user id changes; for example, id 42 gives
        // ?view=user_info&user_id=42.
        RequestHelper.get(context, token, url, new ForwardingResponseHandler(callback));
    }

    public void getCoupons(String token, String userId, ResponseCallback callback) {
        //获取评测券规则
        String url = ConstantUrls.GET_COUPONS + "?user_id=" + userId;
        // The user id is the only query parameter.
        RequestHelper.get(context, token, url, new ForwardingResponseHandler(callback));
    }

    public void updateProfile(String token, String userId, String faceUrl, String name, String sex, String nickname,
                              String degree, String title, int areaIndex, String mechanism, String phone, String email,
                              ResponseCallback callback) {
        //修改个人资料
        String url = ConstantUrls.UPDATE_PROFILE;
        // Object values let field_id stay an int while the rest are strings. The keys are the
        // server's field names: sex goes as gender, degree as education, name as user_name and
        // mechanism as service_mechanism.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("user_face", faceUrl);
        params.put("user_name", name);
        params.put("gender", sex);
        params.put("nick_name", nickname);
        params.put("education", degree);
        params.put("title", title);
        params.put("field_id", areaIndex);
        params.put("service_mechanism", mechanism);
        params.put("phone", phone);
        params.put("email", email);
        // All eleven fields travel in this one body, so a profile change is sent as a single
        // request.
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, url, token, json, new ForwardingResponseHandler(callback));
    }
}
