package com.eldetec.watchme.model;

/**
 * An EventBus message: a flag naming what happened and its boolean value.
 */
public class EventBusMessage {
    private final String flag;
    private final boolean boolValue;

    public EventBusMessage(String flag, boolean boolValue) {
        this.flag = flag;
        this.boolValue = boolValue;
    }

    public String getFlag() {
        return flag;
    }

    public boolean getBoolValue() {
        return boolValue;
    }
}
