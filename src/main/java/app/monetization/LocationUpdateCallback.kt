/*
 * Stops location updates as soon as the first result arrives, so each request gives a single
 * update.
 */
package app.monetization

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity

class LocationUpdateCallback(val activity: CustomizeMessageActivity): LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // The activity's locationCallback must be non-null here, or the !! throws.
        activity.fusedLocationClient?.removeLocationUpdates(activity.locationCallback!!)
    }
}
