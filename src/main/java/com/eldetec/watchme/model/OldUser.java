package com.eldetec.watchme.model;

import java.util.List;

/**
 * The older form of a users document: the trial end is text ("dd-MM-yyyy") and the stripe info
 * is the status text.
 */
public class OldUser {
    private String name;
    private String email;
    private String type;
    private String buddy;
    private String trialEndDate;
    private List<Device> devices;
    private String stripeInfo;

    public OldUser() {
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

    public String getTrialEndDate() {
        return trialEndDate;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public String getStripeInfo() {
        return stripeInfo;
    }
}
