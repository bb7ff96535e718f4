/*
 * Realm model for an incident record with id, name, time and numeric type. RealmUtils queries it
 * by type and by time range and writes it from remote data.
 */
package com.eldetec.watchme.database;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class IncidentTbl extends RealmObject {

    /**
     * Primary key: RealmUtils.saveRemoteIncident upserts on it and deleteIncident removes by it.
     */
    @PrimaryKey
    private String id;
    @Index
    private String name;
    /**
     * Indexed because the queries filter time ranges and sort by time.
     */
    @Index
    private Date time;

    // type = 1 => urge
    // type = 2 => relapse
    @Index
    private Integer type;

    /**
     * Realm needs a public no-argument constructor to build instances.
     */
    public IncidentTbl() {
    }

    public IncidentTbl(String id, String name, Date time, Integer type) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * The type is an Integer and can be null, and countAllUrges and countAllRelapse both skip a
     * row with a null type.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
