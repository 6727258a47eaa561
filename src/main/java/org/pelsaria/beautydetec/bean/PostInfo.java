/*
 * Holds one post as the server sends it, with every value kept as a string or a list of strings.
 * Reflection fills the fields from JSON, and the getters read them. Only the counts and the is_
 * flags have setters, so these are the only values code can change on an existing post; the rest
 * stay as received.
 */
package org.pelsaria.beautydetec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post as the server sends it (data.posts[], data.current_post[]); field names are the JSON keys.
 */
public class PostInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String post_id;
    private String user_id;
    private String nick_name;
    private String user_face;
    private String timestamp;
    private String client_type;
    private String body;
    /**
     * Counts arrive as strings. Code that adds to one must parse it, change it and write it back
     * through its setter.
     */
    private String comment_count;
    private String good_count;
    /**
     * Flags are strings too, not booleans, so each holds whatever text the server sent.
     */
    private String is_good;
    private String is_comment;
    private String field_id;
    private String service_mechanism;
    /**
     * These are two separate lists. Nothing here keeps their lengths equal or ties an entry in one
     * to the same index in the other.
     */
    private List<String> picture_name;
    private List<String> picture;
    private String category_id;
    private String professor_number_limit;
    private String detect_result;
    private String is_subjective_comment;

    public String getPost_id() {
        return post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_face() {
        return user_face;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getBody() {
        return body;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getGood_count() {
        return good_count;
    }

    public String getIs_good() {
        return is_good;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getField_id() {
        return field_id;
    }

    public String getService_mechanism() {
        return service_mechanism;
    }

    public List<String> getPicture_name() {
        return picture_name;
    }

    public List<String> getPicture() {
        return picture;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getProfessor_number_limit() {
        return professor_number_limit;
    }

    public String getDetect_result() {
        return detect_result;
    }

    public String getIs_subjective_comment() {
        return is_subjective_comment;
    }

    /**
     * The setters cover only the counts and flags. post_id, body and the remaining fields have no
     * setter and keep their parsed values.
     */
    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public void setIs_good(String is_good) {
        this.is_good = is_good;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public void setIs_subjective_comment(String is_subjective_comment) {
        this.is_subjective_comment = is_subjective_comment;
    }
}
