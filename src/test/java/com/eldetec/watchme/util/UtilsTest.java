package com.eldetec.watchme.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.eldetec.watchme.AppTestBase;
import com.eldetec.watchme.model.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.IntFunction;

public class UtilsTest extends AppTestBase {

    @Test
    public void textRules() {
        assertTrue(Utils.isEmailValid("Jo.Doe-1@Mail-Box.co.UK"));
        for (String bad : new String[]{"", "jo@mail", "jo@mail.c", "jo mail@x.com", "jo@x..com"})
            assertFalse(bad, Utils.isEmailValid(bad));

        assertEquals("line", Utils.removeSuffix("line\r", "\r"));
        assertEquals("line", Utils.removeSuffix("line", "\r"));
        assertNull(Utils.removeSuffix(null, "\r"));
        assertEquals("line", Utils.removeSuffix("line", null));

        List<String> words = Arrays.asList("", "Casino", "bet");
        assertEquals("Casino", Utils.stringContainsItemFromList("www.CASINO.example", words));
        assertNull(Utils.stringContainsItemFromList("news.example", words));

        assertEquals("low medium high low", levels(Utils::getSensitivityLevel));
        assertEquals("Low Medium High Low", levels(Utils::getOptimizationLevel));

        assertTrue(Utils.isAppVersionEquals("2.51"));
        assertFalse(Utils.isAppVersionEquals("2.5"));
        assertFalse(Utils.isAppVersionEquals(null));
    }

    private static String levels(IntFunction<String> name) {
        return String.join(" ", name.apply(0), name.apply(1), name.apply(2), name.apply(3));
    }

    @Test
    public void datesAndTimeZone() {
        Calendar now = Calendar.getInstance();
        assertEquals(String.format(Locale.US, "%1$td-%1$tm-%1$tY", now), Utils.getTodayDate());
        assertEquals(String.format(Locale.US, "%1$td %1$tb", now), Utils.getCurrentDate());
        now.add(Calendar.DATE, 3);
        assertEquals(now.getTimeInMillis(), Utils.getExpireDate().getTime(), 5000);

        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"));
            assertEquals("GMT-03:30", Utils.getCurrentTimeZone());
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:45"));
            assertEquals("GMT+05:45", Utils.getCurrentTimeZone());
        } finally {
            TimeZone.setDefault(saved);
        }

        Calendar late = day(2024, 11, 31);
        long start = late.getTimeInMillis();
        late.add(Calendar.MILLISECOND, 86_399_999);
        Calendar midnight = Utils.setTimeToMidnight((Calendar) late.clone());
        assertEquals(start, midnight.getTimeInMillis());
        assertTrue(Utils.isSameDay(late, midnight));
        assertFalse(Utils.isSameDay(late, day(2025, 0, 1)));
        assertFalse(Utils.isSameDay(day(2023, 0, 5), day(2024, 0, 5)));
    }

    private static Calendar day(int year, int month, int date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, date);
        return c;
    }

    @Test
    public void assetsFilesAndDevices() throws Exception {
        List<String> lines = Utils.loadListFromAssets(app, "character_levels.json");
        assertEquals("[", lines.get(0));
        assertTrue(lines.get(1).contains("\"characterName\": \"Seed\""));
        assertEquals("]", lines.get(lines.size() - 1));
        assertTrue(Utils.loadListFromAssets(app, "missing.json").isEmpty());

        File dir = new File(app.getCacheDir(), "realm");
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdirs());
        assertTrue(new File(dir, "a.realm").createNewFile());
        assertTrue(new File(sub, "b.lock").createNewFile());
        Utils.delete(dir);
        assertFalse(dir.exists());
        assertThrows(FileNotFoundException.class, () -> Utils.delete(dir));

        Device other = new Device(Build.MANUFACTURER, Build.MODEL, "1.0");
        Device self = new Device(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
        assertFalse(Utils.isDeviceExist(null));
        assertFalse(Utils.isDeviceExist(Arrays.asList(other)));
        assertTrue(Utils.isDeviceExist(Arrays.asList(other, self)));
    }

    @Test
    public void systemQueries() {
        assertFalse(Utils.isAccessibilityEnabled(app, AdminReciver.class));
        assertFalse(accessibility("other.app/.Svc"));
        assertTrue(accessibility("other.app/.Svc:com.eldetec.watchme/.util.AdminReciver"));

        assertEquals("WatchMe", Utils.getApplicationName(app, app.getPackageName()));
        assertEquals("(unknown)", Utils.getApplicationName(app, "no.such.app"));

        TextView view = new TextView(app);
        SpannableString text = new SpannableString("see link");
        text.setSpan(new URLSpan("https://x.example"), 4, 8, 0);
        view.setText(text);
        Utils.stripUnderlines(view);
        Spanned shown = (Spanned) view.getText();
        URLSpan[] spans = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertEquals("https://x.example", spans[0].getURL());
        assertEquals(8, shown.getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        spans[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }

    private boolean accessibility(String enabled) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, enabled);
        return Utils.isAccessibilityEnabled(app, AdminReciver.class);
    }

    @Test
    public void intentsAndAlert() {
        Utils.openBrowser(app, "https://x.example/");
        assertStarted(Intent.ACTION_VIEW, "https://x.example/");
        Utils.uninstallPackage(app);
        assertStarted(Intent.ACTION_DELETE, "package:com.eldetec.watchme");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.sendEmailToSupport(activity);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@watchme.example", mail.getDataString());
        assertEquals("WatchMe support", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Utils.showAlert(activity, "No connection");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("No connection", shadowOf(alert).getMessage().toString());
        assertEquals("Ok", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
    }

    private void assertStarted(String action, String data) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getDataString());
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
