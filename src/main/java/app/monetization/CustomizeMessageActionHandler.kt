/*
 * Handles a callback value for the message screen: kinds 0 and 1 both open the clicked saved
 * message, and any other kind treats the value as a last known location.
 */
package app.monetization

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.mellavex.autowhatsapptriggers.models.SaveCustomeMessage
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity

class CustomizeMessageActionHandler(val activity: CustomizeMessageActivity, val kind:Int): Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                activity.onMessageClicked(item as SaveCustomeMessage)
            }
            1 -> {
                activity.onMessageClicked(item as SaveCustomeMessage)
            }
            else -> {
                // A non-null location needs no action; only a missing location starts fresh
                // updates.
                val location = item as Location?
                if (location == null) {
                    activity.firebaseAnalytics!!.logEvent("forcing_location", null)
                    // No request is made while a callback is already registered, which keeps
                    // duplicate update requests from stacking up.
                    if (activity.locationCallback == null) {
                        try {
                            // High accuracy is requested with an interval of 60000 ms, one minute.
                            // LocationUpdateCallback removes itself after the first result, so in
                            // effect only one fix is taken.
                            val request = LocationRequest.create().apply {
                                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                                interval = 60000
                            }
                            activity.locationCallback = LocationUpdateCallback(activity)
                            // Looper.myLooper() must be non-null, so this has to run on a thread
                            // that has a looper, such as the main thread.
                            activity.fusedLocationClient!!.requestLocationUpdates(request, activity.locationCallback!!, Looper.myLooper()!!)
                        } catch (e: SecurityException) {
                            e.printStackTrace()
                            activity.locationCallback = null
                        }
                    }
                }
            }
        }
    }
}
