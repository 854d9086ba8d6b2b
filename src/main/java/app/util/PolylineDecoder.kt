/*
 * Reads pairs of variable-length numbers and adds them to running latitude and longitude totals;
 * null or empty input gives an empty list.
 */
package app.util

import com.google.android.gms.maps.model.LatLng

/** Decodes Google's encoded polyline format (5 decimal places, zig-zag deltas in 5-bit groups). */
object PolylineDecoder {
    @JvmStatic
    fun decode(encoded: String?): List<LatLng> {
        val points = ArrayList<LatLng>()
        encoded ?: return points
        var index = 0
        var lat = 0
        var lng = 0
        fun next(): Int {
            var shift = 0
            var result = 0
            var b: Int
            do {
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20 && index < encoded.length)
            // Odd results are negative. Example: "_p~iF" gives 7700000, halved to 3850000, which
            // is latitude 38.5.
            return if (result and 1 != 0) (result shr 1).inv() else result shr 1
        }
        while (index < encoded.length) {
            lat += next()
            // A trailing latitude with no longitude is dropped.
            if (index >= encoded.length) break
            lng += next()
            points.add(LatLng(lat / 1e5, lng / 1e5))
        }
        return points
    }
}
