/*
 * Extends the play services LocationListener, not location.LocationListener, so
 * onLocationUnavailable is not required.
 */
package location

import com.google.android.gms.location.LocationListener

/**
 * A screen that takes location fixes from FusedLocationManager and learns when it is ready.
 */
interface LocationUpdateListener : LocationListener {
    fun onScreenReady()
}
