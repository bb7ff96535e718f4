package com.eldetec.watchme.model;

import java.util.Date;

/**
 * The best streak in days and the time of the last suspicious link, kept on the user document.
 */
public class Streak {
    private int bestStreak;
    private Date lastSuspiciousTime;

    public Streak() {
    }

    public Streak(int bestStreak, Date lastSuspiciousTime) {
        this.bestStreak = bestStreak;
        this.lastSuspiciousTime = lastSuspiciousTime;
    }

    public int getBestStreak() {
        return bestStreak;
    }

    public Date getLastSuspiciousTime() {
        return lastSuspiciousTime;
    }
}
