/*
 * Handles the "CheckUserSubscription" alarm broadcast and tells a user whose trial has just ended.
 * Each broadcast re-arms the alarm. When the app reports the trial over and inactive, the live
 * user is loaded asynchronously and their Stripe status and trial end date are checked. An
 * inactive account whose trial ended within the last day gets promo text fetched over HTTP and
 * shown in a high-importance notification that opens SignupActivity. A NOTIFIED_TRIAL_OVER flag is
 * saved and the alarm cancelled after a notification, after a trial that ended more than a day
 * ago, or after a status other than "inactive". The context field is shared between onReceive and
 * getNotification.
 */
package com.eldetec.watchme.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.eldetec.watchme.R;
import com.eldetec.watchme.activity.SignupActivity;
import com.eldetec.watchme.model.User;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UserSubscriptionBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "UserSubscriptionBroadcastReceiver";
    /**
     * Instance returned by newInstance, created once and then reused.
     */
    public static volatile UserSubscriptionBroadcastReceiver userSubscriptionBroadcastReceiver;
    /**
     * Starts as the application instance, so getNotification has a context before any broadcast;
     * each onReceive replaces it.
     */
    private Context context = MyApplication.getInstance();

    public UserSubscriptionBroadcastReceiver() {
    }

    public static UserSubscriptionBroadcastReceiver newInstance() {
        if (userSubscriptionBroadcastReceiver == null) {
            userSubscriptionBroadcastReceiver = new UserSubscriptionBroadcastReceiver();
        }

        return userSubscriptionBroadcastReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored in the field because getNotification, run later from the HTTP callback, reads the
        // field rather than a parameter.
        this.context = context;
        if ("CheckUserSubscription".equals(intent.getAction())) {
            Log.e("'devgg", "CheckUserSubscription");
            // The alarm is re-armed on every check before any decision, so paths that return early
            // leave the next check scheduled.
            Utils.setAlarmForUserSubscription(MyApplication.getInstance());
            if (MyApplication.getInstance().isTrialOverAndInactive()) {
                MyApplication.getInstance().getLiveUserAsync(new MyApplication.OnUserReceived() {
                    @Override
                    public void onOK(String documentSnapshotId, User user) {
                        // With no user or no Stripe info the method returns and the re-armed alarm
                        // repeats the check.
                        if (user == null ||
                                user.getStripeInfo() == null)
                            return;
                        if ("inactive".equals(user.getStripeInfo().getStatus())) {
                            // A trial end still in the future does nothing, and the alarm stays
                            // set.
                            if (user.getTrialEndDate().before(new Date())) {
                                // Compares elapsed time with one day, 86,400,000 ms. A trial that
                                // ended 5 hours ago gives 18,000,000 ms, which qualifies. One that
                                // ended 30 hours ago gives 108,000,000 ms, which takes the silent
                                // branch.
                                boolean trialEndedWithinADay = System.currentTimeMillis() - user.getTrialEndDate().getTime() <= TimeUnit.DAYS.toMillis(1);
                                if (trialEndedWithinADay) {
                                    fetchPromoText("http://promo.example/promo.txt", new OnLoadPromoCodeComplete() {
                                        @Override
                                        public void onReceive(String text) {
                                            Notification notification = getNotification(text);
                                            NotificationManager mNotificationManager = (NotificationManager) context
                                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                                            if (mNotificationManager != null) {
                                                // The flag is saved and the alarm cancelled only
                                                // when a NotificationManager exists; otherwise the
                                                // alarm keeps the check running.
                                                new PreferenceUtil().saveBooleanToPreference(context, "NOTIFIED_TRIAL_OVER", true);
                                                Utils.unSetAlarmForUserSubscription(context);
                                                // A fixed id means a repeated notification replaces
                                                // the earlier one instead of adding another.
                                                mNotificationManager.notify(2147483646, notification);
                                            }
                                        }
                                    });
                                } else {
                                    // Trial ended more than a day ago: stop reminding without a notification
                                    new PreferenceUtil().saveBooleanToPreference(context, "NOTIFIED_TRIAL_OVER", true);
                                    Utils.unSetAlarmForUserSubscription(context);
                                }

                            }
                        } else {
                            // Any status other than "inactive" also ends the reminders, without a
                            // notification.
                            new PreferenceUtil().saveBooleanToPreference(context, "NOTIFIED_TRIAL_OVER", true);
                            Utils.unSetAlarmForUserSubscription(context);
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {

                    }
                });
            }
        }
    }

    /**
     * Runs asynchronously through OkHttp, whose callbacks arrive on a background thread. The
     * callback always receives text: either the fetched promo string or the default trial-over
     * description.
     */
    private void fetchPromoText(String url, OnLoadPromoCodeComplete onLoadPromoCodeComplete) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connect and read timeouts are one minute each.
        okHttpClient.setConnectTimeout(1, TimeUnit.MINUTES);
        okHttpClient.setReadTimeout(1, TimeUnit.MINUTES);
        String urlGetString = url;
        // A null url falls back to the same promo address that onReceive passes.
        if (urlGetString == null) {
            urlGetString = "http://promo.example/promo.txt";
        }
        Request request = new Request.Builder().url(urlGetString).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (onLoadPromoCodeComplete != null) {
                    // On a network failure the default string resource is sent instead, so a
                    // notification can still be built.
                    onLoadPromoCodeComplete.onReceive(MyApplication.getInstance().getString(R.string.trial_over_notification_desc));
                }
            }

            @Override
            public void onResponse(Response response) {
                String json = null;
                try {
                    // Expects a JSON object with a string "firstMonthPromo". A bad body, a missing
                    // key or a non-string value throws, is caught, and leaves json null; the value
                    // is saved to PROMO_MESSAGE only on success.
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    Object firstMonthPromoObj = jsonObject.get("firstMonthPromo");
                    json = (String) firstMonthPromoObj;
                    RmdpPreference.setString("PROMO_MESSAGE", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers a failed parse and an explicit null value alike, so the callback never
                // gets null.
                if (json == null) {
                    json = MyApplication.getInstance().getString(R.string.trial_over_notification_desc);
                }
                if (onLoadPromoCodeComplete != null) {
                    onLoadPromoCodeComplete.onReceive(json);
                }
            }
        });
    }


    /**
     * Builds the notification with the context field.
     */
    public Notification getNotification(String textDesc) {
        NotificationCompat.Builder notificationBuilder;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotificationManager != null){
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android does not let an app raise a channel's importance after creating it, so
                // the old "TRIAL_OVER" channel is removed and "TRIAL_OVER_2" carries
                // IMPORTANCE_HIGH.
                mNotificationManager.deleteNotificationChannel("TRIAL_OVER");
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel name = new NotificationChannel("TRIAL_OVER_2", "Notify when trial is over", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(name);
            notificationBuilder = new NotificationCompat.Builder(context, "TRIAL_OVER_2");
        } else {
            // Below Android O, NotificationCompat ignores the channel id.
            notificationBuilder = new NotificationCompat.Builder(context, "TRIAL_OVER_2");
        }

        Intent intent = new Intent(context, SignupActivity.class);
        intent.putExtra("SHOW_UPGRADE_DIALOG", true);
        // SINGLE_TOP with CLEAR_TOP reuses a running SignupActivity and removes activities above
        // it, so the SHOW_UPGRADE_DIALOG extra reaches that instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 999 with FLAG_UPDATE_CURRENT makes each rebuild update the extras of the
        // same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                999, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel is set twice, and the last call (true) wins, so tapping the notification
        // dismisses it.
        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(false).setSmallIcon(R.drawable.notificon)
                .setOngoing(false)
                .setContentTitle(context.getString(R.string.trial_over_notification_title))
                .setContentText(textDesc).setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Notification notification = notificationBuilder.build();
        return notification;
    }

    /**
     * Callback from fetchPromoText carrying the text for the notification body.
     */
    interface OnLoadPromoCodeComplete {
        void onReceive(String text);
    }
}
