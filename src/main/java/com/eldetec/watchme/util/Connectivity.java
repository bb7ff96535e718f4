package com.eldetec.watchme.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connected network.
 */
public class Connectivity {
    /**
     * Holds the application context from getInstance, so no activity outlives its screen through
     * this object.
     */
    private final Context context;

    private Connectivity(Context context) {
        this.context = context;
    }

    public static Connectivity getInstance(Context context) {
        return new Connectivity(context.getApplicationContext());
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network at all, and that counts as
        // offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
