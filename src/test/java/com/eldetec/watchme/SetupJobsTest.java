package com.eldetec.watchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldetec.watchme.activity.AdminActivity;
import com.eldetec.watchme.activity.SensitivitySettingActivity;
import com.eldetec.watchme.activity.SignupActivity;
import com.eldetec.watchme.activity.UrgeSetupActivity;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.model.Urge;
import com.eldetec.watchme.util.AdminReciver;
import com.eldetec.watchme.util.MyApplication;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SetupJobsTest extends AppTestBase {

    private String signedIn() {
        String email = newEmail();
        // The trial ends a day ahead and the account is inactive.
        signIn(email, "user", new Date(System.currentTimeMillis() + 86_400_000L), false);
        return email;
    }

    private Activity urgeSetup(Intent intent) {
        Activity activity = Robolectric.buildActivity(UrgeSetupActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static List<DocumentSnapshot> urgeDocs(String email) {
        return MyApplication.mFirestoreUrge.whereEqualTo("user", email).get().getResult().getDocuments();
    }

    /**
     * Also checks that the activity finished as it handed over.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return intent;
    }

    private void storeUrgeInfo() {
        MyApplication.utils.saveToPreference(app, "URGE_INFO", "{}");
    }

    @Test
    public void urgeSetupAfterSignupCreatesDocAndOpensSensitivity() {
        String email = signedIn();
        // With this flag set and no urge document, Next leads to sensitivity. The prefilled test
        // below, without the flag, goes to admin.
        MyApplication.getInstance().setShowScreenshotPermissionScreen(true);
        Activity activity = urgeSetup(new Intent());
        assertEquals("Hey Tess, who and what keeps you going?", text(activity, R.id.tvHeyName));
        assertEquals("", text(activity, R.id.etLoved1));

        type(activity, R.id.etLoved2, "Mum");
        type(activity, R.id.etCrush3, "Running");
        // Empty fields are dropped: only Mum and Running are stored.
        activity.findViewById(R.id.btnNext).performClick();
        idle();

        assertEquals(1, urgeDocs(email).size());
        Urge urge = urgeDocs(email).get(0).toObject(Urge.class);
        assertEquals(Arrays.asList("Mum"), urge.getLovedOnes());
        assertEquals(Arrays.asList("Running"), urge.getActivities());
        assertTrue(MyApplication.utils.getFromPreference(app, "URGE_INFO", "").contains("Mum"));
        next(activity, SensitivitySettingActivity.class);
    }

    @Test
    public void urgeSetupPrefillsAndOverwritesExistingDocThenAsksForAdmin() {
        String email = signedIn();
        Urge seeded = new Urge();
        seeded.setUser(email);
        seeded.getLovedOnes().addAll(Arrays.asList("Ann", "Ben"));
        seeded.getActivities().add("Chess");
        MyApplication.mFirestoreUrge.add(seeded);

        Activity activity = urgeSetup(new Intent());
        assertEquals("Ann", text(activity, R.id.etLoved1));
        assertEquals("Ben", text(activity, R.id.etLoved2));
        assertEquals("", text(activity, R.id.etLoved3));
        assertEquals("Chess", text(activity, R.id.etCrush1));

        // Clearing the first slot removes Ann. The existing document is overwritten, so there is
        // still only one.
        type(activity, R.id.etLoved1, "");
        type(activity, R.id.etCrush2, "Swim");
        activity.findViewById(R.id.btnNext).performClick();
        idle();

        assertEquals(1, urgeDocs(email).size());
        Urge urge = urgeDocs(email).get(0).toObject(Urge.class);
        assertEquals(Arrays.asList("Ben"), urge.getLovedOnes());
        assertEquals(Arrays.asList("Chess", "Swim"), urge.getActivities());
        assertTrue(MyApplication.utils.getFromPreference(app, "URGE_INFO", "").contains("Swim"));
        next(activity, AdminActivity.class);
    }

    @Test
    public void urgeSetupRefusesWithoutLovedOneOrActivity() {
        // Next needs at least one loved one and one activity; either one alone gives the same
        // error.
        String email = signedIn();
        Activity activity = urgeSetup(new Intent());
        type(activity, R.id.etCrush1, "Walk");
        activity.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals(app.getString(R.string.urge_setup_error), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etCrush1, "");
        type(activity, R.id.etLoved3, "Dad");
        // Cleared so the assertion below sees the toast from the second click.
        ShadowToast.reset();
        activity.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals(app.getString(R.string.urge_setup_error), ShadowToast.getTextOfLatestToast());

        // Neither refusal stores a document or the preference, or starts a next screen.
        assertTrue(urgeDocs(email).isEmpty());
        assertNull(MyApplication.utils.getFromPreference(app, "URGE_INFO", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void urgeSetupRoutesSignedOutAndForwardedIntents() {
        // When signed out, the setup hands over to sign-up.
        next(urgeSetup(new Intent()), SignupActivity.class);

        signedIn();
        // The close flag and the keyword are forwarded unchanged to MainActivity.
        Intent close = next(urgeSetup(new Intent().putExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION", true)),
                MainActivity.class);
        assertTrue(close.getBooleanExtra("FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION", false));

        Intent keyword = next(urgeSetup(new Intent().putExtra("INTERCEPTOR_KEYWORD", "casino")), MainActivity.class);
        assertEquals("casino", keyword.getStringExtra("INTERCEPTOR_KEYWORD"));
    }

    @Test
    public void sensitivityShowsAndStoresLevelThenAsksForAdmin() {
        // URGE_INFO is set, here to an empty JSON object, before these screens open.
        storeUrgeInfo();
        Activity activity = Robolectric.buildActivity(SensitivitySettingActivity.class).setup().get();
        // With no stored level the screen shows medium. Progress 2 shows high and is stored as 2,
        // and a stored 0 shows low.
        assertEquals("medium", text(activity, R.id.tvSensitivityLevel));

        ((SeekBar) activity.findViewById(R.id.seekbarSensitivity)).setProgress(2);
        assertEquals("high", text(activity, R.id.tvSensitivityLevel));
        activity.findViewById(R.id.btnNext).performClick();

        assertEquals(2, MyApplication.utils.getIntFromPreference(app, "SENSITIVITY_LEVEL", -1));
        next(activity, AdminActivity.class);

        MyApplication.utils.saveIntToPreference(app, "SENSITIVITY_LEVEL", 0);
        activity = Robolectric.buildActivity(SensitivitySettingActivity.class).setup().get();
        assertEquals("low", text(activity, R.id.tvSensitivityLevel));
    }

    @Test
    public void adminEnableAsksSystemAndOpensMainOnceActive() {
        storeUrgeInfo();
        ActivityController<AdminActivity> controller = Robolectric.buildActivity(AdminActivity.class).setup();
        AdminActivity activity = controller.get();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Enable asks the system to add AdminReciver as a device admin and leaves this screen
        // open.
        activity.findViewById(R.id.Enable_b).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        ComponentName admin = new ComponentName(app, AdminReciver.class);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertFalse(activity.isFinishing());

        // Admin is granted while the activity is paused; the check on resume finds it and opens
        // MainActivity.
        controller.pause();
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        controller.resume();
        next(activity, MainActivity.class);
    }
}
