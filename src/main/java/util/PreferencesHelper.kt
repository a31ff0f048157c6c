package util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.monetization.TriggerListTypeToken
import com.google.gson.Gson
import triggers.TriggerItem

object PreferencesHelper {
    /** The app's default preferences: triggers, watermark and subscription flags. */
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** The stored triggers (Gson JSON under `triggers`); empty when none were saved. */
    fun getTriggers(context: Context): ArrayList<TriggerItem> =
        Gson().fromJson(getPreferences(context).getString("triggers", null), TriggerListTypeToken().type) ?: ArrayList()
}
