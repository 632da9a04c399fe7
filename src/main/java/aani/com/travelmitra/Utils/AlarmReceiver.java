/*
 * Posts a notification when the alarm fires, building its text from the "origin", "destination"
 * and "date" string extras of the broadcast intent. On Android 8.0 (API 26) and later it first
 * makes sure the channel exists, since a notification without one is not shown there.
 */
package aani.com.travelmitra.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import aani.com.travelmitra.MainActivity;

/**
 * The 09:00 reminder of a one-way search: a notification naming the origin, the destination and
 * the date it is sent; a tap opens the flight search.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "flight_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not duplicate it, so this can run on
            // every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Flight reminders", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent for request code 0, and FLAG_IMMUTABLE
        // is required for it on newer platforms.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Your flight search")
                .setContentText(intent.getStringExtra("origin") + " to " + intent.getStringExtra("destination")
                        + " on " + intent.getStringExtra("date"))
                .setContentIntent(open)
                .setAutoCancel(true);
        // A fixed id of 1, so each new reminder replaces the one still showing.
        manager.notify(1, builder.build());
    }
}
