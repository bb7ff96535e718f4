package com.eldetec.watchme.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.eldetec.watchme.model.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velbetix.update.UpdateManager;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up the app's services and holds the shared Firebase handles, the preferences helper and the
 * current user.
 */
public class MyApplication extends Application {

    public interface OnDataReceived {
        void onOK();
        void onFailed(Exception ex);
    }

    public interface OnUserReceived {
        void onOK(String docId, User user);
        void onFailed(Exception e);
    }

    /**
     * Set in onCreate, so getInstance returns null before the Application has started.
     */
    private static MyApplication instance;
    public static Context mContext;
    public static PreferenceUtil utils;
    public static FirebaseAuth firebaseAuth;
    public static CollectionReference mFirestoreUser;
    public static CollectionReference mFirestoreBuddy;
    public static CollectionReference mFirestoreUrge;
    public static CollectionReference mFirestoreLinks;
    public static CollectionReference mFirebaseFirestoreIncidents;

    private RealmConfiguration realmConfig;
    private boolean showScreenshotPermissionScreen;
    private User user;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static handles are set before the rest of setup, so code reached from the later
        // steps can read them.
        instance = this;
        mContext = this;
        utils = new PreferenceUtil();

        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        mFirestoreUser = firestore.collection("users");
        mFirestoreBuddy = firestore.collection("buddies");
        mFirestoreUrge = firestore.collection("urges");
        mFirestoreLinks = firestore.collection("links");
        mFirebaseFirestoreIncidents = firestore.collection("incidents");

        Realm.init(this);
        realmConfig = Realm.getDefaultConfiguration();
        // WorkManager is set up by hand with a default configuration. WorkManager.initialize may
        // be called only once per process.
        WorkManager.initialize(this, new Configuration.Builder().build());
        UpdateManager.init(this);
        NewCrashHandlerContentProvider.initializeAfterFirebaseContentProvider();
        // Registered on the application context, so the receiver lives as long as the process;
        // nothing here unregisters it.
        registerReceiver(ScreenOnReceiver.newInstance(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
        Utils.setAlarmForUserSubscription(this);
    }

    public RealmConfiguration getRealmConfig() {
        return realmConfig;
    }

    public boolean isShowScreenshotPermissionScreen() {
        return showScreenshotPermissionScreen;
    }

    public void setShowScreenshotPermissionScreen(boolean showScreenshotPermissionScreen) {
        this.showScreenshotPermissionScreen = showScreenshotPermissionScreen;
    }

    /**
     * Reads the level table from the assets and stores it under CHARACTER_LEVELS.
     */
    public void getCharacterLevels(OnDataReceived onDataReceived) {
        List<String> lines = Utils.loadListFromAssets(this, "character_levels.json");
        // An empty list is taken to mean the file is missing or unreadable.
        if (lines.isEmpty()) {
            onDataReceived.onFailed(new FileNotFoundException("character_levels.json"));
            return;
        }
        // Stores the lines joined with "\n": lines "{" and "}" become "{\n}".
        utils.saveToPreference(this, "CHARACTER_LEVELS", TextUtils.join("\n", lines));
        onDataReceived.onOK();
    }

    /**
     * Fetches the signed-in user's document and keeps it as the current user.
     */
    public void getLiveUserAsync(OnUserReceived onUserReceived) {
        FirebaseUtils.getUserInfo(new FirebaseUtils.OnGetUserInfoListener() {
            @Override
            public void onSuccess(User liveUser, String docId) {
                // Set before the callback, so a listener calling getLiveUser already sees the new
                // user.
                user = liveUser;
                onUserReceived.onOK(docId, liveUser);
            }

            @Override
            public void onFailure(Exception e) {
                onUserReceived.onFailed(e);
            }
        });
    }

    /**
     * The user of the last getLiveUserAsync, or null before it.
     */
    public User getLiveUser() {
        return user;
    }

    /**
     * True when the stored trial end has passed and the current user, if known, is not active.
     */
    public boolean isTrialOverAndInactive() {
        // With no stored value the default is Long.MAX_VALUE, which no current time exceeds, so
        // the trial never counts as over.
        long trialEndDate = utils.getLongFromPreference(this, "TRIAL_END_DATE", Long.MAX_VALUE);
        // Only the status "active" counts. An unknown user or one without stripe info counts as
        // inactive.
        boolean active = user != null && user.getStripeInfo() != null && "active".equals(user.getStripeInfo().getStatus());
        return trialEndDate < new Date().getTime() && !active;
    }
}
