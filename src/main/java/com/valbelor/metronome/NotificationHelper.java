/*
 * Builds the ongoing metronome notification, creating its low-importance channel first on Android
 * O and later. The notification carries a single stop action that fires a broadcast limited to
 * this app's package. Callers get a finished Notification and post or attach it themselves.
 */
package com.valbelor.metronome;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notification of the metronome playing in the background, with a stop action that
 * broadcasts com.wfh.bmytempo.ACTION_STOP to MetronomeService.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "metronome";

    static Notification generateNotification(Context context) {
        // Notification channels exist only from API 26. Re-creating the channel with the same id
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.metronome_title), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Setting the package keeps the broadcast inside this app.
        Intent stopIntent = new Intent("com.wfh.bmytempo.ACTION_STOP")
                .setPackage(context.getPackageName());
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0.
        PendingIntent stop = PendingIntent.getBroadcast(context, 0, stopIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // With setOngoing set, the user cannot swipe the notification away while it plays.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_play_arrow_white_24dp)
                .setContentTitle(context.getString(R.string.metronome_title))
                .setContentText(context.getString(R.string.metronome_playing))
                .setOngoing(true)
                .addAction(0, context.getString(R.string.metronome_stop), stop)
                .build();
    }
}
