/*
 * Holds one day of a streak: a date, an integer type, and a two-letter upper-case weekday label
 * taken from the date. The constructor and setTime recompute the label whenever the date is set,
 * while setType leaves it alone.
 */
package com.eldetec.watchme.activity.main.streak.model;

import android.text.TextUtils;

import com.eldetec.watchme.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StreakDay {

    Date time;
    String timeStr;
    int type;

    public StreakDay(Date time, int type) {
        this.time = time;
        this.type = type;
        calculateTimeStr();
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
        calculateTimeStr();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a Calendar for the stored date and passes it, together with a fresh Calendar for the
     * current moment, to Utils.isSameDay.
     */
    public boolean isToday() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);

        return Utils.isSameDay(Calendar.getInstance(), cal);
    }

    public String getTimeStr() {
        return timeStr;
    }

    /**
     * Formats the date with pattern "EEE" in the default locale and keeps the first two characters
     * upper-cased, so an English-locale Monday gives "Mon" and then "MO". A weekday name shorter
     * than two characters leaves timeStr as it was, which is null if it was never set.
     */
    public void calculateTimeStr() {
        String weekdayName = new SimpleDateFormat("EEE", Locale.getDefault()).format(time);
        if (!TextUtils.isEmpty(weekdayName) && weekdayName.length() >= 2) {
            timeStr = weekdayName.substring(0, 2).toUpperCase();
        }
    }
}
