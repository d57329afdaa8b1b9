/*
 * Posts or replaces a single low-importance ongoing notification with the given title and text,
 * using the Application that JKAppUtils keeps. On API 26 and above the channel is created before
 * each post, and the notification always carries a tap intent to SplashActivity.
 */
package com.android.game.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.game.ui.activity.SplashActivity;

/**
 * The one ongoing notification that shows the player's amount; tapping it opens the app with
 * "notifyClick" set, which SplashActivity reports as a notification open.
 */
public class NotifiUtil {

    private static final String CHANNEL_ID = "amount";
    /**
     * A fixed id, so each call replaces the shown notification rather than adding a new one.
     */
    private static final int NOTIFY_ID = 1001;
    private static final NotifiUtil INSTANCE = new NotifiUtil();

    public static NotifiUtil getInstance() {
        return INSTANCE;
    }

    public void updataNotifi(String title, String content) {
        // JKAppUtils.init must have run, or there is no context here.
        Context context = JKAppUtils.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // Channels exist from API 26; creating one with an existing id again keeps the same
        // channel, so calling this on every update is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "余额", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, SplashActivity.class).putExtra("notifyClick", "1");
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one pending intent and gives it the
        // latest extras; FLAG_IMMUTABLE stops other apps from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing, so the player cannot swipe it away; only another notify with this id changes
        // it.
        manager.notify(NOTIFY_ID, builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build());
    }
}
