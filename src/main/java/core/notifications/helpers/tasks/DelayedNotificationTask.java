package core.notifications.helpers.tasks;

import com.mellavex.autowhatsapptriggers.services.BaseNotificationListener;

import core.notifications.helpers.model.NotificationEntry;

/**
 * Runs once per queued entry: takes the oldest entry off the listener's queue and hands it on.
 */
public class DelayedNotificationTask implements Runnable {
    private final BaseNotificationListener listener;

    public DelayedNotificationTask(BaseNotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.entries.isEmpty()) return;
        NotificationEntry entry = listener.entries.remove(0);
        listener.handleNotification(entry.sbn, entry.savedState);
    }
}
