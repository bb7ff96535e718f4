package com.eldetec.watchme.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A document of the users collection.
 */
public class User {
    private String name;
    private String email;
    private String type;
    private String buddy;
    private Date trialEndDate;
    private List<Device> devices;
    private StripeInfo stripeInfo;
    private Streak streak;
    private String appVersion;

    public User() {
    }

    /**
     * Starts the device list with the given device; active sets the stripe status to "active",
     * otherwise "inactive".
     */
    public User(String name, String email, String type, String buddy, Date trialEndDate, Device device, boolean active) {
        this.name = name;
        this.email = email;
        this.type = type;
        this.buddy = buddy;
        this.trialEndDate = trialEndDate;
        this.devices = new ArrayList<>();
        this.devices.add(device);
        this.stripeInfo = new StripeInfo(active ? "active" : "inactive");
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getType() {
        return type;
    }

    public String getBuddy() {
        return buddy;
    }

    public Date getTrialEndDate() {
        return trialEndDate;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public StripeInfo getStripeInfo() {
        return stripeInfo;
    }

    public Streak getStreak() {
        return streak;
    }

    public void setStreak(Streak streak) {
        this.streak = streak;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
