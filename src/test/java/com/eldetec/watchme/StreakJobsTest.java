package com.eldetec.watchme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.activity.main.streak.*;
import com.eldetec.watchme.database.RealmUtils;
import com.eldetec.watchme.model.RemoteIncidentData;
import com.eldetec.watchme.util.*;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.*;

public class StreakJobsTest extends AppTestBase {
    private MainActivity main;
    private View page;
    private String email;

    /**
     * Midnight of the day so many days back, then the given hour. A negative count goes forward:
     * at(-9, 0) is midnight nine days ahead.
     */
    private static long at(int daysAgo, int hour) {
        Calendar c = Utils.setTimeToMidnight(Calendar.getInstance());
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    private static void save(String name, int type, long time, int times) {
        // RealmUtils is closed at the end of the block.
        try (RealmUtils r = new RealmUtils()) {
            for (int i = 0; i < times; i++) {
                RemoteIncidentData d = new RemoteIncidentData();
                d.setName(name);
                d.setType(type);
                // Each copy is one millisecond later, so times and keys stay distinct: ("walk", 1,
                // t, 2) saves t and t + 1.
                d.setTime(new Date(time + i));
                r.saveRemoteIncident(name + time + i, d);
            }
        }
    }

    private void open(int startDaysAgo) {
        email = newEmail();
        signIn(email, "user", new Date(at(-9, 0)), false);
        // The streak starts at 10:00 on that day.
        MyApplication.utils.saveLongToPreference(app, "STREAK_START_TIME", at(startDaysAgo, 10));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        page = main.getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    private static View row(View parent, int id, int i) {
        RecyclerView rv = parent.findViewById(id);
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    private static String t(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int n(View v, int id) {
        return ((RecyclerView) v.findViewById(id)).getAdapter().getItemCount();
    }

    private static Dialog shows(String name, int checkedId) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(name, t(d.getWindow().getDecorView(), R.id.editText));
        assertEquals(checkedId, ((RadioGroup) d.findViewById(R.id.rgIncidentType)).getCheckedRadioButtonId());
        return d;
    }

    private Dialog log() {
        page.findViewById(R.id.btnLog).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog d, String text) {
        ((TextView) d.findViewById(R.id.editText)).setText(text);
        d.findViewById(R.id.btnSubmit).performClick();
        idle();
    }

    private List<DocumentSnapshot> remote() {
        return MyApplication.mFirebaseFirestoreIncidents.whereEqualTo("user", email).get().getResult().getDocuments();
    }

    @Test
    public void pageShowsWeekStreakAndTop() throws Exception {
        save("walk", 1, at(3, 9), 1);
        save("slip", 2, at(3, 11), 1);
        save("slip", 2, at(2, 9), 1);
        save("walk", 1, at(2, 11), 1);
        save("walk", 1, at(1, 9), 2);
        save("walk", 2, at(20, 9), 5);
        save("tv", 1, at(20, 9), 1);
        open(4);
        waitFor(() -> n(page, R.id.rvTopIncidents) == 3);
        int b = R.color.streakBeforeStart, r = R.color.streakRelapse;
        // Week cells run from six days ago to today. Days before the start, four days ago, are
        // grey. Three and two days ago hold a type 2 entry and show relapse; yesterday has only
        // type 1 and shows urge; today is clean. The streak is 2, counted from the last relapse.
        int[] c = {b, b, b, r, r, R.color.streakUrge, R.color.streakClean};
        for (int i = 0; i < 7; i++) {
            View cell = row(page, R.id.rvDays, i);
            assertEquals(app.getColor(c[i]), ((ColorDrawable) cell.getBackground()).getColor());
            // The two-letter upper-case weekday of each cell, taken at noon.
            assertEquals(String.format("%ta", at(6 - i, 12)).substring(0, 2).toUpperCase(), t(cell, R.id.tvDay));
            assertEquals(app.getColor(i == 6 ? R.color.streakTodayText : R.color.streakDayText),
                    ((TextView) cell.findViewById(R.id.tvDay)).getCurrentTextColor());
        }
        assertEquals("2", t(page, R.id.tvCurrentStreak));
        // Counts cover all stored entries, not just the week: the five walk relapses from 20 days
        // ago lead, and tv, with one entry, is left out.
        String[] top = {"walkRelapse5x", "walkUrge4x", "slipRelapse2x"};
        for (int i = 0; i < 3; i++) {
            View v = row(page, R.id.rvTopIncidents, i);
            assertEquals(top[i], t(v, R.id.tvName) + t(v, R.id.tvType) + t(v, R.id.tvCount));
        }
        // Repeat opens the log dialog with the entry's name and type already set.
        row(page, R.id.rvTopIncidents, 2).findViewById(R.id.btnRepeat).performClick();
        shows("slip", R.id.rbRelapse);
    }

    @Test
    public void logAddsIncidentAndReloads() throws Exception {
        // The day count is whole days though a daylight saving change made one an hour short.
        daylightSavingSince(3);
        open(5);
        // With no entries, the top list is hidden.
        waitFor(() -> page.findViewById(R.id.llTopIncidents).getVisibility() == View.GONE);
        assertEquals("5 Sprout", t(page, R.id.tvCurrentStreak) + " " + t(page, R.id.tvLevelTitle));
        Dialog d = log();
        assertFalse(d.findViewById(R.id.tvChoosePrevious).isShown());
        d.findViewById(R.id.rbRelapse).performClick();
        // The name is trimmed. A relapse is sent as type 2 and resets both the streak and the
        // level.
        submit(d, " late night ");
        assertFalse(d.isShowing());
        assertEquals("Added!", ShadowToast.getTextOfLatestToast());
        assertEquals("Seed", t(page, R.id.tvLevelTitle));
        RemoteIncidentData sent = remote().get(0).toObject(RemoteIncidentData.class);
        assertEquals("late night 2", sent.getName() + " " + sent.getType());
        waitFor(() -> n(page, R.id.rvTopIncidents) == 1);
        assertTrue(page.findViewById(R.id.llTopIncidents).isShown());
        assertEquals("0", t(page, R.id.tvCurrentStreak));

        d = log();
        d.findViewById(R.id.tvChoosePrevious).performClick();
        assertEquals(StreakSeeAllActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logIgnoresBlankAndReportsOffline() {
        open(5);
        Dialog d = log();
        // A blank name is ignored, with no toast.
        submit(d, "   ");
        assertNull(ShadowToast.getLatestToast());
        // With no active network the entry is refused with a toast, the dialog stays open and
        // nothing is sent.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submit(d, "bored");
        assertEquals(app.getString(R.string.err_no_internet_2), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing() && remote().isEmpty());
    }

    @Test
    public void seeAllListsNewestFirst() {
        save("a", 1, at(9, 9), 1);
        save("b", 2, at(5, 9), 1);
        save("c", 1, at(1, 9), 1);
        open(5);
        page.findViewById(R.id.tvSeeAllIncidents).performClick();
        Activity all = Robolectric.buildActivity(StreakSeeAllActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View v = all.getWindow().getDecorView();
        // a and c are urges and b is a relapse; rows are newest first.
        assertEquals("2 1", t(v, R.id.tvTotalUrges) + " " + t(v, R.id.tvTotalRelapses));
        for (int i = 0; i < 3; i++) assertEquals("cba".substring(i, i + 1), t(row(v, R.id.rvIncidents, i), R.id.tvName));

        row(v, R.id.rvIncidents, 1).performClick();
        // Repeating b adds a relapse that becomes the newest row, making four rows.
        submit(shows("b", R.id.rbRelapse), "b");
        assertEquals("Added!", ShadowToast.getTextOfLatestToast());
        assertEquals("2 2 b", t(v, R.id.tvTotalUrges) + " " + t(v, R.id.tvTotalRelapses) + " " + t(row(v, R.id.rvIncidents, 0), R.id.tvName));
        assertEquals(4, n(v, R.id.rvIncidents));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Row 3 is now a, the oldest.
        row(v, R.id.rvIncidents, 3).performClick();
        submit(shows("a", R.id.rbUrge), "a");
        assertEquals(app.getString(R.string.err_no_internet_2), ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.backTextView).performClick();
        assertTrue(all.isFinishing());
    }
}
