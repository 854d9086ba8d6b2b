/*
 * Extends the play services listener, so implementers also handle onLocationUnavailable.
 */
package location

/** Location updates that FusedLocationManager delivers to a screen, plus the screen's no-fix hook. */
interface LocationListener : com.google.android.gms.location.LocationListener {
    fun onLocationUnavailable()
}
