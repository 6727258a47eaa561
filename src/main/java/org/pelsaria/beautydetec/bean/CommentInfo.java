/*
 * Holds one comment as read from JSON. With no setters and no other constructor, its fields can
 * only be filled by reflection, and the getters hand them back unchanged.
 */
package org.pelsaria.beautydetec.bean;

import java.io.Serializable;

/**
 * A comment on a post (data.comment[], data.current_comment[]); field names are the JSON keys.
 */
public class CommentInfo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String nick_name;
    private String user_face;
    private String timestamp;
    private String client_type;
    private String body;
    private String percent;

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

    public String getPercent() {
        return percent;
    }
}
