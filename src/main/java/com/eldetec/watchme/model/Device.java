package com.eldetec.watchme.model;

import com.eldetec.watchme.util.Utils;

import java.util.Objects;

/**
 * A phone a user has signed in on; two devices are equal when all three values are.
 */
public class Device {
    private String manufacture;
    private String model;
    private String os;

    public Device() {
    }

    public Device(String manufacture, String model, String os) {
        this.manufacture = manufacture;
        this.model = model;
        this.os = os;
    }

    /**
     * This phone's Build values.
     */
    public static Device getThisDevice() {
        return Utils.getDeviceInfo();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;
        Device device = (Device) o;
        return Objects.equals(manufacture, device.manufacture)
                && Objects.equals(model, device.model)
                && Objects.equals(os, device.os);
    }

    @Override
    public int hashCode() {
        return Objects.hash(manufacture, model, os);
    }
}
