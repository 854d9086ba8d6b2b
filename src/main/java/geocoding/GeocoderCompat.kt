/*
 * Finds the first address for a coordinate and hands it to the callback, or null when there is
 * none or the lookup fails.
 */
package geocoding

import android.location.Address
import android.location.Geocoder
import android.os.Build
import java.io.IOException

/** Reverse geocoding to one address, with the listener API from Android 13 and the blocking call before. */
object GeocoderCompat {
    fun getAddress(geocoder: Geocoder, lat: Double, lng: Double, callback: (Address?) -> Unit) {
        // From API 33 the listener form answers asynchronously; below that level the call blocks
        // the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(lat, lng, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = callback(addresses.firstOrNull())
                override fun onError(errorMessage: String?) = callback(null)
            })
        } else {
            val address = try {
                @Suppress("DEPRECATION")
                geocoder.getFromLocation(lat, lng, 1)?.firstOrNull()
            } catch (e: IOException) {
                null
            }
            callback(address)
        }
    }
}
