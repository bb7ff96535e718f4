package com.eldetec.watchme.activity.main.streak.model;

/**
 * One of the most often logged incidents: its name, its type (1 urge, 2 relapse) and how many
 * times it was logged.
 */
public class TopIncident {

    private int numberOfDuplication;
    private String name;
    private int type;

    /**
     * There are no checks here. A null name or a type other than 1 or 2 is stored as given.
     */
    public TopIncident(int numberOfDuplication, String name, int type) {
        this.numberOfDuplication = numberOfDuplication;
        this.name = name;
        this.type = type;
    }

    public int getNumberOfDuplication() {
        return numberOfDuplication;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
