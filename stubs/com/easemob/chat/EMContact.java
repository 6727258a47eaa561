// Stand-in for the Easemob chat SDK (com.easemob.chat.EMContact): a chat contact, named by its user name.
package com.easemob.chat;

public class EMContact {
    protected String username;

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return username;
    }
}
