package com.eldetec.watchme.model;

/**
 * A document of the buddies collection: buddy is the buddy's email, user the user's email.
 */
public class Buddy {
    private String buddy;
    private String user;
    private String role;

    public Buddy() {
    }

    public Buddy(String buddy, String user, String role) {
        this.buddy = buddy;
        this.user = user;
        this.role = role;
    }

    public String getBuddy() {
        return buddy;
    }

    public String getUser() {
        return user;
    }

    public String getRole() {
        return role;
    }
}
