/*
 * Every notification goes through build(), which wraps the target activity in an activity
 * PendingIntent, makes sure the channel exists on Android O and later, and returns a builder
 * titled with the app's label and using the app's icon. buildForegroundNotification adds a Stop
 * action and hands the notification back for the caller to post, while the other two public
 * methods post directly. They post under fixed ids 1 and 2, so a new location or reminder
 * notification replaces the last one of the same kind.
 */
package com.cytevik.customer.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.cytevik.customer.reciever.BeaconStopRequestReciever;
import com.cytevik.renewal.R;

/**
 * Builds and posts the app's notifications on one channel. A tap opens the given activity, with
 * the location data (if any) as its extras.
 */
public class NotificationHelper {

    /**
     * Also the channel id in createChannel; creating a channel again with the same id does not add
     * a second channel, so calling it on every build is harmless.
     */
    private static final String CHANNEL_ID = "cma_notifications";
    // The same id the beacon service passes to startForeground.
    public static final int LOCATION_NOTIFICATION_ID = 1;
    private static final int REMINDER_NOTIFICATION_ID = 2;

    /**
     * Offers a Stop action, a broadcast to BeaconStopRequestReciever that stops the service.
     */
    public static Notification buildForegroundNotification(Context context, Class<?> activity, Bundle locationData, String message) {
        // Request code 0 and an explicit intent without extras make every call return the same
        // broadcast PendingIntent; FLAG_IMMUTABLE only exists from Android M, hence the version
        // check.
        PendingIntent stop = PendingIntent.getBroadcast(context, 0, new Intent(context, BeaconStopRequestReciever.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return build(context, activity, locationData, message)
                .addAction(0, context.getString(R.string.beacon_stop), stop)
                .build();
    }

    public static void showLocationNotification(Context context, Class<?> activity, Bundle locationData, String message) {
        notify(context, LOCATION_NOTIFICATION_ID, build(context, activity, locationData, message).build());
    }

    public static void showNotification(Context context, Class<?> activity, String message) {
        notify(context, REMINDER_NOTIFICATION_ID, build(context, activity, null, message).build());
    }

    private static NotificationCompat.Builder build(Context context, Class<?> activity, Bundle extras, String message) {
        Intent intent = new Intent(context, activity);
        // NEW_TASK is needed because the context may not be an activity; CLEAR_TOP clears
        // activities above an existing instance of the target instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // All content intents for the same activity share request code 0, so the system treats
        // them as one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest
        // location data, also for a notification still showing.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        createChannel(context);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }

    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private static void notify(Context context, int id, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
