/*
 * Keeps the signed-in user's profile in one static slot. parse turns a JSON object into a UserInfo
 * and stores it, and getInstance hands that object to the rest of the app. The fields have only
 * getters, so the profile changes only when a new reply is parsed.
 */
package org.pelsaria.beautydetec.bean;

import org.pelsaria.beautydetec.network.JsonUtils;

/**
 * The signed-in user's profile (the data.info object of the login and user-info replies); field
 * names are the JSON keys. parse replaces the shared instance, which is null until the first parse.
 */
public class UserInfo {

    /**
     * This is the only stored profile, and every caller of getInstance shares it.
     */
    private static UserInfo instance;

    private String user_id;
    private String user_name;
    private String nick_name;
    private String user_face;
    private String gender;
    private String phone;
    private String emial;
    private String education;
    private String title;
    /**
     * field_id and the three region ids are ints, unlike the string ids, so their JSON values must
     * convert to numbers. A key that is absent leaves 0.
     */
    private int field_id;
    private String service_mechanism;
    private String ticket;
    private int province_id;
    private int city_id;
    private int country_id;
    private String token;

    /**
     * json must be the data.info object itself, not the whole reply, since its keys are matched to
     * these fields.
     */
    public static void parse(String json) {
        instance = JsonUtils.fromJson(json, UserInfo.class);
    }

    public static UserInfo getInstance() {
        return instance;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_face() {
        return user_face;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmial() {
        return emial;
    }

    public String getEducation() {
        return education;
    }

    public String getTitle() {
        return title;
    }

    public int getField_id() {
        return field_id;
    }

    public String getService_mechanism() {
        return service_mechanism;
    }

    public String getTicket() {
        return ticket;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getToken() {
        return token;
    }
}
