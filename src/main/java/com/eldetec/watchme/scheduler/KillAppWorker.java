package com.eldetec.watchme.scheduler;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldetec.watchme.database.CurrentOSTCollector;

import io.realm.Realm;

/**
 * Kills the background processes of the packages recorded in CurrentOSTCollector.
 */
public class KillAppWorker extends Worker {

    public KillAppWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return Result.success();
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            for (CurrentOSTCollector collector : realm.where(CurrentOSTCollector.class).findAll()) {
                String packageName = collector.getPackageName();
                if (packageName != null) {
                    activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
        return Result.success();
    }
}
