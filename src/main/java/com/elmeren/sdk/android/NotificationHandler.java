/*
 * Posts SDK messages as high-importance system notifications on a single channel and turns a
 * tapped one back into a support-view launch. showNotification puts the message id into the app's
 * launch intent. handlePendingNotificationAction reads that id from an activity's intent and
 * removes it there, then holds it in a static field until the SDK is initialized. initialize,
 * onNotificationsEnabled and showNotification each create the channel, but only if it does not yet
 * exist.
 */
package com.elmeren.sdk.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows SDK notifications as system notifications while notifications are enabled. Tapping one
 * starts the app with the notification id in its launch intent; handlePendingNotificationAction,
 * called by the app with that activity, takes the id as the pending action and opens the support
 * view. A pending action kept because the SDK was not yet initialized is dropped when the app
 * goes to the background.
 */
class NotificationHandler {
    static final String CHANNEL_ID = "elmeren_support";
    static final String EXTRA_NOTIFICATION_ID = "com.elmeren.sdk.android.NOTIFICATION_ID";

    /**
     * Shared by all callers. It is set only from an activity's intent and cleared by onBackground
     * or once the support view has been opened.
     */
    private static String pendingNotificationId;

    static void initialize(Context context) {
        createChannel(context);
    }

    static void onNotificationsEnabled(Context context) {
        createChannel(context);
    }

    static void onBackground() {
        pendingNotificationId = null;
    }

    private static void createChannel(Context context) {
        // Notification channels exist only from Android O; on older versions the builder below is
        // made without a channel id, so nothing needs creating.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created only when missing, so the repeated calls from initialize,
        // onNotificationsEnabled and showNotification create it once.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Support messages", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    static void showNotification(Context context, ElmerenNotification notification) {
        if (context == null) {
            ElmerenSdk.logWarning("Notification not shown, has initialize() been called?");
            return;
        }
        if (!ElmerenSdk.notificationsEnabled) {
            ElmerenSdk.logInfo("Notification not shown, notifications are disabled");
            return;
        }
        // Makes sure the channel exists before posting, because on O and later the builder below
        // names it.
        createChannel(context);

        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context))
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setAutoCancel(true);

        // Null when the app has no launchable activity; the notification is then shown with no tap
        // action.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.putExtra(EXTRA_NOTIFICATION_ID, notification.id);
            // Using the id's hash as the request code gives one PendingIntent per message id, and
            // FLAG_UPDATE_CURRENT refreshes its extra. The notify call uses the same tag and hash,
            // so posting an id again replaces the earlier notification.
            builder.setContentIntent(PendingIntent.getActivity(context, notification.id.hashCode(), launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(CHANNEL_ID, notification.id.hashCode(), builder.build());
    }

    static boolean handlePendingNotificationAction(Context context, ElmerenConfig config) {
        // Only an Activity has a launch intent to read; with any other context, only an id kept
        // from an earlier call can be acted on.
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            String id = intent != null ? intent.getStringExtra(EXTRA_NOTIFICATION_ID) : null;
            if (id != null) {
                // The extra is removed so that a later call with the same intent does not open
                // support a second time.
                intent.removeExtra(EXTRA_NOTIFICATION_ID);
                pendingNotificationId = id;
            }
        }
        if (pendingNotificationId == null) return false;
        // Returns false but keeps the id, so a call made after initialize can still open support.
        if (!ElmerenSdk.initialized) {
            ElmerenSdk.logInfo("Pending notification action kept until initialize()");
            return false;
        }
        // Cleared before opening so that the action runs only once.
        pendingNotificationId = null;
        ElmerenSdk.openSupport(context, config);
        return true;
    }
}
