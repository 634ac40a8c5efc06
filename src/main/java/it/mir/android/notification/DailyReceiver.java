/*
 * Runs on each alarm broadcast. It reads the stored Sveglia, maps today's Calendar weekday to the
 * Monday-first index of its day flags, and returns quietly when there is no stored alarm or today
 * is switched off. Otherwise it creates the channel on Android O and later and posts one
 * high-importance notification; tapping it opens MainActivity.
 */
package it.mir.android.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import it.mir.android.radiopopolare.DataPreferencesManager;
import it.mir.android.radiopopolare.model.Sveglia;
import it.mir.android.radiopopolare.ui.activity.MainActivity;

import java.util.Calendar;

/**
 * Fired every day at the alarm time. On the weekdays switched on in the stored Sveglia it posts a
 * notification that opens the app.
 */
public class DailyReceiver extends BroadcastReceiver {

    /**
     * A fixed id, so a later firing replaces an unread notification instead of stacking a new one.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "sveglia";

    @Override
    public void onReceive(Context context, Intent intent) {
        Sveglia sveglia = DataPreferencesManager.getSvegliaData(context);
        // With no stored alarm there is nothing to announce.
        if (sveglia == null) {
            return;
        }
        // DAY_OF_WEEK runs from Sunday = 1, the days array from Monday = 0.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // For example, on a Wednesday DAY_OF_WEEK is 4 and (4 + 5) % 7 = 2, the third flag; Sunday
        // gives (1 + 5) % 7 = 6, the last flag.
        if (!sveglia.getDays()[today]) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Sveglia", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent openIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver's context, outside
        // any task.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle("Sveglia")
                .setContentText("È ora di ascoltare la radio")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
