package com.eldetec.watchme;

import static com.eldetec.watchme.R.id.*;
import static com.eldetec.watchme.R.string.*;
import static com.eldetec.watchme.util.MyApplication.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.view.ViewGroup;
import android.widget.EditText;
import com.eldetec.watchme.activity.*;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.model.*;
import com.eldetec.watchme.util.AdminReciver;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FailingCollection;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its accounts from fresh mail() addresses, so accounts left by other tests do
 * not interfere.
 */
public class AccountJobsTest extends AppTestBase {
    private static final String PW = "pw1234", CLOSE = "FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION";
    /**
     * The same default instance the app signs in with, so signing in here changes the app's
     * current user.
     */
    private static final FirebaseAuth AUTH = FirebaseAuth.getInstance();

    @Test
    public void signUp() {
        String email = mail(), b1 = mail(), b2 = mail();
        // The form gets the email in upper case, while the checks below find the account and
        // documents under the address as mail() returned it.
        var signup = submit(SignupActivity.class, null, btnSubmit, etName, "Sam", etEmail, email.toUpperCase(), etPassword, PW);
        var assign = start(AssignBuddyActivity.class, next(signup, AssignBuddyActivity.class));
        buddy(assign, 0).setText(b1);
        click(assign, btnAddBuddy);
        buddy(assign, 1).setText(b2);
        click(assign, btnSave);
        next(assign, UrgeSetupActivity.class);

        assertTrue(AUTH.signInWithEmailAndPassword(email, PW).isSuccessful());
        var doc = users(email).get(0);
        User user = doc.toObject(User.class);
        assertEquals("user", user.getType());
        // The trial ends three days (3 * 86,400,000 ms) after sign-up, with one hour (3,600,000
        // ms) of tolerance.
        assertEquals(System.currentTimeMillis() + 3 * 86_400_000L, user.getTrialEndDate().getTime(), 3_600_000);
        assertEquals(List.of(Device.getThisDevice()), user.getDevices());
        assertEquals("inactive", user.getStripeInfo().getStatus());
        assertNotNull(user.getStreak());
        // The value written by FirebaseUtils.updateAppVersion.
        assertEquals("2.51", doc.toObject(Map.class).get("appVersion"));
        var buddies = buddies(email).stream().map(d -> d.toObject(Buddy.class).getBuddy()).toList();
        assertEquals(List.of(b1, b2), buddies);
        // The incidents document is keyed by the email itself.
        assertEquals(email, mFirebaseFirestoreIncidents.document(email).get().getResult().toObject(Map.class).get("user"));
        assertPrefs(email, "Sam");
        assertTrue(buddies.contains(pref("buddy")));
        assertEquals(user.getTrialEndDate().getTime(), longPref("TRIAL_END_DATE"));
        assertTrue(utils.contain(app, "STREAK_START_TIME"));
    }

    @Test
    public void signUpErrors() {
        // Each form fills one more field than the one before, so the error falls on name, empty
        // email, bad email, then password. The three arrays line up by index.
        String[][] forms = {{"", ""}, {"Sam", ""}, {"Sam", "no-email"}, {"Sam", mail()}};
        int[] fields = {etName, etEmail, etEmail, etPassword};
        int[] errors = {input_name, input_email, invalid_email, input_password};
        for (int i = 0; i < forms.length; i++) {
            var signup = submit(SignupActivity.class, null, btnSubmit, etName, forms[i][0], etEmail, forms[i][1]);
            fieldError(errors[i], signup.findViewById(fields[i]));
            none(signup);
        }

        String email = mail();
        for (String buddy : new String[]{"", "no-email"}) {
            var assign = assignBuddy(email, buddy);
            fieldError(invalid_email, buddy(assign, 0));
            none(assign);
        }
        // No account was created by the rejected buddy forms.
        assertFalse(AUTH.signInWithEmailAndPassword(email, PW).isSuccessful());

        // The account exists in auth only. Sign-up must then toast that the account exists and
        // write no user or buddy documents.
        AUTH.createUserWithEmailAndPassword(email, PW);
        var assign = assignBuddy(email, mail());
        toast(thisAccountIsAlreadyExit);
        assertTrue(users(email).isEmpty());
        assertTrue(buddies(email).isEmpty());
        none(assign);
    }

    @Test
    public void logIn() {
        String email = account("user");
        var signup = start(SignupActivity.class, null);
        click(signup, tvLogin);
        // Login also accepts the upper-case email.
        next(login(next(signup, LoginActivity.class), email.toUpperCase(), PW), UrgeSetupActivity.class);
        assertPrefs(email, "Lee");
        assertEquals("bud@mail.test", pref("buddy"));
        // These are the values account() stored: trial end 5,000,000,000,000 ms, a streak date of
        // 1,000 ms and 4 as the best streak.
        assertEquals(5_000_000_000_000L, longPref("TRIAL_END_DATE"));
        assertEquals(1_000L, longPref("LASTEST_SUSPICIOUS"));
        assertEquals(4, utils.getIntFromPreference(app, "BEST_STREAK", 0));

        // Once an urge with loved ones exists, login leads to AdminActivity. With the device admin
        // also active, it leads to MainActivity.
        mFirestoreUrge.add(Map.of("user", email, "lovedOnes", List.of("Mia")));
        next(login(null, email, PW), AdminActivity.class);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReciver.class));
        next(login(null, email, PW), MainActivity.class);
    }

    @Test
    public void logInBranches() throws Exception {
        // A wrong password gives login_failed. A buddy account with the right password gives the
        // buddy alert. Both leave nobody signed in and start nothing.
        for (String[] c : new String[][]{{"user", "wrong"}, {"buddy", PW}}) {
            var login = login(null, account(c[0]), c[1]);
            toast(c[1].equals(PW) ? user_logged_in_with_buddy_account_alert : login_failed);
            assertNull(AUTH.getCurrentUser());
            none(login);
        }

        String email = account("user");
        // An older-format document, with the trial end as "dd-MM-yyyy" text and stripeInfo as
        // plain text. Login rewrites trialEndDate as milliseconds.
        mFirestoreUser.document(users(email).get(0).getId()).set(Map.of("name", "Old", "email", email, "type", "user", "trialEndDate", "15-06-2031", "stripeInfo", "inactive"));
        next(login(null, email, PW), UrgeSetupActivity.class);
        // The month argument is zero-based, so 5 matches the 06 in the stored text. The local time
        // zone applies.
        long trialEnd = new GregorianCalendar(2031, 5, 15).getTimeInMillis();
        assertEquals(trialEnd, ((Number) users(email).get(0).toObject(Map.class).get("trialEndDate")).longValue());
        assertEquals(trialEnd, longPref("TRIAL_END_DATE"));

        // A failed urge read still goes on, to the urge setup.
        mFirestoreUrge = new FailingCollection("urges");
        next(login(null, account("user"), PW), UrgeSetupActivity.class);
    }

    @Test
    public void forgotPassword() {
        var login = start(LoginActivity.class, null);
        click(login, tvForgotPassword);
        // Opening the password reset finishes the login screen.
        assertTrue(login.isFinishing());
        var forgot = forgot(next(login, ForgotPasswordActivity.class), account("user"));
        toast(sent_email);
        next(forgot, LoginActivity.class);

        // An unknown email gives the failure toast. A malformed one gives a field error and starts
        // nothing.
        forgot(null, mail());
        toast(failed_to_send_email);
        forgot = forgot(null, "no-email");
        fieldError(invalid_email, forgot.findViewById(etEmail));
        none(forgot);
    }

    @Test
    public void signedInStarts() {
        signIn(mail(), "user", new Date(), false);
        // With a user signed in, SignupActivity goes straight on to MainActivity and passes both
        // extras along.
        var signup = start(SignupActivity.class, new Intent().putExtra(CLOSE, true).putExtra("INTERCEPTOR_KEYWORD", "kw"));
        var main = next(signup, MainActivity.class);
        assertTrue(main.getBooleanExtra(CLOSE, false));
        assertEquals("kw", main.getStringExtra("INTERCEPTOR_KEYWORD"));

        var relaunch = Robolectric.buildActivity(SignupActivity.class, new Intent().putExtra("SHOW_UPGRADE_DIALOG", true));
        // When it is not the task root, the upgrade request is kept in preferences.
        shadowOf(relaunch.get()).setIsTaskRoot(false);
        next(relaunch.setup().get(), MainActivity.class);
        assertTrue(utils.getBooleanFromPreference(app, "SHOW_UPGRADE_DIALOG", false));
    }

    /** A new account's email. */
    private static String mail() {
        return newEmail();
    }

    /**
     * Creates the auth account, then signs out so each login starts with nobody signed in. The
     * document's fixed values are what logIn reads back.
     */
    private String account(String type) {
        String email = mail();
        AUTH.createUserWithEmailAndPassword(email, PW);
        AUTH.signOut();
        User user = new User("Lee", email, type, "bud@mail.test", new Date(5_000_000_000_000L), Device.getThisDevice(), false);
        user.setStreak(new Streak(4, new Date(1_000L)));
        mFirestoreUser.add(user);
        return email;
    }

    private static Activity login(Intent intent, String email, String pw) {
        return submit(LoginActivity.class, intent, btnLogin, etEmail, email, etPassword, pw);
    }

    private static Activity forgot(Intent intent, String email) {
        return submit(ForgotPasswordActivity.class, intent, btnSubmit, etEmail, email);
    }

    private Activity assignBuddy(String email, String buddy) {
        var assign = start(AssignBuddyActivity.class, new Intent().putExtra("name", "Sam").putExtra("email", email).putExtra("password", PW));
        buddy(assign, 0).setText(buddy);
        click(assign, btnSave);
        return assign;
    }

    private static EditText buddy(Activity assign, int row) {
        // Lets the looper run first so the list has its rows. The row number is the child index.
        idle();
        return (EditText) ((ViewGroup) assign.findViewById(rvBuddies)).getChildAt(row);
    }

    private void assertPrefs(String email, String name) {
        // The password is never stored, so null is expected.
        assertEquals(Arrays.asList(email, null, "user", name), Arrays.asList(pref("email"), pref("password"), pref("user_type"), pref("name")));
    }

    private void toast(int message) {
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void fieldError(int message, Object field) {
        assertEquals(app.getString(message), String.valueOf(((EditText) field).getError()));
    }

    private static List<DocumentSnapshot> users(String email) {
        return mFirestoreUser.whereEqualTo("email", email).get().getResult().getDocuments();
    }

    private static List<DocumentSnapshot> buddies(String email) {
        return mFirestoreBuddy.whereEqualTo("user", email).get().getResult().getDocuments();
    }

    private long longPref(String key) {
        return utils.getLongFromPreference(app, key, 0);
    }

    private String pref(String key) {
        return utils.getFromPreference(app, key, null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * fields alternates view ids and the texts to enter.
     */
    private static <T extends Activity> T submit(Class<T> type, Intent intent, int button, Object... fields) {
        T a = start(type, intent);
        for (int i = 0; i < fields.length; i += 2) ((EditText) a.findViewById((int) fields[i])).setText((String) fields[i + 1]);
        click(a, button);
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void none(Activity from) {
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    private static Intent next(Activity from, Class<?> to) {
        // getNextStartedActivity removes the intent it returns, so none() after next() checks that
        // nothing else was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
