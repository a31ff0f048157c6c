package com.mellavex.autowhatsapptriggers.services

import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.service.notification.StatusBarNotification
import com.mellavex.autowhatsapptriggers.R
import util.PreferencesHelper

/**
 * Answers a watched app's notification whose text is a trigger's name with that trigger's message,
 * through the notification's own reply action.
 */
class NotificationListener : BaseNotificationListener() {

    override fun matchesFilter(sbn: StatusBarNotification): Boolean = watchedPackages.contains(sbn.packageName)

    override fun handleNotification(notification: StatusBarNotification, notificationName: String?) {
        val text = notification.notification.extras.getCharSequence("android.text")?.toString()?.trim() ?: return
        val trigger = PreferencesHelper.getTriggers(this).firstOrNull { it.name.trim().equals(text, ignoreCase = true) } ?: return
        val action = notification.notification.actions?.firstOrNull { !it.remoteInputs.isNullOrEmpty() } ?: return

        var reply = trigger.message
        if (!PreferencesHelper.getPreferences(this).getBoolean("remove_watermark", false)) reply += getString(R.string.watermark)
        val results = Bundle()
        for (input in action.remoteInputs) results.putCharSequence(input.resultKey, reply)
        val fillIn = Intent()
        RemoteInput.addResultsToIntent(action.remoteInputs, fillIn, results)
        action.actionIntent.send(this, 0, fillIn)

        // The reply makes the app repost this notification; that repost is not answered again.
        ignoredKey = notification.key
        dismissedIds.add(computeId(notification))
    }
}
