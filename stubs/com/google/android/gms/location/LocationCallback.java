// Stand-in for Google Play services location (served only as an AAR; see README).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
