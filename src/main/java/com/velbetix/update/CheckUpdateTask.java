package com.velbetix.update;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the download of an update.
 */
public class CheckUpdateTask {

    /**
     * Starts DownloadService with the update as JSON and TYPE 1, so the service does not install
     * the file by itself; the app installs it from the final progress event.
     */
    public static void goToDownload(Context context, UpdateObject updateObject) {
        Intent intent = new Intent(context, DownloadService.class);
        // The extra names and the JSON form must match what DownloadService reads with Gson.
        intent.putExtra("UPDATE_OBJECT_STRING", updateObject.toJson());
        intent.putExtra("TYPE", 1);
        context.startService(intent);
    }
}
