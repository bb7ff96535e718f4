/*
 * Holds process-wide update state: the application context, stored by init, and the current
 * UpdateObject, kept in memory and saved as JSON through UpdaterPreferences. init must run before
 * getContext, UpdaterPreferences, install or startDownload are used. getInstance creates the
 * single instance and its Gson on the first call. updateProgressLiveData carries UpdateProgress
 * values wrapped in Event, so each value's content can be taken only once.
 */
package com.velbetix.update;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velbetix.update.listeners.UpdateCheckRemoteConfigListener;

import java.io.File;
import java.util.Objects;

public class UpdateManager {
    static volatile Context applicationContext;
    String manifestURL = "";
    private UpdateObject updateObject;
    private static UpdateManager instance;
    public boolean enableCache = true;
    public UpdateCheckRemoteConfigListener updateCheckRemoteConfigListener;
    Gson gson;
    public static synchronized void init(Context context) {
        initialize(context);
    }

    public Context getContext() {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        return applicationContext;
    }

    private static void initialize(Context context) {
        // Only the first context is kept, and later init calls change nothing.
        if (applicationContext == null) {
            applicationContext = context;
        }
    }

    public UpdateObject getUpdateObject() {
        // If no update is in memory, it is read back from preferences; if none was saved,
        // getString gives null, Gson turns that into null, and requireNonNull throws a
        // NullPointerException with the fetch-first message.
        if (updateObject == null){
            String str = UpdaterPreferences.getString("UPDATE_OBJECT_SHARED_PREFERENCE_KEY", null);
            updateObject = Objects.requireNonNull(gson.fromJson(str,UpdateObject.class), "UpdateObject null. You have to fetch data first.");
        }
        return updateObject;
    }

    /**
     * Keeps the update in memory and in preferences, so getUpdateObject returns it.
     */
    public void setUpdateObject(UpdateObject updateObject) {
        Objects.requireNonNull(updateObject, "UpdateObject must not be null.");
        this.updateObject = updateObject;
        UpdaterPreferences.setString("UPDATE_OBJECT_SHARED_PREFERENCE_KEY", gson.toJson(updateObject,UpdateObject.class));
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
            instance.gson = new Gson();
        }
        return instance;
    }

    public MutableLiveData<Event<UpdateProgress>> updateProgressLiveData = new MutableLiveData<>();

    public void install(File apkFile) {
        ApkUtils.installAPk(applicationContext, apkFile);
    }

    public void startDownload() {
        CheckUpdateTask.goToDownload(applicationContext, getUpdateObject());
    }
}
