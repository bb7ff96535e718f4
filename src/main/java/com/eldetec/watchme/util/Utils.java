/*
 * Static helpers for an Android app that signs users up and in with Firebase Authentication, keeps
 * user, buddy, urge and link records in Firestore collections held on MyApplication, and mirrors
 * key fields into shared preferences through PreferenceUtil. The asynchronous auth and Firestore
 * helpers show LoadingDialog while a request is pending and report back through the small listener
 * interfaces declared here. Login, buddy updates and signups without a listener end in
 * checkPermissionAndGoNextScreen. That method reads the cached urge info and the device-admin
 * state to choose between urge setup, admin setup and the main screen. The remaining methods are
 * standalone helpers for dates, connectivity, notifications, subscription alarms, the soft
 * keyboard, link spans and asset word lists.
 */
package com.eldetec.watchme.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.AdminActivity;
import com.eldetec.watchme.activity.LoginActivity;
import com.eldetec.watchme.activity.SignupActivity;
import com.eldetec.watchme.activity.UrgeSetupActivity;
import com.eldetec.watchme.activity.main.MainActivity;
import com.eldetec.watchme.model.Buddy;
import com.eldetec.watchme.model.Device;
import com.eldetec.watchme.model.Link;
import com.eldetec.watchme.model.OldUser;
import com.eldetec.watchme.model.Streak;
import com.eldetec.watchme.model.Urge;
import com.eldetec.watchme.model.User;
import com.bugfender.sdk.Bugfender;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Callback for operations that produce no value; signUpUser calls only OnSuccess and reports
     * its own failures with a toast instead of onFailed.
     */
    public interface OnCompletedListener {
        void OnSuccess();
        void onFailed(Exception e);
    }

    /**
     * Value-carrying callback; loadBuddyList passes the decoded buddy list through OnSuccess,
     * which may be empty.
     */
    public interface OnValueCompletedListener<T> {
        void OnSuccess(T value);
        void onFailed(Exception e);
    }

    /**
     * Callback for getUrgeInfo: onHasData receives the Firestore document id together with the
     * decoded Urge, while onNoDataOrFailed covers a missing document, a null or throwing decode
     * and a failed query alike.
     */
    public interface OnReceiveUrgeInfo {
        void onHasData(String docId, Urge urge);
        void onNoDataOrFailed();
    }

    /**
     * Callback for checkIfAbleToUseAppFunctions: onOK when the trial or subscription is still
     * valid, onFailed(User) when both have lapsed, and onFailed(Exception) when the user record
     * cannot be loaded.
     */
    public interface OnAbleToUse {
        void onOK(User user);
        void onFailed(User user);
        void onFailed(Exception e);
    }

    public interface OnListReceivedListener<T> {
        void onReceived(List<T> listValue);
        void onError(Exception e);
    }

    /**
     * Log tag used by isConnected.
     */
    private static final String TAG = Utils.class.getCanonicalName();

    public static boolean isEmailValid(String email)
    {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$",
                Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    /**
     * Formats today as day-month-year with two-digit day and month in the default locale, so the
     * fifth day of the third month gives "05-03-" followed by the four-digit year.
     */
    public static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return dateFormat.format(date);
    }

    /**
     * Trial end used by signUpUser: three calendar days after now, at the same time of day.
     */
    public static Date getExpireDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 3);
        return cal.getTime();
    }


    /**
     * The context is cast to Activity and finished on every branch, so callers must pass an
     * Activity; the current screen is always replaced.
     */
    public static void checkPermissionAndGoNextScreen(Context context) {
        // check permission granted
        String urgeInfo = new PreferenceUtil().getFromPreference(context, "URGE_INFO", null);
        // Urge setup is checked first, so device-admin setup is only requested once a URGE_INFO
        // entry is cached, as getUrgeInfo writes it.
        if (urgeInfo == null) {
            context.startActivity(new Intent(context, UrgeSetupActivity.class));
            ((Activity)context).finish();
            return;
        }
        DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName mAdminName = new ComponentName(context, AdminReciver.class);

        // Only an active AdminReciver device admin lets the user reach the main screen.
        if (!mDPM.isAdminActive(mAdminName)) {
            context.startActivity(new Intent(context, AdminActivity.class));
            ((Activity)context).finish();

        } else {
            Intent intent = new Intent(context, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            ((Activity)context).finish();
        }
    }

    /**
     * Queries the buddy collection for documents whose user field equals userId. On success the
     * listener gets every decoded buddy, and an empty list when there are none; on failure it gets
     * the task's exception. The loading dialog is closed before either callback.
     */
    public static void loadBuddyList(Activity activity, String userId, OnValueCompletedListener<ArrayList<Buddy>> listener) {
        final ArrayList<Buddy> buddyItemList = new ArrayList<>();
        LoadingDialog.startLoading(activity);
        MyApplication.mFirestoreBuddy.whereEqualTo("user", userId).get().addOnCompleteListener(task -> {
            LoadingDialog.endLoading();
            // The size check only skips the loop; a successful empty result still reaches
            // OnSuccess with an empty list.
            if (task.isSuccessful() && task.getResult().getDocuments().size() > 0) {
                for (DocumentSnapshot documentSnapshot : task.getResult().getDocuments()) {
                    buddyItemList.add(documentSnapshot.toObject(Buddy.class));
                }
            }
            if (listener != null) {
                if (task.isSuccessful())
                    listener.OnSuccess(buddyItemList);
                else
                    listener.onFailed(task.getException());
            }
        });
    }

    /**
     * Makes the remote buddy documents for userId match the given array by buddy value: matches
     * are updated, new values are added and remote documents left unmatched are deleted. For
     * remote [A, B] and input [A, C], A is updated, C is added and B is deleted. The writes are
     * not awaited, so OnSuccess fires before they finish, and navigation happens first.
     */
    public static void updateBuddy(Activity activity, String userId, Buddy[] buddies, OnCompletedListener listener) {
        LoadingDialog.startLoading(activity);
        MyApplication.mFirestoreBuddy.whereEqualTo("user", userId).get().addOnCompleteListener(task -> {
            LoadingDialog.endLoading();
            if (task.isSuccessful()) {

                // Both lists are filled in the same order, so index j refers to the same document
                // in each.
                final ArrayList<String> docIdBuddyList = new ArrayList<>();
                final ArrayList<Buddy> buddyItemList = new ArrayList<>();
                if (task.getResult().getDocuments().size() > 0) {
                    for (DocumentSnapshot documentSnapshot : task.getResult().getDocuments()) {
                        docIdBuddyList.add(documentSnapshot.getId());
                        buddyItemList.add(documentSnapshot.toObject(Buddy.class));
                    }
                }
                // Indices of remote documents matched by some input buddy; every other index is
                // deleted below.
                ArrayList<Integer> itemLists = new ArrayList<>();
                for (int i = 0; i < buddies.length; i++) {
                    // Entries with an empty buddy value are ignored, so an array of only empty
                    // entries deletes every remote buddy document.
                    if (!TextUtils.isEmpty(buddies[i].getBuddy())) {
                        boolean isFound = false;
                        for (int j = 0; j < buddyItemList.size(); j++) {

                            // Matching uses case-sensitive equals on the buddy value.
                            if (buddies[i].getBuddy().equals(buddyItemList.get(j).getBuddy())) {
                                isFound = true;
                                MyApplication.mFirestoreBuddy.document(docIdBuddyList.get(j))
                                        .update("buddy", buddies[i].getBuddy(),
                                                "user", buddies[i].getUser(),
                                                "role", buddies[i].getRole());
                                // The buddy preference ends up holding the last non-empty buddy
                                // processed in array order.
                                new PreferenceUtil().saveToPreference(MyApplication.mContext,MyApplication.mContext.getString(R.string.buddy), buddies[i].getBuddy());

                                itemLists.add(j);
                                // Only the first matching document is updated and recorded; a
                                // second remote document with the same buddy value keeps an
                                // unrecorded index and is deleted in the loop below.
                                break; //Email found break out of loop
                            }
                        }
                        if (!isFound) { //add new buddy which does not exist yet
                            MyApplication.mFirestoreBuddy.add(buddies[i]);
                            new PreferenceUtil().saveToPreference(MyApplication.mContext,MyApplication.mContext.getString(R.string.buddy), buddies[i].getBuddy());
                        }
                    }
                }


                // Deletes each remote document whose index was never recorded as matched.
                for (int i = 0; i < docIdBuddyList.size(); i++) {
                    if (!itemLists.contains(i)) {
                        MyApplication.mFirestoreBuddy.document(docIdBuddyList.get(i)).delete();
                    }
                }

                // Navigation runs before the listener and finishes the activity, so the listener
                // should not rely on the screen still being shown.
                checkPermissionAndGoNextScreen(activity);
                if (listener != null)
                    listener.OnSuccess();
            } else {

                // The task's own exception is not passed on; callers receive a fresh Exception
                // with no message.
                if (listener != null)
                    listener.onFailed(new Exception());
            }
        });
    }

    /**
     * Creates the auth account, then writes the buddy document, the user document and an incidents
     * document keyed by email. These three writes are started together and their completion order
     * is not fixed. Preferences are filled only once the user document is stored. A non-null
     * listener is then notified; otherwise the method navigates by itself.
     */
    public static void signUpUser(final Activity activity, final String name, final String email, final String password, final String userType, final Buddy buddy, OnCompletedListener listener) {
        LoadingDialog.startLoading(activity);
        MyApplication.firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, task -> {
                    LoadingDialog.endLoading();
                    if (task.isSuccessful()) {
                        LogWrapper.log(Log.DEBUG,"signed up",email);
                        Bugfender.d("signed up",email);
                        // The same Date goes into the User record and, as epoch milliseconds, into
                        // TRIAL_END_DATE, so both agree.
                        Date date = getExpireDate();
                        final User user = new User(name, email, userType, buddy.getBuddy(), date, Device.getThisDevice(), false);
                        // A fresh streak starts with best streak 0 and the signup moment as the
                        // last suspicious time.
                        Streak streak = new Streak(0, new Date());
                        user.setStreak(streak);
                        user.setAppVersion("2.51");

                        // The buddy write is neither awaited nor checked.
                        MyApplication.mFirestoreBuddy.add(buddy);
                        MyApplication.mFirestoreUser.add(user).addOnCompleteListener(addUserTask -> {
                            if (addUserTask.isSuccessful()) {
                                MyApplication.utils.saveToPreference(activity, activity.getString(R.string.email), email);
                                // Only the email is kept for later sessions; any stored password
                                // entry is removed.
                                MyApplication.utils.remove(activity, activity.getString(R.string.password));
                                MyApplication.utils.saveToPreference(activity, activity.getString(R.string.user_type), userType);
                                MyApplication.utils.saveToPreference(activity, activity.getString(R.string.name), name);
                                MyApplication.utils.saveToPreference(activity, activity.getString(R.string.buddy), buddy.getBuddy());
                                MyApplication.utils.saveLongToPreference(activity, "TRIAL_END_DATE", date.getTime());

                                if (listener != null)
                                    listener.OnSuccess();
                                else
                                    checkPermissionAndGoNextScreen(activity);
                            } else {
                                // On a failed user write, only a log line and a toast are
                                // produced; the listener is not called.
                                Log.e("dev", addUserTask.getException().getMessage());
                                Toast.makeText(activity, activity.getString(R.string.signup_failed), Toast.LENGTH_LONG).show();
                            }
                        });
                        Map<String, Object> map = new HashMap<>();
                        map.put("user", email);
                        map.put("startTime", new Date());
                        // The incidents document id is the email, and set replaces any document
                        // already stored under that id. STREAK_START_TIME is taken from the device
                        // clock once the write succeeds.
                        MyApplication.mFirebaseFirestoreIncidents.document(email).set(map).addOnCompleteListener(startTimeTask -> {
                            if (startTimeTask.isSuccessful()) {
                                new PreferenceUtil().saveLongToPreference(MyApplication.getInstance(), "STREAK_START_TIME", System.currentTimeMillis());
                            }
                        });
                    } else {
                        // Every auth failure, whatever its cause, is reported with the
                        // account-already-exists message.
                        LogWrapper.log(Log.DEBUG,activity.getString(R.string.thisAccountIsAlreadyExit),task.getException().getMessage());
                        Bugfender.d(activity.getString(R.string.thisAccountIsAlreadyExit),task.getException().getMessage());
                        Toast.makeText(activity, activity.getString(R.string.thisAccountIsAlreadyExit), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Returns true only when the active network is connected and is Wi-Fi or mobile; other
     * transports count as offline. When offline, showMessage true shows a toast and false shows an
     * alert dialog, so some message appears either way. A null context only logs and returns
     * false.
     */
    public static boolean isConnected(Context mContext, boolean showMessage) {
        // These stay false; isConnected is returned only on the null-context path.
        boolean isConnected = false;
        boolean isWiFi = false;
        boolean isMobile = false;
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                isMobile = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;

                if(isWiFi || isMobile) {

                    Log.d(TAG, "Wifi Connected ");
                    return true;
                }else {
                    if(showMessage)
                        Toast.makeText(mContext,mContext.getString(R.string.err_no_internet),Toast.LENGTH_LONG).show();
                    else
                        Utils.showAlert(mContext,mContext.getString(R.string.err_no_internet));
                    return false;
                }
            }else{
                if(showMessage)
                    Toast.makeText(mContext,mContext.getString(R.string.err_no_internet),Toast.LENGTH_LONG).show();
                else
                    Utils.showAlert(mContext,mContext.getString(R.string.err_no_internet));
                return false;
            }


        } else {
            Log.e(TAG, "networkConnectivity: Context NULL");
        }
        return isConnected;
    }


    /**
     * Rebuilds the streak for the given email from the link documents with status 2 or higher. The
     * link times are sorted, and the best streak is the largest gap in whole days between
     * consecutive times. Example: times on days 1, 4 and 10 at the same hour give gaps 3 and 6, so
     * the best streak is 6 and the last suspicious time is day 10. With no links, the best streak
     * is 0 and the time is now. The result is written to the live user document.
     */
    public static void generateStreakForOldUser(Context context, String emailAddress, OnCompletedListener onCompleteListener) {
        if (context != null)
            LoadingDialog.startLoading(context);
        // The field name comes from the email string resource, lowercased.
        MyApplication.mFirestoreLinks.whereEqualTo(MyApplication.mContext.getString(R.string.email).toLowerCase(), emailAddress)
                .whereGreaterThanOrEqualTo("status", 2).get(Source.SERVER).addOnCompleteListener(task -> {
            // endLoading is called even when a null context meant no dialog was started.
            LoadingDialog.endLoading();
            if (task.isSuccessful()) {
                List<Date> linkList = new ArrayList<>();
                for (DocumentSnapshot document : task.getResult().getDocuments()) {
                    // Documents that fail to map or carry no time are skipped silently rather than
                    // failing the whole rebuild.
                    try {
                        Link link = document.toObject(Link.class);
                        if (link == null || link.getTime() == null)
                            continue;
                        linkList.add(link.getTime());
                    } catch (Exception e) {
                    }
                }
                int bestStreak = 0;
                long lastSuspiciousTime = System.currentTimeMillis();
                if (linkList.size() > 0) {
                    Collections.sort(linkList);
                    lastSuspiciousTime = linkList.get(linkList.size() - 1).getTime();
                    for (int i = 0; i < linkList.size() - 1; i++) {
                        // Integer division truncates, so a 47-hour gap counts as 1 day.
                        int streak = (int) ((linkList.get(i + 1).getTime() - linkList.get(i).getTime()) / TimeUnit.DAYS.toMillis(1));
                        if (streak > bestStreak)
                            bestStreak = streak;
                    }
                }
                final Streak streak = new Streak(bestStreak, new Date(lastSuspiciousTime));
                // The user document id is resolved through getLiveUserAsync before writing.
                MyApplication.getInstance().getLiveUserAsync(new MyApplication.OnUserReceived() {
                    @Override
                    public void onOK(String docId, User user) {
                        Map<String, Object> userMap = new HashMap<>();
                        // Dotted keys update only these two nested fields inside streak, leaving
                        // its other fields unchanged.
                        userMap.put("streak.bestStreak", streak.getBestStreak());
                        userMap.put("streak.lastSuspiciousTime", streak.getLastSuspiciousTime());
                        MyApplication.mFirestoreUser.document(docId).update(userMap).addOnCompleteListener(updateTask -> {
                            if (updateTask.isSuccessful()) {
                                if (onCompleteListener != null)
                                    onCompleteListener.OnSuccess();
                            } else {
                                if (onCompleteListener != null)
                                    onCompleteListener.onFailed(updateTask.getException());
                            }
                        });
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (onCompleteListener != null)
                            onCompleteListener.onFailed(e);
                    }
                });

            } else {
                if (onCompleteListener != null)
                    onCompleteListener.onFailed(task.getException());
            }

        });
    }

    /**
     * The user id comes from the cached email when a context is given; with a null context it
     * comes from the current Firebase user, so someone must be signed in. Only the first matching
     * urge document is used.
     */
    public static void getUrgeInfo(Context context, boolean showLoading, OnReceiveUrgeInfo onReceiveUrgeInfo) {
        PreferenceUtil preferenceUtil = new PreferenceUtil();
        String userId = context != null ? preferenceUtil.getFromPreference(context, context.getString(R.string.email), null)
                : FirebaseAuth.getInstance().getCurrentUser().getEmail();
        if (showLoading && context != null)
            LoadingDialog.startLoading(context);
        MyApplication.mFirestoreUrge.whereEqualTo("user", userId).get()
                .addOnCompleteListener(task -> {
                    LoadingDialog.endLoading();
                    if (task.isSuccessful()) {
                        if (task.getResult().getDocuments().size() > 0) {
                            try {
                                Urge urge = task.getResult().getDocuments().get(0).toObject(Urge.class);
                                if (urge != null) {
                                    // Caches the urge as JSON under URGE_INFO, the key
                                    // checkPermissionAndGoNextScreen checks to decide whether urge
                                    // setup is still needed.
                                    preferenceUtil.saveToPreference(context, "URGE_INFO", new Gson().toJson(urge));
                                    if (onReceiveUrgeInfo != null)
                                        onReceiveUrgeInfo.onHasData(task.getResult().getDocuments().get(0).getId(), urge);
                                } else {
                                    if (onReceiveUrgeInfo != null)
                                        onReceiveUrgeInfo.onNoDataOrFailed();
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                if (onReceiveUrgeInfo != null)
                                    onReceiveUrgeInfo.onNoDataOrFailed();

                            }
                        } else {
                            // With no urge document, the cache is cleared so the next routing
                            // sends the user to urge setup. A failed query does not touch the
                            // cache.
                            preferenceUtil.remove(context, "URGE_INFO");
                            if (onReceiveUrgeInfo != null)
                                onReceiveUrgeInfo.onNoDataOrFailed();
                        }
                    } else if (onReceiveUrgeInfo != null) {
                        onReceiveUrgeInfo.onNoDataOrFailed();
                    }
                });
    }

    /**
     * Signs in, loads the user document by email, and caches its fields in preferences. Accounts
     * whose type is not user are signed out and all preferences are reset. Otherwise urge info is
     * refreshed and the user is routed onward.
     */
    public static void loginUser(final Activity activity, final String email, final String password) {
        LoadingDialog.startLoading(activity);
        DevicePolicyManager mDPM = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName mAdminName = new ComponentName(activity, AdminReciver.class);
        MyApplication.firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        LoadingDialog.endLoading();
                        if (!task.isSuccessful()) {
                            LogWrapper.log(Log.DEBUG,"log in failed",task.getException().getMessage());
                            Bugfender.d("log in failed",task.getException().getMessage());
                            Toast.makeText(activity, activity.getString(R.string.login_failed), Toast.LENGTH_LONG).show();
                        } else {
                            LogWrapper.log(Log.DEBUG,"log in completed",email);
                            Bugfender.d("log in completed",email);
                            LoadingDialog.startLoading(activity);
                            // If this lookup fails or finds no document, the dialog closes and
                            // nothing else happens: no message and no navigation.
                            MyApplication.mFirestoreUser.whereEqualTo(activity.getString(R.string.email).toLowerCase(), email).get().addOnCompleteListener(task12 -> {
                                LoadingDialog.endLoading();
                                if (task12.isSuccessful() && task12.getResult().getDocuments().size() > 0) {
                                    User user = null;
                                    try {
                                        user = task12.getResult().getDocuments().get(0).toObject(User.class);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        // Fallback for records in the older OldUser shape. It
                                        // takes the first listed device, or an empty Device when
                                        // there is none. The trial end is parsed from a dd-MM-yyyy
                                        // string, and now is used when parsing fails. The
                                        // subscription flag is true only when the stripe info
                                        // string equals "active".
                                        OldUser oldUser = task12.getResult().getDocuments().get(0).toObject(OldUser.class);
                                        Device device = new Device();
                                        if (oldUser != null) {
                                            if(oldUser.getDevices()!=null && oldUser.getDevices().size()>0)
                                                device = oldUser.getDevices().get(0);
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                            Date trialDate = new Date();
                                            try {
                                                trialDate = simpleDateFormat.parse(oldUser.getTrialEndDate());
                                            } catch (ParseException parseException) {
                                                parseException.printStackTrace();
                                            }
                                            user = new User(oldUser.getName(), oldUser.getEmail(), oldUser.getType(),
                                                    oldUser.getBuddy(),trialDate,
                                                    device,oldUser.getStripeInfo().equals("active"));
                                            // Writes the parsed trial end back as a Date, so later
                                            // logins decode the record as a User directly.
                                            MyApplication.mFirestoreUser.document(task12.getResult().getDocuments().get(0).getId()).update("trialEndDate", user.getTrialEndDate());
                                        }
                                    }
                                    // Only a type exactly equal to "user" passes; any other type
                                    // is signed out and every preference is reset before the
                                    // buddy-account alert appears.
                                    if (user != null && !"user".equals(user.getType())) {
                                        FirebaseAuth.getInstance().signOut();
                                        new PreferenceUtil().resetAll(MyApplication.getInstance());
                                        Toast.makeText(activity, R.string.user_logged_in_with_buddy_account_alert, Toast.LENGTH_SHORT).show();
                                    } else {
                                        MyApplication.utils.saveToPreference(activity, activity.getString(R.string.email), email);
                                        MyApplication.utils.remove(activity, activity.getString(R.string.password));
                                        MyApplication.utils.saveToPreference(activity,
                                                activity.getString(R.string.user_type), user.getType());
                                        MyApplication.utils.saveToPreference(activity, activity.getString(R.string.name), user.getName());
                                        MyApplication.utils.saveToPreference(activity, activity.getString(R.string.buddy), user.getBuddy());
                                        // Stored as epoch milliseconds, matching what signUpUser
                                        // and checkIfAbleToUseAppFunctions write to the same key.
                                        MyApplication.utils.saveLongToPreference(activity, "TRIAL_END_DATE", user.getTrialEndDate().getTime());
                                        if (user.getStreak() != null) {
                                            // Streak values are cached only when the record has a
                                            // streak; otherwise any earlier values stay.
                                            MyApplication.utils.saveLongToPreference(activity,"LASTEST_SUSPICIOUS", user.getStreak().getLastSuspiciousTime().getTime());
                                            MyApplication.utils.saveIntToPreference(activity,"BEST_STREAK",user.getStreak().getBestStreak());
                                        }
                                        User finalUser = user;
                                        // Urge info is fetched whatever its outcome, so URGE_INFO
                                        // is refreshed or cleared before
                                        // checkPermissionAndGoNextScreen reads it.
                                        Utils.getUrgeInfo(activity, true, new OnReceiveUrgeInfo() {
                                            @Override
                                            public void onHasData(String urgeDocId, Urge urge) {
                                                checkAndGo();
                                            }

                                            @Override
                                            public void onNoDataOrFailed() {
                                                checkAndGo();
                                            }

                                            // The type is compared ignoring case here. A user type
                                            // routes onward, any other type resets preferences and
                                            // shows the buddy-login error, and a null type shows
                                            // the user-not-found alert.
                                            private void checkAndGo() {
                                                if (finalUser.getType() != null) {
                                                    if (finalUser.getType().equalsIgnoreCase("user")) {

                                                        Utils.checkPermissionAndGoNextScreen(activity);
                                                    } else {
                                                        new PreferenceUtil().resetAll(MyApplication.getInstance());
                                                        Utils.showAlert(activity, activity.getString(R.string.login_err_bdy));

                                                    }
                                                } else {
                                                    Utils.showAlert(activity, activity.getString(R.string.err_usr_nt_fnd));

                                                }
                                            }
                                        });
                                    }
                                }
                            });


                        }
                    }
                });
    }

    /**
     * Shows the given text as the dialog message, not its title, with a single Ok button that
     * dismisses it. The context must be one that can host a dialog.
     */
    public static void showAlert(Context context, String title) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setMessage(title);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();


    }


    /**
     * On success, shows a toast, opens a new LoginActivity and finishes the current activity. On
     * failure, only a toast appears and the screen stays.
     */
    public static void forgotPassword(final Activity activity, final String email) {
        LoadingDialog.startLoading(activity);
        MyApplication.firebaseAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        LoadingDialog.endLoading();
                        if (task.isSuccessful()) {

                            Toast.makeText(activity, activity.getString(R.string.sent_email), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finish();

                        } else {

                            Toast.makeText(activity, activity.getString(R.string.failed_to_send_email), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Day and short month name in US English, such as "05 Mar".
     */
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Compares year and day of year as each calendar reports them, so two calendars in different
     * time zones are compared in their own local dates.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The secure setting is a colon-separated list of flattened component names. Returns true when
     * any entry parses to this app's component for serviceClass; a missing setting returns false,
     * and entries that do not parse are skipped.
     */
    public static boolean isAccessibilityEnabled(Context context, Class<?> serviceClass) {
        ComponentName expectedComponentName = new ComponentName(context, serviceClass);

        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null)
            return false;

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);

        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
            if (enabledService != null && enabledService.equals(expectedComponentName))
                return true;
        }

        return false;
    }

    /**
     * Describes this handset by manufacturer, model and OS release string, in the argument order
     * Device expects.
     */
    public static Device getDeviceInfo() {
        String model = Build.MODEL;
        String manufacture = Build.MANUFACTURER;
        String os = Build.VERSION.RELEASE;

        return new Device(manufacture, model, os);
    }

    /**
     * URL span that keeps the inherited click handling but draws its text without an underline.
     */
    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String s) {
            super(s);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Copies the text into a SpannableString and replaces each URLSpan with the no-underline
     * variant over the same range and URL, then sets the copy back. Text without link spans is set
     * back unchanged.
     */
    public static void stripUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }


    public static void openBrowser(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // NEW_TASK lets this start from a non-activity context, as clickConsentUrl does with the
        // application instance.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void sendEmailToSupport(Context context) {
        // SENDTO with a mailto URI limits the chooser to email apps, addressed to the contact
        // email resource.
        Intent email_to_dev = new Intent(android.content.Intent.ACTION_SENDTO);
        email_to_dev.setData(Uri.parse("mailto:" + context.getString(R.string.contact_email)));
        email_to_dev.putExtra(Intent.EXTRA_SUBJECT, (context.getString(R.string.email_subject)));
        context.startActivity(Intent.createChooser(email_to_dev, "Send email"));
    }

    /**
     * Uses the offset at the current instant, so daylight saving is included. Example: an offset
     * of -12600000 ms gives hours 3 and minutes 30, because division truncates and abs drops the
     * sign, and produces "GMT-03:30".
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

        String offset = String.format(Locale.US,"%02d:%02d", Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;
        return offset;
    }

    /**
     * Returns the installed package's label, or "(unknown)" when the package is not found.
     */
    public static String getApplicationName(Context context, String packageName) {
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        String ai;
        try {
            ai = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        return ai != null ? ai : "(unknown)";

    }

    /**
     * Compares class names against the running services reported by ActivityManager; recent
     * Android versions report only the caller's own services here.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.d("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.d("isMyServiceRunning?", "false");
        return false;
    }

    public static void registerToFCM(String pushedToken) {
    }

    /**
     * Posts a high-priority alarm-sounding notification whose tap opens SignupActivity in a
     * cleared task, with the matched keyword as the INTERCEPTOR_KEYWORD extra.
     */
    public static void showInterceptorNotification(Context mContext, String tag) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build();
        Uri soundUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/2131755009");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "notification_interceptor", "Pornsite interceptor", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(soundUri, audioAttributes);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // A channel's sound and importance cannot be changed once it is created, so deleting
            // it first makes the settings above take effect on every call.
            notificationManager.deleteNotificationChannel("notification_interceptor");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent notificationIntent = new Intent(mContext, SignupActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("INTERCEPTOR_KEYWORD",tag);
        // A fixed request code with FLAG_UPDATE_CURRENT means each call replaces the extras of the
        // same pending intent, so a tap always delivers the latest tag.
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext, "notification_interceptor")
                        .setSmallIcon(R.drawable.notificon)
                        .setContentTitle(mContext.getString(R.string.interceptor_title))
                        .setContentText(mContext.getString(R.string.interceptor_desc))
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSound(soundUri)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
        // A fixed id of 11 means each new interceptor notification replaces the previous one
        // instead of stacking.
        notificationManager.notify(11, mBuilder.build());
    }

    /**
     * Cancellation only matches when the intent action, the receiver class and request code 1001
     * are the same as those used by setAlarmForUserSubscription.
     */
    public static void unSetAlarmForUserSubscription(Context context) {
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (mAlarmManager != null) {
            Intent intent = new Intent(context, UserSubscriptionBroadcastReceiver.class);
            intent.setAction("CheckUserSubscription");
            // cancel any existing alarm
            mAlarmManager.cancel(
                    PendingIntent.getBroadcast(context, 1001, intent, 0)
            );
        }
    }

    /**
     * Schedules a one-shot subscription check at the next 18:00 local time, within a 5-second
     * window. A call at 19:30 targets 18:00 the next day; a call at 10:00 targets 18:00 the same
     * day. It does nothing once NOTIFIED_TRIAL_OVER is true, and scheduling exceptions are only
     * printed.
     */
    public static void setAlarmForUserSubscription(Context context) {
        PreferenceUtil preferenceUtil = new PreferenceUtil();
        boolean isSentAlarm = preferenceUtil.getBooleanFromPreference(context, "NOTIFIED_TRIAL_OVER", false);
        if (isSentAlarm) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        long delayTime = calendar.getTimeInMillis();
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (mAlarmManager != null) {
            Intent intent = new Intent(context, UserSubscriptionBroadcastReceiver.class);
            intent.setAction("CheckUserSubscription");
            try {
                // From Android 12, every PendingIntent must declare its mutability, so the
                // immutable flag is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mAlarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                            delayTime,
                            5000, PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_IMMUTABLE));
                } else {
                    mAlarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                            delayTime,
                            5000, PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling it while the keyboard is already
        // shown can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void closeKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    public static boolean isInteractive(Context context) {
        PowerManager pw = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is treated as interactive.
        return pw == null || pw.isInteractive();
    }

    /**
     * Runs a single ping and returns true only on exit code 0. It blocks the calling thread until
     * the process ends, and returns false on an I/O error or interruption.
     */
    public static boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            int     exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e)          { e.printStackTrace(); }
        catch (InterruptedException e) { e.printStackTrace(); }
        return false;
    }
    public static boolean isEqualAndOverAndroidQ(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    /**
     * Deletes depth-first because a directory must be empty before it can be removed. It throws on
     * the first entry that cannot be deleted, leaving the rest in place.
     */
    public static void delete(File f) throws IOException {
        if (f.isDirectory()) {
            for (File c : f.listFiles())
                delete(c);
        }
        if (!f.delete())
            throw new FileNotFoundException("Failed to delete file: " + f);
    }

    public static void uninstallPackage(Context context){
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the system uninstall prompt for this app's own package name.
        intent.setData(Uri.parse("package:com.eldetec.watchme"));
        context.startActivity(intent);
    }

    //remove suffix
    public static String removeSuffix(@Nullable String s, @Nullable String suffix) {
        // Null-safe. Example: "word\r" with suffix "\r" returns "word"; any other input comes back
        // unchanged.
        if (s != null && suffix != null && s.endsWith(suffix)) {
            return s.substring(0, s.length() - suffix.length());
        }
        return s;
    }

    /**
     * Reads an asset file line by line with the platform charset, stripping a trailing carriage
     * return so CRLF files give clean entries. Any exception is printed and the lines read so far
     * are returned, possibly an empty list.
     */
    public static ArrayList<String> loadListFromAssets( Context context, String path) {
        BufferedReader bufferedReader = null;
        ArrayList<String> list = new ArrayList<>();

        try {
            InputStream inputStream = context.getAssets().open(path);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            String line = bufferedReader.readLine();
            while (line != null) {
                list.add(removeSuffix(line,"\r"));
                line = bufferedReader.readLine();
            }

            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("devN", "list: " + path + ": " + list);
        return list;
    }

    /**
     * Lowercases both sides and returns the first non-empty item contained in the input, in its
     * original case, or null when none match. Example: "MyPage" with ["", "page"] returns "page".
     */
    public static String stringContainsItemFromList(String inputStr, List<String> items) {
        inputStr = inputStr.toLowerCase();
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(items.get(i)) && inputStr.contains(items.get(i).toLowerCase())) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Uses the cached live user. It tags the Bugfender session with the user's email, and when
     * this device is missing from the user's device list, fetches the user document and writes the
     * device info.
     */
    public static void updateUserInfo() {
        User user = MyApplication.getInstance().getLiveUser();

        if (user != null) {
            Bugfender.setDeviceString("email", user.getEmail());

            boolean needUpdateDeviceInfo = !isDeviceExist(user.getDevices());
            if (needUpdateDeviceInfo) {
                FirebaseUtils.getUserInfo(new FirebaseUtils.OnGetUserInfoListener() {
                    @Override
                    public void onSuccess(User user, String docId) {

                        if (false)
                            FirebaseUtils.updateAppVersion(docId);

                        if (needUpdateDeviceInfo)
                            FirebaseUtils.updateDeviceInfo(docId, user);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogWrapper.e("devN-getUserinfo", e.getMessage());
                    }
                });
            }
        }

    }

    /**
     * Compares against the same hard-coded version string that signUpUser stores.
     */
    public static boolean isAppVersionEquals(String appVersion) {
        return (appVersion != null && appVersion.equals("2.51"));
    }

    /**
     * Relies on Device.equals to match this handset; a null or empty list counts as not present,
     * which makes updateUserInfo write the device.
     */
    public static boolean isDeviceExist(List<Device> devices) {
        if (devices == null || devices.size() == 0)
            return false;

        Device currentDevice = Device.getThisDevice();
        for (Device device :
                devices) {
            if (Objects.equals(device, currentDevice))
                return true;
        }
        return false;
    }

    /**
     * Multiplies by the display density, so 16 dp on a 2.0-density screen gives 32 px.
     */
    public static float dpToPx(float valueInDp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    public static void clickConsentUrl() {
        // Uses the application instance as context, which openBrowser supports by adding NEW_TASK.
        Utils.openBrowser(MyApplication.getInstance(), "https://consent.example/document");
    }

    /**
     * Reads a build-time boolean resource flag.
     */
    public static boolean isAccessibilityManifestEnabled() {
        return MyApplication.getInstance().getResources().getBoolean(R.bool.enableAccessibilityManifest);
    }

    /**
     * Maps 2 and 1 to named levels; every other value, negatives included, gives "Low".
     */
    public static String getOptimizationLevel(int value) {
        switch (value) {
            case 2:
                return "High";
            case 1:
                return "Medium";
            default:
                return "Low";
        }
    }

    /**
     * Same mapping as getOptimizationLevel, but with lowercase labels.
     */
    public static String getSensitivityLevel(int value) {
        switch (value) {
            case 2:
                return "high";
            case 1:
                return "medium";
            default:
                return "low";
        }
    }

    /**
     * Caches the trial end date, then fails only when the trial has ended and the subscription
     * status is not "active". A trial that ended yesterday with an active status still reaches
     * onOK.
     */
    public static void checkIfAbleToUseAppFunctions(OnAbleToUse onAbleToUse) {
        MyApplication.getInstance().getLiveUserAsync(new MyApplication.OnUserReceived() {
            @Override
            public void onOK(String docId, User user) {
                MyApplication.utils.saveLongToPreference(MyApplication.mContext, "TRIAL_END_DATE", user.getTrialEndDate().getTime());
                if (!user.getTrialEndDate().after(new Date()) && !user.getStripeInfo().getStatus().equals("active")) {
                    onAbleToUse.onFailed(user);
                    return;
                } else if (onAbleToUse != null) {
                    onAbleToUse.onOK(user);
                    return;
                }

                if (onAbleToUse != null)
                    onAbleToUse.onFailed(user);
            }

            @Override
            public void onFailed(Exception e) {
                if (onAbleToUse != null)
                    onAbleToUse.onFailed(e);
            }
        });
    }

    //set the time of calendar to midnight
    public static Calendar setTimeToMidnight(Calendar calendar) {
        // Changes the passed calendar in place, keeps its date and time zone, and returns the same
        // instance.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar;
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Falls back to a fresh View when nothing has focus, so getWindowToken is never called on
        // null.
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }
}
