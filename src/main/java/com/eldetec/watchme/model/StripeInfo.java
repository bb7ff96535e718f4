package com.eldetec.watchme.model;

/**
 * The subscription state of a user: status is "active" or "inactive".
 */
public class StripeInfo {
    private String status;

    public StripeInfo() {
    }

    public StripeInfo(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
