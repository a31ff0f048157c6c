/*
 * Receives system notifications, drops repeats from watched packages, and queues the rest that
 * pass the subclass filter, each delivered after a 200 ms delay on a single-thread scheduler.
 * onNotificationPosted checks isDuplicate, then hands matches to enqueueNotification, which merges
 * a post with a matching queued group-summary entry. onNotificationRemoved moves content hashes
 * out of dismissedIds into titleIdMap, keyed by title hash, and isDuplicate reads both. Connection
 * state is written to shared preferences on create, destroy, bind, unbind, connect and disconnect.
 * The collections are plain, unsynchronized fields shared by the callbacks and by each
 * DelayedNotificationTask built with this listener.
 */
package com.mellavex.autowhatsapptriggers.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import core.notifications.helpers.LogTags;
import core.notifications.helpers.model.NotificationEntry;
import core.notifications.helpers.tasks.DelayedNotificationTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public abstract class BaseNotificationListener extends NotificationListenerService {

    public final String TAG = getClass().getSimpleName();

    /**
     * Pending entries in arrival order; lookups use indexOf, so matching depends on
     * NotificationEntry's equals.
     */
    public ArrayList<NotificationEntry> entries = new ArrayList<NotificationEntry>();
    /**
     * One thread, so delayed tasks run one at a time; onDestroy shuts it down.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public List<Integer> dismissedIds = new ArrayList<>();
    /**
     * Maps a title's hash to the latest content hash from computeId; onNotificationRemoved caps it
     * at five keys.
     */
    public Map<Integer, Integer> titleIdMap = new HashMap<>();
    /**
     * Only these packages take part in duplicate tracking; onCreate adds the sole entry.
     */
    public ArrayList<String> watchedPackages = new ArrayList<>();
    /**
     * Key of one notification to skip once; an empty string means none, and every path through
     * enqueueNotification resets it.
     */
    public String ignoredKey = "";


    public abstract void handleNotification(StatusBarNotification notification, String notificationName);

    public abstract boolean matchesFilter(StatusBarNotification sbn);

    /**
     * Default just delegates to matchesFilter; only the ranking-map overload of
     * onNotificationPosted calls it.
     */
    public boolean isRelevant(StatusBarNotification sbn) {
        return matchesFilter(sbn);
    }

    public final void enqueueNotification(final StatusBarNotification sbn) {
        // A matching key is consumed by the first post that carries it.
        if (ignoredKey.equals(sbn.getKey())) {
            ignoredKey = "";
            return;
        }
        final NotificationEntry newEntry = new NotificationEntry(sbn);

        int index = entries.indexOf(newEntry);

        boolean existingRepostEntryExists = false;
        if (index >= 0) {
            try {
                // An incoming group summary only copies its savedState onto the queued entry, so
                // the existing timer keeps running.
                if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                    // A new group summary only updates the queued entry; nothing is rescheduled
                    entries.get(index).savedState = newEntry.savedState;
                    ignoredKey = "";
                    return;
                } else {
                    index = entries.indexOf(newEntry);
                    if (index >= 0) {
                        final NotificationEntry oldEntry = entries.get(index);
                        final Notification repost = oldEntry.sbn.getNotification();
                        // If the queued entry is a summary, the new post inherits its savedState
                        // and takes its place below.
                        if ((repost.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                            existingRepostEntryExists = true;
                            newEntry.savedState = entries.get(index).savedState;
                        }
                    }
                }
            } catch (final IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // Replace the queued summary entry with the new one
            if (existingRepostEntryExists && entries.size() > index) {
                final NotificationEntry removing = entries.get(index);
                // cancel(false) stops a task that has not started yet but lets a running one
                // finish.
                removing.future.cancel(false);
                entries.remove(index);

            }
        }
        final DelayedNotificationTask notificationTask = new DelayedNotificationTask(this);
        // Each accepted post gets its own task, due 200 ms later.
        newEntry.future = scheduler.schedule(notificationTask, 200, TimeUnit.MILLISECONDS);
        entries.add(newEntry);
        ignoredKey = "";
    }

    public void setConnected(boolean connected) {
        // MODE_MULTI_PROCESS lets other processes reading this file see the flag; commit writes
        // synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("NotificationListener", MODE_MULTI_PROCESS).edit();
        editor.putBoolean("LISTENER_SERVICE_CONNECTED", connected);
        editor.commit();
        Log.d(TAG, "Listener enabled: " + connected + "..");
    }


    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Log.d(TAG, "Listener connected..");
        setConnected(true);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        Log.d(TAG, "Listener disconnected..");
        setConnected(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder ibinder = super.onBind(intent);
        setConnected(true);
        return ibinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean bool = super.onUnbind(intent);
        setConnected(false);
        return bool;
    }

    public final boolean isDuplicate(StatusBarNotification sbn) {

        // Notifications from unwatched packages are never duplicates.
        if (!watchedPackages.contains(sbn.getPackageName())) return false;

        int id = computeId(sbn);

        // A post is a duplicate if its hash still waits in dismissedIds or is a current value in
        // titleIdMap; containsValue scans every entry.
        return dismissedIds.indexOf(id) > -1 || titleIdMap.containsValue(id);
    }

    // Hash of title, message text (or summary) and package name
    public final int computeId(StatusBarNotification sbn) {
        // Text is preferred over summaryText; if both are empty, message stays null. For example,
        // title "Ann", no text and package "com.whatsapp" hash the string "Annnullcom.whatsapp".
        String packageName = sbn.getPackageName();
        String message = null;
        String title = "";
        Bundle b = sbn.getNotification().extras;
        Log.d("NOTIFICATIONUTILS", "Getting title from extras..");

        title = b.getString("android.title");
        Log.d("Title Big", "" + b.getString("android.title.big"));

        Log.d("NOTIFICATIONUTILS", "Getting message from extras..");

        Log.d("Text", "" + b.getCharSequence("android.text"));
        Log.d("Big Text", "" + b.getCharSequence("android.bigText"));
        Log.d("Title Big", "" + b.getCharSequence("android.title.big"));
        Log.d("Info text", "" + b.getCharSequence("android.infoText"));
        Log.d("Info text", "" + b.getCharSequence("android.infoText"));
        Log.d("Subtext", "" + b.getCharSequence("android.subText"));
        Log.d("Summary", "" + b.getString("android.summaryText"));
        CharSequence msg = b.getCharSequence("android.text");

        if (!TextUtils.isEmpty(msg)) {
            message = msg.toString();
        } else {
            String summary = b.getString("android.summaryText");
            if (!TextUtils.isEmpty(summary))
                message = summary;
        }

        return (title + message + packageName).hashCode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Listener created..");
        watchedPackages.add("com.whatsapp");

        // The flag starts false until onBind or onListenerConnected sets it.
        setConnected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Listener destroyed..");
        setConnected(false);
        // shutdownNow drops delayed tasks that have not run yet.
        scheduler.shutdownNow();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The duplicate check runs before the subclass filter, so filters never see repeats.
        if (isDuplicate(sbn)) return;

        if (matchesFilter(sbn)) {
            enqueueNotification(sbn);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        if (isDuplicate(sbn)) return;

        if (isRelevant(sbn)) {
            enqueueNotification(sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Null and unwatched removals are ignored before any hashing.
        if (sbn == null) return;

        if (!watchedPackages.contains(sbn.getPackageName())) return;

        int id = computeId(sbn);

        // Only hashes already in dismissedIds are moved into titleIdMap; other removals change
        // nothing.
        int i = dismissedIds.indexOf(id);
        if (i > -1) {
            dismissedIds.remove(i);

            Bundle b = sbn.getNotification().extras;
            Log.d(LogTags.TAG, "Getting title from extras..");

            String title = b.getString("android.title");
            Log.d("Title Big", "" + b.getString("android.title.big"));
            // With an empty title, the hash has already left dismissedIds and is not recorded
            // anywhere.
            if (TextUtils.isEmpty(title)) return;
            int idToUse = title.hashCode();
            // A repeated title overwrites its value, so only that title's latest content hash
            // counts as a duplicate.
            if (titleIdMap.containsKey(idToUse)) {
                titleIdMap.put(idToUse, id);
            } else {
                // At five keys, one is evicted before inserting; HashMap order is unspecified, so
                // which title is dropped is arbitrary.
                if (titleIdMap.size() >= 5) {
                    titleIdMap.remove(titleIdMap.keySet().iterator().next());
                }

                titleIdMap.put(idToUse, id);
            }
        }
    }


}
