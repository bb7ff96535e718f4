/*
 * Posts update notifications on one low-importance channel, which the constructor creates on
 * Android 8.0 and later. Each public posting method builds through getNofity, which sets a shared
 * title, the given text, auto-cancel and icons looked up by drawable name, and then posts through
 * the cached NotificationManager. Most calls reuse id 0, so a new text, progress or download
 * notification replaces the one shown before, and cancel removes it; the id-taking overloads can
 * post separate notifications. Tapping the download notification starts DownloadService with the
 * update as JSON, while showNotificationAndOpenApp opens the app's launch activity, taking the
 * package name from UpdateManager's context.
 */
package com.velbetix.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.eldetec.watchme.R;

public class NotificationHelper extends ContextWrapper {

    private static final int NOTIFICATION_ID = 0;
    private static String CHANNEL_ID = "fft_app_update";

    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
        //for version >= 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later, notifications posted with CHANNEL_ID are only shown once this
            // channel has been registered, so it is registered as soon as the helper is built.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID
                    , getString(R.string.update_software_channel_name), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(getString(R.string.update_software_channel_description));
            notificationChannel.enableLights(true);


            getManager().createNotificationChannel(notificationChannel);
        }
    }

    public void showNotification(UpdateObject updateObject) {

        // The update travels as its JSON string under "UPDATE_OBJECT_STRING", with "TYPE" set to
        // 2, so the service gets both when the notification is tapped.
        Intent intent = new Intent(this,DownloadService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("UPDATE_OBJECT_STRING",updateObject.toJson());
        intent.putExtra("TYPE", 2);
        // FLAG_UPDATE_CURRENT puts new extras into an existing PendingIntent with the same request
        // code, so the latest update JSON replaces older JSON; FLAG_IMMUTABLE meets the
        // mutability-flag requirement of Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getService(this,NOTIFICATION_ID,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = getNofity(updateObject.getMessage()).setContentIntent(pendingIntent);
        getManager().notify(NOTIFICATION_ID,builder.build());
    }

    public void showNotification(String text) {

        NotificationCompat.Builder builder = getNofity(text);
        getManager().notify(NOTIFICATION_ID,builder.build());
    }

    public void showNotification(int id,String text) {

        NotificationCompat.Builder builder = getNofity(text);
        getManager().notify(id,builder.build());
    }

    public void showNotificationAndOpenApp(int id,String textNotification) {
        // The launch intent comes from UpdateManager's stored context, so UpdateManager.init must
        // have run before this is called.
        final String packageName = UpdateManager.getInstance().getContext().getPackageName();
        //open page
        Intent appIntent =  UpdateManager.getInstance().getContext()
                .getPackageManager()
                .getLaunchIntentForPackage(packageName);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                NOTIFICATION_ID,
                appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = getNofity(textNotification).setContentIntent(pendingIntent);
        getManager().notify(id,builder.build());
    }

    /**
     * Progress is read against a maximum of 100, so 45 draws the bar at 45 of 100 and formats 45
     * into the message; any exception is printed and swallowed, so the caller keeps going and the
     * last shown notification stays.
     */
    public void updateProgress(int progress){
        try {
            String message = getString(R.string.android_auto_update_download_progress, progress);
            PendingIntent pi;

            // Android 12 and later require an explicit mutability flag, so only those versions get
            // FLAG_IMMUTABLE; older versions get FLAG_UPDATE_CURRENT.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pi = PendingIntent.getActivity(this,0,new Intent(), PendingIntent.FLAG_IMMUTABLE);
            }else{
                pi = PendingIntent.getActivity(this,0,new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder builder = getNofity(message)
                    .setProgress(100,progress,false)
                    .setContentIntent(pi);
            Notification notification = builder.build();
            getManager().notify(NOTIFICATION_ID, notification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shared base for every notification here: same channel, title and low priority, and
     * setAutoCancel removes the notification when it is tapped.
     */
    private NotificationCompat.Builder getNofity(String text) {

        return new NotificationCompat.Builder(getApplicationContext(),CHANNEL_ID)
                .setContentTitle(getString(R.string.updating))
                .setContentText(text)
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(getLargeIcon())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);

    }

    public void cancel(){
        getManager().cancel(NOTIFICATION_ID);
    }

    private int getSmallIcon() {
        // getIdentifier returns 0 when no drawable has that name, and then the application's own
        // icon is used.
        int resIcon = this.getResources().getIdentifier("mipush_small_notification", "drawable", this.getPackageName());
        if (resIcon == 0) {
            return getApplicationInfo().icon;
        }
        return resIcon;
    }

    private Bitmap getLargeIcon() {
        // Without that drawable, null is returned and the builder gets no large icon.
        int resIcon = this.getResources().getIdentifier("mipush_notification", "drawable", this.getPackageName());
        if (resIcon != 0) {
            return BitmapFactory.decodeResource(getResources(),resIcon);
        }
        return null;
    }

    private NotificationManager getManager() {
        // Fetched once on first use and cached in the field for later calls.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return manager;
    }



}
