package com.eldetec.watchme.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.eldetec.watchme.util.NewCrashHandlerContentProvider.*;

import android.app.*;
import android.content.Intent;

import androidx.work.*;

import com.eldetec.watchme.AppTestBase;
import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.SignupActivity;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.database.CurrentOSTCollector;
import com.eldetec.watchme.scheduler.KillAppWorker;
import com.eldetec.watchme.scheduler.ProcessOSTWorker;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

public class BackgroundJobsTest extends AppTestBase {
    private static final long HOUR = 3_600_000L;

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void screenOffSendsNewValuesOnceAndKillAppKillsTheirPackages() throws Exception {
        String email = user(HOUR, false);
        capture("a", "one.example");
        screenOff(1);
        assertEquals(1, links(email, "one.example"));
        capture("b", "two.example");
        screenOff(2);
        assertEquals(1, links(email, "one.example"));
        assertEquals(1, links(email, "two.example"));

        work().enqueue(OneTimeWorkRequest.from(KillAppWorker.class));
        var activities = shadowOf(app.getSystemService(ActivityManager.class));
        waitFor(() -> "com.browser".equals(activities.getBackgroundPackage()));
    }

    @Test
    public void screenOffWhenSignedOutOrInLiteModeEnqueuesNothing() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(ost().isEmpty());

        user(HOUR, false);
        work().enqueueUniqueWork("processOST", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(ProcessOSTWorker.class).setInitialDelay(1, TimeUnit.HOURS).build());
        app.getSharedPreferences("rmdp_preferences", 0).edit().putBoolean("IS_LITE_MODE_ACTIVATED", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> get(work().getWorkInfosForUniqueWork("processOST")).get(0).getState() == WorkInfo.State.CANCELLED);
        assertTrue(ost().isEmpty());
    }

    @Test
    public void trialOverReminderPostsPromoThatOpensUpgrade() throws Exception {
        user(-HOUR, false);
        var alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(18 * 60, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 24 * HOUR);

        String body = "{\"firstMonthPromo\":\"Half off\"}";
        proxy("HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body);
        alarms().fireAlarm(alarm);
        Notification n = trialOver();
        assertEquals(app.getString(R.string.trial_over_notification_title), title(n));
        assertEquals("Half off", text(n));
        assertStopped();
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SignupActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("SHOW_UPGRADE_DIALOG", false));
    }

    @Test
    public void reminderRearmsOrStopsAndFallsBackToDescription() throws Exception {
        alarms().getNextScheduledAlarm();
        user(HOUR, false);
        check();
        assertNotNull(alarms().peekNextScheduledAlarm());

        user(-48 * HOUR, false);
        check();
        assertStopped();
        Utils.setAlarmForUserSubscription(app);
        assertNull(alarms().peekNextScheduledAlarm());
        assertTrue(notes().getAllNotifications().isEmpty());

        MyApplication.utils.remove(app, "NOTIFIED_TRIAL_OVER");
        user(-HOUR, false);
        proxy("HTTP/1.1 bad\r\n\r\n");
        check();
        assertEquals(app.getString(R.string.trial_over_notification_desc), text(trialOver()));

        app.getSystemService(NotificationManager.class).cancelAll();
        MyApplication.utils.remove(app, "NOTIFIED_TRIAL_OVER");
        user(-HOUR, true);
        check();
        assertStopped();
        assertTrue(notes().getAllNotifications().isEmpty());
    }

    @Test
    public void crashWithTrialOverIsHandedOnAfterBothDelays() throws Exception {
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(system instanceof PreFirebaseCrashHandler);
        List<Throwable> crashes = new ArrayList<>();
        try {
            POST_DELAY_MILLIS = 100;
            PRE_DELAY_MILLIS = 100;
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
            new NewCrashHandlerContentProvider().onCreate();
            initializeAfterFirebaseContentProvider();
            MyApplication.utils.saveLongToPreference(app, "TRIAL_END_DATE", System.currentTimeMillis() - HOUR);
            Throwable boom = new IllegalStateException("boom");
            long start = System.currentTimeMillis();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
            assertTrue(System.currentTimeMillis() - start >= 200);
            assertEquals(List.of(boom), crashes);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
            POST_DELAY_MILLIS = 3000;
            PRE_DELAY_MILLIS = 3000;
        }
    }

    @Test
    public void interceptorNotificationLeadsToMainWithKeyword() {
        user(HOUR, false);
        Utils.showInterceptorNotification(app, "keyword");
        Notification n = notes().getNotification(11);
        assertEquals("notification_interceptor", n.getChannelId());
        assertEquals(app.getString(R.string.interceptor_title), title(n));
        assertEquals(app.getString(R.string.interceptor_desc), text(n));

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, tap).setup().get();
        Intent next = shadowOf(signup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("keyword", next.getStringExtra("INTERCEPTOR_KEYWORD"));
    }

    /** A new signed-in "user" whose trial ends at now + offset. */
    private String user(long offset, boolean active) {
        return signIn(newEmail(), "user", new Date(System.currentTimeMillis() + offset), active).getEmail();
    }

    private void capture(String id, String value) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(new CurrentOSTCollector(id, value, 1000L, "com.browser")));
        }
    }

    private void screenOff(int runs) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> ost().size() == runs && ost().stream().allMatch(i -> i.getState() == WorkInfo.State.SUCCEEDED));
    }

    private static int links(String email, String url) {
        return MyApplication.mFirestoreLinks.whereEqualTo("email", email).whereEqualTo("url", url)
                .get().getResult().getDocuments().size();
    }

    private WorkManager work() {
        return WorkManager.getInstance(app);
    }

    private List<WorkInfo> ost() {
        return get(work().getWorkInfosByTag("ProcessOSTWorker"));
    }

    private static <T> T get(ListenableFuture<T> future) {
        try {
            return future.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private void check() {
        app.sendBroadcast(new Intent(app, UserSubscriptionBroadcastReceiver.class).setAction("CheckUserSubscription"));
        idle();
    }

    private void assertStopped() {
        assertTrue(MyApplication.utils.getBooleanFromPreference(app, "NOTIFIED_TRIAL_OVER", false));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    private ShadowNotificationManager notes() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private Notification trialOver() throws Exception {
        waitFor(() -> notes().getNotification(2147483646) != null);
        return notes().getNotification(2147483646);
    }

    private static String title(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TEXT);
    }

    /** OkHttp's proxy: a loopback socket answering once. (A refused proxy would make it try direct.) */
    private static void proxy(String reply) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = server; Socket c = s.accept()) {
                c.getInputStream().read(new byte[8192]);
                c.getOutputStream().write(reply.getBytes("UTF-8"));
            } catch (Exception ignored) { }
        }).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }
}
