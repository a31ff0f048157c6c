package com.mellavex.autowhatsapptriggers

import android.content.Context
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import triggers.TriggerItem
import util.PreferencesHelper

fun prefs() = PreferencesHelper.getPreferences(RuntimeEnvironment.getApplication())

fun storedTriggers(): List<Pair<String, String>> =
    PreferencesHelper.getTriggers(RuntimeEnvironment.getApplication()).map { it.name to it.message }

fun storeTriggers(vararg triggers: Pair<String, String>) {
    prefs().edit().putString("triggers", Gson().toJson(triggers.map { TriggerItem(it.first, it.second) })).commit()
}

/** What the listener service stores once the system has connected it. */
fun markListenerConnected() {
    RuntimeEnvironment.getApplication().getSharedPreferences("NotificationListener", Context.MODE_MULTI_PROCESS)
        .edit().putBoolean("LISTENER_SERVICE_CONNECTED", true).commit()
}
