/*
 * Read-only holder for one message. Its fields are filled from JSON by reflection, since no setter
 * or constructor takes them.
 */
package org.pelsaria.beautydetec.bean;

import java.io.Serializable;

/**
 * A message of the message list (data.messages[]); field names are the JSON keys.
 */
public class MessageModel implements Serializable {

    /**
     * Fixed so that stored copies stay readable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String body;
    private String timestamp;
    private String user_face;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser_face() {
        return user_face;
    }
}
