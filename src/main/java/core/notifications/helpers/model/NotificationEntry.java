package core.notifications.helpers.model;

import android.service.notification.StatusBarNotification;

import java.util.concurrent.ScheduledFuture;

/**
 * A queued notification: the notification, its title as it was when queued, and the task that will
 * hand it on. Two entries are equal when their notifications have the same key.
 */
public class NotificationEntry {
    public final StatusBarNotification sbn;
    public String savedState;
    public ScheduledFuture<?> future;

    public NotificationEntry(StatusBarNotification sbn) {
        this.sbn = sbn;
        CharSequence title = sbn.getNotification().extras.getCharSequence("android.title");
        this.savedState = title == null ? null : title.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NotificationEntry && sbn.getKey().equals(((NotificationEntry) other).sbn.getKey());
    }

    @Override
    public int hashCode() {
        return sbn.getKey().hashCode();
    }
}
