package com.eldetec.watchme;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static com.eldetec.watchme.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.eldetec.watchme.activity.UrgeDetailActivity;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.dialog.AccessibilityServiceApiApprovementDialog;
import com.eldetec.watchme.model.User;
import com.eldetec.watchme.util.MyApplication;
import com.eldetec.watchme.util.Utils;

import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MainJobsTest extends AppTestBase {
    private static final String CLOSE = "FLAG_CLOSE_MAINACTIVITY_AFTER_GRANT_PERMISSION";
    /**
     * One base instant per test, so every days() date and preference is measured from the same
     * now.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Fractional days are allowed: days(4.9) is now plus 423,360,000 ms.
     */
    private Date days(double n) {
        return new Date(now + (long) (n * 86_400_000L));
    }

    private void pref(String key, double day) {
        MyApplication.utils.saveLongToPreference(app, key, days(day).getTime());
    }

    // setup() lays out the pager, which adds its pages; idle() runs the check.
    private static ActivityController<MainActivity> main(Intent intent) {
        var c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return c;
    }

    private static MainActivity home() {
        return main(new Intent()).get();
    }

    private static <T extends View> T find(Object in, int id) {
        // Anything that is not a Dialog is cast to Activity.
        return in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
    }

    private static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    private static int vis(Activity a, int id) {
        return find(a, id).getVisibility();
    }

    private static void click(Object in, int id) {
        find(in, id).performClick();
    }

    private static int picture(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private String browsed() {
        // Takes the next started activity; when nothing was started it is null and this throws.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    private static long open() {
        // Counts the shown dialogs still on screen, not every dialog ever shown.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    private static Dialog with(int id) {
        // First shown dialog that holds the view; throws NoSuchElementException when none does.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).findFirst().get();
    }

    @Test
    public void activeAccountSeesBothPages() {
        signIn(newEmail(), "user", days(-30), true);
        pref("STREAK_START_TIME", -2);
        var a = home();
        var pages = ((ViewPager) find(a, viewPager)).getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("Home Streak", pages.getPageTitle(0) + " " + pages.getPageTitle(1));
        assertEquals(a.getString(R.string.active_message), text(a, tvActiveStatus));
    }

    @Test
    public void onlyTrialOrActivePassesCheck() {
        signIn(newEmail(), "user", days(3), false);
        var a = home();
        // The trial message shows the end day as "dd MMM, yyyy" in US English.
        String end = new SimpleDateFormat("dd MMM, yyyy", Locale.US).format(days(3));
        assertEquals(a.getString(R.string.freetrial_message, end), text(a, tvActiveStatus));
        assertEquals(0, open());

        signIn(newEmail(), "user", days(-1), false);
        // The preference says thirty more days, but the users document ended yesterday and is
        // inactive. The check follows the document and fails through onFailed(User).
        pref("TRIAL_END_DATE", 30);
        // The slots count onOK, onFailed(User) and onFailed(Exception), in that order.
        int[] calls = new int[3];
        Utils.checkIfAbleToUseAppFunctions(new Utils.OnAbleToUse() {
            public void onOK(User u) { calls[0]++; }
            public void onFailed(User u) { calls[1]++; }
            public void onFailed(Exception e) { calls[2]++; }
        });
        idle();
        assertArrayEquals(new int[]{0, 1, 0}, calls);
        home();
        Dialog prompt = with(btnSubscribe);
        assertTrue(prompt.isShowing());
        // The subscribe prompt cannot be dismissed with back or an outside touch.
        assertFalse(shadowOf(prompt).isCancelable());
        click(prompt, btnSubscribe);
        assertEquals("https://user.app.example/", browsed());
    }

    @Test
    public void extrasPromptOnceLogKeywordAndClose() {
        pref("STREAK_START_TIME", -2);
        // Both flags are set together: each prompt must appear once, on top of the keyword log
        // dialog.
        for (String flag : new String[]{"SHOW_UPGRADE_DIALOG", "SHOW_UPDATE_APP_DIALOG"}) {
            MyApplication.utils.saveBooleanToPreference(app, flag, true);
        }
        // The keyword opens the log dialog with the keyword prefilled and the urge option checked.
        var c = main(new Intent().putExtra("INTERCEPTOR_KEYWORD", "casino"));
        assertEquals("N/A", text(c.get(), tvBestStreak));
        Dialog log = with(rgIncidentType);
        assertEquals("casino", text(log, editText));
        assertEquals(rbUrge, ((RadioGroup) find(log, rgIncidentType)).getCheckedRadioButtonId());
        log.dismiss();
        click(with(btnUpdateNow), later);
        with(btnSubscribe).dismiss();
        // A pause and resume must not show any of the three dialogs again.
        c.pause().resume();
        idle();
        assertEquals(0, open());

        // The close flag finishes the activity whether it arrives as a new intent or at creation.
        c.newIntent(new Intent().putExtra(CLOSE, true));
        assertTrue(c.get().isFinishing());
        assertTrue(main(new Intent().putExtra(CLOSE, true)).get().isFinishing());
    }

    private void link(String email, int day, int status) {
        MyApplication.mFirestoreLinks.add(Map.of("email", email, "status", status, "time", days(day)));
    }

    @Test
    public void oldAccountStreakFromSuspiciousLinks() {
        String email = signIn(newEmail(), "user", days(3), false).getEmail();
        link(email, -25, 2);
        link(email, -13, 3);
        link(email, -5, 2);
        link(email, -1, 1);
        link(newEmail(), -2, 2);
        var a = home();
        assertEquals(1, ((ViewPager) find(a, viewPager)).getAdapter().getCount());
        assertEquals("12 days", text(a, tvBestStreak));
        assertEquals("5 days", text(a, tvCurrentStreakDays));
        assertEquals(VISIBLE, vis(a, rlBestStreakParent));
        // Five days is Sprout. Sapling comes two days later, at seven, and the bar shows 500.
        assertEquals("Sprout", text(a, tvLevelTitle));
        assertEquals("2 days to \"Sapling\"", text(a, tvDaysToNextLevel));
        assertEquals(500, ((SeekBar) find(a, seekbarLevels)).getProgress());
    }

    @Test
    public void homeLevelWithoutDatesAndDaysAcrossDaylightSaving() {
        // Without a users document no date is stored: the level is the first, not the last.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(newEmail(), "secret1");
        var a = home();
        assertEquals("N/A", text(a, tvCurrentStreakDays));
        assertEquals("Seed", text(a, tvLevelTitle));

        // Saving began three days ago, so the five days since noon are an hour short; they still
        // count as five.
        daylightSavingSince(3);
        MyApplication.utils.saveLongToPreference(app, "LASTEST_SUSPICIOUS", noonDaysAgo(5));
        MyApplication.utils.saveIntToPreference(app, "BEST_STREAK", 5);
        // Posting this key refreshes the count without idling.
        EventBus.getDefault().post("BEST_STREAK");
        assertEquals("5 days", text(a, tvCurrentStreakDays));
    }

    @Test
    public void homeShowsStreakLevelLiteDialogLinks() {
        String email = signIn(newEmail(), "user", days(3), false).getEmail();
        // At 95 days the level is the last, Forest, and the bar is full at 1000. With a stored
        // best of 4, below the current 95, the best-streak row is hidden and the current one is
        // centred.
        pref("STREAK_START_TIME", -95);
        pref("LASTEST_SUSPICIOUS", -95);
        MyApplication.utils.saveIntToPreference(app, "BEST_STREAK", 4);
        var a = home();
        assertEquals("95 days", text(a, tvCurrentStreakDays));
        assertEquals(GONE, vis(a, rlBestStreakParent));
        assertEquals(Gravity.CENTER, ((RelativeLayout) find(a, rlCurrentStreakParent)).getGravity());
        assertEquals("Forest", text(a, tvLevelTitle));
        assertTrue(text(a, tvLevelDesc).startsWith("Ninety days"));
        assertEquals(a.getString(R.string.youre_at_max_level), text(a, tvDaysToNextLevel));
        assertEquals(1000, ((SeekBar) find(a, seekbarLevels)).getProgress());
        assertEquals(R.drawable.level_forest, picture(find(a, ivLevelImage)));

        assertEquals(VISIBLE, vis(a, llInfoFullVersion));
        // Each pass reopens the dialog. Both buttons close it, but only btnGetFullVersion opens
        // the browser, so one address is pending afterwards.
        for (int button : new int[]{btnGetFullVersion, later}) {
            click(a, btnReadMoreLiteDialog);
            Dialog lite = ShadowDialog.getLatestDialog();
            assertEquals(email, text(lite, tvEmail));
            assertTrue(text(lite, message).contains("https://download.example/android"));
            click(lite, button);
            assertFalse(lite.isShowing());
        }
        assertEquals("https://download.example/android", browsed());

        click(a, btnFeelUrge);
        assertEquals(UrgeDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(a, tvGoSite);
        assertEquals("https://user.app.example/", browsed());
        click(a, tvBottomAds);
        assertEquals("https://download.app.example/", browsed());
    }

    @Test
    public void urgeDetailDaysUrgeInfoAndMeme() {
        // A trial ending 4.9 days ahead shows "2 days ago"; moving the end to 5.9 days, below,
        // shows "1 day ago".
        signIn(newEmail(), "user", days(4.9), false);
        // Single-quoted JSON with one loved one: the second slot is gone and the third is only
        // invisible.
        MyApplication.utils.saveToPreference(app, "URGE_INFO", "{'lovedOnes':['Mum'],'activities':['Run','Read']}");
        var a = Robolectric.setupActivity(UrgeDetailActivity.class);
        assertEquals("2 days ago", text(a, tvDaysAgo));
        assertTrue(text(a, tvLoved1).startsWith("Mum "));
        assertEquals(GONE, vis(a, tvLoved2));
        assertEquals(INVISIBLE, vis(a, tvLoved3));
        assertEquals("Run", text(a, tvCrush1));

        click(a, btnFeelUrge);
        Dialog meme = ShadowDialog.getLatestDialog();
        assertTrue(meme.isShowing());
        assertFalse(shadowOf(meme).isCancelable());
        // The picture is one of meme1 to meme6.
        assertTrue(a.getResources().getResourceEntryName(picture(find(meme, ivMeme))).matches("meme[1-6]"));
        click(meme, btnAlrightStop);
        assertFalse(meme.isShowing());
        click(a, backTextView);
        assertTrue(a.isFinishing());

        pref("TRIAL_END_DATE", 5.9);
        // Without URGE_INFO, even the first loved-one slot stays invisible.
        MyApplication.utils.remove(app, "URGE_INFO");
        a = Robolectric.setupActivity(UrgeDetailActivity.class);
        assertEquals("1 day ago", text(a, tvDaysAgo));
        assertEquals(INVISIBLE, vis(a, tvLoved1));
    }

    @Test
    public void approvementDialogYesCallsListenerNoCloses() {
        Activity a = Robolectric.setupActivity(Activity.class);
        var dialog = new AccessibilityServiceApiApprovementDialog();
        int[] yes = {0};
        dialog.setOnClickListener(v -> yes[0]++);
        // The same dialog object is shown twice. Submit calls the listener and "no" only closes,
        // so the count stays at one.
        for (int button : new int[]{tvSubmit, no}) {
            dialog.show(a);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            click(shown, button);
            assertFalse(shown.isShowing());
            assertEquals(1, yes[0]);
        }
    }
}
