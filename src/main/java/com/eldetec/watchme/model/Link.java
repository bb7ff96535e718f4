package com.eldetec.watchme.model;

import java.util.Date;

/**
 * A document of the links collection: a value captured in an app. A status of 2 and above marks
 * a suspicious link.
 */
public class Link {
    private String email;
    private String url;
    private String packageName;
    private Date time;
    private int status;

    public Link() {
    }

    public Link(String email, String url, String packageName, Date time, int status) {
        this.email = email;
        this.url = url;
        this.packageName = packageName;
        this.time = time;
        this.status = status;
    }

    public Date getTime() {
        return time;
    }
}
