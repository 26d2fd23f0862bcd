/*
 * Copies the icon, title, text, click intent, timestamp, show-when switch and flags held by a
 * NotificationHelper.Builder onto a platform Notification.Builder and builds the result, so those
 * builder fields must be set before build is called.
 */
package app.bomb;

import android.app.Notification;
import android.os.Build;

/**
 * Makes the platform Notification from a NotificationHelper.Builder's fields.
 */
public class NotificationAssembler {
    public final NotificationHelper.Builder b;

    public NotificationAssembler(NotificationHelper.Builder b) {
        this.b = b;
    }

    public Notification build() {
        // Android 8.0 (API 26) and later require a channel, so mChannelId is only read on those
        // versions.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(b.mContext, b.mChannelId)
                : new Notification.Builder(b.mContext);
        Notification notification = builder.setSmallIcon(b.mNotification.icon)
                .setContentTitle(b.mContentTitle)
                .setContentText(b.mContentText)
                .setContentIntent(b.mContentIntent)
                .setWhen(b.mNotification.when)
                .setShowWhen(b.mShowWhen)
                .build();
        // The flags are ORed in after build, so flags the platform builder already set are kept.
        notification.flags |= b.mNotification.flags;
        return notification;
    }
}
