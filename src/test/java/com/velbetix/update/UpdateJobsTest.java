package com.velbetix.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.eldetec.watchme.AppTestBase;
import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.util.MyApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UpdateJobsTest extends AppTestBase {
    private static final byte[] APK = new byte[200_000];
    private final CountDownLatch rest = new CountDownLatch(1);
    private HttpServer server;
    private NotificationManager nm;

    @Before
    public void serve() throws Exception {
        new Random(8).nextBytes(APK);
        nm = app.getSystemService(NotificationManager.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/missing")) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            // Half the file, then the rest once the test lets it go; "/cut" drops the connection.
            ex.sendResponseHeaders(200, APK.length);
            OutputStream out = ex.getResponseBody();
            out.write(APK, 0, APK.length / 2);
            out.flush();
            try {
                rest.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            if (ex.getRequestURI().getPath().equals("/cut")) {
                ex.close();
                return;
            }
            out.write(APK, APK.length / 2, APK.length / 2);
            out.close();
        });
        server.start();
    }

    @After
    public void stop() {
        rest.countDown();
        server.stop(0);
    }

    @Test
    public void updateNowDownloadsWithProgressThenOpensInstaller() throws Exception {
        mainWithUpdate("/app.apk");
        Dialog available = ShadowDialog.getLatestDialog();
        available.findViewById(R.id.btnUpdateNow).performClick();
        assertFalse(available.isShowing());
        DownloadService service = startService();

        waitFor(() -> "50%".equals(progressText()));
        Dialog progress = ShadowDialog.getLatestDialog();
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals(50, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("Downloading: 50%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        rest.countDown();
        assertInstaller(nextStartedActivity());
        assertFalse(progress.isShowing());
        assertArrayEquals(APK, Files.readAllBytes(apkFile().toPath()));
        assertEquals(0, shadowOf(nm).size());
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedDownloadClosesProgressShowsAndNotifiesErrorOnce() throws Exception {
        mainWithUpdate("/cut");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow).performClick();
        startService();
        waitFor(() -> "50%".equals(progressText()));
        Dialog progress = ShadowDialog.getLatestDialog();
        rest.countDown();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(progress.isShowing());
        String error = alertText();
        assertTrue(error, error.startsWith("Download failed: "));
        assertEquals(error, shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(apkFile().exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A new screen is handed the last event again and must not act on it.
        int shownDialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(shownDialogs, ShadowDialog.getShownDialogs().size());

        // A later update is the one downloaded; a 404 is an error, not a file.
        UpdateManager.getInstance().setUpdateObject(new UpdateObject(url("/missing"), "again"));
        UpdateManager.getInstance().startDownload();
        startService();
        waitFor(() -> alertText().endsWith("HTTP 404"));
        assertFalse(apkFile().exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappedNotificationDownloadsAndInstallsByItself() throws Exception {
        rest.countDown();
        new NotificationHelper(app).showNotification(new UpdateObject(url("/app.apk"), "Version 2 is out"));
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("Version 2 is out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(shown.contentIntent).isService());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DownloadService.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("TYPE", 0));

        Robolectric.buildService(DownloadService.class, tap).create().startCommand(0, 1);
        assertInstaller(nextStartedActivity());
        assertArrayEquals(APK, Files.readAllBytes(apkFile().toPath()));
    }

    private void mainWithUpdate(String path) {
        signIn(newEmail(), "user", new Date(System.currentTimeMillis() + 5 * 86_400_000L), false);
        MyApplication.utils.saveLongToPreference(app, "STREAK_START_TIME", System.currentTimeMillis());
        UpdateManager.getInstance().setUpdateObject(new UpdateObject(url(path), "New version"));
        MyApplication.utils.saveBooleanToPreference(app, "SHOW_UPDATE_APP_DIALOG", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private DownloadService startService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private File apkFile() {
        return new File(app.getCacheDir(), DownloadService.APK_FILE_NAME);
    }

    private static String progressText() {
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tvProgress);
        return text == null ? null : text.getText().toString();
    }

    private static String alertText() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? "" : shadowOf(alert).getMessage().toString();
    }

    private Intent nextStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private void assertInstaller(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.eldetec.watchme.fileprovider/apk/" + DownloadService.APK_FILE_NAME, install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
