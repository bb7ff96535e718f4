package com.eldetec.watchme.model;

import java.util.Date;

/**
 * A document of the incidents collection. type 1 is an urge, 2 a relapse.
 */
public class RemoteIncidentData {
    private String user;
    private String name;
    private Date time;
    private Integer type;

    public RemoteIncidentData() {
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
