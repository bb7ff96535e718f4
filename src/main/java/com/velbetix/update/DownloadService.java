package com.velbetix.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the apk of an update into the cache directory as update.apk, reporting progress on
 * UpdateManager's updateProgressLiveData and in a notification. TYPE 2 (started from the update
 * notification) also installs the file when the download is done.
 */
public class DownloadService extends Service {
    public static final String APK_FILE_NAME = "update.apk";

    private final OkHttpClient okHttpClient = new OkHttpClient();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is nothing to download, so this start ends at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A missing extra gives null from Gson, and the null url then fails inside download.
        UpdateObject updateObject = new Gson().fromJson(intent.getStringExtra("UPDATE_OBJECT_STRING"), UpdateObject.class);
        // A missing TYPE reads as 1, which never installs.
        boolean installWhenDone = intent.getIntExtra("TYPE", 1) == 2;

        // onStartCommand runs on the main thread, so the blocking download runs on its own thread.
        new Thread(() -> {
            File file = download(updateObject == null ? null : updateObject.getUrl());
            if (file != null && installWhenDone) {
                ApkUtils.installAPk(this, file);
            }
            // stopSelf(startId) stops the service only if no later start has arrived. Overlapping
            // starts all write the same update.apk.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Returns the downloaded file, or null after reporting the failure. A response without a
     * length reports no intermediate progress, only the end.
     */
    private File download(String url) {
        NotificationHelper notificationHelper = new NotificationHelper(this);
        // Always the same file, so each download overwrites the previous one.
        File file = new File(getCacheDir(), APK_FILE_NAME);
        // Starts at 0, so 0% is never posted. A failure reports the last percentage reached.
        int lastProgress = 0;
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = okHttpClient.newCall(request).execute();
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        read += count;
                        // contentLength is -1 when the length is unknown. The check also avoids a
                        // division by zero.
                        if (total > 0) {
                            // Multiplies before dividing, in long: 3,000,000 of 12,000,000 bytes
                            // gives 25. Posting only on change limits this to about 100 events.
                            int progress = (int) (read * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                postProgress(new UpdateProgress(progress, null, null));
                                notificationHelper.updateProgress(progress);
                            }
                        }
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: a missing or malformed url.
            file.delete();
            String message = "Download failed: " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
            postProgress(new UpdateProgress(lastProgress, null, message));
            notificationHelper.showNotification(message);
            return null;
        }

        // The only event that carries a file. It reports 100 even when the length was unknown.
        postProgress(new UpdateProgress(100, file, null));
        notificationHelper.cancel();
        return file;
    }

    private void postProgress(UpdateProgress updateProgress) {
        // postValue keeps only the latest pending value, so progress events posted close together
        // may never reach an observer.
        UpdateManager.getInstance().updateProgressLiveData.postValue(new Event<>(updateProgress));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
