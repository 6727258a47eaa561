/*
 * Lets an EMContact be built from a username alone.
 */
package org.pelsaria.chatuidemo.domain;

import com.easemob.chat.EMContact;

/**
 * A chat contact of the logged-in user.
 */
public class User extends EMContact {

    public User(String username) {
        super(username);
    }
}
