/*
 * Chains extra handling in front of the thread-wide default uncaught-exception handler, starting
 * from content-provider creation, which Android runs during process startup before
 * Application.onCreate. onCreate wraps whatever default handler exists in a
 * PostFirebaseCrashHandler. initializeAfterFirebaseContentProvider later wraps the then-current
 * default in a PreFirebaseCrashHandler. The handler installed last runs first, so after both calls
 * a crash passes through PreFirebaseCrashHandler, then PostFirebaseCrashHandler, then the handler
 * that was first in place. The provider itself serves no data.
 */
package com.eldetec.watchme.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class NewCrashHandlerContentProvider extends ContentProvider {
    public static final String TAG = "NewCrashHandler";
    /**
     * How long, in milliseconds, PostFirebaseCrashHandler holds the crashing thread before
     * delegating; being non-final and package-private, it can be changed from within this package.
     */
    static long POST_DELAY_MILLIS = 3000;
    /**
     * How long, in milliseconds, PreFirebaseCrashHandler waits before delegating when it does not
     * restart the app.
     */
    static long PRE_DELAY_MILLIS = 3000;


    public NewCrashHandlerContentProvider() {
    }

    /**
     * Reads the current default before replacing it, so no existing handler is lost; each call
     * adds one more PreFirebaseCrashHandler layer to the chain.
     */
    public static void initializeAfterFirebaseContentProvider() {
        Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new PreFirebaseCrashHandler(previousUncaughtExceptionHandler));
    }

    /**
     * The query, insert, update, delete and getType overrides are empty stubs: the provider exists
     * only for its onCreate hook.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Returning true reports a successful load; the try/finally only brackets the install with
     * start and end log lines.
     */
    public boolean onCreate() {
        try {
            Log.i(TAG, "+onCreate()");
            Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new PostFirebaseCrashHandler(previousUncaughtExceptionHandler));
            return true;
        } finally {
            Log.i(TAG, "-onCreate()");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    static class PostFirebaseCrashHandler implements Thread.UncaughtExceptionHandler {
        public static final String TAG = "PostFirebaseCrashHandler";
        Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler;

        public PostFirebaseCrashHandler(Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler) {
            this.previousUncaughtExceptionHandler = previousUncaughtExceptionHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            LogWrapper.e(TAG, "+uncaughtException(" + thread + ", " + throwable + ")");
            try {
                Thread.sleep(NewCrashHandlerContentProvider.POST_DELAY_MILLIS);
            } catch (Throwable t) {
                LogWrapper.e(TAG, t.getLocalizedMessage());
            } finally {
                // In the finally block, so the exception reaches the wrapped handler even when the
                // sleep is interrupted or throws.
                previousUncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
            LogWrapper.e(TAG, throwable.getLocalizedMessage());
        }
    }

    static class PreFirebaseCrashHandler implements Thread.UncaughtExceptionHandler {
        public static final String TAG = "PreFirebaseCrashHandler";
        Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler;

        public PreFirebaseCrashHandler(Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler) {
            this.previousUncaughtExceptionHandler = previousUncaughtExceptionHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // The throwable is logged before any restart decision, so it is recorded even when the
            // process exits below.
            LogWrapper.logException(throwable);
            try {
                Context context = MyApplication.getInstance();
                // A restart is attempted only while isTrialOverAndInactive is false; otherwise the
                // code goes straight to the delay and delegation.
                if (!MyApplication.getInstance().isTrialOverAndInactive()) {
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    if (intent != null) {
                        // Builds an intent that clears the existing task and launches the
                        // package's launch activity as its new root.
                        intent = Intent.makeRestartActivityTask(intent.getComponent());
                        context.startActivity(intent);
                        // exit does not return, so after a restart the sleep and the finally
                        // delegation are skipped and the process ends with status 0.
                        Runtime.getRuntime().exit(0);
                    }
                }

                // Reached when no restart happened, for example when the trial check is true or
                // the package has no launch intent.
                Thread.sleep(NewCrashHandlerContentProvider.PRE_DELAY_MILLIS);
            } catch (Throwable t) {
                LogWrapper.e(TAG, t.getLocalizedMessage());
            } finally {
                previousUncaughtExceptionHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
