/*
 * Thin wrappers over SphericalUtil for the distance between two points and for the point reached
 * from one.
 */
package geo

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/** Distances and offsets on the earth's surface, in metres (android-maps-utils' SphericalUtil). */
object GeoDistance {
    fun distance(from: LatLng, to: LatLng): Double = SphericalUtil.computeDistanceBetween(from, to)

    /**
     * The heading is in degrees clockwise from north.
     */
    fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng =
        SphericalUtil.computeOffset(from, distance, heading)
}
