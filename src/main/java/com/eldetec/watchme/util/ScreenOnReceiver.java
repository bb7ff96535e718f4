/*
 * Starts follow-up background work when the screen turns off; although the receiver is named for
 * screen-on, only ACTION_SCREEN_OFF is acted on. Nothing happens unless a Firebase user is signed
 * in. onReceive decides whether to run ProcessOSTWorker (lite mode off) and KillAppWorker (device
 * not interactive, Utils.isEqualAndOverAndroidQ false, accessibility manifest enabled). It cancels
 * earlier tagged work, then enqueues the chosen workers as one WorkManager chain.
 */
package com.eldetec.watchme.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.eldetec.watchme.scheduler.KillAppWorker;
import com.eldetec.watchme.scheduler.ProcessOSTWorker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class ScreenOnReceiver extends BroadcastReceiver {
    public static final String TAG = "ScreenOn";
    /**
     * Instance handed out by newInstance; volatile so a value written on one thread is seen by
     * others.
     */
    public static volatile ScreenOnReceiver screenOn;

    public ScreenOnReceiver() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ScreenOnReceiver newInstance() {
        if (screenOn == null) {
            screenOn = new ScreenOnReceiver();
        }

        return screenOn;
    }

    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service the system will report; the match
        // compares fully qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            return;
        }


        // Other actions fall through with no effect.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            boolean shouldStartServiceOST = false;
            boolean shouldStartMyLauncherService = false;

            //OST
            OneTimeWorkRequest processOST = new OneTimeWorkRequest.Builder(ProcessOSTWorker.class).addTag("ProcessOSTWorker").build();
            // Both requests are built up front, but each is enqueued only if its flag is set;
            // their tags match the cancelAllWorkByTag calls below.
            OneTimeWorkRequest killApp = new OneTimeWorkRequest.Builder(KillAppWorker.class).addTag("KillAppWorker").build();
            Log.e("'devgg", "android.intent.action.SCREEN_OFF");

            // A missing preference counts as lite mode off.
            boolean isLiteModeActivated = RmdpPreference.getBoolean("IS_LITE_MODE_ACTIVATED", false);

            if (isLiteModeActivated) {
                Log.i("devN-litemode", "isLiteModeActivated " + isLiteModeActivated);
            }

            if (!isLiteModeActivated) {
                shouldStartServiceOST = true;
            } else {
                //cancel work process OST if lite mode is active
                Log.i("devN", "cancel work : processOST");
                // Cancels unique work named "processOST", separate from the tag-based cancellation
                // below.
                WorkManager.getInstance().cancelUniqueWork("processOST");
            }


            //launcher
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isNotInteractive = false;
            // A missing PowerManager is treated as not interactive.
            if (powerManager == null || !powerManager.isInteractive()) {
                isNotInteractive = true;
            }
            if (isNotInteractive && !Utils.isEqualAndOverAndroidQ() && Utils.isAccessibilityManifestEnabled()) {
                shouldStartMyLauncherService = true;
            }


            // Clears pending workers from earlier screen-off events, so repeated events do not
            // pile up chains.
            WorkManager.getInstance().cancelAllWorkByTag("ProcessOSTWorker");
            WorkManager.getInstance().cancelAllWorkByTag("KillAppWorker");


            // The chain depends on the two flags: both set gives processOST then killApp; only the
            // launcher flag gives killApp alone; neither leaves null, and nothing is enqueued.
            WorkContinuation workContinuation = null;
            if (shouldStartServiceOST) {
                workContinuation = WorkManager.getInstance().beginWith(processOST);
            }
            if (shouldStartMyLauncherService) {
                if (workContinuation == null) {
                    workContinuation = WorkManager.getInstance().beginWith(killApp);
                } else {
                    // then() makes killApp wait for processOST; under WorkManager rules it runs
                    // only if processOST succeeds.
                    workContinuation = workContinuation.then(killApp);
                }
            }

            if (workContinuation != null) {
                workContinuation.enqueue();
            }
        }
    }
}
