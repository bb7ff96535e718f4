package com.eldetec.watchme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkManagerImpl;

import com.eldetec.watchme.model.Device;
import com.eldetec.watchme.model.User;
import com.eldetec.watchme.util.LoadingDialog;
import com.eldetec.watchme.util.MyApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.velbetix.update.UpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests. Robolectric makes a new MyApplication for each test but keeps one JVM,
 * so what a new app process would start without (WorkManager, the updater, EventBus, the loading
 * dialog, the signed-in account) is cleared here. The Firebase stand-ins keep their data: each test uses its own emails.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in the JVM, so emails stay distinct while Firebase data outlives each
     * test.
     */
    private static final AtomicInteger EMAILS = new AtomicInteger();
    protected MyApplication app;

    @Before
    public void startSignedOut() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        // Day counts are tested away from daylight saving changes, unless a test sets one.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void clearProcessState() throws Exception {
        LoadingDialog.endLoading();
        // Cleared so the next test's app builds its own WorkManager instead of reusing one made
        // with the previous app.
        setStatic(WorkManagerImpl.class, "sDelegatedInstance");
        setStatic(WorkManagerImpl.class, "sDefaultInstance");
        // The updater's instance and its stored context are both cleared, so neither carries over
        // to the next app.
        setStatic(UpdateManager.class, "instance");
        setStatic(UpdateManager.class, "applicationContext");
        setStatic(EventBus.class, "defaultInstance");
        // FileProvider keeps the first test's cache directory, which the next app does not share.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is reached by reflection.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * Sets a private static field to null; a missing field name throws and fails the teardown.
     */
    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static String newEmail() {
        return "user" + EMAILS.incrementAndGet() + "-" + System.nanoTime() + "@mail.test";
    }

    /** Makes a signed-in account of the given type with its users document and the prefs a login stores. */
    protected User signIn(String email, String type, Date trialEndDate, boolean active) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        User user = new User("Tess", email, type, "buddy@mail.example", trialEndDate, Device.getThisDevice(), active);
        MyApplication.mFirestoreUser.add(user);
        MyApplication.utils.saveToPreference(app, "email", email);
        MyApplication.utils.saveToPreference(app, "name", "Tess");
        // Stored as epoch milliseconds, the same instant as the trial end date in the users
        // document.
        MyApplication.utils.saveLongToPreference(app, "TRIAL_END_DATE", trialEndDate.getTime());
        return user;
    }

    /** Makes the default zone one whose daylight saving time began days ago and lasts a week. */
    protected static void daylightSavingSince(int days) {
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        start.add(Calendar.DATE, -days);
        end.add(Calendar.DATE, 7 - days);
        // Offset zero, with one hour of saving from 02:00 on the start day to 02:00 on the end
        // day. For days = 3 the saving began three days ago and ends four days ahead.
        TimeZone.setDefault(new SimpleTimeZone(0, "DST", start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 7_200_000,
                end.get(Calendar.MONTH), end.get(Calendar.DATE), 0, 7_200_000, 3_600_000));
    }

    /** Noon of the day so many days before today, in the default zone. */
    protected static long noonDaysAgo(int days) {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DATE, -days);
        // Only the hour is set, so minutes and seconds keep the current time. The result falls
        // between 12:00 and 13:00, away from a midnight that a one-hour shift could cross.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        return noon.getTimeInMillis();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds: for work on background threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after about ten seconds. Each pass runs the main looper first, so results posted
        // from background threads arrive before the check.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // Gives background threads time to post before the next pass.
            Thread.sleep(20);
        }
    }
}
