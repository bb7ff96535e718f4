package com.eldetec.watchme.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's loved ones and the activities that help against an urge, stored in the urges
 * collection and mirrored under URGE_INFO.
 */
public class Urge {
    private String user;
    private List<String> lovedOnes = new ArrayList<>();
    private List<String> activities = new ArrayList<>();

    public Urge() {
    }

    public List<String> getLovedOnes() {
        return lovedOnes;
    }

    public List<String> getActivities() {
        return activities;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
