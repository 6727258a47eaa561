// Part of the stand-in for the app's own backend (see StandInServer): one user account.
package org.pelsaria.backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Account {
    String userId;
    String phone;
    String password;
    String role = "";
    String userName = "";
    String nickName = "";
    String face = "";
    String gender = "";
    String email = "";
    String education = "";
    String title = "";
    int fieldId;
    String mechanism = "";
    /** An expert's experience, achievements, post and links ("name" + "http:..." entries, a blank line
     * apart): kept by the server side only, set with StandInServer.setExpertProfile. */
    String experience = "";
    String achievement = "";
    String post = "";
    String link = "";
    int ticket;
    int countryId;
    int provinceId;
    int cityId;
    /** 3 online, 2 busy, 1 offline. */
    int online = 1;
    /** What each ticket grant or spending was for. */
    final List<String> ledger = new ArrayList<>();

    /** The user info object (UserInfo's fields); email also under the app's spelling emial. */
    JSONObject json() {
        return StandInServer.o("user_id", userId, "user_name", userName, "nick_name", nickName, "user_face", face,
                "gender", gender, "phone", phone, "emial", email, "education", education,
                "title", title, "field_id", fieldId, "service_mechanism", mechanism, "ticket", String.valueOf(ticket),
                "province_id", provinceId, "city_id", cityId, "country_id", countryId, "role", role,
                "online", online);
    }
}
